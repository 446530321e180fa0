package com.galmelio.client;

import com.galmelio.client.cache.NumberSelectionListener;

class IndexSubmit implements NumberSelectionListener {
    final PKMain2 activity;
    final String name;
    final boolean enabled;
    final int rowIndex;

    IndexSubmit(PKMain2 pKMain22, String string, boolean bl, int n) {
        this.activity = pKMain22;
        this.name = string;
        this.enabled = bl;
        this.rowIndex = n;
    }

    @Override
    public void onOptionSelected(int n) {
        // The selected number is passed after rowIndex, with no range check.
        PKMain2.access$6200(this.activity, this.name, this.enabled, this.rowIndex, n);
    }

    @Override
    public void onCancel() {
    }
}
