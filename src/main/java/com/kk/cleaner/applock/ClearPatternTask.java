package com.kk.cleaner.applock;

/**
 * Clears a wrong pattern from the lock screen and asks for the pattern again.
 */
final class ClearPatternTask implements Runnable {
    final PatternLockActivity activity;

    ClearPatternTask(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
        PatternLockActivity.setLockState(activity, UnlockState.NeedToUnlock);
    }
}
