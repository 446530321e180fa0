/*
 * Passes the picked number, boxed as an Integer, with the stored item, name and detail to the
 * activity's runItemActionConfirmed. No range check is made, and a cancel does nothing.
 */
package com.galmelio.client;

import com.galmelio.client.cache.NumberSelectionListener;
import com.galmelio.client.protocol.ActionMessage;

class IndexedSubmit implements NumberSelectionListener {
    final PKMain2 activity;
    final ActionMessage item;
    final String name;
    final String detail;

    IndexedSubmit(PKMain2 activity, ActionMessage actionMessage, String name, String detail) {
        this.activity = activity;
        this.item = actionMessage;
        this.name = name;
        this.detail = detail;
    }

    @Override
    public void onOptionSelected(int n) {
        this.activity.runItemActionConfirmed(this.item, this.name, this.detail, Integer.valueOf(n));
    }

    @Override
    public void onCancel() {
    }
}
