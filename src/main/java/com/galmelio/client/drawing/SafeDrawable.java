/*
 * Renderable that draws a Drawable with no timing and guards the draw. An exception leads to a
 * call to the ImageResource's clearDrawable and is reported through the return value. Its resting
 * bounds are centred on the origin; the constructor sets them, and each centerBounds call sets
 * them again after a caller has moved the drawable.
 */
package com.galmelio.client.drawing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.galmelio.client.cache.ImageResource;

public class SafeDrawable implements Renderable {
  private final ImageResource errorHandler;
  private final Drawable drawable;
  
  public SafeDrawable(ImageResource errorHandler, Drawable drawable) {
    this.errorHandler = errorHandler;
    this.drawable = drawable;

    int hh = drawable.getIntrinsicHeight() >> 1;
    int hw = drawable.getIntrinsicWidth() >> 1;
    drawable.setBounds(-hw, -hh, hw, hh);
  }
  
  // Returns true when drawing failed.
  @Override
  public boolean drawFrame(Canvas c, long time) {
    boolean failed;
    // failed stays false only if draw returns normally; only Exception subclasses are caught, so
    // an Error still propagates.
    try {
      drawable.draw(c);
      failed = false;
    } catch (Exception e) {
      errorHandler.clearDrawable();
      failed = true;
    }
    return failed;
  }

  @Override
  public Rect getBounds() {
    return drawable.getBounds();
  }

  @Override
  public int getIntrinsicHeight() {
    return drawable.getIntrinsicHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return drawable.getIntrinsicWidth();
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    drawable.setBounds(left, top, right, bottom);
  }

  @Override
  public void centerBounds() {
    int hh = drawable.getIntrinsicHeight() >> 1;
    int hw = drawable.getIntrinsicWidth() >> 1;
    drawable.setBounds(-hw, -hh, hw, hh);
  }

}
