/*
 * Calls onRefresh on each ViewCallback in the finder's listener list; no location is passed.
 */
package com.galmelio.client;

import java.util.List;

class ListenersStopTask implements Runnable {
    final LocationFinder finder;

    ListenersStopTask(LocationFinder finder) { this.finder = finder; }

    @Override
    public void run() {
        for (ViewCallback callback : (List<ViewCallback>) finder.listeners) {
            callback.onRefresh();
        }
    }
}
