/*
 * Reacts to a RemoveBuyScreenItem message by removing the item with that id and item type from the
 * client's buy lists; the cast in onReceive expects only that message type.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.RemoveBuyScreenItem;

class ChatMessageListener implements GruntListener {
	final PKMain2 main;
	
	ChatMessageListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(GruntConnection c, GruntMessage m) {
		handleChatMessage(c, (RemoveBuyScreenItem)m);
	}
	
	public void handleChatMessage(GruntConnection c, RemoveBuyScreenItem m) {
		main.buyLists.removeItem(m.id, m.itemType);
	}
}
