package com.galmelio.client;

import com.galmelio.client.geo.GeoMath;
import com.galmelio.client.cache.ChoiceListener;

class RemoveListenerCallback implements ChoiceListener {

	final LocationListener2 owner;
	final GeoMath listener;

	RemoveListenerCallback(final LocationListener2 owner,
			final GeoMath listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onChoiceSelected(final int choice) {
		switch (choice) {
		case 0:
			owner.hostGame.showMoveHere(listener);
			return;
		}
	}

	@Override
	public void onCancel() {
	}
}
