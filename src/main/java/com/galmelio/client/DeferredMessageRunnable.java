/*
 * Runnable that treats a chat message's body as a screen name, finds that screen through main and
 * removes its page when run.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.ChatMessage;

class DeferredMessageRunnable implements Runnable {

    final ChatListener owner;
    final ChatMessage message;

    DeferredMessageRunnable(ChatListener owner, ChatMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.main.removePage(owner.main.getNamedScreen(message.body));
    }

}
