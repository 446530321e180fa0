package com.galmelio.client;

import com.galmelio.client.cache.ToggleListener;

class FlagConfirm implements ToggleListener {
    final PKMain2 activity;
    final String name;
    final boolean enabled;
    final int rowIndex;
    final int columnIndex;

    FlagConfirm(PKMain2 pKMain22, String string, boolean bl, int n, int n2) {
        this.activity = pKMain22;
        this.name = string;
        this.enabled = bl;
        this.rowIndex = n;
        this.columnIndex = n2;
    }

    @Override
    public void onToggled(boolean bl) {
        if (bl) {
            // Runs only on confirmation, with the row and column captured at construction.
            PKMain2.access$12600(this.activity, this.name, this.enabled, this.rowIndex, this.columnIndex);
        }
    }

    @Override
    public void onCancel() {
    }
}
