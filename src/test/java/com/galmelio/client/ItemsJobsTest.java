/*
 * Tests the item, estate, making, skill, food and trade screens by walking the app's menus on one
 * freshly created account. Each test starts with createAccount, so it relies on the account's
 * starting state: 100 gold, a Bread among the items, three skill points and the resources for
 * making. Gold changes are checked by waiting for the HUD's gold text with a trailing newline, so
 * that 101 cannot match 1010. tapNearest reads the map's markers to find the pixel to tap for a
 * marker that shows only on the map.
 */
package com.galmelio.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.lang.reflect.Field;
import java.util.Collection;

import org.junit.Test;

/**
 * Items, estates, making things, skills, food and the trade post, reached from
 * the main menu and the map as a new user would.
 */
public class ItemsJobsTest extends GameTestBase {

	/**
	 * Title of the count prompt; while it is on the screen, the prompt is still open.
	 */
	private static final String HOW_MANY = "#title_text FormattedTextView: How many?";

	/** The starting item is listed; selling it from its action list empties the list and pays. */
	@Test
	public void itemIsListedAndSoldFromItsActions() {
		createAccount("itemer", "secret1");
		assertTrue(run("key menu", "tap #menu_button_items").contains("FormattedTextView: Bread"));
		assertTrue(run("tap Bread").contains("Actions on Bread"));
		// Selling one Bread for 1 gold moves the HUD gold from 100 to 101.
		run("tap Sell for 1 gold", "type #number_value 1", "tap #done_button");
		// The gold comes just after the item's removal.
		String screen = waitFor("#bar_text TextView: 101\n");
		assertTrue(screen, screen.contains("Your inventory is empty."));
	}

	/** A tap on an estate offers that estate's actions; the "relocate" one starts relocating. */
	@Test
	public void estateActionsAndRelocate() {
		createAccount("estater", "secret1");
		String screen = run("key menu", "tap #menu_button_travel");
		// Both the estate list and the relocate entry must be on the travel page.
		assertTrue(screen, screen.contains("#label TextView: Home") && screen.contains("Move to where you are"));
		// The estates, not the items (a Bread), are what a tap indexes.
		screen = run("tap Home");
		assertTrue(screen, screen.contains("Actions on Home") && screen.contains("Go home"));
		run("key back");
		// The relocate entry leaves the menus for the map, which asks to confirm the move after a
		// second.
		screen = run("tap Move to where you are", "wait 1");
		assertTrue(screen, screen.startsWith("== pkclient://map") && screen.contains("Would you like to move here?"));
	}

	/** A thing made with a count spends the costs shown and puts that many in the items. */
	@Test
	public void makeWithCount() {
		createAccount("maker", "secret1");
		String screen = run("key menu", "tap #menu_button_create", "tap tools");
		// 10/5 and 5/2 show each resource held against the cost of one Sword.
		assertTrue(screen, screen.contains("TextView: 10/5") && screen.contains("TextView: 5/2"));
		assertTrue(run("tap Sword").contains(HOW_MANY));
		run("type #number_value 2", "tap #done_button", "wait 1");
		screen = run("key menu", "tap #menu_button_items");
		// Splitting into three parts means the label appears exactly twice, once for each Sword
		// made.
		assertTrue(screen, screen.split("FormattedTextView: Sword").length == 3);
		screen = run("key back", "tap #menu_button_create", "tap tools");
		// Two Swords cost 2 × 5 and 2 × 2, leaving 10 − 10 = 0 and 5 − 4 = 1.
		assertTrue(screen, screen.contains("TextView: 0/5") && screen.contains("TextView: 1/2"));
	}

	/**
	 * The count prompt keeps a non-number or a negative number with the client's text, and closes
	 * on an empty count without making anything; a count beyond the resources gets the server's
	 * refusal.
	 */
	@Test
	public void countPromptChecksAndRefusal() {
		createAccount("counter", "secret1");
		run("key menu", "tap #menu_button_create", "tap tools", "tap Sword", "type #number_value abc");
		String screen = run("tap #done_button");
		assertTrue(screen, screen.contains("That's not a whole number.") && screen.contains(HOW_MANY));
		screen = run("type #number_value -1", "tap #done_button");
		assertTrue(screen, screen.contains("Negative numbers are not allowed.") && screen.contains(HOW_MANY));
		// An empty count closes the prompt, and the resources still read 10/5, so nothing was
		// made.
		screen = run("type #number_value ", "tap #done_button", "wait 1");
		assertFalse(screen, screen.contains(HOW_MANY));
		assertTrue(screen, screen.startsWith("== pkclient://create?type=tools") && screen.contains("TextView: 10/5"));
		// Three Swords would need 3 × 5 = 15 of the first resource against the 10 held, so the
		// server refuses.
		run("tap Sword", "type #number_value 3", "tap #done_button");
		waitFor("You do not have enough wood.");
	}

