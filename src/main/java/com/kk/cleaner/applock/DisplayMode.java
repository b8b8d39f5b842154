package com.kk.cleaner.applock;

/**
 * How LockPatternView shows the pattern: as drawn, played back dot by dot, or marked wrong.
 */
public enum DisplayMode {
    Correct,
    Animate,
    Wrong
}
