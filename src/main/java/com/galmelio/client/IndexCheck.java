/*
 * Receives a number picked in a selector. A negative value shows the negative_numbers_are_invalid
 * message. Zero or more goes, with the stored name and enabled flag, to PKMain2.access$6100.
 */
package com.galmelio.client;

import com.galmelio.client.cache.NumberSelectionListener;

class IndexCheck implements NumberSelectionListener {
    final PKMain2 activity;
    final String name;
    final boolean enabled;

    IndexCheck(PKMain2 activity, String name, boolean enabled) {
        this.activity = activity;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public void onOptionSelected(int n) {
        if (n < 0) {
            this.activity.ui.showMessage(this.activity.ui.getText(R.string.negative_numbers_are_invalid));
        } else {
            PKMain2.access$6100(this.activity, this.name, this.enabled, n);
        }
    }

    @Override
    public void onCancel() {
    }
}
