package com.kk.cleaner.applock;

/**
 * What the lock screen shows: asking for the pattern, after a wrong one, or input closed.
 */
enum UnlockState {
    NeedToUnlock,
    NeedToUnlockWrong,
    LockedOut
}
