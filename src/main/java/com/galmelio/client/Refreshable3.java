/*
 * Declares a single onUpdate callback for objects that are told about an update.
 */
package com.galmelio.client;

public interface Refreshable3 {
    void onUpdate();
}
