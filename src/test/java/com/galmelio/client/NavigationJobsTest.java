package com.galmelio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The main menu, web pages and pkclient:// links, first-time help, and back and exit, through
 * PKMain2 as launched.
 */
public class NavigationJobsTest extends GameTestBase {

	/**
	 * Casts whatever activity the device shows, so this fails with a ClassCastException whenever
	 * another activity has been put on top of PKMain2.
	 */
	private PKMain2 main() {
		return (PKMain2) device.activity();
	}

	private static int count(String screen, String text) {
		int n = 0;
		// Each search resumes one character past the last match, so overlapping matches count too:
		// "aaa" holds "aa" twice.
		for (int i = screen.indexOf(text); i >= 0; i = screen.indexOf(text, i + 1)) n++;
		return n;
	}

	/** Each menu entry opens its screen, BACK comes back to the menu, the menu's Back to the map. */
	@Test
	public void menuEntriesOpenTheirScreensAndBackReturns() {
		createAccount("menuwalker", "abc123");
		assertTrue(run("tap #menu_button").startsWith("== pkclient://menu"));
		String[][] entries = {{"#menu_button_items", "pkclient://items"}, {"#menu_button_messages", "pkclient://folders"},
				{"#menu_button_create", "pkclient://create"}, {"#menu_button_skills", "pkclient://skills"},
				{"#menu_button_character", ServerConfig.contentUrl + "web?"},
				{"#menu_button_players", "pkclient://players"}, {"#menu_button_travel", "pkclient://estates"},
				{"#menu_button_chat", "pkclient://chat"}, {"#menu_button_food", "pkclient://getfood"},
				{"#settings_button", "pkclient://settings"}};
		for (String[] entry : entries) {
			// The wait lets 0.3 s of real time and main-looper work pass before the title is read.
			String screen = run("tap " + entry[0], "wait 0.3");
			assertTrue(entry[0] + " gave\n" + screen, screen.startsWith("== " + entry[1]));
			screen = run("key back");
			assertTrue(entry[0] + ", back gave\n" + screen, screen.startsWith("== pkclient://menu"));
		}
		assertTrue(run("tap #back_button").startsWith("== pkclient://map"));

		// The menu key opens the menu, closes it, and brings it back from a screen opened from it.
		assertTrue(run("key menu").startsWith("== pkclient://menu"));
		assertTrue(run("key menu").startsWith("== pkclient://map"));
		// Goes menu, items, then the menu key. Two pages are left, map and menu, because the map
		// alone is one page, as the map-button test shows. So the items page is gone rather than
		// covered.
		String screen = run("key menu", "tap #menu_button_items", "key menu");
		assertTrue(screen, screen.startsWith("== pkclient://menu"));
		assertEquals(2, main().screenStack.size());
	}

	/** The help entry opens the help page; its actions come from the server; a pkclient:// link opens a screen. */
	@Test
	public void helpPageShowsItsUrlRunsItsActionsAndFollowsClientLinks() {
		createAccount("reader", "abc123");
		String screen = run("tap #menu_button", "tap #help_button");
		assertTrue(screen, screen.startsWith("== " + ServerConfig.contentUrl + "help?"));
		assertTrue(screen, screen.contains("WebView: " + ServerConfig.contentUrl + "help?"));
		// The page's URL carries the player and the session the server gave at login.
		assertTrue(screen, screen.matches("(?s).*WebView: [^\n]*viewCharID=\\w+.*"));
		assertTrue(screen, screen.matches("(?s).*WebView: [^\n]*sessionID=[0-9a-f]+.*"));
		// Loaded (the device reports it): the server names the page's actions; the actions button offers them.
		run("wait 1");
		// The printed screen lists only views that show text, so the button's visibility is
		// checked on the view itself.
		assertEquals(View.VISIBLE, main().findViewById(R.id.actions_button).getVisibility());
		screen = run("tap #actions_button");
		assertTrue(screen, screen.contains("Button: Help"));
		// The help action's result is a page (ViewURL1): it opens on top.
		run("tap Help", "wait 1");
		// Four pages: map, menu, help page and the page the Help action opened on top.
		assertEquals(4, main().screenStack.size());

		screen = run("link pkclient://chat?roomid=GLOBAL");
		assertTrue(screen, screen.startsWith("== pkclient://chat?roomid=GLOBAL"));
		// Three backs unwind the chat screen, the action's page and the help page, leaving the
		// menu.
		screen = run("key back", "key back", "key back");
		assertTrue(screen, screen.startsWith("== pkclient://menu"));
		// A pkclient:// path no action has changes nothing.
		main().onSelectItem("pkclient://nosuchscreen?x=1");
		assertTrue(run("screen").startsWith("== pkclient://menu"));
	}

