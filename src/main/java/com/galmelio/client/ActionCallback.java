/*
 * Single-method listener told that counts were updated; it passes no values.
 */
package com.galmelio.client;

public interface ActionCallback {
    void onCountsUpdated();
}
