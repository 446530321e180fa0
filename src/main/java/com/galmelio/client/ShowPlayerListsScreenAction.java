/*
 * On execute, passes activity.playerListsPage to activity.removePage and does nothing else.
 */
package com.galmelio.client;

class ShowPlayerListsScreenAction extends ClickTask {
	final PKMain2 activity;

	ShowPlayerListsScreenAction(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void execute() {
		activity.removePage(activity.playerListsPage);
	}
}
