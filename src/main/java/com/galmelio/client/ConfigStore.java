/*
 * Holds client settings as string key-value pairs and persists them. The constructor layers three
 * sources in order, each overriding earlier keys: one built-in default, the packaged raw configs
 * resource, then the saved configs file if it can be opened. saveConfigs merges settings pushed by
 * the server and rewrites the saved file in the format loadConfigs reads: a version number on the
 * first line, then one key, a tab and a value per line. The typed getters parse the stored string
 * on every call.
 */
package com.galmelio.client;

import android.content.Context;
import android.util.Log;

import com.galmelio.client.cache.DialogManager;
import com.galmelio.client.protocol.ClientConfigsMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigStore {
	private static final String TAG = ConfigStore.class.getName();
	private static final String CONFIG_FILE_NAME = "configs";
	
	public static final String CONNECTION_TIMEOUT = "network_timeout";
	public static final String SPLASH_SCREEN_TIME = "splash_screen_time";
	public static final String GENERIC_TIMEOUT = "generic_timeout";
	public static final String MAP_ZOOM_LEVEL = "map_zoom_level";
	public static final String TURF_ZOOM_LEVEL = "turf_zoom_level";
	public static final String WAYPOINT_COLOR = "waypoint_color";
	public static final String WAYPOINT_IMAGE = "waypoint_image";
	public static final String COMPASS_ZOOM_LEVEL = "compass_zoom_level";
	public static final String RESPAWN_TIME = "respawn_time";
	public static final String SEND_MESSAGE_COMMAND_STRING = "send_message_command_string";
	public static final String REPLY_COMMAND_STRING = "reply_command_string";
	public static final String SELL_FOR_FOOD_COMMAND_STRING = "sell_for_food_command_string";
	public static final String SELL_FOR_GOLD_COMMAND_STRING = "sell_for_gold_command_string";
	public static final String HP_BAR_WIDTH = "hp_bar_width";
	public static final String CHAT_BUFFER_AMOUNT = "chat_buffer_amount";
	public static final String PK3_HOST = "pk3_host";
	public static final String PK3_PORT = "pk3_port";
	public static final String PK3_URL_REGEX = "pk3_url_regex";
	public static final String WEB_VIEW_URL = "web_view_url";
	public static final String HELP_URL = "help_url";
	public static final String BUY_FOOD_URL2 = "buy_food_url2";
	public static final String REFERRAL_EMAIL_TITLE = "referral_email_title";
	public static final String REFERRAL_EMAIL_BODY = "referral_email_body";
	public static final String PLAYER_PAGE_SIZE = "player_page_size";
	public static final String RECENTER_RANGE = "recenter_range";
	
	public static final String HELP_GENDER = "help_gender";
	
	public static final String HELP_SKILLS = "help_skills";
	public static final String HELP_LEVEL_UP = "help_level_up";
	
	public static final String HELP_PREFIX = "help_";
	
	public static final String TOPICS_PAGE_SIZE = "topics_page_size";
	public static final String COMMENTS_PAGE_SIZE = "comments_page_size";
	public static final String MESSAGE_LENGTH = "message_length";
	
	public static final String DISPLAY_LAYER_PASSIVE = "display_layer_passive";
	public static final String DISPLAY_LAYER_AGGRESSIVE = "display_layer_aggressive";
	public static final String DISPLAY_LAYER_RAGE = "display_layer_rage";
	
	public static final String HELP_VERIFYEMAIL = "help_verifyemail";
	public static final String HELP_VERIFYEMAIL_SENT = "help_verifyemail_sent";

	public static final String HELP_AGE = "help_age";
	public static final String HELP_INBOX = "help_inbox";
	public static final String HELP_ITEMS = "help_items";
	public static final String HELP_SETTINGS = "help_settings";
	public static final String HELP_PRIVACY = "help_privacy";
	public static final String HELP_SEND_MESSAGE = "help_send_message";
	public static final String HELP_MAP = "help_map";
	public static final String HELP_SMS = "help_sms";
	public static final String HELP_EMAIL = "help_email";
	public static final String HELP_GLOBAL_CHAT = "help_global_chat";
	public static final String HELP_MAP_CHAT = "help_map_chat";
	public static final String HELP_PM_GOLD = "help_pm_gold";
	public static final String HELP_MAKE = "help_make";
	public static final String HELP_PHONE = "help_phone";
	public static final String HELP_BUILD = "help_build";
	public static final String HELP_PLAYERS = "help_players";
	public static final String HELP_CARRIER = "help_carrier";
	public static final String HELP_PM_TO = "help_pm_to";
	
	/**
	 * Set by each loadConfigs whose first line parses and by saveConfigs, so after construction it
	 * comes from the saved file if that parsed, else from the raw resource.
	 */
	private int configVersion;
	/**
	 * Values stay unparsed; each must be a String because the getters and saveConfigs cast them.
	 */
	private final Map settings = new HashMap();
	private DialogManager client;
	
	public ConfigStore(DialogManager client) {
		// Set up default configs here
		settings.put(ConfigStore.RECENTER_RANGE, "2000");
		
		
		this.client = client;
		// An exception from opening the raw resource leaves the constructor, while read errors
		// inside the stream are caught by loadConfigs.
		loadConfigs(client.getContext().getResources().openRawResource(R.raw.configs));
		try {
			// Any exception from opening the saved file is logged and the values loaded so far
			// stay in effect.
			loadConfigs(client.openFileOrRaw(ConfigStore.CONFIG_FILE_NAME));
		} catch (Exception e) {
			Log.w(TAG, "Problem loading in configs", e);
		}
	}
	
	public int getInt(String key) {
		// A missing key and an unparseable value both give 0 after a warning, so callers can't
		// tell them apart; e.g. "2000" gives 2000 and "abc" gives 0.
		int value = 0;
		String strValue = (String)settings.get(key);
		if (strValue == null) {
			Log.w(TAG, "Problem getting configuration for " + key + ". No configuration value was found");
		} else {
			try {
				value = Integer.parseInt(strValue);
			} catch (NumberFormatException e) {
				Log.w(TAG, "Problem getting configuration for " + key, e);
			}
		}
		return value;
	}
	
	public float getFloat(String key) {
		float value = 0;
		String strValue = (String)settings.get(key);
		if (strValue == null) {
			Log.w(TAG, "Problem getting configuration for " + key + ". No configuration value was found");
		} else {
			try {
				value = Float.parseFloat(strValue);
			} catch (NumberFormatException e) {
				Log.w(TAG, "Problem getting configuration for " + key, e);
			}
		}
		return value;
	}
	
	public String getString(String key) {
		// Returns null for a missing key, unlike getInt and getFloat.
		return (String)settings.get(key);
	}

	public void saveConfigs(ClientConfigsMessage configMessage) {
		// Update our data
		settings.putAll(configMessage.settings);
		configVersion = configMessage.revision;
		
		// Save to filesystem
		PrintWriter w = null;
		
		try {
			// MODE_PRIVATE replaces the whole file on each save; this works because the map holds
			// every entry, not just the server's.
			w = new PrintWriter(new OutputStreamWriter(client.getContext().openFileOutput(CONFIG_FILE_NAME, Context.MODE_PRIVATE)));
			w.println(configVersion);
			for (Iterator iter = settings.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry)iter.next();
				// Newlines in values become U+2064 so each entry stays on one line; loadConfigs
				// turns them back. A key must not contain a tab, since loading splits at the first
				// tab.
				w.println((String)entry.getKey() + "\t" + ((String)entry.getValue()).replace('\n', '\u2064'));
			}
		} catch (IOException e) {
			Log.w(TAG, "Problem storing configs", e);
		} finally {
			if (w != null) {
				w.close();
			}
		}
	}
	
	private void loadConfigs(InputStream configStream) {
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(configStream));
			// A missing or non-numeric first line throws here, and the catch below then skips the
			// whole stream, leaving settings unchanged.
			configVersion = Integer.parseInt(r.readLine());
			String line;
			while ((line = r.readLine()) != null) {
				// Limit 2 splits only at the first tab, so a value may hold more tabs; e.g.
				// "a\tb\tc" gives key "a" and value "b\tc".
				String[] parts = line.split("\t", 2);
				if (parts.length == 2) {
					settings.put(parts[0], parts[1].replace('\u2064', '\n'));
				} else {
					Log.w(TAG, "Invalid number of tokens in line " + line + " of local index.txt");
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "Problem loading in configs", e);
		} finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException e) {
					Log.e(TAG, "Problem closing reader", e);
				}
			}
		}
	}

	public int getConfigVersion() {
		return configVersion;
	}
}
