/*
 * Single-method callback interface for reporting progress through onProgress.
 */
package com.galmelio.client;

public interface ProgressCallback
{
    public void onProgress();
}
