package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 14, operator note: the live view's option menu has the Note key while a user of level 3 or
 * more is logged in; on the group's note page the engineer authorises and signs with his password
 * and enters the note; Send sends it and leaves the page, and the recorder's message log holds it.
 */
class NoteJobTest {
	static {
		// This takes effect only if this class is the first in the JVM to start the fixture; later
		// starts reuse the running RecorderStub.
		OnlineFixture.historyPort = 50010;
	}

	@Test
	void signedNoteIsSentAndThePageCloses() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.onWindow(() -> NoteEditor.open("1"));
		// Only fields whose parent has a width count, so fields of pages not laid out are left
		// out.
		OnlineFixture.waitFor(() -> fields(window.pagePanel).size() == 3);
		List<TextInputField> fields = fields(window.pagePanel);
		assertEquals(3, fields.size(), "authorising and signing passwords, note");
		type(fields.get(0), "100");
		type(fields.get(1), "100");
		type(fields.get(2), "Valve 3 checked");
		NoteEditor note = (NoteEditor) ((MenuScreen) window.currentPage).current;

		// a refused key would wait on its error dialog
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> OnlineFixture.onWindow(() -> NavigationJobTest.click(note.sendButton)));
		// Leaving the MenuScreen is the sign that Send was accepted.
		OnlineFixture.waitFor(() -> !(window.currentPage instanceof MenuScreen));
		assertFalse(window.currentPage instanceof MenuScreen, "back on the group's view");

		OnlineFixture.onWindow(() -> window.showMessageLog(0L));
		MessageLogPanel log = (MessageLogPanel) window.currentPage;
		// The note reaches the log through the recorder's history, so it may take several polls.
		OnlineFixture.waitFor(() -> logged(log, "Valve 3 checked"));
		assertTrue(logged(log, "Valve 3 checked"), "the message log view lists the note");
	}

	static boolean logged(MessageLogPanel log, String text) {
		for (int i = 0; i < log.messageModel.getRowCount(); i++) {
			if (MessageLogJobTest.row(log, i).getText(1).contains(text)) return true;
		}
		return false;
	}

	@Test
	void noteKeyFollowsTheLoggedInUsersLevel() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		OnlineFixture.onWindow(() -> window.selectGroupAndButtonOnly(window.groupIndex, 0));
		LoginSection login = LoginSection.instance;
		AccessSection users = login.recorderDescriptor.securityStore;
		// a user added after the four built-in ones (level 4), account enabled as on the users page
		users.addUser("note", "Note Writer", "", "4321", 2);
		// The new user is the last in the store.
		int added = users.getUserCount() - 1;
		users.users[added].setAccessValue(Boolean.FALSE, 7);
		users.users[added].commit();
		// The finally logs out and removes the user, so later tests find only the built-in users.
		try {
			OnlineFixture.onWindow(() -> login.selectUser(added, "4321"));
			assertTrue(optionKeys(window).contains(16), "the Note key");
			// User 0 with an empty password is the logged-out state.
			OnlineFixture.onWindow(() -> login.selectUser(0, ""));
			assertFalse(optionKeys(window).contains(16), "logged out: no Note key");
		} finally {
			OnlineFixture.onWindow(() -> login.selectUser(0, ""));
			users.removeUser(added);
		}
	}

	/** the command ids of the current page's option menu, opened and closed on the window's thread */
	static List<Integer> optionKeys(Platform window) throws Exception {
		return OnlineFixture.onWindow(() -> {
			// Opening, reading and closing happen in one step on the window's thread, so nothing
			// repaints the menu in between.
			window.currentPage.doOptionMenuFixedKey();
			List<Integer> ids = new ArrayList<>();
			for (Component key : window.optionMenu.getContentPanel().getComponents()) {
				// Every option key is taken to be an ImageTextButton; any other component would
				// throw ClassCastException.
				ids.add(((ImageTextButton) key).getCommandId());
			}
			window.closeOptionMenu();
			return ids;
		});
	}

	/** a press on the field, the keys of the text and Enter, through the event queue */
	static void type(Component field, String text) throws Exception {
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		long t = System.currentTimeMillis();
		// Press, release and click go through the system queue, at (5, 5) inside the field, as a
		// real press would.
		queue.postEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, t, MouseEvent.BUTTON1_MASK, 5, 5, 1, false, 1));
		queue.postEvent(new MouseEvent(field, MouseEvent.MOUSE_RELEASED, t, 0, 5, 5, 1, false, 1));
		queue.postEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, t, 0, 5, 5, 1, false, 1));
		OnlineFixture.waitFor(() -> queue.peekEvent() == null); // a loaded machine dispatches late
		// A further 300 ms lets the field act on the press before the keys arrive.
		Thread.sleep(300);
		// straight to the field, on the window's thread: without a window manager no window may hold the focus
		OnlineFixture.onWindow(() -> {
			for (char c : (text + "\n").toCharArray()) {
				// A newline becomes Enter; every other character gets its extended key code.
				int code = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, t, 0, code, c));
				// Enter gets only KEY_PRESSED; other characters also get KEY_TYPED, which carries
				// the character.
				if (c != '\n') field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, c));
			}
		});
		OnlineFixture.waitFor(() -> queue.peekEvent() == null);
		Thread.sleep(500);
	}

	static List<TextInputField> fields(Container c) {
		List<TextInputField> shown = new ArrayList<>();
		for (Component k : c.getComponents()) {
			// A field whose parent has no width is not listed.
			if (k instanceof TextInputField && k.getParent().getWidth() > 0) shown.add((TextInputField) k);
			else if (k instanceof Container) shown.addAll(fields((Container) k));
		}
		return shown;
	}
}
