package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.KeyedEntry;

class PlayerListClickListener implements AdapterView.OnItemClickListener {
    final PlayerListsScreen screen;
    
    PlayerListClickListener(PlayerListsScreen screen) { this.screen = screen; }
    
    @Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        // position indexes the same playerLists entries that PlayerListAdapter2 shows; the entry's
        // key picks the list to open.
        KeyedEntry entry = (KeyedEntry) screen.activity.playerLists.getEntries().get(position);
        screen.activity.openList(entry.key);
    }
}
