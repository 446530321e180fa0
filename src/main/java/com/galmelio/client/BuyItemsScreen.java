/*
 * Shows one buy list. show asks the server for the items under itemsKey, builds the list layout
 * with a loading placeholder, and registers a listener on buyLists so rows appear as items arrive;
 * dismiss unregisters that listener. The adapter, change listener and click listener all read the
 * list through activity.buyLists and itemsKey.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.GetBuyItemsRequest;

class BuyItemsScreen implements ActionHandler
{
	final PKMain2 activity;
	final String itemsKey;
	private TextCallback refreshListener;
	private final String title;

	/**
	 * key names the item list in buyLists that this screen shows.
	 */
	public BuyItemsScreen(PKMain2 main, String screenTitle, String key)
	{
		activity = main;
		title = screenTitle;
		itemsKey = key;
	}
	
	@Override
	public String getTitle()
	{
		// Returns a pkclient URI built from itemsKey rather than the display title, so two screens
		// with the same key give the same string.
		return "pkclient://buyitems?="+itemsKey;
	}
	
	public void show()
	{
		// The request goes out before the layout is built. The list fills in as items arrive
		// through buyLists.
		GetBuyItemsRequest bm = new GetBuyItemsRequest();
		bm.itemsKey = itemsKey;
		try
		{
			activity.gameConnection.send(bm);
		}
		catch (GruntException e)
		{
			Log.e(PKMain2.TAG, "Problem Sending GetBuyScreenItems message", e);
			activity.host.showMessage(activity.getText(R.string.error_problem_sending_to_the_server));
		}

		activity.setGameLayout(R.layout.buy_items_list);
		TextView header = ((TextView) activity.findViewById(R.id.titlebar));
		header.setText(title);

		ListView lv = (ListView) activity.findViewById(R.id.list);
		BaseAdapter listAdapter = new BuyItemsAdapter(this);

		TextView emptyPlaceholder = new TextView(this.activity.host.getContext());
		emptyPlaceholder.setGravity(Gravity.CENTER);
		emptyPlaceholder.setTextSize(18);
		emptyPlaceholder.setPadding(10, 5, 10, 5);
		emptyPlaceholder.setText(R.string.loading);

		// The wrapper is given both the real adapter and the placeholder view.
		EmptyPlaceholderAdapter emptyAdapter = new EmptyPlaceholderAdapter(listAdapter, emptyPlaceholder);

		lv.setAdapter(emptyAdapter);
		
		refreshListener = new BuyItemsChangeListener(this, listAdapter, emptyPlaceholder);
		// The listener is kept in refreshListener so that dismiss can remove this same instance.
		this.activity.buyLists.addListener(refreshListener);
		// Renders any items already held under this key without waiting for a change event.
		listAdapter.notifyDataSetChanged();
		lv.setOnItemClickListener(new BuyItemClickListener(this));
	}

	public void dismiss()
	{
		this.activity.buyLists.removeListener(refreshListener);
	}

	/**
	 * Progress updates are ignored by this screen.
	 */
	public void setProgress(int value) {}
}
