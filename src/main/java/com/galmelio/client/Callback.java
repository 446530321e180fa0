/*
 * Single-method listener signalling a change; onChanged passes no arguments, so any value must be
 * read separately.
 */
package com.galmelio.client;

public interface Callback {
    void onChanged();
}
