/*
 * Draws a content Drawable centred inside a border image loaded from a resource. The content is
 * clipped to the bounds minus the four insets, and then the border is drawn over the full bounds.
 * Alpha and colour filter are passed to both drawables.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BorderDrawable extends Drawable {
	private Drawable innerDrawable, borderDrawable;
	private int leftInset, rightInset, topInset, bottomInset;
	
	/**
	 * Unlike the single-inset constructor, this one does not set the content's bounds; they are
	 * first set when this drawable's bounds change.
	 */
	public BorderDrawable(int left, int top, int right, int bottom, Context context, Drawable content, int borderResource) {
		super();
		
		this.topInset = top;
		this.bottomInset = bottom;
		this.leftInset = left;
		this.rightInset = right;
		
		this.innerDrawable = content;
		borderDrawable = context.getResources().getDrawable(borderResource);
	}
	
	public BorderDrawable(int inset, Context context, Drawable content, int borderResource) {
		super();
		
		this.topInset = inset;
		this.bottomInset = inset;
		this.leftInset = inset;
		this.rightInset = inset;
		
		this.innerDrawable = content;
		innerDrawable.setBounds(0, 0, innerDrawable.getIntrinsicWidth(), innerDrawable.getIntrinsicHeight());
		borderDrawable = context.getResources().getDrawable(borderResource);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// The centre is half the width and height measured from zero, so bounds 0,0,100,60 with
		// content of 40x20 give content bounds 30,20,70,40.
		int centerX = (bounds.right - bounds.left) / 2;
		int centerY = (bounds.bottom - bounds.top) / 2;
		innerDrawable.setBounds(
				(int)(-.5 * innerDrawable.getIntrinsicWidth()) + centerX,
				(int)(-.5 * innerDrawable.getIntrinsicHeight()) + centerY,
				(int)(.5 * innerDrawable.getIntrinsicWidth()) + centerX,
				(int)(.5 * innerDrawable.getIntrinsicHeight()) + centerY);
	}
	
	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		canvas.save();
		// The left and top insets act as absolute coordinates, while the right and bottom insets
		// are subtracted from the edges of the bounds.
		canvas.clipRect(leftInset, topInset, bounds.right - rightInset, bounds.bottom - bottomInset);
		innerDrawable.draw(canvas);
		canvas.restore();
		
		// The border is drawn after the restore, so it is not clipped and sits on top of the
		// content.
		borderDrawable.setBounds(bounds);
		borderDrawable.draw(canvas);
	}

	@Override
	public int getOpacity() {
		// Reports the smaller of the two opacity constants.
		return Math.min(innerDrawable.getOpacity(), borderDrawable.getOpacity());
	}

	@Override
	public void setAlpha(int alpha) {
		innerDrawable.setAlpha(alpha);
		borderDrawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		innerDrawable.setColorFilter(cf);
		borderDrawable.setColorFilter(cf);
	}

}
