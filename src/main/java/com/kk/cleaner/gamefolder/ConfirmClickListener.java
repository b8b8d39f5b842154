package com.kk.cleaner.gamefolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final SelectShowActivity activity;

    ConfirmClickListener(SelectShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns RESULT_OK with a true extra for each listed app whose packageName+type key is
     * true in prefs. gamefodlerActivity rebuilds its folder from these extras.
     */
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        String str;
        for (int i = 0; i < activity.selectedApps.size(); i++) {
            str = (new StringBuilder(String.valueOf(((AppInfo) activity.selectedApps.get(i))
                    .getPackageName()))).append(((AppInfo) activity.selectedApps.get(i)).getType())
                    .toString();
            boolean selected =
                    activity.prefs.getBoolean(str, false);
            if (selected) {
                intent.putExtra(str, true);
            }
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
