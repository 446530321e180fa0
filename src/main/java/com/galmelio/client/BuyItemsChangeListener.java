/*
 * Refreshes the buy list when buyLists reports a change for this screen's key, and switches the
 * placeholder from the loading text to the empty-list text.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;
import android.widget.TextView;

class BuyItemsChangeListener implements TextCallback
{
	final BaseAdapter adapter;
	final TextView emptyView;
	final BuyItemsScreen screen;
	
	BuyItemsChangeListener(BuyItemsScreen buyScreen, BaseAdapter listAdapter, TextView placeholder)
	{
		screen = buyScreen;
		adapter = listAdapter;
		emptyView = placeholder;
	}
	
	public void onChanged(String t)
	{
		// Changes reported for any other key are ignored.
		if (screen.itemsKey.equals(t))
		{
			adapter.notifyDataSetChanged();
			emptyView.setText(R.string.empty_list);
		}
	}
}
