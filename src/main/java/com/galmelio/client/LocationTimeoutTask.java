/*
 * Ends a location lookup when its time runs out, unless a fix has already been delivered.
 */
package com.galmelio.client;

import android.util.Log;

import com.galmelio.client.geo.GeoMath;

class LocationTimeoutTask implements Runnable {
    final LocationFinder    finder;

    LocationTimeoutTask(LocationFinder finder) { this.finder = finder; }

    @Override
    public void run() {
        // This flag is shared with mode-1 listeners: whichever calls getAndSet first acts, and the
        // other one does nothing.
        if (!finder.timedOut.getAndSet(true)) {
            Log.i(LocationFinder.TAG, "Timout trigered, timingout");
            GeoMath network = (GeoMath) finder.pendingLocation.get();
            // A stored mode-2 fix is delivered; without one, notifyRunnable is posted to the host
            // handler instead.
            if (network != null) {
                finder.deliverLocation(network);
            } else {
                finder.host.getHandler().post(finder.notifyRunnable);
            }
        } else {
            Log.i(LocationFinder.TAG, "Timout trigered, not going timingout");
        }
    }
}
