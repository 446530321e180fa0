/*
 * Tests personal messages between two phones, alice on the base device and bob on a second Device,
 * both made by createAccounts. openInbox reaches the inbox through the main menu and the folders
 * page, and send writes from there, so each send starts from the inbox. Results that pass through
 * the server, such as a delivered message or moved gold, are awaited with waitFor.
 */
package com.galmelio.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Personal messages: the inbox, reading, replying and deleting, and writing one with gold. The
 * second user is a second phone (Device) with the app in the same test.
 */
public class MessagesJobsTest extends GameTestBase {
	private Device bob;

	@After
	public void finishBob() {
		if (bob != null) bob.finish();
	}

	/** Alice and Bob, both on the map. */
	private void twoUsers() {
		bob = Device.start(PKMain2.class);
		createAccounts(new Device[] {device, bob}, new String[] {"alice", "bob"}, "secret1");
	}

	/**
	 * Opens the inbox: main menu, messages, the actions button's "Personal messages". The screens'
	 * actions come just after the map, before the player's hit points.
	 */
	private String openInbox(Device on) {
		// Waiting for the hit points means the screens' actions are in before the menu is used.
		waitFor(on, "#bar_text TextView: HP: 100/100");
		run(on, "key menu", "tap #menu_button_messages");
		waitFor(on, "== pkclient://folders");
		run(on, "tap #actions_button", "tap Personal messages");
		return waitFor(on, "== pkclient://inbox");
	}

	/** Writes a new message from the inbox's actions button; returns the screen after sending. */
	private String send(Device on, String to, String text, String gold) {
		openInbox(on);
		run(on, "tap #actions_button", "tap New message");
		waitFor(on, "== pkclient://newmessage");
		// The gold is typed as given, so an empty string leaves the amount field empty.
		return run(on, "type #to " + to, "type #text " + text, "type #money " + gold, "tap #button_send");
	}

	@Test
	public void messageWithGoldReachesTheOtherPlayer() {
		twoUsers();
		send(device, "bob", "gold for you", "7");
		String screen = waitFor("Message sent.");
		assertTrue(screen, screen.startsWith("== pkclient://inbox"));
		// Sending seven gold takes alice from 100 to 93, and below it takes bob from 100 to 107.
		waitFor("#bar_text TextView: 93");
		screen = openInbox(bob);
		assertTrue(screen, screen.contains("#label TextView: From alice"));
		assertTrue(screen, screen.contains("#gold TextView: +7 gold"));
		assertTrue(screen, screen.contains("#message TextView: gold for you"));
		assertTrue(screen, screen.contains("#bar_text TextView: 107"));
	}

	@Test
	public void inboxRepliesToAndDeletesAMessage() {
		twoUsers();
		send(device, "bob", "hello bob", "0");
		waitFor("Message sent.");
		openInbox(bob);
		String screen = waitFor(bob, "#message TextView: hello bob");
		// A message sent with 0 gold shows no gold line.
		assertFalse(screen, screen.contains("#gold TextView"));
		screen = run(bob, "tap hello bob");
		assertTrue(screen, screen.contains("FormattedTextButton: Reply"));
		screen = run(bob, "tap Reply");
		assertTrue(screen, screen.startsWith("== pkclient://newmessage"));
		assertTrue(screen, screen.contains("#to EditText: alice"));
		run(bob, "type #text hello alice", "type #money 0", "tap #button_send");
		waitFor(bob, "Message sent.");
		screen = openInbox(device);
		screen = waitFor("#message TextView: hello alice");
		assertTrue(screen, screen.contains("#label TextView: From bob"));
		screen = run(bob, "tap hello bob", "tap Delete");
		// Polls up to 25 × 0.2 s = 5 s for the deleted message to leave bob's inbox.
		for (int i = 0; i < 25 && screen.contains("hello bob"); i++) screen = run(bob, "wait 0.2");
		assertFalse(screen, screen.contains("hello bob"));
	}

	@Test
	public void goldAndRecipientChecks() {
		createAccount("alice", "secret1");
		// Sending to oneself with no gold trips the client's amount check first.
		String screen = send(device, "alice", "no gold", "");
		assertTrue(screen, screen.contains("Please enter a valid amount of gold."));
		// 101 is one more than the 100 gold a new account holds.
		screen = run("type #money 101", "tap #button_send");
		assertTrue(screen, screen.contains("You do not have enough gold."));
		screen = run("type #to nobody", "type #money 0", "tap #button_send");
		// An unknown name is refused by the server, so the text is awaited, and the app stays on
		// newmessage.
		screen = waitFor("There is no player named nobody.");
		assertTrue(screen, screen.startsWith("== pkclient://newmessage"));
		// The send button is enabled again after the server's error.
		screen = run("type #to alice", "tap #button_send");
		waitFor("Message sent.");
	}
}
