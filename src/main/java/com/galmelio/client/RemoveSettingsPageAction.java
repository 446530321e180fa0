/*
 * Click task that closes the main screen's settingsPage through removePage.
 */
package com.galmelio.client;

class RemoveSettingsPageAction extends ClickTask {
	final PKMain2 main;

	RemoveSettingsPageAction(PKMain2 main) {
		super();
		this.main = main;
	}

	public void execute() {
		this.main.removePage(this.main.settingsPage);
	}
}
