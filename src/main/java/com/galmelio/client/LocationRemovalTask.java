/*
 * Unregisters one listener from the platform LocationManager and also drops it from the finder's
 * updateListeners, so it gets no more fixes.
 */
package com.galmelio.client;

import android.location.LocationListener;

class LocationRemovalTask implements Runnable {
    final LocationUpdateListener owner;
    final LocationListener  listener;

    LocationRemovalTask(LocationUpdateListener owner, LocationListener listener) {
        this.owner = owner; this.listener = listener;
    }

    @Override
    public void run() {
        // Unregistering it with the manager first stops any further callbacks from reaching this
        // listener.
        owner.finder.locationManager.removeUpdates(listener);
        owner.finder.updateListeners.remove(listener);
    }
}
