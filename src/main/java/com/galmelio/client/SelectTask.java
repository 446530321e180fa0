package com.galmelio.client;

import com.galmelio.client.protocol.ActionMessage;

class SelectTask implements Runnable {

	final PKMain2 main;
	final ActionMessage unit;

	SelectTask(final PKMain2 main, final ActionMessage unit) {
		this.main = main;
		this.unit = unit;
	}

	@Override
	public void run() {
		main.onItemAction(unit, main.playerState.getUserId());
	}

}
