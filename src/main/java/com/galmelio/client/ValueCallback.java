package com.galmelio.client;

/**
 * onChanged takes no argument, so implementers must fetch any value themselves.
 */
public interface ValueCallback {
    public void onChanged();
}
