/*
 * Stand-in for the feedback SDK's pull-to-refresh layout: support-v4's SwipeRefreshLayout that also
 * shows each touch it sees to a listener first.
 */
package com.umeng.fb.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class InterceptTouchSwipeRefreshLayout extends SwipeRefreshLayout {
    private View.OnTouchListener interceptTouchListener;

    public InterceptTouchSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchListener(View.OnTouchListener listener) {
        interceptTouchListener = listener;
    }

    /** The four colour resources of the progress bar (support-v4 19.1 names this setColorScheme). */
    public void setColorSchemeResources(int... colorIds) {
        setColorScheme(colorIds[0], colorIds[1], colorIds[2], colorIds[3]);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptTouchListener != null) {
            interceptTouchListener.onTouch(this, event);
        }
        return super.onInterceptTouchEvent(event);
    }
}
