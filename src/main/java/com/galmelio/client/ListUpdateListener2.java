/*
 * Handles AddBuyScreenItem messages by adding the item they carry to the front of the buy list
 * named by the message's itemsKey.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.AddBuyScreenItem;

class ListUpdateListener2 implements GruntListener
{
	final PKMain2 activity;
	
	ListUpdateListener2(PKMain2 main)
	{
		activity = main;
	}
	
	public void onReceive(GruntConnection conn, GruntMessage m)
	{
		this.updateList(conn, (AddBuyScreenItem) m);
	}

	public void updateList(GruntConnection conn, AddBuyScreenItem msg)
	{
		// Prepending puts the newest item at position 0, so BuyItemsAdapter, which reads this list
		// on each call, shows it as the first row.
		activity.buyLists.prependItem(msg.itemsKey, msg.item);
	}
}
