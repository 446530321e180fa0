/*
 * Click task that passes the settings page to main.removePage.
 */
package com.galmelio.client;

class OpenSettingsAction extends ClickTask {
	final PKMain2 main;
	
	OpenSettingsAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		main.removePage(main.settingsPage);
	}
}
