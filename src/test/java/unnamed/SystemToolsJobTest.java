package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 23, system tools: the System menu's clock item is edited and applied, and the recorder's
 * clock (stand-in) runs from the time set; the root menu's About key shows the about box; a key
 * code typed on the key code page is checked on Apply and a wrong one refused.
 */
class SystemToolsJobTest {
	@Test
	void clockSetFromTheSystemMenuReachesTheRecorder() throws Exception {
		OnlineFixture.start();
		ClockMenu menu = (ClockMenu) MivirioUIClient.createDataManager().getParameterScreenContext("menuClock");
		EditableList clock = menu.createItems()[0];
		ViewDescriptor row = clock.getViewDescriptor(0);
		// OFF access leaves the time editable.
		assertEquals(Priority.OFF, row.access, "the time is editable");
		assertFalse(row.updatable);

		Calendar set = Calendar.getInstance();
		// Five hours back is far beyond the 5 second tolerance, so a clock still near the real
		// time fails.
		set.add(Calendar.HOUR_OF_DAY, -5);
		clock.setValue(0, set);
		clock.commit();
		long target = set.getTimeInMillis();
		OnlineFixture.waitFor(() -> Math.abs(Clock.getClockTime() - target) < 5000);
		// waitFor can return without success, so the condition is checked again as an assertion.
		assertTrue(Math.abs(Clock.getClockTime() - target) < 5000, "recorder clock " + Clock.getClockTime());

		// put the recorder's clock back for the other jobs
		clock.setValue(0, Calendar.getInstance());
		clock.commit();
		// Waits until the clock is within 5 seconds of now, so later jobs start from the real
		// time.
		OnlineFixture.waitFor(() -> Math.abs(Clock.getClockTime() - System.currentTimeMillis()) < 5000);
	}

	@Test
	void aboutKeyShowsTheAboutBox() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		// Index 4 of the root buttons is the About key.
		NavigationJobTest.click(window.rootButtons[4]);
		OnlineFixture.waitFor(() -> window.frame.getTopMessage() instanceof ErrorDialog);
		ErrorDialog about = (ErrorDialog) window.frame.getTopMessage();
		assertEquals("", about.title, "a box without a title");
		assertTrue(about.message.endsWith("5.7"), about.message);
		// Closes the box, so later tests do not find it on top of the message stack.
		about.finish();
	}

	@Test
	void wrongKeyCodeTypedOnTheKeyCodePageIsRefused() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		OnlineFixture.onWindow(() -> window.showOperatorPage("menuKeyCode"));
		KeyCodeMenu menu = (KeyCodeMenu) ((MenuScreen) window.currentPage).current;
		OnlineFixture.waitFor(() -> NoteJobTest.fields(window.pagePanel).size() == 1);
		NoteJobTest.type(NoteJobTest.fields(window.pagePanel).get(0), "ABCD-EFGH-JKLM");
		assertTrue(menu.edited(), "the typed code waits for Apply");

		// Set only for this Apply and removed after it, so other tests see the bundle unchanged.
		ResourceCache.properties.put("instrumentSerialNumber", "12345"); // as the recorder's own bundle gives it
		// Apply runs on its own thread because it does not return while the refusal shows; the
		// refusal is finished below, and then the thread is joined.
		Thread apply = new Thread(() -> menu.actionPerformed(new ActionEvent(menu.applyButton, 0, "")));
		apply.start();
		OnlineFixture.waitFor(() -> window.frame.getTopMessage() instanceof ErrorDialog);
		ErrorDialog refusal = (ErrorDialog) window.frame.getTopMessage();
		assertEquals("This code is not valid", refusal.message); // ErrorMessage2.INVALID_KEY_CODE
		refusal.finish();
		apply.join(10000);
		ResourceCache.properties.remove("instrumentSerialNumber");
		// Discard drops the typed code, so nothing waits for Apply afterwards.
		menu.actionPerformed(new ActionEvent(menu.discardButton, 0, ""));
		assertFalse(menu.edited());
	}
}
