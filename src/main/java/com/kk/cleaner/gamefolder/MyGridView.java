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
	    // A size of Integer.MAX_VALUE >> 2 with AT_MOST: the grid takes whatever height its rows
	    // need.
	    int i = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(paramInt1, i);
	  }
}
