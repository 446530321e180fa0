/*
 * Reports the outcome of a location search. A refresh shows a "cannot locate you" notice under the
 * "_locate" key, worded differently when mock locations are enabled. A found position replaces
 * that notice and asks the user, with Preview and Cancel buttons, whether to use it.
 */
package com.galmelio.client;

import com.galmelio.client.geo.GeoMath;

/**
* Handles: Listen for location data
*/
class LocationListener2 implements ViewCallback
{
	LocationListener2(LocateAction hostGame)
	{
		super();
		this.hostGame = hostGame;
	}

	final LocateAction hostGame;

	@Override
	public void onRefresh()
	{
		if (hostGame.activity.locationFinder.isMockLocationEnabled())
			hostGame.activity.uiHost.showNotice(hostGame.activity.getText(R.string.error_unable_to_locate_you_mock_locations_on),null,10000,"_locate",null);
		else
			hostGame.activity.uiHost.showNotice(hostGame.activity.getText(R.string.error_unable_to_locate_you),null,10000,"_locate",null);
	}

	@Override
	public void onSelect(GeoMath geo)
	{
		// An empty notice with duration 0 is shown under the same "_locate" key the failure notice
		// used.
		hostGame.activity.uiHost.showNotice("",null,0,"_locate",null);
		// The found position is handed to RemoveListenerCallback, which receives the button the
		// user picks.
		hostGame.activity.uiHost.showButtonListDialog(hostGame.activity.getText(R.string.new_location_found),
																false,
																new RemoveListenerCallback(this,geo),
																hostGame.activity.getText(R.string.preview),
																hostGame.activity.getText(R.string.cancel));
	}
}
