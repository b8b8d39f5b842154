package com.kk.cleaner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar showing a percentage (0 to 100) through setProgress.
 */
public class MemoryBar extends ProgressBar {
    public MemoryBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
