/*
 * When run, sends the chat line "RESPAWN" through main.
 */
package com.galmelio.client;

class RespawnTask implements Runnable {

	final PKMain2 main;

	RespawnTask(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void run() {
		main.sendChatLine("RESPAWN");
	}
}
