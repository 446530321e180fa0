/*
 * Makes a new account per test and works the settings form through device commands. It covers
 * saving toggles and a new password, then restarting to show they were kept, form errors, the
 * satellite map toggle and the ping. restart replaces the device field, so later run calls act on
 * the new activity. The satellite test compares what the map draws before and after each toggle,
 * as recorded by Robolectric's legacy canvas shadow.
 */
package com.galmelio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * Settings, logging out and the ping, from a new player's map.
 */
public class SettingsJobsTest extends GameTestBase {

	private String openSettings() {
		run("key menu", "tap #settings_button");
		return waitFor("== pkclient://settings");
	}

	private String submit(String oldPassword, String password, String password2) {
		// All three fields are typed before go is tapped, so each call replaces everything earlier
		// calls entered.
		return run("type #password_old " + oldPassword, "type #password " + password, "type #password2 " + password2,
				"tap #go_button");
	}

	/** Starts the app again, as the home screen would after it closed. */
	private void restart() {
		// The old activity is ended first, so only the new one's windows and state are in play.
		device.finish();
		device = Device.start(PKMain2.class);
	}

	private String logIn(String name, String password) {
		return run("type #charactername " + name, "type #password " + password, "tap #login_button");
	}

	/** What the map draws (the test canvas records it). */
	private static String mapDrawing(PKMain2 main) {
		// A canvas with no bitmap is enough: the legacy shadow records draw calls as text, and
		// that text is what gets compared.
		Canvas canvas = new Canvas();
		main.mapView.draw(canvas);
		return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription();
	}

	@Test
	public void settingsAndTheNewPasswordOutliveARestartAndTheOldPasswordFails() {
		createAccount("Setter", "abc12");
		String screen = openSettings();
		// The phone field appears only once SMS is turned on.
		assertFalse(screen, screen.contains("#phone_number"));
		screen = run("check #enable_sms", "check #enable_email");
		assertTrue(screen, screen.contains("#phone_number"));
		run("type #phone_number 5551234");
		screen = submit("abc12", "xyz98", "xyz98");
		// Saving goes back to the screen the settings were opened from.
		assertTrue(screen, screen.startsWith("== pkclient://menu"));

		// Started again, the saved login takes the new password, and the form shows the account.
		restart();
		waitFor("== pkclient://map");
		screen = openSettings();
		assertTrue(screen, screen.contains("#email EditText: Setter@example.com"));
		assertTrue(screen, screen.contains("#phone_number EditText: 5551234"));
		assertTrue(((CheckBox) device.activity().findViewById(R.id.enable_email)).isChecked());
		// Saved as it is shown, the email needs no new verification.
		run("type #password_old xyz98", "tap #go_button", "tap #settings_button", "tap #logout_button");
		assertTrue(device.activity().isFinishing());

		restart();
		// After logout the restarted app asks for an existing account instead of logging in by
		// itself.
		waitFor("#existing_account_button");
		run("tap #existing_account_button");
		waitFor("#login_button");
		logIn("Setter", "abc12");
		waitFor("Wrong password.");
		logIn("Setter", "xyz98");
		waitFor("== pkclient://map");
	}

	@Test
	public void formErrorsKeepTheSettingsOpen() {
		createAccount("Checker", "abc12");
		openSettings();
		// Mismatched passwords, letters only and too short each fail in turn, and the form stays
		// open for the next try.
		submit("abc12", "xyz98", "xyz99");
		waitFor("The passwords do not match.");
		submit("abc12", "xyzab", "xyzab");
		waitFor("The password must contain both numbers and other characters.");
		submit("abc12", "xy9", "xy9");
		waitFor("The password must be at least 5 characters long.");
		// The old password is checked even when only the email changes, and reported over the rest.
		run("type #email other@example.com");
		// A wrong old password with empty new fields is still reported, and settings stays on top.
		String screen = submit("abd12", "", "");
		assertTrue(screen, screen.contains("The current password is incorrect."));
		assertTrue(screen, screen.startsWith("== pkclient://settings"));
	}

	@Test
	public void satelliteToggleChangesTheMapAndWarnsOnce() {
		createAccount("Viewer", "abc12");
		PKMain2 main = (PKMain2) device.activity();
		String map = mapDrawing(main);
		openSettings();
		String screen = run("check #enable_satellite");
		assertTrue(screen, screen.contains("Satellite view may make the map slower."));
		// Turning satellite on must change the drawing; turning it off again must give back
		// exactly the first drawing.
		assertNotEquals(map, mapDrawing(main));
		for (int i = 0; i < 5 && screen.contains("Satellite view may make the map slower."); i++) {
			screen = run("tap #close_image");
		}
		screen = run("check #enable_satellite");
		assertEquals(map, mapDrawing(main));
		// Turning it off shows no warning, unlike turning it on.
		assertFalse(screen, screen.contains("Satellite view may make the map slower."));
	}

	@Test
	public void pingShowsTheRoundTrip() {
		createAccount("Pinger", "abc12");
		openSettings();
		run("tap #ping_server");
		// Only the "Ping: " prefix is checked, because the round-trip time varies.
		waitFor("Ping: ");
	}
}
