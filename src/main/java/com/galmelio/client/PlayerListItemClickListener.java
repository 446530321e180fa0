/*
 * Handles a tap on a player row by looking up the row's id in the shared player list and passing
 * that entry's userId to the activity's onMoveItem.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import com.galmelio.client.protocol.PlayerListEntry;

class PlayerListItemClickListener implements AdapterView.OnItemClickListener
{
    PlayerListItemClickListener(final PlayerListScreen owner)
    {
        this.owner = owner;
    }
    
    
    @Override
    public void onItemClick(final AdapterView parent, final View v, final int conversationPosition,
            final long id)
    {
        final List entries = this.owner.activity.playerLists.getList();
        
        // The id equals the position in PlayerListAdapter; ids outside the current list are
        // ignored.
        if ((id >= 0) && (id < entries.size()))
        {
            PlayerListEntry entry = (PlayerListEntry) entries.get((int) id);
            this.owner.activity.onMoveItem(entry.userId);
        }
    }
     
    
    final PlayerListScreen owner;
}
