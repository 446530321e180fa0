/*
 * Shows the loading page, then shows the game connection's own error message as the boot error.
 */
package com.galmelio.client;

class ConnectionErrorTask extends ClickTask {

	final PKMain2 main;

	ConnectionErrorTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.loadingPage);
		main.showBootError(main.gameConnection.getErrorMessage());
	}

}
