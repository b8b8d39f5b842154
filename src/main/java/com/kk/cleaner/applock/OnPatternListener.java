package com.kk.cleaner.applock;

/**
 * The lock screen's pattern listener.
 */
interface OnPatternListener extends PatternListener {
}
