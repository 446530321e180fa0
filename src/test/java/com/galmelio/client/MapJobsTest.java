/*
 * Tests the map screen on one freshly created account: what the player and the elements around
 * show, walking by double tap, relocating, acting on elements and the level bar. Taps are aimed in
 * pixels from the map's middle with tapMap, since after login the player stands there. Most
 * element tests first zoom out, so that the Goblin and Gold of the cells around fall under a tap
 * on the player, and then pick them through act. HUD values are waited for, because results come
 * back from the server.
 */
package com.galmelio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.maps.GeoPoint;

import org.junit.Test;

/**
 * The map jobs: the map with the player, the elements around and the HUD, moving and zooming,
 * relocating, acting on elements, the level bar, dying and respawning.
 */
public class MapJobsTest extends GameTestBase {

	/** Taps the map at dx, dy pixels from its middle (where the player stands after login). */
	private String tapMap(int dx, int dy) {
		View map = device.activity().findViewById(R.id.map_container);
		// The middle is taken from the view's current size, so dx and dy are offsets in screen
		// pixels.
		return run("tap #map_container " + (map.getWidth() / 2 + dx) + " " + (map.getHeight() / 2 + dy));
	}

	/** Zooms out until the elements of the cells around stand within a finger's width of the player. */
	private void zoomOut() {
		// Five steps out; act and the checks below depend on this many to bring the elements
		// within a tap.
		run("tap #zoomOut", "tap #zoomOut", "tap #zoomOut", "tap #zoomOut", "tap #zoomOut");
	}

	/** Picks an element from the list a tap on the player shows (zoomed out), then its action. */
	private void act(String element, String action) {
		tapMap(0, 0);
		// A tap on the player while zoomed out shows a list headed Select Object before any action
		// list.
		waitFor("Select Object");
		run("tap " + element);
		waitFor("Select action on " + element);
		run("tap " + action);
	}

	@Test
	public void mapShowsThePlayerTheElementsAroundAndTheHudFromTheServer() {
		createAccount("mapper", "secret1");
		// The player's hit points come with his map element, just after the map.
		String screen = waitFor("#bar_text TextView: HP: 100/100");
		assertTrue(screen, screen.contains("#bar_text TextView: Level 1: 0/100"));
		assertTrue(screen, screen.contains("#bar_text TextView: 0.0/50.0 kg"));
		// The trailing newline pins the gold at exactly 100.
		assertTrue(screen, screen.contains("#bar_text TextView: 100\n"));
		// A tap on the player at street level shows his own entry (his action list, or a list of
		// him and what stands there).
		tapMap(0, 0);
		waitFor("mapper");
		run("key back");
		zoomOut();
		tapMap(0, 0);
		screen = waitFor("Select Object");
		// The player's own entry comes first in the list.
		assertTrue(screen, screen.contains("Select Object\nFormattedTextButton: mapper\n"));
		assertTrue(screen, screen.contains("FormattedTextButton: Goblin"));
		assertTrue(screen, screen.contains("FormattedTextButton: Gold"));
	}

	@Test
	public void doubleTapWalksThePlayerThere() {
		createAccount("walker", "secret1");
		tapMap(60, 0);
		String screen = run("wait 0.5");
		// A single tap away from the player does not move him, so his name is not under the
		// finger.
		assertFalse(screen, screen.contains("walker"));
		run("key back");
		tapMap(60, 0);
		// Two quick taps form the double tap that sends the player walking, and the four-second
		// wait lets him arrive.
		tapMap(60, 0);
		run("wait 4");
		tapMap(60, 0);
		// Only the player's own entry shows his name (alone, or in a list with what stands there).
		waitFor("walker");
	}

	@Test
	public void doubleTapOutsideTheCircleLeavesThePlayer() {
		createAccount("stayer", "secret1");
		// Zoom 15: 120 px are about 430 m, outside the 400 m circle and inside the recentre range.
		run("tap #zoomOut", "tap #zoomOut");
		tapMap(120, 0);
		tapMap(120, 0);
		// Walking at 20 m/s, the player would be some 120 m (34 px) on his way by now.
		run("wait 6");
		tapMap(0, 0);
		// Only the player's own entry shows his name (alone, or in a list with what stands there).
		waitFor("stayer");
	}

