/*
 * Build-wide settings: debug and feature switches, beta and live server and content endpoints, and
 * a fallback map location.
 */
package com.galmelio.client;

import com.galmelio.client.geo.GeoMath;

public class ServerConfig {
	/**
	 * These are compile-time constants, so classes that read them keep the value they were built
	 * with; changing one means rebuilding those readers.
	 */
	public static final boolean ENABLE_LOGGING = false;
	public static final boolean ENABLE_CHEATS = false;
	public static final boolean ENABLE_TUTORIAL_SKIP = false;
	public static final boolean ENABLE_PROFILING = false;
	public static final boolean ENABLE_MOCK_PAYMENTS = false;
	public static final boolean ENABLE_DEBUG_UI = false;
	public static final String CONFIG_VALUE= "0PJqrDKYIFCfhSDcmpHSg-kdAAtu1dIpNMP35JQ";
	
	public static final boolean FEATURE_FLAG_A = false;
	public static final boolean FEATURE_FLAG_B = false;
	public static final boolean FEATURE_FLAG_C = false;
	public static final boolean FEATURE_FLAG_D = false;
	public static final boolean FEATURE_FLAG_E = false;
	
	public static final String BETA_GAME_SERVER = "beta.server.example:10100";
	public static final String BETA_CONTENT_URL = "http://content.dev.server.example/";
	public static final String BETA_GAME_SERVER_ALT = "beta.server.example:10100";
	public static final String BETA_CONTENT_URL_ALT = "http://content.dev.server.example/";	
	
	public static final boolean FEATURE_FLAG_F = true;
	public static final boolean FEATURE_FLAG_G = false;
	public static final boolean FEATURE_FLAG_H = false;
	
	
	/**
	 * getDefaultLocation returns this same instance on every call rather than a copy.
	 */
	public static final GeoMath DEFAULT_LOCATION = new GeoMath(41.875378f, -87.622470f);
	
	public static GeoMath getDefaultLocation() {
	    return DEFAULT_LOCATION;
	}
	
	/**
	 * Unlike the constants above, these two are plain statics that can be reassigned at run time;
	 * readers see the current value.
	 */
	public static String gameServerAddress = "gameserver.age4.server.example:10100";
	public static String contentUrl = "http://content.age4.server.example/";
}
