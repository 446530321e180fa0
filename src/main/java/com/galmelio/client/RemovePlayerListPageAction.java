/*
 * Click task that closes the main screen's playerListScreen through removePage.
 */
package com.galmelio.client;

class RemovePlayerListPageAction extends ClickTask {
	final PKMain2 main;

	RemovePlayerListPageAction(PKMain2 main) {
		super();
		this.main = main;
	}

	public void execute() {
		this.main.removePage(this.main.playerListScreen);
	}
}
