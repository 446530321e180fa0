/*
 * Contract shared by the drawing wrappers: bounds handling, intrinsic size, a resting position
 * restored by centerBounds, and a timed drawFrame.
 */
package com.galmelio.client.drawing;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface Renderable {
  public void centerBounds();
  public boolean drawFrame(Canvas c, long time);
  public Rect getBounds();
  public int getIntrinsicHeight();
  public int getIntrinsicWidth();
  public void setBounds(int left, int top, int right, int bottom);
}