	/** A level is trained, then reclaimed, the points following; a level not offered does nothing. */
	@Test
	public void trainAndReclaimSkillLevel() {
		createAccount("trainer", "secret1");
		// The skills come just after the map, before the player's hit points.
		waitFor("#bar_text TextView: HP: 100/100");
		String screen = run("key menu", "tap #menu_button_skills");
		assertTrue(screen, screen.contains("Skill points remaining: 3") && screen.contains("Strength"));
		// Tapping Strength opens its levels; tapping a level not offered, here 3, asks nothing.
		assertFalse(run("tap Strength", "tap Strength 3").contains("Are you sure"));
		assertTrue(run("tap Strength 1").contains("Are you sure you want to learn Strength: Strength 1?"));
		run("tap Yes");
		waitFor("Skill points remaining: 2");
		// A level already trained offers to give it up and return its one point.
		assertTrue(run("tap Strength 1").contains("give up Strength: Strength 1 and get back 1 skill points"));
		run("tap Yes");
		waitFor("Skill points remaining: 3");
	}

	/** The food options come from the server; picking one opens what it names. */
	@Test
	public void foodOptionOpensItsPage() {
		createAccount("eater", "secret1");
		String screen = run("key menu", "tap #menu_button_food");
		assertTrue(screen, screen.contains("#titlebar TextView: Get Food") && screen.contains("Buy food"));
		screen = run("tap Buy food", "wait 0.5");
		// The food option leads to a web page on the loopback server rather than to a pkclient
		// screen.
		assertTrue(screen, screen.startsWith("== http://127.0.0.1:") && screen.contains("/buy_food"));
	}

	/** The trade post on the map opens its categories; a good is bought, then an item sold. */
	@Test
	public void tradePostBuyAndSell() throws Exception {
		createAccount("trader", "secret1");
		tapNearest("Trade post");
		String screen = run("tap Trade", "wait 1");
		// The trailing newline makes sure the page is buyitems exactly and not one with a query.
		assertTrue(screen, screen.startsWith("== pkclient://buyitems\n") && screen.contains("TextView: Sell"));
		screen = run("tap Buy", "wait 1");
		assertTrue(screen, screen.contains("Sword") && screen.contains("20 gold"));
		run("tap Sword", "tap Buy");
		// Buying a Sword for 20 takes the HUD from 100 to 80.
		waitFor("#bar_text TextView: 80\n");
		screen = run("key back", "tap Sell", "wait 1");
		assertTrue(screen, screen.contains("Sword") && screen.contains("5 gold"));
		run("tap Sword", "tap Sell");
		// Selling it for 5 brings 80 up to 85 and removes the Sword from the list.
		screen = waitFor("#bar_text TextView: 85\n");
		assertFalse(screen, screen.contains("Sword"));
	}

	/** Taps the map marker with this label that lies nearest the player, and picks it. */
	private void tapNearest(String label) throws Exception {
		// Reflection reads the private sortedMarkers from the map controller, which the code
		// treats as a MarkerOverlay.
		PKMain2 main = (PKMain2) device.activity();
		Field markers = MarkerOverlay.class.getDeclaredField("sortedMarkers");
		markers.setAccessible(true);
		Point best = null;
		// The label must match at least one marker, since best is dereferenced after the loop.
		for (Object o : (Collection<?>) markers.get(main.mapController)) {
			MapMarker marker = (MapMarker) o;
			Point p = new Point(marker.getOffset());
			// Offsets are compared by squared length, so no root is needed: an offset of 3,4 gives
			// 25 and 6,0 gives 36, so 3,4 wins.
			if (marker.markerData.label.equals(label) && (best == null || p.x * p.x + p.y * p.y < best.x * best.x + best.y * best.y)) {
				best = p;
			}
		}
		// Offsets are relative to originPixel, so adding it gives the tap point inside
		// map_container.
		Point origin = main.mapController.originPixel;
		String screen = run("tap #map_container " + (origin.x + best.x) + " " + (origin.y + best.y), "wait 0.5");
		// Where other markers lie under the finger too, the marker is picked from a list first.
		if (!screen.contains("Select action on " + label)) {
			run("tap " + label);
		}
	}
}
