/*
 * Drives the app's start-up jobs end to end through the launcher commands of GameTestBase, against
 * the in-process server that each test gets fresh. Most tests first build an account with
 * createAccount. They then end the app with restart, which keeps the saved credentials, or with
 * restartLoggedOut, which wipes them, to reach the path under test. fillAccountPages walks the two
 * sign-up pages without the email step, so a test can stop at the validate or upgrade page that
 * follows. Tests that change a system property or the server's state undo it, or leave it to the
 * next test's setup.
 */
package com.galmelio.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: splash, connect, log in, create an account, enter the game, and the verify-email and
 * upgrade-account steps of the download.
 */
public class BootJobsTest extends GameTestBase {

	/** Fills both account pages and lets the device report a place. */
	private void fillAccountPages(String name, String age) {
		waitFor("#charactername");
		// The gender must be chosen before go, or the first page stays with its error, as
		// accountFormsShowTheirOwnErrors shows.
		run("type #charactername " + name, "check #radio_gener_male", "tap #go_button");
		waitFor("#email");
		// The gps line gives the device a position once both pages are sent. The age passed in
		// picks the next page: 30 leads to the validate page and 0 to the upgrade page in the
		// tests below.
		run("type #email " + name + "@example.com", "type #password abc12", "type #age " + age,
				"check #accept_terms", "tap #go_button", "gps 41.88 -87.62");
	}

	/** Ends the app and starts it again, as the user would. */
	private void restart() {
		device.finish();
		device = Device.start(PKMain2.class);
	}

	/** Ends the app, forgets the saved credentials and starts it again at the login pages. */
	private void restartLoggedOut() {
		device.finish();
		// Clearing persInfoPreferences drops the stored name and password, so the next start lands
		// on the account pages instead of logging in; commit writes before the new Device reads
		// them.
		RuntimeEnvironment.getApplication().getSharedPreferences("persInfoPreferences", 0).edit().clear().commit();
		device = Device.start(PKMain2.class);
		// Waiting here means every caller starts from the create-character page with the
		// existing-account button ready.
		waitFor("#existing_account_button");
	}

	@Test
	public void startShowsSplashThenAccountPages() {
		// The splash is checked on the very first screen, before any wait, because a wait could
		// let it pass.
		assertTrue(device.screen().startsWith("== pkclient://splash"));
		String screen = waitFor("== pkclient://createcharacter");
		assertTrue(screen.contains("#radio_gener_female RadioButton: Female"));
		// The login page comes straight from the tap, so run's screen is checked without waiting.
		screen = run("tap #existing_account_button");
		assertTrue(screen.startsWith("== pkclient://login"));
		assertTrue(screen.contains("#login_button Button: Log in"));
	}

	@Test
	public void createAccountReachesMapWithHud() {
		createAccount("ann", "abc12");
		// The HUD's bars fill just after the map shows.
		String screen = waitFor("#bar_text TextView: HP: 100/100");
		assertTrue(screen.contains("#bar_text TextView: HP: 100/100"));
		assertTrue(screen.contains("#menu_button Button: Menu"));
	}

	@Test
	public void accountFormsShowTheirOwnErrors() {
		waitFor("#charactername");
		// Each tap checks one field in order, name first and then gender, so filling one field
		// reveals the next error.
		assertTrue(run("tap #go_button").contains("#label TextView: Please choose a character name."));
		assertTrue(run("type #charactername ann", "tap #go_button").contains("#label TextView: Please select a gender."));
		run("check #radio_gener_female", "tap #go_button");
		waitFor("#email");
		// The password abc1 is four characters, and the email is left blank so the email error
		// comes first even though the password is also short.
		String screen = run("type #password abc1", "type #age 30", "check #accept_terms", "tap #go_button");
		assertTrue(screen.contains("#label TextView: Please enter an email address."));
		screen = run("type #email ann@example.com", "tap #go_button");
		assertTrue(screen.contains("#label TextView: The password must be at least 5 characters long."));
		// abcde has the length but no digit, which trips the mixed-characters rule; the page stays
		// aboutyou throughout.
		screen = run("type #password abcde", "tap #go_button");
		assertTrue(screen.contains("#label TextView: The password must contain both numbers and other characters."));
		assertTrue(screen.startsWith("== pkclient://aboutyou"));
	}

	@Test
	public void takenNameShowsServerTextAndTheFirstPage() {
		createAccount("ann", "abc12");
		// The first account was saved on this device, so the stored credentials are wiped to get
		// back to sign-up with the same name.
		restartLoggedOut();
		fillAccountPages("ann", "30");
		// The taken name is reported by the server after sending, so it is waited for rather than
		// read from run, and the app goes back to the first page.
		String screen = waitFor("#label TextView: The name ann is taken. Please choose another.");
		assertTrue(screen.startsWith("== pkclient://createcharacter"));
	}

