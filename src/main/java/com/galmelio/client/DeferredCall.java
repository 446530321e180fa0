package com.galmelio.client;

class DeferredCall implements Runnable {
    final DelayedShowRunnable target;

    DeferredCall(DelayedShowRunnable delayedShowRunnable) {
        this.target = delayedShowRunnable;
    }

    @Override
    public void run() {
        // Fields are read when run executes, not when this object is built.
        this.target.fragment.itemListener.onItemTrade(this.target.message, this.target.text1, this.target.text2, this.target.id);
    }
}
