/*
 * Turns a click on a buy list row into an action menu. It looks up the clicked BuyItem in the
 * screen's current list and lists the target name of each of its actions. It then opens a dialog,
 * and ItemChoiceListener maps the chosen index back into the same actions list.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.BuyItem;

import java.util.Iterator;
import java.util.List;

class BuyItemClickListener implements AdapterView.OnItemClickListener
{
	final BuyItemsScreen screen;
	
	BuyItemClickListener(BuyItemsScreen buyScreen)
	{
		screen = buyScreen;
	}

	public void onItemClick(AdapterView parent, View v, int p, long id)
	{
		List items = screen.activity.buyLists.getItems(screen.itemsKey);
		// The id is checked against the list as it is now, because the list can change after the
		// row was drawn; a negative or too-large id does nothing.
		if (id < 0 || id >= items.size())
		{
			return;
		}
		BuyItem buyItem = (BuyItem) items.get((int) id);
		List actions = buyItem.actions;
		CharSequence[] descriptions = new CharSequence[actions.size()];
		int ct = 0;
		Iterator it = actions.iterator();
		while (it.hasNext())
		{
			ActionMessage sa = (ActionMessage) it.next();
			// ct follows iteration order, so descriptions[i] labels actions.get(i), which is the
			// index the dialog's choice will refer to.
			descriptions[ct++] = sa.targetName;
		}
		screen.activity.host.showListDialog(screen.activity.host.getText(R.string.select_action_on) + " " + buyItem.name, descriptions, true, new
				ItemChoiceListener(this, actions, buyItem));
	}
}
