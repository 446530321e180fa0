/*
 * Handles the option chosen from a menu that an ActionsMenuListener opened, and forwards it to the
 * owning activity.
 */
package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.List;

class SendMessageOptionListener implements SelectCallback {
    final ActionsMenuListener   menu;
    final List<ActionMessage>   items;
    final ActionSet             actionSet;
    
    /**
     * onSelect indexes items directly, so items must match the order of the options shown.
     */
    SendMessageOptionListener(ActionsMenuListener menu, List<ActionMessage> items, ActionSet actionSet) {
        this.menu = menu; this.items = items; this.actionSet = actionSet;
    }
    
    @Override
    public void onSelect(int index) {
        // The action matching the configured send-message command string goes to onRemoveItem with
        // an empty string and never gets actionSet.target.
        if (items.get(index).actionType.equals(menu.owner.activity.dialogs.getHelpStrings().getString("send_message_command_string"))) {
            menu.owner.activity.onRemoveItem("");
        } else {
            // Any other action goes to onItemAction together with actionSet.target;
            // items.get(index) returns the same element both times.
            menu.owner.activity.onItemAction(items.get(index), actionSet.target);
        }
    }
    
    /**
     * Closing the menu without a choice does nothing.
     */
    @Override
    public void onCancel() {}
}