	@Test
	public void relocatingMovesThePlayerToTheDevicesPosition() {
		createAccount("traveller", "secret1");
		run("tap #menu_button", "tap #menu_button_travel", "tap Move to where you are");
		waitFor("Would you like to move here?");
		// Try again asks for a new position, and the gps line then supplies the fix.
		run("tap Try again", "gps 48.8566 2.3522");
		waitFor("A new location was found.");
		run("tap Preview");
		waitFor("Would you like to move here?");
		run("tap Move here");
		waitFor("== pkclient://map");
		run("wait 1");
		GeoPoint center = ((PKMain2) device.activity()).mapView.getMapCenter();
		// The client blurs the device's position by up to about 200 m.
		assertEquals(48.8566, center.getLatitudeE6() / 1E6, 0.003);
		// 0.003° of latitude is about 333 m, and 0.004° of longitude at this latitude is about 290
		// m, both beyond the blur.
		assertEquals(2.3522, center.getLongitudeE6() / 1E6, 0.004);
		zoomOut();
		tapMap(0, 0);
		String screen = waitFor("Select Object");
		assertTrue(screen, screen.contains("Select Object\nFormattedTextButton: traveller\n"));
	}

	@Test
	public void actingOnElementsShowsTheResultsOnTheHud() {
		createAccount("fighter", "secret1");
		zoomOut();
		act("Goblin", "Attack");
		// The goblin hits back for 15, so one attack takes HP from 100 to 85.
		waitFor("HP: 85/100");
		act("Gold", "Pick up");
		// Picking up Gold adds 10 to the 100 gold and 5 experience to the level bar.
		waitFor("#bar_text TextView: 110\n");
		waitFor("Level 1: 5/100");
	}

	@Test
	public void numberPromptRejectsNonNumbersAndNegatives() {
		createAccount("seller", "secret1");
		run("tap #menu_button", "tap #menu_button_items");
		waitFor("Bread");
		String screen = run("tap Bread");
		// The sell action's label is cut from Sell to the end of its line, so the tap works
		// whatever price it shows.
		String sell = screen.substring(screen.indexOf("Sell"));
		run("tap " + sell.substring(0, sell.indexOf('\n')));
		waitFor("How many?");
		run("type #number_value two", "tap #done_button");
		// A non-number gets the client's text, and the prompt stays open.
		screen = waitFor("That's not a whole number.");
		assertTrue(screen, screen.contains("How many?"));
		screen = run("type #number_value -2", "tap #done_button");
		assertTrue(screen, screen.contains("Negative numbers are not allowed."));
		assertTrue(screen, screen.contains("How many?"));
		run("type #number_value 1", "tap #done_button");
		waitFor("Your inventory is empty.");
	}

	@Test
	public void levelBarOpensTheSkillsBelowTheTopLevel() {
		createAccount("learner", "secret1");
		run("tap #exp");
		// Below the top level, the bar opens the skills page.
		waitFor("== pkclient://skills");
	}

	@Test
	public void levelBarAtTheTopLevelStartsAgainOnePrestigeHigher() {
		// Caps the level at 1 so that the new player is already at the top; cleared in finally.
		System.setProperty("standin.maxLevel", "1");
		try {
			createAccount("veteran", "secret1");
			waitFor("Level 1: 0/100");
			run("tap #exp");
			waitFor("You have reached level 1!");
			run("tap Yes");
			waitFor("Prestige 1, level 1: 0/100");
		} finally {
			System.clearProperty("standin.maxLevel");
		}
	}

	@Test
	public void aDeadPlayerCannotFightAndRespawnsAfterTheRespawnTime() {
		createAccount("loser", "secret1");
		zoomOut();
		String screen = run("screen");
		// Each goblin hits back twice for 15 before it falls to the third blow.
		for (int i = 0; i < 25 && !screen.contains("HP: 0/100"); i++) {
			act("Goblin", "Attack");
			screen = run("wait 0.1");
		}
		// Up to 25 attacks with 0.1 s between them bound the loop, and HP must have reached 0 by
		// then.
		assertTrue(screen, screen.contains("HP: 0/100"));
		// A further attack while dead is refused with a message, and the respawn then brings HP
		// back to 100.
		act("Goblin", "Attack");
		waitFor("You are dead.");
		waitFor("HP: 100/100");
	}
}
