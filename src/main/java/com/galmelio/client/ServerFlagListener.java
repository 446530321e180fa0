/*
 * Copies the fraction from each ChatStatusMessage into the activity's sellFraction, overwriting
 * the previous value so only the latest message counts.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ChatStatusMessage;

class ServerFlagListener implements GruntListener
{
	final PKMain2 activity;
	
	ServerFlagListener(PKMain2 main)
	{
		activity = main;
	}
	
	public void onReceive(GruntConnection conn, GruntMessage m)
	{
		// The cast throws ClassCastException for any type other than ChatStatusMessage.
		this.updateFlag(conn, (ChatStatusMessage) m);
	}

	public void updateFlag(GruntConnection conn, ChatStatusMessage msg)
	{
		activity.sellFraction = msg.fraction;
	}
}
