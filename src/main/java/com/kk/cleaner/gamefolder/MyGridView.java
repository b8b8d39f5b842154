package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	 public MyGridView(Context context) {
	    super(context);
	  }

	  public MyGridView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }

	  public MyGridView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	  }

	  // Expands to full content height so the grid can sit inside a scroll view
	  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // A size of Integer.MAX_VALUE >> 2 with AT_MOST: the grid takes whatever height its rows
	    // need.
	    int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, heightSpec);
	  }
}
