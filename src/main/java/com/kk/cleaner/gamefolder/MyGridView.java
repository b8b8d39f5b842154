package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	 public MyGridView(Context paramContext) {
	    super(paramContext);
	  }

	  public MyGridView(Context paramContext, AttributeSet paramAttributeSet) {
	    super(paramContext, paramAttributeSet);
	  }

	  public MyGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
	    super(paramContext, paramAttributeSet, paramInt);
	  }

	  // Expands to full content height so the grid can sit inside a scroll view
	  protected void onMeasure(int paramInt1, int paramInt2) {
	    // 536870911 is Integer.MAX_VALUE >> 2, used with AT_MOST (-2147483648). The grid takes
	    // whatever height its rows need.
	    int i = MeasureSpec.makeMeasureSpec(536870911, -2147483648);
	    super.onMeasure(paramInt1, i);
	  }
}