	@Test
	public void existingAccountLogsInWithNameAndPassword() {
		createAccount("ann", "abc12");
		restartLoggedOut();
		run("tap #existing_account_button", "type #charactername ann", "type #password abc12", "tap #login_button");
		String screen = waitFor("== pkclient://map");
		assertTrue(screen.contains("#bar_text TextView: HP: 100/100"));
	}

	@Test
	public void wrongPasswordShowsErrorAndLoginPage() {
		createAccount("ann", "abc12");
		restartLoggedOut();
		run("tap #existing_account_button", "type #charactername ann", "type #password abc99", "tap #login_button");
		String screen = waitFor("#label TextView: Wrong password.");
		assertTrue(screen.startsWith("== pkclient://login"));
	}

	@Test
	public void savedCredentialsLogInAfterRestart() {
		createAccount("ann", "abc12");
		// restart keeps the preferences written by createAccount, so the app logs in by itself and
		// never shows the login button.
		restart();
		String screen = waitFor("== pkclient://map");
		assertFalse(screen.contains("#login_button"));
	}

	@Test
	public void startWithoutTheContentServerKeepsTheDownloadedImages() {
		createAccount("ann", "abc12");
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		File image = new File(files, "imgs_player");
		// Polls up to 75 × 0.2 s = 15 s for the player image to be saved in the app's files
		// directory.
		for (int i = 0; i < 75 && !image.exists(); i++) run("wait 0.2");
		assertTrue(image.exists());
		// Points content downloads to port 1 on loopback instead of the server's content port; the
		// next test's setup sets contentUrl again.
		ServerConfig.contentUrl = "http://127.0.0.1:1/";
		restart();
		waitFor("== pkclient://map");
		// Three seconds give a failed download time to act before checking that the saved image
		// still exists.
		run("wait 3");
		assertTrue(image.exists());
	}

	@Test
	public void betaSwitchOffersTheServersAtTheNextStart() {
		System.setProperty("standin.betaSwitch", "true");
		try {
			createAccount("ann", "abc12");
		} finally {
			// Cleared in finally, so the property cannot leak into other tests even if account
			// creation fails.
			System.clearProperty("standin.betaSwitch");
		}
		restart();
		// After the restart the app offers a server list, and both the beta address and the
		// configured game address must be on it.
		String screen = waitFor("FormattedTextButton: " + ServerConfig.BETA_GAME_SERVER);
		assertTrue(screen, screen.contains("FormattedTextButton: " + ServerConfig.gameServerAddress));
		// The dialog's title shows the current server too; the first button is the current one.
		run("tap #button_list 5 5");
		waitFor("== pkclient://map");
	}

	@Test
	public void noServerShowsConnectionError() {
		device.finish();
		// Stopping the server before the new start makes the connect step fail while the app is
		// still on splash.
		server.stop();
		device = Device.start(PKMain2.class);
		String screen = waitFor("#label_bootmessage TextView: Cannot connect to the server.");
		assertTrue(screen.startsWith("== pkclient://splash"));
	}

	@Test
	public void verifyEmailRetriesOnEmptyEmailThenEntersGame() {
		fillAccountPages("ann", "30");
		waitFor("== pkclient://validate");
		// The email field is left empty to force the retry.
		run("tap #validate_button");
		waitFor("#label TextView: Please enter an email address.");
		// After the error the app comes back to the validate page with the message still shown.
		String screen = waitFor("== pkclient://validate");
		assertTrue(screen, screen.contains("#label TextView: Please enter an email address."));
		run("type #email ann@example.com", "tap #validate_button");
		waitFor("== pkclient://map");
	}

	@Test
	public void upgradeAccountAsksForAgeThenEntersGame() {
		// Age 0 passes the sign-up form, yet after validating the user is sent on to the upgrade
		// page.
		fillAccountPages("ann", "0");
		waitFor("== pkclient://validate");
		run("type #email ann@example.com", "tap #validate_button");
		waitFor("== pkclient://upgrade");
		String screen = run("tap #go_button");
		assertTrue(screen.contains("#label TextView: Please enter a valid age."));
		// An empty age is refused at once, while 0 is accepted by the form and answered only later
		// with a different message.
		run("type #age 0", "tap #go_button");
		screen = waitFor("#label TextView: Please enter your age.");
		assertTrue(screen.startsWith("== pkclient://upgrade"));
		run("type #age 25", "tap #go_button");
		waitFor("== pkclient://map");
	}
}
