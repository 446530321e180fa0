/*
 * Waits for a yes/no toggle. On yes, it passes the stored name, enabled flag, row index and column
 * index with the activity to PKMain2.access$12600. A no or a cancel drops them without any call.
 */
package com.galmelio.client;

import com.galmelio.client.cache.ToggleListener;

class FlagConfirm implements ToggleListener {
    final PKMain2 activity;
    final String name;
    final boolean enabled;
    final int rowIndex;
    final int columnIndex;

    FlagConfirm(PKMain2 activity, String name, boolean enabled, int rowIndex, int columnIndex) {
        this.activity = activity;
        this.name = name;
        this.enabled = enabled;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }

    @Override
    public void onToggled(boolean bl) {
        if (bl) {
            PKMain2.access$12600(this.activity, this.name, this.enabled, this.rowIndex, this.columnIndex);
        }
    }

    @Override
    public void onCancel() {
    }
}
