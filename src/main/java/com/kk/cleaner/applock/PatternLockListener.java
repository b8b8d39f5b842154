package com.kk.cleaner.applock;

import java.util.List;

/**
 * Checks a pattern drawn on the lock screen: the saved one unlocks, any other shows the
 * wrong-pattern state, which clears itself two seconds later.
 */
final class PatternLockListener implements OnPatternListener {
    final PatternLockActivity activity;

    PatternLockListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        activity.patternView.removeCallbacks(activity.hideErrorRunnable);
    }

    @Override
    public void onPatternCleared() {
        activity.patternView.removeCallbacks(activity.hideErrorRunnable);
    }

    @Override
    public void onPatternDetected(List cells) {
        if (PatternStorage.checkPattern(cells)) {
            PatternLockActivity.setLockState(activity, UnlockState.NeedToUnlock);
            activity.onUnlockSuccess();
        } else {
            PatternLockActivity.setLockState(activity, UnlockState.NeedToUnlockWrong);
            PatternLockActivity.scheduleClearPattern(activity);
        }
    }
}
