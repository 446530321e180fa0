/*
 * Stacks a list of display layers into one Drawable, with each layer centred on a shared box. The
 * constructor resolves every layer to a Renderable through the DialogManager and sizes the box to
 * the largest item. draw resolves the layers again, centres each item in the box, draws it with
 * one shared timestamp and then moves it back to its resting place around the origin. The box can
 * grow during draw, so the intrinsic and minimum sizes track the largest item seen so far.
 */
package com.galmelio.client.drawing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.galmelio.client.cache.DialogManager;
import com.galmelio.client.protocol.DisplayLayer;

import java.util.Iterator;
import java.util.List;

public class CompositeDrawable extends Drawable {
  private DialogManager source;
  private List items;

  private int width, height;
  private final Rect box = new Rect();

  public CompositeDrawable(DialogManager source, List items) {
    this.source = source;
    this.items = items;
    
    // Each item's rect, anchored at the origin, is unioned into this drawable's bounds, so items
    // of 40x20 and 30x50 give a 40x50 box; centerBounds then returns the item to its resting place
    // around the origin.
    for (Iterator i = items.iterator(); i.hasNext(); ) {
      DisplayLayer layer = (DisplayLayer) i.next();
      Renderable item = source.resolveClient(layer);
      item.setBounds(0, 0, item.getIntrinsicWidth(), item.getIntrinsicHeight());
      getBounds().union(item.getBounds());
      item.centerBounds();
    }
    height = getBounds().height();
    width = getBounds().width();
  }
  
  @Override
  public void draw(Canvas canvas) {
    // Every item in this pass gets the same timestamp, so animated layers stay in step within one
    // frame.
    long t = SystemClock.uptimeMillis();
    box.set(0, 0, width, height);
    for (Iterator i = items.iterator(); i.hasNext(); ) {
      DisplayLayer layer = (DisplayLayer) i.next();
      Renderable item = source.resolveClient(layer);
      // The centring offset for a box width of 40 and an item width of 30 is dx 5, giving bounds
      // 5..35; an item wider than the box gets a negative offset and widens the box through the
      // union.
      int dx = (width - item.getIntrinsicWidth()) / 2;
      int dy = (height - item.getIntrinsicHeight()) / 2;
      item.setBounds(dx, dy, width - dx, height - dy);
      box.union(item.getBounds());
      item.drawFrame(canvas, t);
      item.centerBounds();
    }
    height = box.height();
    width = box.width();
  }

  @Override
  public int getIntrinsicHeight() {
    return height;
  }

  @Override
  public int getIntrinsicWidth() {
    return width;
  }

  @Override
  public int getMinimumHeight() {
    return height;
  }

  @Override
  public int getMinimumWidth() {
    return width;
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
