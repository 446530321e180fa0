/*
 * Finishes startup after the connection is made. It marks both connect steps of the boot state
 * machine as successful and registers the network message listeners. It then starts the client UI
 * and sends each queued notification as a client push.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;

import java.util.List;

/**
* Boot
*/
class BootTask implements Runnable
{
	BootTask(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void run()
	{
		game.bootStateMachine.setState(StartupState.CONNECT_CREATE, AccountState.SUCUESS);
		game.bootStateMachine.setState(StartupState.CONNECT_LOGIN,  AccountState.SUCUESS);
		// A failed registration is logged and reported to the user, but startup still goes on to
		// startClient below.
		try
		{
			game.registerMessageListeners();
		}
		catch (GruntException ge)
		{
			Log.e(PKMain2.TAG,"Problem setting up network handlers",ge);
			game.uiHost.showError(game.getText(R.string.error_boot_problem_connectiong_to_server).toString());
		}
		game.uiHost.startClient();
		if (!game.pendingNotifications.isEmpty())
		{
			// each entry is "first,second"
			for (String s : game.pendingNotifications)
			{
				// split(",") is applied to each entry. For "a,b,c" only "a" and "b" are sent, and
				// the trailing field is dropped.
				String[] p = s.split(",");
				game.sendClientPush(p[0],p[1]);
			}
		}
	}
}
