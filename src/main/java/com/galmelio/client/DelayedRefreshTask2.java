package com.galmelio.client;

class DelayedRefreshTask2 implements Runnable {
    final DeferredPostRunnable owner;

    DelayedRefreshTask2(DeferredPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs later and removes the marker named by the owner's update.
        this.owner.overlay.removeMarker(this.owner.update.elementId);
    }
}
