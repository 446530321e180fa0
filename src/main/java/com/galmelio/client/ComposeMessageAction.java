/*
 * Opens the compose-message page, with the recipient taken from a to= query parameter when the URL
 * has one and cleared otherwise.
 */
package com.galmelio.client;

import java.util.Map;

class ComposeMessageAction extends ClickTask {
	final PKMain2 main;
	
	ComposeMessageAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		main.currentPlayerName = null;
		if (main.urlParts.length > 1) {
			Map params = PKMain2.parseQuery(main.urlParts[1]);
			String to = (String)params.get("to");
			if (to != null) {
				main.currentPlayerName = to;
			}
		}
		
		main.composeMessageTask.execute();
	}
}
