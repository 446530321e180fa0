/*
 * Receives platform location fixes for a LocationFinder. It blurs each fix with a random offset,
 * then either delivers it at once (mode 1) or stores it for the timeout task (mode 2).
 */
package com.galmelio.client;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.galmelio.client.cache.GeoConversions;
import com.galmelio.client.geo.GeoMath;

import java.util.concurrent.TimeUnit;

class LocationUpdateListener implements LocationListener {
    final int               mode;
    final LocationFinder    finder;

    /**
     * Each listener removes itself after 9 seconds, whether or not any fix has arrived.
     */
    LocationUpdateListener(LocationFinder finder, int mode) { 
        this.finder = finder; this.mode = mode;
        finder.host.postDelayed(new LocationRemovalTask(this, this), 9, TimeUnit.SECONDS);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stops further updates, so each listener handles at most one fix.
        finder.locationManager.removeUpdates(this);
        GeoMath pos = GeoConversions.locationToLatLng(location);
        // random offset of up to about 200 m, widened in longitude for the latitude
        float maxLonOffset = (float) (0.0017986433f / Math.cos(pos.getLatitude() / 180 * Math.PI));
        // At 60 degrees latitude the cosine is 0.5, so maxLonOffset becomes 0.0035972866 degrees,
        // twice this latitude bound.
        float maxLatOffset = 0.0017986433f;
        // Math.random()*2-1 lies in [-1, 1), so each offset stays within plus or minus its
        // maximum.
        float latOffset = (float) (maxLatOffset * (Math.random() * 2 - 1));
        float lonOffset = (float) (maxLonOffset * (Math.random() * 2 - 1));
        pos = GeoMath.of(latOffset + pos.getLatitude(), pos.getLongitude() + lonOffset);
        // For any other mode the fix is simply dropped.
        switch (mode) {
          case 1:
            // delivered at once unless the lookup already finished
            if (!finder.timedOut.getAndSet(true)) {
                finder.deliverLocation(pos);
            }
            break;
          case 2:
            // kept for use when the lookup times out
            finder.pendingLocation.set(pos);
            break;
          default:
            break;
        }
    }
        
    /**
     * Status, enable and disable events are ignored; only fixes or the 9-second removal end a
     * listener.
     */
    @Override
    public void onStatusChanged(java.lang.String provider,
            int status,
            Bundle extras) {
        // not interested
    }
        
    @Override
    public void onProviderEnabled(java.lang.String provider) {}
    @Override
    public void onProviderDisabled(java.lang.String provider) {}
}
