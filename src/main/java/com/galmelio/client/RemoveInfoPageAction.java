/*
 * Click task that closes the main screen's itemsPage through removePage.
 */
package com.galmelio.client;

class RemoveInfoPageAction extends ClickTask {
	final PKMain2 main;

	RemoveInfoPageAction(PKMain2 main) {
		super();
		this.main = main;
	}

	public void execute() {
		this.main.removePage(this.main.itemsPage);
	}
}
