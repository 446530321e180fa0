/*
 * On execute, passes activity.travelPage to activity.removePage and nothing more.
 */
package com.galmelio.client;

class ShowTravelScreenAction extends ClickTask {
	final PKMain2 activity;

	ShowTravelScreenAction(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void execute() {
		activity.removePage(activity.travelPage);
	}
}
