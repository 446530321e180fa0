/*
 * Holds an item action with its name, detail and amount until a toggle answers. A true answer
 * passes all four to the activity's runActionIfNeeded, while a false answer or a cancel does
 * nothing.
 */
package com.galmelio.client;

import com.galmelio.client.cache.ToggleListener;
import com.galmelio.client.protocol.ActionMessage;

class ConfirmedSubmit implements ToggleListener {
    final PKMain2 activity;
    final ActionMessage item;
    final String name;
    final String detail;
    /**
     * Boxed, so it can be null.
     */
    final Integer amount;

    ConfirmedSubmit(PKMain2 activity, ActionMessage actionMessage, String name, String detail, Integer amount) {
        this.activity = activity;
        this.item = actionMessage;
        this.name = name;
        this.detail = detail;
        this.amount = amount;
    }

    @Override
    public void onToggled(boolean bl) {
        if (bl) {
            this.activity.runActionIfNeeded(this.item, this.name, this.detail, this.amount);
        }
    }

    @Override
    public void onCancel() {
    }
}
