/*
 * Feeds the buy screen's list view with rows built from the BuyItem list that buyLists holds under
 * the screen's itemsKey. Each row shows a composite icon of the item's layers, its name, and its
 * cost, labelled and coloured as food or gold.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.BuyItem;

import java.util.List;

/**
 * Reads the list from buyLists on every call and caches nothing, so the count and rows follow
 * the current data.
 */
class BuyItemsAdapter extends BaseAdapter
{
	final BuyItemsScreen screen;

	BuyItemsAdapter(BuyItemsScreen buyScreen)
	{
		this.screen = buyScreen;
	}

	@Override
	public int getCount()
	{
		List items = screen.activity.buyLists.getItems(screen.itemsKey);
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		List items = screen.activity.buyLists.getItems(screen.itemsKey);
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is simply the position, and BuyItemClickListener uses it directly as an index
		// into the same list.
		return position;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return true;
	}
	
	@Override
	public View getView(int position, View ciew, ViewGroup parent)
	{
		// PERF: recycle views by using convert view
		BuyItem buyItem = (BuyItem) screen.activity.buyLists.getItems(screen.itemsKey).get(position);

		View rowView;
		// A recycled row still holds the previous item's views, so the icon, name and cost below
		// are all overwritten on every bind and nothing from the earlier item shows through.
		if (ciew == null)
		{
			rowView = this.screen.activity.layoutInflater.inflate(R.layout.buy_items_list_row, null);
		}
		else
		{
			rowView = ciew;
		}

		// set the layer icons
		ImageView icon = (ImageView) rowView.findViewById(R.id.display_layers);
		// A new CompositeDrawable is built from buyItem.items each time the row is bound.
		icon.setImageDrawable(new CompositeDrawable(this.screen.activity.host, buyItem.items));

		String name = buyItem.name;
		((TextView) rowView.findViewById(R.id.display_string)).setText(name);

		TextView cost = (TextView) rowView.findViewById(R.id.cost_display);
		// For example, a cost of 25 with food set reads "25 " followed by the food string, in
		// food_color; without it the gold string and gold_color are used.
		if (buyItem.food)
		{
			cost.setTextColor(screen.activity.host.getColor(R.color.food_color));
			cost.setText(buyItem.cost + " " + screen.activity.host.getText(R.string.food));
		}
		else
		{
			cost.setTextColor(screen.activity.host.getColor(R.color.gold_color));
			cost.setText(buyItem.cost + " " + screen.activity.host.getText(R.string.gold));
		}

		return rowView;
	}
}
