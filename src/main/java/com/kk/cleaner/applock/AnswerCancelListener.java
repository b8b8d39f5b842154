/*
 * Closes the security question dialog when its cancel button is clicked, leaving the lock screen
 * and its lock as they were.
 */
package com.kk.cleaner.applock;

import android.view.View;

/**
 * Closes the security question dialog; the lock stays.
 */
final class AnswerCancelListener implements View.OnClickListener {
    final PatternLockActivity activity;
    final LockDialog dialog;

    AnswerCancelListener(PatternLockActivity activity, LockDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
