/*
 * Runs the given action with the player's own user id as the target, for use wherever a Runnable
 * is expected.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.ActionMessage;

class SelectTask implements Runnable {

	final PKMain2 main;
	final ActionMessage action;

	SelectTask(final PKMain2 main, final ActionMessage action) {
		this.main = main;
		this.action = action;
	}

	@Override
	public void run() {
		main.onItemAction(action, main.playerState.getUserId());
	}

}
