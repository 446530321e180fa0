/*
 * Handles the server choice dialog. Choice 1 switches ServerConfig's static game server address
 * and content URL to alternate values. Every choice then starts the login connection, and cancel
 * does nothing.
 */
package com.galmelio.client;

import com.galmelio.client.cache.ChoiceListener;

class ZoomChoiceListener implements ChoiceListener
{
	ZoomChoiceListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onCancel()
	{}

	@Override
	public void onChoiceSelected(int which)
	{
		if (which == 1)
		{
			// These static values are set before startLoginConnection so the login uses them.
			ServerConfig.gameServerAddress = "beta.server.example:10100";
			ServerConfig.contentUrl = "http://content.test.example/";
		}
		game.startLoginConnection();
	}
}
