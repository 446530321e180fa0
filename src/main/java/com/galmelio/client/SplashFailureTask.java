/*
 * When run, sets the SHOW_SPLASH, SHOW_LOGIN, CONNECT_CREATE and CONNECT_LOGIN entries of the boot
 * state machine to FAILURE, in that order. BootTask marks the two connect entries SUCUESS instead.
 */
package com.galmelio.client;

/**
* Marks all splash, login and connect startup steps as failed
*/
class SplashFailureTask implements Runnable
{
	SplashFailureTask(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void run()
	{
		game.bootStateMachine.setState(StartupState.SHOW_SPLASH, AccountState.FAILURE);
		game.bootStateMachine.setState(StartupState.SHOW_LOGIN,  AccountState.FAILURE);
		game.bootStateMachine.setState(StartupState.CONNECT_CREATE, AccountState.FAILURE);
		game.bootStateMachine.setState(StartupState.CONNECT_LOGIN,  AccountState.FAILURE);
	}
}
