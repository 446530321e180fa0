/*
 * Common map operations shared by the Google MapView adapter and the self-drawn MapViewport, used
 * by overlays and their callers.
 */
package com.galmelio.client.map;

import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

public interface MapControl
{
    void addOverlay(OverlayHandler overlay);

    Projection getProjection();

    void setCenter(GeoPoint point);

    GeoPoint getCenter();

    View getView();

    void refresh();
}
