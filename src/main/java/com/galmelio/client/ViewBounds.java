/*
 * Exposes an area's width and height plus its offset as a Point.
 */
package com.galmelio.client;

import android.graphics.Point;

public interface ViewBounds {
    int getWidth();

    int getHeight();

    Point getOffset();
}
