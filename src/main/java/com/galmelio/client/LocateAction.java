/*
 * On execute, uses the location finder's current fix if it has one and asks whether to move there.
 * Otherwise it shows a locating notice and starts a request with a timeout, leaving the result to
 * LocationListener2.
 */
package com.galmelio.client;

import com.galmelio.client.geo.GeoMath;

class LocateAction extends ClickTask {
	final PKMain2 activity;

	LocateAction(PKMain2 a) {
		this.activity = a;
	}

	final void showMoveHere(final GeoMath mathCoordinates) {
		activity.relocating = true;
		final MarkerOverlay overlay = activity.mapController;
		final GeoMath oldCoordinates = overlay.getCenterLatLng();

		// The map is re-centred before asking, and the previous centre is passed to
		// RelocateChoiceListener along with the new one.
		overlay.setCenterLatLng(mathCoordinates);
		activity.dialogHelper.showButtonListDialog(
				activity.getText(R.string.would_you_like_to_locate_here),
				false,
				new RelocateChoiceListener(this, mathCoordinates, overlay, oldCoordinates),
				activity.getText(R.string.move_here),
				activity.getText(R.string.try_again),
				activity.getText(R.string.cancel));
	}

	final void startLocating() {
		activity.dialogHelper.showNotice(activity.getText(R.string.locating_you), null, -1,
				"_locate", null);
		activity.locationFinder.requestLocation();
		activity.locationFinder.startTimeout(6000);
		activity.locationFinder.addListener(new LocationListener2(this));
	}

	@Override
	public void execute() {
		GeoMath coordinates = activity.locationFinder.getLocation();
		if (coordinates != null) {
			showMoveHere(coordinates);
		} else {
			startLocating();
		}
	}


}
