/*
 * Passes a SkillLevelPage for the skillid query parameter to main.removePage, or the general
 * skills page when the URL has no query or no skillid.
 */
package com.galmelio.client;

import java.util.Map;

class OpenSkillAction extends ClickTask {
	final PKMain2 main;
	
	OpenSkillAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		if (main.urlParts.length > 1) {
			Map params = PKMain2.parseQuery(main.urlParts[1]);
			String skillId = (String)params.get("skillid"); 
			if (skillId != null) {
				main.removePage(new SkillLevelPage(main, skillId));
				return;
			}
		}
		main.removePage(main.skillsPage);
	}
}
