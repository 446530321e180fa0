/*
 * Reacts to an upgrade request from the server by moving the boot state machine's DOWNLOAD_DATA
 * step into the UPGRADE state. The message's contents are not read.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.RequestUpgrade;

/**
* Kick to download upgrades
*/
class DownloadUpgradeListener implements GruntListener
{
	DownloadUpgradeListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		// The listener must be registered only for RequestUpgrade messages, or this cast fails.
		handleMessage(connection, (RequestUpgrade)message);
	}

	public void handleMessage(GruntConnection connection, RequestUpgrade msg) {
		game.bootStateMachine.setState(StartupState.DOWNLOAD_DATA,AccountState.UPGRADE);
	}
}
