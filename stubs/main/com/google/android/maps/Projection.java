// Stand-in for com.google.android.maps.Projection of the Google Maps add-on for Android (not served):
// the conversions between map points and screen pixels that this project calls.
package com.google.android.maps;

import android.graphics.Point;

/**
 * Converts between points on the map and pixels on the view showing it.
 */
public interface Projection {

    /**
     * Fills out (or a new Point when out is null) with the pixel of in, and returns it.
     */
    Point toPixels(GeoPoint in, Point out);

    GeoPoint fromPixels(int x, int y);

    /**
     * Length in pixels, at the equator and the current zoom, of the given distance.
     */
    float metersToEquatorPixels(float meters);
}
