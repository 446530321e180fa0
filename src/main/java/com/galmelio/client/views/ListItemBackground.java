/*
 * Background drawn as a top drawable stretched over the canvas width and a fixed height, with a
 * bottom drawable laid over the lower edge of that band.
 */
package com.galmelio.client.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class ListItemBackground extends Drawable {
  private Drawable topDrawable, bottomDrawable;
  private int height;

  public ListItemBackground(Drawable top, Drawable bottom, int height) {
    this.topDrawable = top;
    this.bottomDrawable = bottom;
    this.height = height;
  }

  @Override
  public void draw(Canvas canvas) {
    // The sizes come from the canvas width and the height field, not from this drawable's bounds.
    topDrawable.setBounds(0, 0, canvas.getWidth(), height);
    topDrawable.draw(canvas);
    // The bottom drawable keeps its intrinsic height and ends at height, so a height of 60 with an
    // intrinsic height of 4 places it at 56..60.
    bottomDrawable.setBounds(0, height - bottomDrawable.getIntrinsicHeight(), canvas.getWidth(), height);
    bottomDrawable.draw(canvas);
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  @Override
  public void setAlpha(int alpha) {

  }

  @Override
  public void setColorFilter(ColorFilter cf) {

  }

}
