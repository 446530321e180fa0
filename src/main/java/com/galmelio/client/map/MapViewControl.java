/*
 * Adapts a Google MapView to MapControl. Each added OverlayHandler is wrapped in an OverlayAdapter
 * bound to this control and appended to the map's overlay list. Centering, center lookup, view
 * access and refresh go straight to the MapView.
 */
package com.galmelio.client.map;

import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;

public class MapViewControl implements MapControl {

    private final MapView mapView;
    private Projection projection;

    public MapViewControl(MapView view) {
        mapView = view;
    }

    @Override
    public void addOverlay(OverlayHandler overlay) {
        mapView.getOverlays().add(new OverlayAdapter(this, overlay));
    }

    @Override
    public Projection getProjection() {
        // The projection is fetched from the map view once and the same object is returned on
        // every later call.
        if (projection == null)
            projection = mapView.getProjection();
        return projection;
    }

    @Override
    public void setCenter(GeoPoint point) {
        mapView.getController().setCenter(point);
    }

    @Override
    public GeoPoint getCenter() {
        return mapView.getMapCenter();
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void refresh() {
        mapView.invalidate();
    }
}
