/*
 * Wraps a plain Drawable as a Renderable that draws it with no timing and no error handling. Its
 * resting position is centred on the origin; the constructor sets it and centerBounds restores it,
 * while setBounds lets a caller move it for a single draw.
 */
package com.galmelio.client.drawing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PlainDrawable  implements Renderable {
  private final Drawable drawable;
  
  public PlainDrawable(Drawable drawable) {
    this.drawable = drawable;

    // Halving by shift rounds down, so a 31x21 drawable rests at -15,-10 to 15,10.
    int hh = drawable.getIntrinsicHeight() >> 1;
    int hw = drawable.getIntrinsicWidth() >> 1;
    drawable.setBounds(-hw, -hh, hw, hh);
  }

  @Override
  public boolean drawFrame(Canvas c, long time) {
    // This always reports true, and the time argument is not used.
    boolean ok = true;
    drawable.draw(c);
    return ok;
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
