/*
 * Reports the player's real-world location to the game server. onSelect sends a location message
 * with location enabled and the chosen point converted to a coordinate. onRefresh sends one with
 * location disabled and no coordinate set. Both do nothing while gameConnection is null, and send
 * failures are only logged, with no message to the user.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.cache.GeoConversions;
import com.galmelio.client.geo.GeoMath;
import com.galmelio.client.protocol.ClientRealLocationMessage;

class LocationReportListener implements ViewCallback
{
	final PKMain2 activity;
	
	LocationReportListener(PKMain2 main)
	{
		activity = main;
	}

	@Override
	public void onRefresh()
	{
		if (activity.gameConnection != null)
		{
			ClientRealLocationMessage locMsg = new ClientRealLocationMessage();
			locMsg.locationEnabled = false;
			try
			{
				activity.gameConnection.send(locMsg);
			}
			catch (GruntException e)
			{
				Log.e(PKMain2.TAG, "Problem Sending ClientRealLocation message", e);
			}
		}
	}

	@Override
	public void onSelect(GeoMath sp)
	{
		if (activity.gameConnection != null)
		{
			ClientRealLocationMessage locMsg = new ClientRealLocationMessage();
			locMsg.locationEnabled = true;
			// latLngToCoord converts the selected point into the coordinate form this message
			// carries.
			locMsg.location = GeoConversions.latLngToCoord(sp);
			try
			{
				activity.gameConnection.send(locMsg);
			}
			catch (GruntException e)
			{
				Log.e(PKMain2.TAG, "Problem Sending ClientRealLocation message", e);
			}
		}
	}
}
