/*
 * Tests the rules the controls enforce, using one operator window that is built lazily and shared
 * by the keyboard and dialog tests. A window test drives the VirtualKeyboard from the test thread
 * and sends key events on the window's thread through OnlineFixture.onWindow. Meanwhile a separate
 * thread stays blocked in field.activate until the edit ends. Waits poll a condition for at most
 * 10 s.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.time.Duration;

import mivirio.recorder.uip.MivirioUIClient;
import org.junit.jupiter.api.Test;

/**
 * The rules the controls enforce: a choice list's selection, a ranged number field's limits, text
 * typed on the virtual keyboard into a field and recalled from its history, and the button an error
 * dialog answers with.
 */
class ControlRulesTest {
	/**
	 * Built once and never disposed, so every later test reuses the same window and the same
	 * MivirioUIClient statics.
	 */
	static Platform window;

	/** The operator window as MivirioUIClient builds it, without a recorder. */
	static synchronized Platform window() throws Exception {
		// The method is synchronized, so two tests that call it at the same time cannot build two
		// windows.
		if (window == null) {
			Rectangle bounds = new Rectangle(0, 0, 800, 600);
			MivirioUIClient.windowBounds = bounds;
			LookAndFeelConfig.initForSize(bounds.width, bounds.height);
			MivirioUIClient.cache = new FlashThread(500);
			MivirioUIClient.logManager = new SoundPlayer();
			MivirioUIClient.appServices = new LocaleHandler();
			window = new Platform(new MessageStackFrame(bounds), bounds);
			MivirioUIClient.mainWindow = window;
		}
		return window;
	}

	static void waitFor(OnlineFixture.Condition c) throws InterruptedException {
		// Gives the condition 100 tries, 100 ms apart. The final check after the loop also passes
		// a condition that became true during the last sleep.
		for (int i = 0; i < 100 && !c.holds(); i++) {
			Thread.sleep(100);
		}
		assertTrue(c.holds(), "condition not reached in 10 s");
	}

	@Test
	void dropDownListSelectsByTextAndFallsBackToTheFirstItem() {
		DropDownList list = new DropDownList();
		list.setItems(new String[] { "Off", "Low", "High" });
		// "high" selects "High" at index 2, so the text match ignores case.
		list.setText3("high");
		assertEquals(2, list.getSelectedIndex(), "matched ignoring case");
		assertEquals("High", list.getText2());
		list.setText3("Medium");
		assertEquals(0, list.getSelectedIndex(), "an unknown text selects the first item");
		// Index 3 is one past the three items, so the list shows an empty text.
		list.setSelectedIndex(3);
		assertEquals("", list.getText2(), "a selection past the end shows no text");
	}

	@Test
	void itemListSelectsOnlyAmongCheckedEntriesAndKeepsSelectionOnAMiss() {
		ItemList items = new ItemList(new PooledItem[] { PooledItem.obtain("a", 10, true),
				PooledItem.obtain("b", 20, false), PooledItem.obtain("c", 30, true) });
		// Entry b is unchecked, so the checked entry at position 1 is c, whose value is 30.
		items.selectCheckedIndex(1);
		assertEquals(30, items.getSelectedValue(), "the second checked entry is the third one");
		items.selectByValue(99);
		assertEquals(30, items.getSelectedValue(), "an unknown value leaves the selection");
		// Only two entries are checked, so position 2 does not exist and the selection stays at
		// index 2.
		items.selectCheckedIndex(2);
		assertEquals(2, items.getSelectedIndex(), "past the last checked entry nothing moves");
	}

	@Test
	void rangedNumberCommitsOnlyWhenEveryValueIsInRange() throws Exception {
		// The limits are 0 to 100. A text may hold several values separated by ';', and each value
		// must lie within the limits.
		RangedNumber field = new RangedNumber("", 16, 0, 100);
		field.commit("5;100");
		assertEquals("5;100", field.getText());
		// 101 is above the limit, -1 is below it and "ten" is not a number. Each is refused with a
		// ParseException, and the text stays "5;100".
		assertThrows(ParseException.class, () -> field.commit("5;101"));
		assertThrows(ParseException.class, () -> field.commit("-1"));
		assertThrows(ParseException.class, () -> field.commit("ten"));
		assertEquals("5;100", field.getText(), "a refused value is not committed");
	}

	@Test
	void rangedNumberFieldChecksTheLimitsForItsType() throws Exception {
		// The first argument picks the number type: 10 makes this field take whole numbers only,
		// and 9 below allows fractions. The limits are 0 to 3 in both fields.
		RangedNumberField integers = new RangedNumberField(10, "", 8, 0, 3);
		integers.errorShown = true; // the format message was already shown for this edit
		integers.commit("3");
		assertEquals("3", integers.getText());
		assertThrows(LocalizedParseException.class, () -> integers.commit("4"));
		assertThrows(LocalizedParseException.class, () -> integers.commit("2.5"), "an integer field takes no fraction");
		RangedNumberField doubles = new RangedNumberField(9, "", 8, 0, 3);
		doubles.errorShown = true;
		doubles.commit("2.5");
		assertEquals("2.5", doubles.getText());
		assertThrows(LocalizedParseException.class, () -> doubles.commit("3.5"));
		assertEquals("2.5", doubles.getText(), "a refused value is not committed");
	}

