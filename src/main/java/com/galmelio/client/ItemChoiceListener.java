/*
 * Receives the choice from a list of actions offered for buying an item. It asks the activity to
 * confirm the chosen action, passing the item's name and a signed count.
 */
package com.galmelio.client;

import java.util.List;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.BuyItem;

class ItemChoiceListener implements SelectCallback
{
    ItemChoiceListener(final BuyItemClickListener owner, final List items, final BuyItem buyItem)
    {
        this.owner = owner;
        this.items = items;
        this.buyItem = buyItem;
    }
    
    
    @Override
    public void onSelect(final int which)
    {
        ActionMessage action = (ActionMessage) this.items.get(which);
        
        // negate flips the sign: amount 3 with negate set gives -3, otherwise 3.
        final int actionCount = this.buyItem.negate ? -this.buyItem.amount : this.buyItem.amount;
        this.owner.screen.activity.confirmItemActionCount(action, this.buyItem.itemName, actionCount);
    }
    
    
    @Override
    public void onCancel()
    {
        // Don't do anything.
    }

    
    final BuyItemClickListener owner;
    final List                 items;
    final BuyItem              buyItem;
}
