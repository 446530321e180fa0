/*
 * Sets the map's waypoint to the one carried by a WaypointAddMessage. When mapController is null
 * the waypoint is dropped, and nothing here keeps it for later.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.WaypointAddMessage;

class PanelListener implements GruntListener {

	final PKMain2 main;

	PanelListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (WaypointAddMessage) message);
	}

	public void handleMessage(final GruntConnection connection,
			final WaypointAddMessage update) {
		if (main.mapController != null)
			main.mapController.setWaypoint(update.waypoint);
	}
}