	@Test
	void virtualKeyboardKeysAreEnteredIntoTheField() {
		// Runs the typing in another thread and abandons it after 30 s, so a keyboard that never
		// closes fails the test instead of hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(30), this::typeOnTheKeyboard);
	}

	void typeOnTheKeyboard() throws Exception {
		window();
		TextInputField field = new TextInputField("", 16);
		// Returns while the editing thread is still blocked in activate. The typed text is visible
		// only in the keyboard's own field until the edit is committed.
		Thread editing = openAndType(field, "ok1");
		VirtualKeyboard vk = VirtualKeyboard.instance;
		assertEquals("ok1", ((BaseTextField) vk.textField).getText());
		// Sends only the release event of the key found by code 10 << 16, directly from the test
		// thread. The assertions expect this to commit the text and close the keyboard.
		vk.onEvent(402, vk.toolbar.model.findKeyByCode(10 << 16));
		editing.join(5000);
		assertEquals("ok1", field.getText(), "Enter commits the typed text into the field");
		assertTrue(!VirtualKeyboard.active && !editing.isAlive(), "the keyboard closed");
	}

	@Test
	void virtualKeyboardUpArrowAfterASubmitShowsTheValueJustEntered() {
		assertTimeoutPreemptively(Duration.ofSeconds(30), this::recallTheLastEntry);
	}

	void recallTheLastEntry() throws Exception {
		window();
		TextInputField field = new TextInputField("", 16);
		Thread editing = openAndType(field, "up7");
		VirtualKeyboard vk = VirtualKeyboard.instance;
		press(vk, vk.toolbar.model.findKeyByCode(10 << 16));
		editing.join(5000);
		assertEquals("up7", field.getText());
		// Reopens the same field without typing anything, so the keyboard's field starts empty
		// before the up arrow is pressed.
		Thread reopened = openAndType(field, "");
		press(vk, VirtualKeyboard.upArrowKey);
		assertEquals("up7", ((BaseTextField) vk.textField).getText(), "the up arrow recalls the value just entered");
		// The key found by code 27 << 16 ends the reopened edit, so its thread can finish and be
		// joined.
		press(vk, vk.toolbar.model.findKeyByCode(27 << 16));
		reopened.join(5000);
	}

	/** Opens the keyboard on the field, as a touch on it does, and types the text on its keys; the thread waits for the edit. */
	static Thread openAndType(TextInputField field, String text) throws Exception {
		// activate blocks until the edit ends, so it runs on its own thread. The caller joins that
		// thread after the closing key.
		Thread editing = new Thread(() -> field.activate(null));
		editing.start();
		waitFor(() -> VirtualKeyboard.active);
		VirtualKeyboard vk = VirtualKeyboard.instance;
		for (char c : text.toCharArray()) {
			// Each character is looked up by its code in the key grid, so a character without a
			// key would pass null to press.
			press(vk, vk.keyGrid.model.findKeyByCode(c));
		}
		return editing;
	}

	/** A key of the keyboard pressed and released, on the window's thread as the key grid sends it. */
	static void press(VirtualKeyboard vk, KeyCell key) throws Exception {
		// Both events are sent in one task on the window's thread, so nothing else that thread
		// handles can run between the press and the release.
		OnlineFixture.onWindow(() -> {
			vk.onEvent(401, key);
			vk.onEvent(402, key);
		});
	}

	@Test
	void errorDialogReturnsTheBitOfTheButtonPressed() throws Exception {
		window();
		// The mask 1 | 2 asks for two buttons. The assertion expects No, at buttons[1], to return
		// 2.
		ErrorDialog task = ErrorDialog.createError("Error", "Overwrite?", 1 | 2, 1);
		new Thread(() -> {
			try {
				// Waits until the dialog has reached state 3 and the button is on screen, so the
				// button is not pressed before it can be.
				waitFor(() -> task.getState() == 3 && task.dialog.buttons[1].isShowing());
				ImageTextButton no = task.dialog.buttons[1];
				task.dialog.actionPerformed(new ActionEvent(no, ActionEvent.ACTION_PERFORMED, ""));
			} catch (InterruptedException ignored) {
			}
		}).start();
		// Blocks until a button answers, and gives up after 15 s.
		int result = assertTimeoutPreemptively(Duration.ofSeconds(15), task::awaitResultCode);
		assertEquals(2, result, "No is bit 2");
	}
}
