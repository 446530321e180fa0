/*
 * Serves as a placeholder Renderable of zero size that ignores bounds and draws nothing, with
 * drawFrame returning false on every call. getBounds returns a new empty Rect each time, so
 * callers never share or mutate one instance.
 */
package com.galmelio.client.cache;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.galmelio.client.drawing.Renderable;

class NullDrawable implements Renderable {

    final ImageCache owner;

    NullDrawable( ImageCache newOwner ) {
        owner = newOwner;
    }

    @Override
    public void setBounds(int x0, int y0, int x1, int y1) {

    }

    @Override
    public void centerBounds() {

    }

    @Override
    public int getIntrinsicWidth() {
        return 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return 0;
    }

    @Override
    public Rect getBounds() {
        return new Rect();
    }

    @Override
    public boolean drawFrame(Canvas c, long frameTimeMillis) {
        return false;
    }
}
