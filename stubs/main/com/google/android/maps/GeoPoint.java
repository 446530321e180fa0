// Stand-in for com.google.android.maps.GeoPoint of the Google Maps add-on for Android (not served):
// a point held as integer microdegrees, with only the members this project calls.
package com.google.android.maps;

/**
 * A latitude/longitude pair in microdegrees (degrees × 1E6).
 */
public class GeoPoint {

    /**
     * Unlike the add-on's GeoPoint, this stub has no equals or hashCode, so two points with the
     * same coordinates are not equal.
     */
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
