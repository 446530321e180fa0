/*
 * When run, reads message, target, source and amount from its owner at that moment and passes them
 * to onItemTrade on the overlay's item listener.
 */
package com.galmelio.client;

class DeferredCall implements Runnable {
    final DelayedShowRunnable owner;

    DeferredCall(DelayedShowRunnable delayedShowRunnable) {
        this.owner = delayedShowRunnable;
    }

    @Override
    public void run() {
        this.owner.overlay.itemListener.onItemTrade(this.owner.message, this.owner.target, this.owner.source, this.owner.amount);
    }
}
