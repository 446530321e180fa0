/*
 * Adds a callback to ActionHandler for requests to refresh the screen.
 */
package com.galmelio.client;

public interface ScreenListener extends ActionHandler {
    void onRefreshRequested();
}
