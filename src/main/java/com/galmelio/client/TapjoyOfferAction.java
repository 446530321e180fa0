/*
 * Sets skipStopAlt, then calls s with the player's user id and then af on the Tapjoy instance.
 */
package com.galmelio.client;

import com.tapjoy.TapjoyConnect;

class TapjoyOfferAction extends ClickTask {
	final PKMain2 main;
	
	TapjoyOfferAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		main.skipStopAlt = true;
		TapjoyConnect.ao().s(main.playerState.getUserId());
		TapjoyConnect.ao().af();
	}
}
