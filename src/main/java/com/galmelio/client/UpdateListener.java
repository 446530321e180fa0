/*
 * Feeds a ListResponse into the player lists, either as a page of players at response.offset or as
 * a whole new set of entries. entries must not be null, since its emptiness picks the path.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ListResponse;

class UpdateListener implements GruntListener {

	final PKMain2 main;

	UpdateListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (ListResponse) message);
	}

	public void handleMessage(final GruntConnection connection,
			final ListResponse response) {
		// The lists come with entries; a page of players (search results too) comes without.
		if (response.entries.isEmpty()) {
			// The offset is passed through unchanged; this listener does not check it against the
			// list size.
			main.playerLists.updateList(response.players, response.offset);
		} else {
			main.playerLists.setEntries(response);
		}
	}
}
