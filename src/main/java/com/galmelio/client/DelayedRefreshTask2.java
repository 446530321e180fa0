package com.galmelio.client;

class DelayedRefreshTask2 implements Runnable {
    final DeferredPostRunnable owner;

    DelayedRefreshTask2(DeferredPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs later and selects the item named by the owner's update.
        this.owner.fragment.select(this.owner.update.itemId);
    }
}
