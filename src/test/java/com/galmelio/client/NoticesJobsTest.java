/*
 * Checks in-game notices, the free-offer page and the pay-by-phone flow on a freshly made account,
 * driving the device with commands and reading its printed screen. A message to the account's own
 * name brings the notice banner, which is then closed by hand or cleared by opening the inbox. The
 * offer and payment paths check PKMain2 fields and the player's gold, which must stay at 100
 * throughout. Reflection reads a private field of the payment request found in the shown
 * activity's intent.
 */
package com.galmelio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zong.android.engine.activities.ZongPaymentRequest;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Notifications and banners, the offer wall and carrier billing, from a new
 * player's map.
 */
public class NoticesJobsTest extends GameTestBase {

	private static final String NOTICE = "New message from Noticed.";

	/**
	 * Main menu, messages (the board), then the board's actions button: "Personal messages". The
	 * screens' actions come just after the map, before the player's hit points.
	 */
	private String openInbox() {
		// Waiting for full hit points makes sure login finished and the map's bar is drawn before
		// the menu key is pressed.
		waitFor("#bar_text TextView: HP: 100/100");
		run("key menu", "tap #menu_button_messages");
		waitFor("== pkclient://folders");
		run("tap #actions_button", "tap Personal messages");
		return waitFor("== pkclient://inbox");
	}

	/** Writes a message to the player himself from the inbox's actions. */
	private void messageMyself() {
		run("tap #actions_button", "tap New message");
		waitFor("#button_send");
		// Addressed to the account's own name, so the NOTICE text comes back to this same device.
		run("type #to Noticed", "type #text Hello", "type #money 0", "tap #button_send");
	}

	/** Closes the notices from the first on until the text is gone (at most five). */
	private String closeNoticesUntilGone(String text) {
		String screen = run("screen");
		// Each tap closes the close image in the topmost window that has one. The cap of five ends
		// the loop even if the text never goes, and the caller's assertion then fails.
		for (int i = 0; i < 5 && screen.contains(text); i++) {
			screen = run("tap #close_image");
		}
		return screen;
	}

	private String openFood() {
		run("key menu", "tap #menu_button_food");
		return waitFor("Pay by phone");
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only in the object's own class, not in its superclasses, so the
		// field must be declared there.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void serverNoticeShowsAsABannerUntilClosedOrTheInboxOpens() {
		createAccount("Noticed", "abc12");
		openInbox();
		messageMyself();
		waitFor(NOTICE);
		assertFalse(closeNoticesUntilGone(NOTICE).contains(NOTICE));

		messageMyself();
		waitFor(NOTICE);
		// The map button closes the screens but the banner stays shown.
		assertTrue(run("tap #map_button").contains(NOTICE));
		String screen = openInbox();
		assertTrue(screen, screen.startsWith("== pkclient://inbox"));
		assertFalse(screen, screen.contains(NOTICE));
	}

	@Test
	public void offerWallReachesItsStandInAndGrantsNothing() {
		createAccount("Offered", "abc12");
		PKMain2 main = (PKMain2) device.activity();
		openFood();
		String screen = run("tap Free food offers");
		assertTrue(screen, screen.startsWith("== pkclient://getfood"));
		// Set for the time the offer wall is in front.
		assertTrue(main.skipStopAlt);
		run("wait 1");
		assertEquals(100, main.playerState.getGold());
	}

	@Test
	public void carrierPaymentNeedsThePricePointsAndPaysNothing() throws Exception {
		createAccount("Payer", "abc12");
		PKMain2 main = (PKMain2) device.activity();
		openFood();
		// Before the price points were asked for (by the buy food page), no payment starts.
		run("tap Pay by phone");
		String screen = waitFor("No price points are available for your carrier.");
		assertTrue(screen, screen.startsWith("== pkclient://getfood"));

		run("tap Buy food");
		waitFor("buy_food");
		run("key back", "wait 1");
		// The payment screen shows the price points and pays nothing.
		screen = run("tap Pay by phone");
		assertTrue(screen, screen.startsWith("== Pay by phone") && screen.contains("100 food ($0.99)")
				&& screen.contains("no payment can be made here"));
		// The payment screen is a separate activity the device put on top, so device.activity()
		// returns it here and the request is read from its intent extra.
		ZongPaymentRequest request = (ZongPaymentRequest) device.activity().getIntent()
				.getSerializableExtra("com.zong.intent.Request");
		String reference = (String) field(request, "transactionRef");
		// ANDROID:tx, optional word characters, a colon, then one or more digits.
		assertTrue(reference, reference.matches("ANDROID:tx\\w*:\\d+"));
		screen = run("key back");
		assertTrue(screen, screen.startsWith("== pkclient://getfood"));
		run("wait 1");
		assertEquals(100, main.playerState.getGold());
	}
}
