/*
 * Receives Catalog messages from the game connection and passes each one to playerState.update.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.Catalog;

class EventForwardListener implements GruntListener
{
	final PKMain2 activity;
	
	EventForwardListener(PKMain2 main)
	{
		activity = main;
	}
	
	public void onReceive(GruntConnection conn, GruntMessage m)
	{
		// The cast throws ClassCastException for any other message type, so this listener must
		// only receive Catalog messages.
		this.forwardEvent(conn, (Catalog) m);
	}

	public void forwardEvent(GruntConnection conn, Catalog m)
	{
		activity.playerState.update(m);
	}
}
