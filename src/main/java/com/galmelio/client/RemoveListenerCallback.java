/*
 * Answers a choice dialog about a map location. Choice 0 calls the owner's hostGame.showMoveHere
 * with that location, while any other choice and cancelling do nothing.
 */
package com.galmelio.client;

import com.galmelio.client.geo.GeoMath;
import com.galmelio.client.cache.ChoiceListener;

class RemoveListenerCallback implements ChoiceListener {

	final LocationListener2 owner;
	final GeoMath location;

	RemoveListenerCallback(final LocationListener2 owner,
			final GeoMath location) {
		this.owner = owner;
		this.location = location;
	}

	@Override
	public void onChoiceSelected(final int choice) {
		switch (choice) {
		case 0:
			owner.hostGame.showMoveHere(location);
			return;
		}
	}

	@Override
	public void onCancel() {
	}
}
