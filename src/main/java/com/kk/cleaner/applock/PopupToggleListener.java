/*
 * A tap on the menu button goes to the activity's HintController, which opens the menu or closes
 * an open one.
 */
package com.kk.cleaner.applock;

import android.view.View;

/**
 * The lock screen's menu button.
 */
final class PopupToggleListener implements View.OnClickListener {
    final PatternLockActivity activity;

    PopupToggleListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hintController.toggle(view);
    }
}
