/*
 * Declares a single no-argument refresh callback.
 */
package com.galmelio.client;

public interface Refreshable2 {
    void refresh();
}
