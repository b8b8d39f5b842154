/*
 * A LinearLayout that passes any touch event its children leave unhandled to one chosen view,
 * moving the event's coordinates into that view's frame. The target is stored by
 * setDefaultTouchTarget, and dispatchTouchEvent redirects only when normal dispatch returns false.
 */
package com.kk.cleaner.applock;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {

    public LinearLayoutWithDefaultTouchRecepient(final Context context,
	    final AttributeSet attrs) {
	super(context, attrs);
    }

    public LinearLayoutWithDefaultTouchRecepient(final Context context) {
	super(context);
    }

    public final void setDefaultTouchTarget(final View defaultTouchTarget) {
	this.defaultTouchTarget = defaultTouchTarget;
    }

    private View defaultTouchTarget;
    private final Rect tempRect = new Rect();

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {

	if (defaultTouchTarget == null) {
	    return super.dispatchTouchEvent(ev);
	}

	final boolean superResult = super.dispatchTouchEvent(ev);
	if (superResult) {
	    return true;
	}

	tempRect.set(0, 0, 0, 0);
	// The zero rectangle becomes the negative of the target's offset: a target at (20, 50) gives
	// (-20, -50), so a touch at (30, 70) reaches it as (10, 20). The target must be a descendant
	// of this layout, or this call throws.
	offsetRectIntoDescendantCoords(defaultTouchTarget, tempRect);
	ev.setLocation(ev.getX() + tempRect.left, ev.getY() + tempRect.top);
	return defaultTouchTarget.dispatchTouchEvent(ev);
    }
}
