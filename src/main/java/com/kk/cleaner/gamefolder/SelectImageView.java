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

/**
 * Image view with a check mark in its top-right corner, shown while checked. The initial state is
 * read from layout attributes and defaults to unchecked.
 */
public class SelectImageView extends ImageView {
	private boolean checked;
	private Bitmap checkBitmap;
	private Paint paint = new Paint();

	public final void setChecked(boolean paramBoolean) {
		this.checked = paramBoolean;
		// Redraws so the check mark follows the new state.
		invalidate();
	}

	public SelectImageView(Context paramContext) {
		this(paramContext, null);
	}

	public SelectImageView(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public SelectImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.x);		
		this.checked = localTypedArray.getBoolean(R.styleable.x_selectChecked, false);
		localTypedArray.recycle();
		this.checkBitmap = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.gou);
	}

	protected void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
	}

	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		
		// Right-aligned: a 120 px view and a 40 px bitmap put the mark at x 80.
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
		paramCanvas.drawBitmap(checkBitmap, checkX, checkY, paint);
	}
}
