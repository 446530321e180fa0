/*
 * Takes the login page off the screen; it does not add another page.
 */
package com.galmelio.client;

class HideDialogTask extends ClickTask {

	final PKMain2 main;

	HideDialogTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.removePage(main.loginPage);
	}
}
