package com.galmelio.client;

class ShowLocationAction extends ClickTask {
	final PKMain2 activity;

	ShowLocationAction(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void execute() {
		// Uses the player's current location on the map.
		activity.showLocation(activity.mapController.getPlayerGeoPoint());
	}
}
