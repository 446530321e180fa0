/*
 * Runs up to three devices in one test so that the player lists and search have other accounts to
 * show; each extra device is finished after the test. Screens are read as text: a list row is a
 * #display_string line. Rows are counted with a local helper, so a row listed twice fails. The
 * second test uses a single account and checks that searches replace each other while the lists
 * stay reachable.
 */
package com.galmelio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Player lists and player search over the list connection. The stand-in server sends pages
 * of two players; the other users are other phones (Device) in the same test.
 */
public class PlayerListsJobsTest extends GameTestBase {
	private Device bob;
	private Device carol;

	/**
	 * Runs after each test, passed or failed, so extra devices do not outlive it; a field stays
	 * null when the test made no such device.
	 */
	@After
	public void finishOthers() {
		if (bob != null) bob.finish();
		if (carol != null) carol.finish();
	}

	private static int count(String screen, String text) {
		int n = 0;
		for (int i = screen.indexOf(text); i >= 0; i = screen.indexOf(text, i + 1)) n++;
		return n;
	}

	/** Main menu, players: the lists the list server names. */
	private String openPlayers() {
		run("key menu", "tap #menu_button_players");
		return waitFor("#display_string TextView: Top players");
	}

	/** Searches from the search box shown. */
	private String search(String text) {
		// Typing and then tapping the box itself runs the search; the half second of looper time
		// passes before the screen is read.
		return run("type #search " + text, "tap #search", "wait 0.5");
	}

	/** The lists, a list paged to its end, a search for another user and that user's profile. */
	@Test
	public void listsPagesSearchAndProfile() {
		bob = Device.start(PKMain2.class);
		carol = Device.start(PKMain2.class);
		createAccounts(new Device[] {device, bob, carol}, new String[] {"alice", "bob", "carol"}, "secret1");
		String screen = openPlayers();
		assertTrue(screen, screen.startsWith("== pkclient://players"));
		assertTrue(screen, screen.contains("#display_string TextView: Players online"));

		// The second page is asked for once the first page's last row shows; the accounts were made in any order.
		run("tap Top players");
		// The trailing newline makes the match exact, so a name is not found inside a longer one.
		for (String name : new String[] {"alice", "bob"}) waitFor("#display_string TextView: " + name + "\n");
		screen = waitFor("#display_string TextView: carol");
		assertTrue(screen, screen.contains("#titlebar TextView: Top players"));
		assertEquals(screen, 1, count(screen, "#display_string TextView: alice\n"));
		assertEquals(screen, 1, count(screen, "#display_string TextView: bob\n"));
		// Three rows at level one: all three new accounts, across both pages.
		assertEquals(screen, 3, count(screen, "#ranking TextView: Level 1"));

		run("key back");
		screen = search("bo");
		assertTrue(screen, screen.contains("#titlebar TextView: Search Results"));
		screen = waitFor("#display_string TextView: bob");
		assertFalse(screen, screen.contains("TextView: alice"));
		screen = run("tap bob", "wait 0.5");
		assertTrue(screen, screen.matches("(?s).*WebView: [^\n]*viewCharID=\\w+.*"));
		// The profile's URL carries an id, not the account name.
		assertFalse(screen, screen.contains("viewCharID=bob"));
	}

	/**
	 * An empty search gets the server's answer (everyone); a search without a match replaces the
	 * earlier results with "No results."; the lists stay, so a list still opens under its name.
	 */
	@Test
	public void searchesReplaceEachOtherAndTheListsStay() {
		createAccount("dave", "secret1");
		openPlayers();
		String screen = search("");
		assertTrue(screen, screen.contains("#titlebar TextView: Search Results"));
		waitFor("#display_string TextView: dave");
		screen = search("nobody");
		screen = waitFor("No results.");
		assertFalse(screen, screen.contains("TextView: dave"));

		screen = run("key back", "tap Players online");
		assertTrue(screen, screen.contains("#titlebar TextView: Players online"));
		waitFor("#display_string TextView: dave");
	}
}
