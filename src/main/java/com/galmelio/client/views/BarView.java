/*
 * Draws a rounded progress bar with a centred text label straight onto the canvas. Subclasses
 * supply the fraction, both colours and the label through the abstract getters, and onMeasure and
 * onDraw call those getters every time. The bar size comes from barWidth and barHeight plus
 * padding.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public abstract class BarView extends View {

	protected Paint backgroundPaint = new Paint();
	protected Paint foregroundPaint = new Paint();
	protected Paint textPaint = new Paint();
	
	protected float barWidth = 120;
	protected float barHeight = 20;
	
	public BarView(Context context) {
		super(context);
		initPaints();
	}
	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	public BarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	/**
	 * Every constructor calls this, so all three paints are set up before the first measure or
	 * draw.
	 */
	private void initPaints() {
		backgroundPaint.setAntiAlias(true);
		foregroundPaint.setAntiAlias(true);		
		textPaint.setAntiAlias(true);
		
    textPaint.setColor(Color.BLACK);
    textPaint.setTextSize(14f);
    textPaint.setStyle(Style.FILL);
	
    requestLayout();
    invalidate();
	}
	
	protected abstract float getFraction();
	protected abstract int getForegroundColor();
	protected abstract int getBackgroundColor();
	protected abstract String getLabel();
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// clamp maps any number into 0..1, so this check fails only for NaN, which clamp passes
		// through unchanged. A NaN fraction measures the view as 0 by 0; otherwise, with padding 2
		// on every side, the size is 124 by 24.
		float fraction = clamp(getFraction());
		if (fraction >= 0) {
			setMeasuredDimension((int)barWidth + getPaddingLeft() + getPaddingRight(),
					(int)barHeight + getPaddingTop() + getPaddingBottom());
		} else {
			setMeasuredDimension(0, 0);
		}
	}
	
	protected float clamp(float val) {
		if (val < 0) {
			return 0f;
		} else if (val > 1) {
			return 1f;
		}
		return val;
	}
	
	@Override
	public void onDraw(Canvas c) {
		float fraction = clamp(getFraction());
		if (fraction >= 0) {
			c.save();
			c.translate(getPaddingLeft(), getPaddingTop());
			
			// The background spans x 1..119, one pixel narrower on each side than the foreground
			// at full fill.
			RectF background = new RectF(1, 0, barWidth - 1, barHeight);
			backgroundPaint.setColor(getBackgroundColor());
			c.drawRoundRect(background, 5, 5, backgroundPaint);
			
			// The foreground width scales with the fraction, so 0.5 gives 0..60.
			RectF foreground = new RectF(0, 0, fraction * barWidth, barHeight);
			foregroundPaint.setColor(getForegroundColor());
			c.drawRoundRect(foreground, 5, 5, foregroundPaint);
			
			String text = getLabel();
			float size = textPaint.measureText(text);
	    // Centres the label: x is half the bar minus half the text width, and with the default
	    // sizes the baseline sits at 20 - 1 - (20 - 14)/2 = 16.
	    c.drawText(text, barWidth/2 - size/2, barHeight - 1 - (barHeight - textPaint.getTextSize())/2 , textPaint);
			c.restore();
		}
	}
	
}
