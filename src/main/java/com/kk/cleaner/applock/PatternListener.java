package com.kk.cleaner.applock;

import java.util.List;

/**
 * Told by LockPatternView when a drawing starts, when the pattern is cleared and when a drawing
 * ends with its cells.
 */
interface PatternListener {
    void onPatternStart();

    void onPatternCleared();

    void onPatternDetected(List cells);
}
