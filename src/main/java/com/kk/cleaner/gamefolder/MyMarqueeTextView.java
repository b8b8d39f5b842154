package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Marquee text still needs singleLine and marquee ellipsize set in the layout to scroll.
 */
public class MyMarqueeTextView extends TextView {
	public MyMarqueeTextView(Context paramContext) {
		super(paramContext);
	}

	public MyMarqueeTextView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public MyMarqueeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	// Always reports focus so the marquee keeps scrolling
	public boolean isFocused() {
		return true;
	}
}
