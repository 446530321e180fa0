package com.galmelio.client;

/**
 * onValue takes no argument, so implementers must fetch any value themselves.
 */
public interface ValueCallback {
    public void onValue();
}
