/*
 * Receives ChatRooms messages from the connection and hands each one to chatStore.setItems.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ChatRooms;

class ResponseListener implements GruntListener
{
	final PKMain2 activity;
	
	ResponseListener(PKMain2 main)
	{
		activity = main;
	}
	
	public void onReceive(GruntConnection conn, GruntMessage m)
	{
		// The cast throws ClassCastException for any other message type, so this listener should
		// be registered only for ChatRooms.
		this.forwardResponse(conn, (ChatRooms) m);
	}
	
	public void forwardResponse(GruntConnection conn, ChatRooms inbound)
	{
		activity.chatStore.setItems(inbound);
	}
}
