package com.galmelio.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The message board: folders, topics, comments, mark read, delete and writing a comment, through
 * PKMain2 as launched.
 */
public class BoardJobsTest extends GameTestBase {

	/** Main menu, messages: the folder list, once its rows show. */
	private String openBoard() {
		// openBoard waits for the folders route and then for a Trade row, so the folder rows have
		// appeared before the caller reads the screen.
		run("key menu", "tap #menu_button_messages");
		waitFor("== pkclient://folders");
		return waitFor("#display_string TextView: Trade");
	}

	/** The News topic's page for a new comment, through the topic's actions. */
	private String openNewComment() {
		openBoard();
		// The folder is tapped by its label with the unread suffix, so this step expects News to
		// still show one unread topic.
		run("tap News (1)");
		waitFor("#display_string TextView: Welcome");
		run("tap Welcome");
		waitFor("Welcome to the game.");
		// The topic's screen actions come from the server.
		run("tap #actions_button", "tap Write a comment");
		return waitFor("== pkclient://newcomment");
	}

	/** Folders with unread counts, a folder's topics, marking a topic read, its comments. */
	@Test
	public void readTheBoardAndMarkATopicRead() {
		createAccount("reader", "secret1");
		String screen = openBoard();
		assertTrue(screen, screen.contains("#display_string TextView: News (1)"));
		// The trailing newline makes the match exact. "General (2)" would fail it, so this checks
		// that General shows no unread count.
		assertTrue(screen, screen.contains("#display_string TextView: General\n"));

		screen = run("tap News (1)");
		assertTrue(screen, screen.startsWith("== pkclient://topics?folderid=news"));
		screen = waitFor("#display_string TextView: Welcome");
		assertTrue(screen, screen.contains("#count_string TextView: 1 comments"));
		// The pause after Mark read comes before going back, so the folder list is then expected
		// to show the change.
		run("longtap Welcome", "tap Mark read", "wait 0.5");
		screen = run("key back");
		assertTrue(screen, screen.startsWith("== pkclient://folders"));
		// Waiting for "News\n" holds until the label appears with no count after it.
		screen = waitFor("#display_string TextView: News\n");
		assertFalse(screen, screen.contains("News (1)"));

		run("tap News");
		waitFor("#display_string TextView: Welcome");
		screen = run("tap Welcome");
		assertTrue(screen, screen.startsWith("== pkclient://comments?topicid="));
		screen = waitFor("#display_string TextView: Welcome to the game.");
		assertTrue(screen, screen.contains("#sub_string TextView: server"));
	}

	/** A comment written on a topic shows under the older ones; its writer deletes it. */
	@Test
	public void writeACommentThenDeleteIt() {
		createAccount("writer", "secret1");
		String screen = openNewComment();
		assertTrue(screen, screen.contains("#label_char_limit TextView: 500"));
		screen = run("type #text first!", "tap #button_send");
		assertTrue(screen, screen.contains("Message sent."));
		assertTrue(screen, screen.startsWith("== pkclient://comments?topicid="));
		screen = waitFor("#display_string TextView: first!");
		// Both strings are known to be present by this point, so indexOf gives real positions, and
		// the older comment must come first.
		assertTrue(screen, screen.indexOf("Welcome to the game.") < screen.indexOf("first!"));
		assertTrue(screen, screen.contains("#sub_string TextView: writer"));

		// Only the writer's own comment offers Delete.
		screen = run("tap Welcome to the game.");
		// This substring also matches "FormattedTextButton: Delete", so it rules out a Delete
		// button of any kind on another author's comment.
		assertFalse(screen, screen.contains("Button: Delete"));
		screen = run("key back", "tap first!");
		assertTrue(screen, screen.contains("FormattedTextButton: Delete"));
		run("tap Delete", "wait 0.5");
		// The "screen" step captures the page again after the pause that follows Delete.
		screen = run("screen");
		assertFalse(screen, screen.contains("first!"));
		assertTrue(screen, screen.contains("Welcome to the game."));
	}

	/** A comment that cannot reach the server is not reported sent, and the button works again. */
	@Test
	public void aCommentThatCannotBeSentStaysOnItsPage() {
		createAccount("writer", "secret1");
		openNewComment();
		// The server is stopped only after the comment page is open, so only the send step meets
		// the failure.
		server.stop();
		String screen = run("wait 1", "type #text lost", "tap #button_send");
		assertTrue(screen, screen.contains("There was a problem sending to the server."));
		assertFalse(screen, screen.contains("Message sent."));
		assertTrue(screen, screen.startsWith("== pkclient://newcomment"));
		// The button's enabled state is read directly from the activity's view, not from the
		// screen text.
		assertTrue(device.activity().findViewById(R.id.button_send).isEnabled());
	}

	/**
	 * A folder marked read before any folder was opened; then another folder opens empty, without
	 * the topics of the one opened before.
	 */
	@Test
	public void markAFolderReadFirstThenFoldersKeepTheirOwnTopics() {
		createAccount("tidy", "secret1");
		openBoard();
		// The folder is marked read from its long-tap menu before any folder has been opened.
		run("longtap News (1)", "tap Mark all read");
		String screen = waitFor("#display_string TextView: News\n");
		assertFalse(screen, screen.contains("News (1)"));

		run("tap News");
		waitFor("#display_string TextView: Welcome");
		run("key back", "tap General");
		// "No results" marks General's topic list as empty, after News was opened just before.
		screen = waitFor("No results");
		assertTrue(screen, screen.startsWith("== pkclient://topics?folderid=general"));
		assertTrue(screen, screen.contains("#titlebar TextView: General"));
		// The Welcome topic from News must not carry over into General's list.
		assertFalse(screen, screen.contains("Welcome"));
	}
}
