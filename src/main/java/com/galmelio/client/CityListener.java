/*
 * Replaces the message board's topics with those in a GetTopicsResponse. The board's current entry
 * count is read just before the call and passed along with the new topics, so getEntries() must
 * not return null when the message arrives.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.GetTopicsResponse;

class CityListener implements GruntListener {

	final PKMain2 main;

	CityListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (GetTopicsResponse) message);
	}

	public void handleMessage(final GruntConnection connection,
			final GetTopicsResponse message) {
		main.messageBoard.setTopics(message.topics, main.messageBoard.getEntries().size());
	}
}
