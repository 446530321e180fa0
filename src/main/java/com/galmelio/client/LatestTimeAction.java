/*
 * Click task that scans the player's messages for the newest date, then closes the inbox page.
 */
package com.galmelio.client;

import java.util.List;

class LatestTimeAction extends ClickTask {
	final PKMain2 main;

	LatestTimeAction(PKMain2 main) {
		super();
		this.main = main;
	}

	public void execute() {
		List animations = this.main.playerState.getMessages();
		// Starting at -1 means any message dated at or after the epoch replaces it; with no
		// messages it stays -1.
		long latestTime = -1;
		for(com.galmelio.client.protocol.Animation2 animation : (List<com.galmelio.client.protocol.Animation2>)animations) {
			if(latestTime < animation.date.getTime()) {
				latestTime = animation.date.getTime();
			}
		}
		
		this.main.removePage(this.main.inboxPage);
	}
}
