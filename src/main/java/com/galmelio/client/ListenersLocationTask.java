/*
 * Reads the finder's stored last location and passes it to each registered ViewCallback through
 * onSelect.
 */
package com.galmelio.client;

import com.galmelio.client.geo.GeoMath;

import java.util.List;

class ListenersLocationTask implements Runnable {
    final LocationFinder finder;

    ListenersLocationTask(LocationFinder finder) { this.finder = finder; }

    @Override
    public void run() {
        GeoMath result = (GeoMath) finder.lastLocation.get();
        // This is an unchecked cast, so any element that is not a ViewCallback throws during the
        // loop.
        for (ViewCallback callback : (List<ViewCallback>) finder.listeners) {
            callback.onSelect(result);
        }
    }
}
