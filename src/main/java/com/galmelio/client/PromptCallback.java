/*
 * Converts the entered text to a String and passes it, with the stored item and name, to
 * PKMain2.access$5700. Null fills the last argument, where IndexedPromptCallback passes its index.
 */
package com.galmelio.client;

import com.galmelio.client.cache.TextTarget;
import com.galmelio.client.protocol.ActionMessage;

class PromptCallback implements TextTarget {
    final PKMain2 activity;
    final ActionMessage item;
    final String name;

    PromptCallback(PKMain2 activity, ActionMessage actionMessage, String name) {
        this.activity = activity;
        this.item = actionMessage;
        this.name = name;
    }

    @Override
    public void setText(CharSequence charSequence) {
        PKMain2.access$5700(this.activity, this.item, this.name, charSequence.toString(), null);
    }

    @Override
    public void onCancel() {
    }
}
