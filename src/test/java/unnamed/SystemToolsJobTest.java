package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 23, system tools: the System menu's clock item is edited and applied, and the recorder's
 * clock (stand-in) runs from the time set; the root menu's About key shows the about box.
 */
class SystemToolsJobTest {
	@Test
	void clockSetFromTheSystemMenuReachesTheRecorder() throws Exception {
		OnlineFixture.start();
		ClockMenu menu = (ClockMenu) MivirioUIClient.createDataManager().getParameterScreenContext("menuClock");
		EditableList clock = menu.createItems()[0];
		ViewDescriptor row = clock.getViewDescriptor(0);
		assertEquals(Priority.OFF, row.access, "the time is editable");
		assertFalse(row.updatable);

		Calendar set = Calendar.getInstance();
		set.add(Calendar.HOUR_OF_DAY, -5);
		clock.setValue(0, set);
		clock.commit();
		long target = set.getTimeInMillis();
		OnlineFixture.waitFor(() -> Math.abs(Clock.getClockTime() - target) < 5000);
		assertTrue(Math.abs(Clock.getClockTime() - target) < 5000, "recorder clock " + Clock.getClockTime());

		// put the recorder's clock back for the other jobs
		clock.setValue(0, Calendar.getInstance());
		clock.commit();
		OnlineFixture.waitFor(() -> Math.abs(Clock.getClockTime() - System.currentTimeMillis()) < 5000);
	}

	@Test
	void aboutKeyShowsTheAboutBox() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		NavigationJobTest.click(window.rootButtons[4]);
		OnlineFixture.waitFor(() -> window.frame.getTopMessage() instanceof ErrorDialog);
		ErrorDialog about = (ErrorDialog) window.frame.getTopMessage();
		assertEquals("", about.title, "a box without a title");
		assertTrue(about.message.endsWith("5.7"), about.message);
		about.finish();
	}
}
