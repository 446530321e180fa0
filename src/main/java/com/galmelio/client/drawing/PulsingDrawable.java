/*
 * Renderable that fades its Drawable in and out on a 500 ms cycle, driven by the time passed to
 * drawFrame. Like the other wrappers, it rests centred on the origin. Any exception thrown while
 * drawing does not propagate; it leads to a call to the ImageResource's clearDrawable instead.
 */
package com.galmelio.client.drawing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.galmelio.client.cache.ImageResource;

public class PulsingDrawable implements Renderable {
  private final ImageResource errorHandler;
  private final Drawable drawable;
  
  public PulsingDrawable(ImageResource errorHandler, Drawable drawable) {
    this.errorHandler = errorHandler;
    this.drawable = drawable;

    int hh = drawable.getIntrinsicHeight() >> 1;
    int hw = drawable.getIntrinsicWidth() >> 1;
    drawable.setBounds(-hw, -hh, hw, hh);
  }
  
  @Override
  public boolean drawFrame(Canvas c, long time) {
    // Position within the cycle: level runs from 0 to just under 2, so alpha rises for 250 ms and
    // falls for 250 ms; at 125 ms or 375 ms, level is 0.5 or 1.5 and alpha is 127.
    time = time % 500L;
    try {
      float level = ((float)time / 250f);
      if (level < 1f) {
        drawable.setAlpha((int)(level * 255f));
      } else {
        drawable.setAlpha((int)((2f - level) * 255f));
      }
      drawable.draw(c);
    } catch (Exception e) {
      // A failed draw clears the resource's drawable; true is returned either way.
      errorHandler.clearDrawable();
    }
    return true;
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
