/*
 * Adds the main page to the screen and does nothing else.
 */
package com.galmelio.client;

class ShowMainScreenTask extends ClickTask {

	final PKMain2 main;

	ShowMainScreenTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.mainPage);
	}

}
