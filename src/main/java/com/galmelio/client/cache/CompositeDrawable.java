/*
 * Drawable that stacks child drawables. Children draw in the order they were added, so later ones
 * paint over earlier ones, and its bounds grow to cover every child.
 */
package com.galmelio.client.cache;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.LinkedList;
import java.util.List;

public class CompositeDrawable extends Drawable {
    private final List<Drawable> drawables = new LinkedList<>();

    public void addDrawable(Drawable drawable) {
        drawables.add(drawable);
        // Bounds are recomputed only on each add, so a child's bounds must be set before it is
        // added; later changes to a child are not picked up.
        updateBounds();
    }

    // Grows the bounds to the union of all child bounds.
    private void updateBounds() {
        // The union starts from the current bounds, which begin empty at the origin, so it always
        // includes that point. For example, one child at (5,5,20,20) gives (0,0,20,20), and adding
        // children never shrinks the bounds.
        Rect bounds = getBounds();
        for (Drawable drawable : drawables) {
            Rect childBounds = drawable.getBounds();
            bounds.left = Math.min(bounds.left, childBounds.left);
            bounds.top = Math.min(bounds.top, childBounds.top);
            bounds.right = Math.max(bounds.right, childBounds.right);
            bounds.bottom = Math.max(bounds.bottom, childBounds.bottom);
        }
        setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        for (Drawable drawable : drawables) {
            drawable.draw(canvas);
        }
    }

    @Override
    public int getOpacity() {
        // The maximum starts at 0, so with no children the result is 0.
        int i = 0;
        for (Drawable drawable : drawables) {
            i = Math.max(i, drawable.getOpacity());
        }
        return i;
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
