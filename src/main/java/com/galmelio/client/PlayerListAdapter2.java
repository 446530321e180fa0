/*
 * Binds the PlayerListsScreen list to the activity's playerLists entries. Count and items call
 * getEntries afresh each time, and getView fills a player_lists_row from the KeyedEntry at that
 * position.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.KeyedEntry;

/**
 * One row per playerLists entry, showing its icon, name and subName.
 */
class PlayerListAdapter2 extends BaseAdapter {
    final PlayerListsScreen screen;
    
    PlayerListAdapter2(PlayerListsScreen screen) { this.screen = screen; }
    
	@Override
	public int getCount() {
		// No copy is kept, so changes to the entries show once notifyDataSetChanged is called.
		return screen.activity.playerLists.getEntries().size();
	}
	
	@Override
	public Object getItem(int position) {
		return screen.activity.playerLists.getEntries().get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is just the position, not a property of the entry.
		return position;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Entries must be KeyedEntry objects; PlayerListClickListener uses the same indexing.
        KeyedEntry item = (KeyedEntry) screen.activity.playerLists.getEntries().get(position);
		View view;
		if (convertView == null) {
            view = screen.activity.layoutInflater.inflate(R.layout.player_lists_row, null);
		} else {
			view = convertView;
		}
        ImageView image = (ImageView) view.findViewById(R.id.display_layers);
        image.setImageDrawable(new CompositeDrawable(screen.activity.dialogs, item.icon));
        TextView textView = (TextView) view.findViewById(R.id.display_string);
        textView.setText(item.name);
        // The same local variable is reused for the second text view, which shows the subName.
        textView = (TextView) view.findViewById(R.id.sub_display_string);
        textView.setText(item.subName);
		return view;
	}
}
