/*
 * On execute, passes activity.characterPage to activity.removePage and does nothing else.
 */
package com.galmelio.client;

class ShowCharacterScreenAction extends ClickTask {
	final PKMain2 activity;

	ShowCharacterScreenAction(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void execute() {
		activity.removePage(activity.characterPage);
	}
}
