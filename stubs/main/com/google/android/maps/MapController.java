// Stand-in for com.google.android.maps.MapController of the Google Maps add-on for Android (not
// served): moves and zooms the stand-in MapView, with only the members this project calls.
package com.google.android.maps;

/**
 * Changes the center and zoom level of one MapView.
 */
public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.setCenter(point);
    }

    /**
     * Returns false when already at the closest zoom level.
     */
    public boolean zoomIn() {
        return mapView.setZoom(mapView.getZoomLevel() + 1);
    }

    /**
     * Returns false when already at the farthest zoom level.
     */
    public boolean zoomOut() {
        return mapView.setZoom(mapView.getZoomLevel() - 1);
    }
}
