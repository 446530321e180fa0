/*
 * On execute, passes activity.skillsPage to activity.removePage and nothing more.
 */
package com.galmelio.client;

class ShowSkillsScreenAction extends ClickTask {
	final PKMain2 activity;

	ShowSkillsScreenAction(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void execute() {
		activity.removePage(activity.skillsPage);
	}
}
