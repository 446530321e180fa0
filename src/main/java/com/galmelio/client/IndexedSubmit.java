package com.galmelio.client;

import com.galmelio.client.cache.NumberSelectionListener;
import com.galmelio.client.protocol.ActionMessage;

class IndexedSubmit implements NumberSelectionListener {
    final PKMain2 activity;
    final ActionMessage item;
    final String name;
    final String detail;

    IndexedSubmit(PKMain2 pKMain22, ActionMessage actionMessage, String string, String string2) {
        this.activity = pKMain22;
        this.item = actionMessage;
        this.name = string;
        this.detail = string2;
    }

    @Override
    public void onOptionSelected(int n) {
        // The selected number is boxed and passed on unchecked. Unlike IndexCheck, negative values
        // are not rejected.
        this.activity.runItemActionConfirmed(this.item, this.name, this.detail, Integer.valueOf(n));
    }

    @Override
    public void onCancel() {
    }
}
