/*
 * Asks the game to request its lists from the server. A GruntException is logged and shown to the
 * user as the boot connection error instead of being thrown.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;

/**
* Set up the network handlers
*/
class NetworkSetupTask implements Runnable
{
	NetworkSetupTask(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void run()
	{
		try
		{
			game.requestLists();
		}
		catch (GruntException ge)
		{
			Log.e(PKMain2.TAG,"Problem setting up network handlers",ge);
			game.uiHost.showError(game.getText(R.string.error_boot_problem_connectiong_to_server).toString());
		}
	}
}
