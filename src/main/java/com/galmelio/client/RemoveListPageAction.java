/*
 * Click task that closes the main screen's chatRoomsPage through removePage.
 */
package com.galmelio.client;

class RemoveListPageAction extends ClickTask {
	final PKMain2 main;

	RemoveListPageAction(PKMain2 main) {
		super();
		this.main = main;
	}

	public void execute() {
		this.main.removePage(this.main.chatRoomsPage);
	}
}
