/*
 * Passes the picked number, negative values included, with the stored name, enabled flag and row
 * index to PKMain2.access$6200. A cancel does nothing.
 */
package com.galmelio.client;

import com.galmelio.client.cache.NumberSelectionListener;

class IndexSubmit implements NumberSelectionListener {
    final PKMain2 activity;
    final String name;
    final boolean enabled;
    final int rowIndex;

    IndexSubmit(PKMain2 activity, String name, boolean enabled, int rowIndex) {
        this.activity = activity;
        this.name = name;
        this.enabled = enabled;
        this.rowIndex = rowIndex;
    }

    @Override
    public void onOptionSelected(int n) {
        PKMain2.access$6200(this.activity, this.name, this.enabled, this.rowIndex, n);
    }

    @Override
    public void onCancel() {
    }
}
