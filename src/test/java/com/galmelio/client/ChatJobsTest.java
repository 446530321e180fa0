/*
 * Tests chat rooms with one or two phones, each running the app against the same server. twoUsers
 * creates alice on the base device and bob on a second Device, and openRoom brings either phone
 * into a named room. Lines typed on one phone are awaited on the other with waitFor, since
 * delivery goes through the server. bob is ended in its own @After, which JUnit runs before the
 * base class stops the server.
 */
package com.galmelio.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Chat and acting on a player from chat. The second user is a second phone (Device)
 * with the app in the same test.
 */
public class ChatJobsTest extends GameTestBase {
	/**
	 * Null in single-user tests; set only by twoUsers.
	 */
	private Device bob;

	@After
	public void finishBob() {
		if (bob != null) bob.finish();
	}

	/** Alice and Bob, both on the map with its data in (Bob's room list is used without openRoom). */
	private void twoUsers() {
		bob = Device.start(PKMain2.class);
		createAccounts(new Device[] {device, bob}, new String[] {"alice", "bob"}, "secret1");
		// Waiting for bob's hit points too means his room list has arrived, which lets tests act
		// from bob without opening a room.
		waitFor(bob, "#bar_text TextView: HP: 100/100");
	}

	/**
	 * Opens the room from the main menu's chat entry. The room list comes just after the map, before
	 * the player's hit points, and the rooms page shows the list it finds when it opens.
	 */
	private String openRoom(Device on, String room) {
		waitFor(on, "#bar_text TextView: HP: 100/100");
		run(on, "key menu", "tap #menu_button_chat");
		waitFor(on, "== pkclient://chat");
		// The trailing newline makes the label match the whole room name rather than a prefix of a
		// longer one.
		waitFor(on, "#label TextView: " + room + "\n");
		run(on, "tap " + room);
		// The room's own page carries a roomid query, so this waits until the room itself, not the
		// list, is shown.
		return waitFor(on, "== pkclient://chat?roomid=");
	}

	@Test
	public void twoUsersChatInARoom() {
		twoUsers();
		openRoom(device, "Global");
		openRoom(bob, "Global");
		String screen = run("type #edit hello bob", "key enter");
		// The sender's own line is labelled You, while the other phone shows the sender's name.
		assertTrue(screen, screen.contains("#chat_text FormattedTextView: You   hello bob"));
		screen = waitFor(bob, "#chat_text FormattedTextView: alice   hello bob");
		assertTrue(screen, screen.contains("#chatSenderText TextView: alice"));
		assertTrue(screen, screen.contains("#chatMessageText TextView: hello bob"));
		run(bob, "type #edit hi alice", "key enter");
		screen = waitFor("#chat_text FormattedTextView: bob   hi alice");
		// The indexOf check ties the order of the lines to the order they were sent.
		assertTrue(screen, screen.indexOf("You   hello bob") < screen.indexOf("bob   hi alice"));
	}

	@Test
	public void emptyLineIsNotSentAndOwnLineOpensNoMenu() {
		createAccount("alice", "secret1");
		openRoom(device, "Trade");
		// With the edit field empty, enter adds no line at all.
		String screen = run("key enter");
		assertFalse(screen, screen.contains("#chat_text"));
		screen = run("type #edit over here", "key enter");
		assertTrue(screen, screen.contains("#chat_text FormattedTextView: You   over here"));
		// After sending, the edit field is emptied.
		assertTrue(screen, screen.contains("#edit EditText: \n"));
		screen = run("tap You   over here");
		// Tapping one's own line opens no action list.
		assertFalse(screen, screen.contains("Actions on"));
	}

	@Test
	public void unsubscribedRoomSendsNothingUntilSubscribedAgainAndTheChatBarOpensTheRoom() {
		twoUsers();
		openRoom(device, "Global");
		// bob taps #subscribed in the room list to leave Global, and later taps it again to
		// rejoin; the waits let each change reach the server before alice sends.
		run(bob, "key menu", "tap #menu_button_chat", "tap #subscribed", "wait 0.5");
		run("type #edit first", "key enter");
		run(bob, "tap #subscribed", "wait 0.5");
		run("type #edit second", "key enter");
		String screen = waitFor(bob, "#chatMessageText TextView: second");
		assertFalse(screen, screen.contains("first"));
		// Tapping the chat bar at 100,10 opens the GLOBAL room, which holds only the line sent
		// while bob was subscribed.
		screen = run(bob, "tap #chatbar 100 10");
		assertTrue(screen, screen.startsWith("== pkclient://chat?roomid=GLOBAL"));
		assertTrue(screen, screen.contains("#chat_text FormattedTextView: alice   second"));
		assertFalse(screen, screen.contains("first"));
	}

	@Test
	public void playerMenuOnAnotherPlayersLine() {
		twoUsers();
		openRoom(device, "Global");
		openRoom(bob, "Global");
		run("type #edit one", "key enter");
		waitFor(bob, "alice   one");
		String screen = run(bob, "tap alice   one");
		assertTrue(screen, screen.contains("Actions on alice"));
		assertTrue(screen, screen.contains("FormattedTextButton: Send message"));
		assertTrue(screen, screen.contains("FormattedTextButton: View profile"));
		screen = run(bob, "tap Send message");
		assertTrue(screen, screen.startsWith("== pkclient://newmessage"));
		assertTrue(screen, screen.contains("#to EditText: alice"));
		run(bob, "key back", "tap alice   one", "tap View profile");
		screen = waitFor(bob, "viewCharID=");
		// The profile address must carry an id other than the plain name alice.
		assertFalse(screen, screen.contains("viewCharID=alice"));
		// Block and unblock go to the server with the line's sender.
		run(bob, "key back", "tap alice   one", "tap Block", "wait 0.5");
		run("type #edit two", "key enter");
		run(bob, "tap alice   one", "tap Unblock", "wait 0.5");
		run("type #edit three", "key enter");
		screen = waitFor(bob, "alice   three");
		// The line two, sent while alice was blocked, never reaches bob, while three, sent after
		// unblocking, does.
		assertFalse(screen, screen.contains("alice   two"));
	}
}
