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
		int[] ports = server.start(0, 0, 0);
		ServerConfig.gameServerAddress = "127.0.0.1:" + ports[0];
		ServerConfig.contentUrl = "http://127.0.0.1:" + ports[2] + "/";
		device = Device.start(PKMain2.class);
	}

	@After
	public void stopAppAndServer() {
		if (device != null) device.finish();
		if (server != null) server.stop();
	}

	/** Runs launcher commands, one a line, and returns the last screen. */
	protected String run(String... commands) {
		String screen = null;
		for (String command : commands) screen = device.run(command);
		return screen;
	}

	/** Lets time pass until the screen shows the text (at most 15 s); returns that screen. */
	protected String waitFor(String text) {
		String screen = device.run("screen");
		for (int i = 0; i < 75 && !screen.contains(text); i++) screen = device.run("wait 0.2");
		assertTrue("expected \"" + text + "\" on\n" + screen, screen.contains(text));
		return screen;
	}

	/** Creates an account from the first page on, verifies its email, and waits for the map. */
	protected String createAccount(String name, String password) {
		waitFor("#charactername");
		run("type #charactername " + name, "check #radio_gener_female", "tap #go_button");
		waitFor("#email");
		run("type #email " + name + "@example.com", "type #password " + password, "type #age 30",
				"check #accept_terms", "tap #go_button", "gps 41.88 -87.62");
		waitFor("#validate_button");
		run("type #email " + name + "@example.com", "tap #validate_button");
		return waitFor("== pkclient://map");
	}
}
