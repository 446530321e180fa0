/*
 * Click task that passes the main menu page to main.removePage.
 */
package com.galmelio.client;

class OpenMainMenuAction extends ClickTask {
	final PKMain2 main;
	
	OpenMainMenuAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		main.removePage(main.mainMenuPage);
	}
}
