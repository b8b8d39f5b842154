package com.kk.cleaner.applock;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The lock screen's menu: the locked app's name and a "forgot pattern" entry, whose choice goes
 * to the lockout callback.
 */
final class HintController {
    private final Activity activity;
    private final PopupMenu.OnMenuItemClickListener lockoutCallback;
    private String packageName;
    private PopupMenu popup;

    HintController(Activity activity, String packageName, LockoutCallback lockoutCallback) {
        this.activity = activity;
        this.packageName = packageName;
        this.lockoutCallback = lockoutCallback;
    }

    /** The locked app whose name heads the menu. */
    void setHintText(String packageName) {
        this.packageName = packageName;
    }

    /** Opens the menu under the anchor, or closes it when it is open. */
    void toggle(View anchor) {
        if (popup != null) {
            dismissHint();
            return;
        }
        popup = new PopupMenu(activity, anchor);
        try {
            PackageManager pm = activity.getPackageManager();
            popup.getMenu().add(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0))).setEnabled(false);
        } catch (Exception e) {
            // No name to show for an unknown package.
        }
        popup.getMenu().add(R.string.forgot_pattern);
        popup.setOnMenuItemClickListener(lockoutCallback);
        popup.show();
    }

    void dismissHint() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
