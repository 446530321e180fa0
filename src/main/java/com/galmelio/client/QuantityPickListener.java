/*
 * Receives the number chosen in a quantity dialog and requests creation of the stored type with
 * that count; cancelling sends nothing.
 */
package com.galmelio.client;

import com.galmelio.client.cache.NumberSelectionListener;
import com.galmelio.client.protocol.CreationType;

class QuantityPickListener implements NumberSelectionListener {
    final CreateItemClickListener owner;
    final CreationType quantityItem;

    QuantityPickListener(CreateItemClickListener owner, CreationType quantityItem) {
        this.owner = owner;
        this.quantityItem = quantityItem;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOptionSelected(int count) {
        // Picking 5, for example, sends a CreateChannelMessage whose maxMembers is 5.
        this.owner.screen.requestAuthChallenge(this.quantityItem.channelTopic, count);
    }
}
