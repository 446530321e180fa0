/*
 * Click task that closes the main screen's menuPage through removePage.
 */
package com.galmelio.client;

class RemoveMenuPageAction extends ClickTask {
	final PKMain2 main;

	RemoveMenuPageAction(PKMain2 main) {
		super();
		this.main = main;
	}

	public void execute() {
		this.main.removePage(this.main.menuPage);
	}
}
