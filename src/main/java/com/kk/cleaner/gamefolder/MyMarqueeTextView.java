/*
 * A TextView whose only change is isFocused, so its marquee text runs without real focus;
 * MyProgressbar holds one as its status view.
 */
package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyMarqueeTextView extends TextView {
	public MyMarqueeTextView(Context context) {
		super(context);
	}

	public MyMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Always reports focus so the marquee keeps scrolling
	public boolean isFocused() {
		return true;
	}
}
