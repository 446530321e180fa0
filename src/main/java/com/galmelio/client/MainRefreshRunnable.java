/*
 * When run, tells the activity's chat connection to reconnect.
 */
package com.galmelio.client;

class MainRefreshRunnable implements Runnable
{
	final PKMain2 activity;
	
	MainRefreshRunnable(PKMain2 main)
	{
		activity = main;
	}
	
	public void run()
	{
        activity.chatConnection.reconnect();
	}
}
