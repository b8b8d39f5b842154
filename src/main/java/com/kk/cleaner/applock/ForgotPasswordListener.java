/*
 * Hands a click on the security question screen's button to
 * PasswordQActivity.saveSecurityQuestion; the listener keeps no state of its own.
 */
package com.kk.cleaner.applock;

import android.view.View;

/**
 * The security question screen's save button.
 */
final class ForgotPasswordListener implements View.OnClickListener {
    final PasswordQActivity activity;

    ForgotPasswordListener(PasswordQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSecurityQuestion();
    }
}
