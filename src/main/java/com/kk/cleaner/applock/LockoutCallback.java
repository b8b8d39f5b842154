package com.kk.cleaner.applock;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * "Forgot pattern" on the lock screen's menu: asks the security question.
 */
final class LockoutCallback implements PopupMenu.OnMenuItemClickListener {
    final PatternLockActivity activity;

    LockoutCallback(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.hintController.dismissHint();
        PatternLockActivity.showSecurityQuestionDialog(activity);
        return true;
    }
}
