/*
 * Forwards each price-point response from the connection to the payment manager. onReceive only
 * casts and delegates, so this listener must be registered solely for GetZongPricePointsResponse;
 * any other message type fails the cast with a ClassCastException.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.GetZongPricePointsResponse;

class ActionListener implements GruntListener {

	final PKMain2 main;

	ActionListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (GetZongPricePointsResponse) message);
	}

	public void handleMessage(final GruntConnection connection,
			final GetZongPricePointsResponse message) {
		main.paymentManager.onPricePoints(message);
	}
}
