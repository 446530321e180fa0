/*
 * Runnable that invalidates its MapViewport; draw posts it to request another frame.
 */
package com.galmelio.client.map;

class MapViewportInvalidator implements Runnable {

    final MapViewport owner;

    MapViewportInvalidator(MapViewport owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.invalidate();
    }
}
