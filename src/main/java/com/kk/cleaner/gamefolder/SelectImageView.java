/*
 * An ImageView that draws a check bitmap in its top-right corner over its normal image. setChecked
 * stores the flag and invalidates the view, so onDraw shows or hides the mark. The first state
 * comes from a styled boolean attribute, false when unset, and the bitmap is decoded once per view
 * in the constructor.
 */
package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kk.cleaner.R;

public class SelectImageView extends ImageView {
	private boolean checked;
	private Bitmap checkBitmap;
	private Paint paint = new Paint();

	public final void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public SelectImageView(Context context) {
		this(context, null);
	}

	public SelectImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The TypedArray is recycled right after its one value is read.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.x);		
		this.checked = attributes.getBoolean(R.styleable.x_selectChecked, false);
		attributes.recycle();
		this.checkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gou);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The mark aligns to the right edge: a 120 px view with a 30 px bitmap draws it at x 90, y
		// 0.
		int checkX = getWidth() - checkBitmap.getWidth();
		int checkY = 0;	
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		// The check mark is always drawn, hidden through alpha when unchecked
		if (checked) {
			paint.setAlpha(255);
		} else {
			paint.setAlpha(0);
		}
		canvas.drawBitmap(checkBitmap, checkX, checkY, paint);
	}
}
