/*
 * On execute, passes foodPage to removePage and then sends the client push show_food_screen with
 * value yes.
 */
package com.galmelio.client;

class ShowFoodScreenAction extends ClickTask {
	final PKMain2 activity;

	ShowFoodScreenAction(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void execute() {
		activity.removePage(activity.foodPage);
		activity.sendClientPush("show_food_screen", "yes");
	}
}