	/** A screen's help shows the first time it opens, not again; forms get their help texts. */
	@Test
	public void firstTimeHelpShowsOnce() {
		String screen = createAccount("newcomer", "abc123");
		// Counting rather than contains makes a hint that shows twice at once fail.
		assertEquals(screen, 1, count(screen, "The map shows what is around you."));
		screen = run("tap #menu_button", "tap #menu_button_skills");
		assertEquals(screen, 1, count(screen, "Skills give your character new abilities."));
		screen = run("key back", "tap #menu_button_skills");
		assertEquals(screen, 1, count(screen, "Skills give your character new abilities."));
		screen = run("key back", "key back", "wait 0.5");
		assertEquals(screen, 1, count(screen, "The map shows what is around you."));
		screen = run("tap #menu_button", "tap #settings_button");
		// The form's help shows inline: the email field has its own help line under #help_email.
		assertTrue(screen, screen.contains("#help_email TextView: Used to recover your account."));
	}

	/** The map button closes every screen; BACK on the map asks before leaving, and No stays. */
	@Test
	public void backOnTheMapAsksBeforeLeaving() {
		createAccount("leaver", "abc123");
		String screen = run("tap #menu_button", "tap #menu_button_skills", "tap #map_button");
		assertTrue(screen, screen.startsWith("== pkclient://map"));
		// The map button drops every page above the map, leaving a stack of one.
		assertEquals(1, main().screenStack.size());

		screen = run("key back");
		assertTrue(screen, screen.contains("Are you sure you want to quit?"));
		screen = run("tap No");
		assertFalse(screen.contains("Are you sure you want to quit?"));
		// No keeps the activity running; only the later Yes makes isFinishing true.
		assertFalse(main().isFinishing());
		// The HUD's back button goes the same way.
		run("tap #hud_left_button", "tap Yes");
		assertTrue(main().isFinishing());
	}

	/** The menu belongs to the game: the menu key does nothing on a boot page, and BACK leaves at once. */
	@Test
	public void bootPagesHaveNoMenuAndBackLeavesWithoutAsking() {
		// No account is made, so the app stays on its character-creation page; waiting for its
		// name field makes sure that page is shown.
		waitFor("#charactername");
		String screen = run("key menu");
		// The title is unchanged, so the menu key did nothing here.
		assertTrue(screen, screen.startsWith("== pkclient://createcharacter"));
		run("key back");
		assertFalse(run("screen").contains("Are you sure"));
		assertTrue(main().isFinishing());
	}

	/** The query of a pkclient:// URL splits into its parameters. */
	@Test
	public void queryRules() {
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("to", "bob");
		expected.put("empty", "");
		expected.put("flag", "");
		expected.put("eq", "a=b");
		// Pairs split on &, and the empty pair between && is dropped. A name with no = maps to "",
		// and only the first = splits, so eq=a=b gives eq → a=b.
		assertEquals(expected, PKMain2.parseQuery("to=bob&empty=&flag&&eq=a=b"));
		assertTrue(PKMain2.parseQuery("").isEmpty());
	}
}
