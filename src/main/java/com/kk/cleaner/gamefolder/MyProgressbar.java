/*
 * Draws a circular gauge: a translucent full ring, an opaque arc for the current percent starting
 * at the top, and the percent as centred text sized by screen width. setup stores the run's inputs
 * and restarts the ProgressUpdateHandler, which is the only thing that changes percent.
 */
package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class MyProgressbar extends View {
	private Paint paint;
	private RectF arcBounds;

	/**
	 * onDraw reads none of targetPercent, statusView or availableSize; they are stored for the
	 * handler.
	 */
	int targetPercent;
	int initialValue = 0;
	int percent;
	String availableSize;
	MyMarqueeTextView statusView;
	Handler handler;

	private int screenWidth;

	public MyProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.handler = new ProgressUpdateHandler(this);
		this.percent = initialValue;
	}

	public final void setup(int targetPercent, MyMarqueeTextView statusView, String availableSize,
			int screenWidth) {
		this.targetPercent = targetPercent;
		this.statusView = statusView;
		this.availableSize = availableSize;
		this.screenWidth = screenWidth;

		// Message 0 starts the handler. From then on, percent changes only through that handler.
		// A run still going is dropped first, so two runs never count against each other.
		this.handler.removeMessages(0);
		this.handler.removeMessages(1);
		this.handler.sendEmptyMessage(0);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int x = getWidth();
		int y = getHeight();
		int centerx = x / 2;
		int centery = y / 2;
		int padding = 5 + 5;
		// Example: a 200 px wide view gives centre 100 and radius 90, with a stroke of 18 whose
		// outer half reaches 99, leaving 1 px spare. The radius depends on width only; height sets
		// only the vertical centre.
		int radius = centerx - padding;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setAlpha(153);
		int width = (int) (radius * 0.2);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(centerx, centery, radius, paint);

		this.arcBounds = new RectF();
		paint.setAlpha(255);
		this.arcBounds.set(centerx - radius, centery - radius, centerx + radius, radius + centery);
		// The sweep is proportional: percent 25 gives 90 degrees clockwise from -90, which is the
		// top.
		canvas.drawArc(this.arcBounds, -90, 360 * (percent / 100f), false, paint);
		paint.reset();

		paint.setStrokeWidth(0);
		paint.setColor(Color.WHITE);

		// Widths up to 320 px use text size 16, up to 480 use 20, and wider screens use 32. The
		// baseline offset grows with the size to keep the text roughly centred vertically.
		if (screenWidth <= 320) {
			paint.setTextSize(16);
			float textWidth = paint.measureText(percent + "%");
			String text = percent + "%";
			canvas.drawText(text, centerx - textWidth / 2, centery + 6, paint);
		} else if (screenWidth <= 480) {
			paint.setTextSize(20);
			float textWidth = paint.measureText(percent + "%");
			String text = percent + "%";
			canvas.drawText(text, centerx - textWidth / 2, centery + 7, paint);

		} else {
			paint.setTextSize(32);
			float textWidth = paint.measureText(percent + "%");
			String text = percent + "%";
			canvas.drawText(text, centerx - textWidth / 2, centery + 12, paint);
		}
	}
}
