/*
 * Sets the current player name to the text after the first = in the query, e.g. "to=abc" gives
 * "abc", keeping the old name when there is none, then passes the new-message page to removePage.
 */
package com.galmelio.client;

class ReferralAction extends ClickTask {
	final PKMain2 main;
	
	ReferralAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		if (main.urlParts.length > 1) {
			int startPos = main.urlParts[1].indexOf("=");
			if (startPos >= 0)
			main.currentPlayerName = main.urlParts[1].substring(startPos + 1);
		}
		main.removePage(main.newMessagePage);
	}
}
