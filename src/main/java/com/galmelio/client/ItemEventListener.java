/*
 * Declares callbacks for item changes, mostly keyed by item id: removal, addition, rename, move,
 * selection, actions and trades, plus a location update.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.LocationMessage;

public interface ItemEventListener {
    void onRemoveItem(String itemId);

    void onAddItem(String itemId);

    void onRenameItem(String itemId);

    void onMoveItem(String itemId);

    void onItemAction(ActionMessage action, String itemId);

    void onSelectItem(String itemId);

    void onItemUpdated(LocationMessage location);

    void onItemTrade(ActionMessage action, String itemId, String target, Integer amount);
}
