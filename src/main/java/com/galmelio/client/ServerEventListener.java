/*
 * Handles ViewUrlMessage from the server by passing its url to the activity's onSelectItem.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ViewUrlMessage;

class ServerEventListener implements GruntListener
{
	final PKMain2 activity;
	
	ServerEventListener(PKMain2 main)
	{
		activity = main;
	}
	
	public void onReceive(GruntConnection conn, GruntMessage m)
	{
		// Any other message type fails this cast with ClassCastException, so this listener should
		// only receive ViewUrlMessage.
		this.handleEvent(conn, (ViewUrlMessage) m);
	}
	
	public void handleEvent(GruntConnection conn, ViewUrlMessage msg)
	{
		activity.onSelectItem(msg.url);
	}
}
