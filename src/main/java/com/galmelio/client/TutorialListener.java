/*
 * Handles client action completion messages. Only the "TUTORIAL_COMPLETE" action leads to a call
 * of u on the Tapjoy connect instance with a fixed action id; every other action is ignored.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ClientActionComplete;
import com.tapjoy.TapjoyConnect;

/**
* Client action completed listener
*/
class TutorialListener implements GruntListener
{
	TutorialListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (ClientActionComplete)message);
	}

	public void handleMessage(GruntConnection connection, ClientActionComplete msg) {
		// The comparison is exact and case-sensitive, so any other spelling of the action is
		// ignored.
		if (msg.action.equals("TUTORIAL_COMPLETE"))
		{
			TapjoyConnect.getTapjoyConnectInstance().u("YOUR_TAPJOY_ACTION_ID");
		}
	}
}
