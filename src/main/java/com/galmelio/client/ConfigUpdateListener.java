/*
 * Applies a client configuration message from the server by saving it into the help strings store.
 * If the pk3 host or port changed, it points the pk3 connection at the new address and reconnects.
 * It then reloads the three display-layer status labels on the game and copies each numbered tip
 * string into private shared preferences.
 */
package com.galmelio.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ClientConfigsMessage;

/**
* Resource update listener
*/
class ConfigUpdateListener implements GruntListener
{
	ConfigUpdateListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (ClientConfigsMessage)message);
	}

	public void handleMessage(GruntConnection connection, ClientConfigsMessage msg) {
		// Host and port are read before saveConfigs so a change can be detected; the connection is
		// rebuilt only when either differs.
		String currentHost = game.uiHost.getHelpStrings().getString("pk3_host");
		int currentPort = game.uiHost.getHelpStrings().getInt("pk3_port");
		game.uiHost.getHelpStrings().saveConfigs(msg);
		String newHost = game.uiHost.getHelpStrings().getString("pk3_host");
		int newPort = game.uiHost.getHelpStrings().getInt("pk3_port");
		// For example, the same host with the port going from 8080 to 8081 triggers a reconnect;
		// equal host and port leave the live connection untouched.
		if (currentPort != newPort || !currentHost.equals(newHost))
		{
			game.pk3Connection.setAddress(newHost, newPort);
			game.pk3Connection.connect(new NetworkSetupTask2(this), null);
		}

		game.STATUS_PASSIVE  =game.uiHost.getHelpStrings().getString("display_layer_passive");
		game.STATUS_AGGRESSIVE=game.uiHost.getHelpStrings().getString("display_layer_aggressive");
		game.STATUS_RAGE     =game.uiHost.getHelpStrings().getString("display_layer_rage");
		// Tips are written to the "persInfoPreferences" file, and all edits are applied together
		// by the commit at the end.
		SharedPreferences pref = game.getSharedPreferences("persInfoPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		int i=0;
		String key,value;
		boolean found=false;
		// Tips are read as tip0, tip1, ... until the first missing index. With tip0 and tip1
		// present and tip2 absent, two entries are stored. A gap stops the copy even if later
		// indexes exist.
		while (true)
		{
			value=game.uiHost.getHelpStrings().getString("tip"+i);
			if (value==null) break;
			key = "tipPrefix"+i;
			edit.putString(key,value);
			i++;
			// This runs once, on the first tip found. It sets tipIndexKey to 1 only when no value
			// is stored yet, so an existing index is kept. With no tips at all, the key is not
			// touched.
			if (!found)
			{
				if (pref.getInt("tipIndexKey",-1)<0) edit.putInt("tipIndexKey",1);
				found=true;
			}
		}

		edit.commit();
	}
}
