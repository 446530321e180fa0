package com.galmelio.client;

import com.galmelio.client.cache.TextTarget;
import com.galmelio.client.protocol.ActionMessage;

class PromptCallback implements TextTarget {
    final PKMain2 activity;
    final ActionMessage item;
    final String name;

    PromptCallback(PKMain2 pKMain22, ActionMessage actionMessage, String string) {
        this.activity = pKMain22;
        this.item = actionMessage;
        this.name = string;
    }

    @Override
    public void setText(CharSequence charSequence) {
        // Passes null where IndexedPromptCallback passes its index. Cancelling sends nothing.
        PKMain2.access$5700(this.activity, this.item, this.name, charSequence.toString(), null);
    }

    @Override
    public void onCancel() {
    }
}
