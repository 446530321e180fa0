/*
 * Converts the entered text to a String and passes it, with the stored item, name and index, to
 * PKMain2.access$5700. PromptCallback calls the same method with null in place of the index.
 */
package com.galmelio.client;

import com.galmelio.client.cache.TextTarget;
import com.galmelio.client.protocol.ActionMessage;

class IndexedPromptCallback implements TextTarget {
    final PKMain2 activity;
    final ActionMessage item;
    final String name;
    final int index;

    IndexedPromptCallback(PKMain2 activity, ActionMessage actionMessage, String name, int index) {
        this.activity = activity;
        this.item = actionMessage;
        this.name = name;
        this.index = index;
    }

    @Override
    public void setText(CharSequence charSequence) {
        PKMain2.access$5700(this.activity, this.item, this.name, charSequence.toString(), this.index);
    }

    @Override
    public void onCancel() {
    }
}
