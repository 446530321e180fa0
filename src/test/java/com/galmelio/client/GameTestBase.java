/*
 * Gives every job test a fresh server and app. Before each test the server starts on ports of its
 * own choosing, the client's static ServerConfig is pointed at them, and then the app starts;
 * after the test both are stopped. run and waitFor are how tests touch the app, and each has an
 * overload taking a Device so a test can drive a second phone. createAccounts steps several phones
 * through sign-up in lockstep.
 */
package com.galmelio.client;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galmelio.server.StandInServer;

/**
 * Base of the job tests: the stand-in server in-process on free loopback ports, and PKMain2 started
 * through the launcher's Device, driven with the launcher's commands.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected StandInServer server;
	protected Device device;

	@Before
	public void startServerAndApp() throws Exception {
		server = new StandInServer();
		// Zeros let the server pick its ports; the returned array holds the game port at index 0
		// and the content port at index 2.
		int[] ports = server.start(0, 0, 0);
		// ServerConfig is static, so it is set before Device.start reads it, and setting it here
		// for each test undoes any change an earlier test made.
		ServerConfig.gameServerAddress = "127.0.0.1:" + ports[0];
		ServerConfig.contentUrl = "http://127.0.0.1:" + ports[2] + "/";
		device = Device.start(PKMain2.class);
	}

	@After
	public void stopAppAndServer() {
		// The null checks cover a setup that failed before the app or the server was made.
		if (device != null) device.finish();
		if (server != null) server.stop();
	}

	/** Runs launcher commands, one a line, and returns the last screen. */
	protected String run(String... commands) {
		return run(device, commands);
	}

	/** Runs launcher commands on the given phone (another user's); returns the last screen. */
	protected String run(Device on, String... commands) {
		// With no commands the result stays null.
		String screen = null;
		for (String command : commands) screen = on.run(command);
		return screen;
	}

	/** Lets time pass until the screen shows the text (at most 15 s); returns that screen. */
	protected String waitFor(String text) {
		return waitFor(device, text);
	}

	/** Lets time pass until the given phone's screen shows the text (at most 15 s). */
	protected String waitFor(Device on, String text) {
		String screen = on.run("screen");
		// One look at the screen first, then up to 75 waits of 0.2 s, about 15 s in all; the loop
		// stops as soon as the text appears.
		for (int i = 0; i < 75 && !screen.contains(text); i++) screen = on.run("wait 0.2");
		// On timeout the assertion message carries the last screen seen.
		assertTrue("expected \"" + text + "\" on\n" + screen, screen.contains(text));
		return screen;
	}

	/** Creates an account from the first page on, verifies its email, and waits for the map. */
	protected String createAccount(String name, String password) {
		return createAccounts(new Device[] {device}, new String[] {name}, password)[0];
	}

	/**
	 * Creates an account on each phone (names[i] on phones[i]), the phones side by side step by
	 * step: phones of one test share the app's preferences and location service, so none may have
	 * saved an account or had a fix before the others reach that step. Returns the map screens.
	 */
	protected String[] createAccounts(Device[] phones, String[] names, String password) {
		String[] screens = new String[phones.length];
		for (int i = 0; i < phones.length; i++) {
			waitFor(phones[i], "#charactername");
			run(phones[i], "type #charactername " + names[i], "check #radio_gener_female", "tap #go_button");
		}
		for (int i = 0; i < phones.length; i++) {
			waitFor(phones[i], "#email");
			run(phones[i], "type #email " + names[i] + "@example.com", "type #password " + password, "type #age 30",
					"check #accept_terms", "tap #go_button");
		}
		// gps is sent to each phone only after every phone has sent its forms.
		for (int i = 0; i < phones.length; i++) {
			run(phones[i], "gps 41.88 -87.62");
		}
		for (int i = 0; i < phones.length; i++) {
			waitFor(phones[i], "#validate_button");
			run(phones[i], "type #email " + names[i] + "@example.com", "tap #validate_button");
		}
		for (int i = 0; i < phones.length; i++) {
			// Screens are indexed like phones, so screens[i] is the map of names[i].
			screens[i] = waitFor(phones[i], "== pkclient://map");
		}
		return screens;
	}
}
