/*
 * Interface for objects told when their screen starts, stops or resumes.
 */
package com.galmelio.client;

public interface ScreenLifecycle
{
    public void onStart();
    public void onStop();
    public void onResume();
}
