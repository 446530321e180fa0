/*
 * Stores the carriers carried by each CarriersMessage on the game. Each message replaces the
 * earlier value.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.CarriersMessage;

/**
* Carriers list listener
*/
class ServerTimeListener implements GruntListener
{
	ServerTimeListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (CarriersMessage)message);
	}

	public void handleMessage(GruntConnection connection, CarriersMessage msg) {
		// The game field refers to the message's own carriers object, so changes made later to
		// that object show through the field.
		game.carriers = msg.carriers;
	}
}
