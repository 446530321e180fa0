/*
 * Acts on the user's answer to a relocation prompt. Choice 0 shows a relocating notice and sends a
 * real move to the target position, with a DeferredRegistration built from this listener. Choice 1
 * recenters the map on the selected position and starts locating again. Choice 2 only recenters.
 * Cancel recenters and leaves the pending-relocation flag as it is.
 */
package com.galmelio.client;

import com.galmelio.client.cache.ChoiceListener;
import com.galmelio.client.cache.GeoConversions;
import com.galmelio.client.geo.GeoMath;

class RelocateChoiceListener implements ChoiceListener
{
	final LocateAction locateAction;
	final GeoMath target;
	final MarkerOverlay overlay;
	final GeoMath selected;

	RelocateChoiceListener(LocateAction locateAction,GeoMath target,MarkerOverlay overlay,GeoMath selected)
	{
		this.locateAction = locateAction;
		this.target = target;
		this.overlay=overlay;
		this.selected=selected;
	}

	@Override
	public void onChoiceSelected(int index)
	{
		switch (index)
		{
			case 0:
				locateAction.activity.uiHost.showNotice(locateAction.activity.getText(R.string.relocating),null,-1,"_locate",null);
				// The target is converted from lat/lng to game coordinates before sending.
				locateAction.activity.sendRealMove(GeoConversions.latLngToCoord(target),new DeferredRegistration(this));
				break;
			case 1:
				overlay.setCenterLatLng(selected);
				locateAction.startLocating();
				break;
			case 2:
				overlay.setCenterLatLng(selected);
				break;
		}
		// This runs after every index, including ones the switch does not handle, so any selection
		// ends the pending relocation.
		locateAction.activity.relocatePending=false;
	}

	@Override
	public void onCancel()
	{
		overlay.setCenterLatLng(selected);
	}
}
