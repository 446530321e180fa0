/*
 * Clears the map waypoint whenever a NumberChoiceListener message arrives; the message's contents
 * are never read. Casting null selects the setWaypoint(LocationMessage) overload, and nothing
 * happens while mapController is null.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.LocationMessage;
import com.galmelio.client.protocol.NumberChoiceListener;

class ClosePanelListener implements GruntListener {

	final PKMain2 main;

	ClosePanelListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (NumberChoiceListener) message);
	}

	public void handleMessage(final GruntConnection connection,
			final NumberChoiceListener message) {
		if (main.mapController != null)
			main.mapController.setWaypoint((LocationMessage) null);
	}
}
