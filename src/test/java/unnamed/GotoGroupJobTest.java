package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Job 3, Goto Group: the group menu shows a button for each group while the recorder reports the
 * group's status (its rate B flag off), and a group button shows that group's home view. With
 * several groups the alarm menu's Alarm Summary asks for the group and shows that group's summary.
 */
class GotoGroupJobTest {
	static {
		// Set in a static block so the fixture starts with three groups; with several groups the
		// alarm summary asks for the group.
		OnlineFixture.groups = 3;
	}

	@Test
	void groupMenuShowsTheGroupAndItsButtonSelectsIt() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		ChannelGroup group = window.groupButtons[0];
		assertTrue(group.isVisible(), "the group button stays shown");

		// The group menu is shown through a posted task, so the test waits until the button is
		// showing.
		PooledNode.obtain(window.groupMenu).postTask();
		OnlineFixture.waitFor(() -> group.isShowing());
		assertTrue(group.isShowing(), "the group menu shows the button");

		// -1 marks "nothing selected yet", so the wait ends only once the click has selected a
		// button.
		window.selectedButton = -1;
		// The click runs on the window's thread, as a real press would.
		OnlineFixture.onWindow(() -> NavigationJobTest.click(group));
		OnlineFixture.waitFor(() -> window.selectedButton != -1);
		assertEquals(0, window.groupIndex);
		assertEquals(group.getDefaultButton(), window.selectedButton);
	}

	@Test
	void alarmSummaryAsksTheGroupAndShowsItsSummary() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		assertEquals(3, window.groupCount);

		NavigationJobTest.click(window.getInfoPanel().alarmMenu.alarmSummaryButton);
		OnlineFixture.waitFor(() -> window.groupButtons[1].isShowing());
		assertTrue(window.groupButtons[1].isShowing(), "the group menu asks for the group");

		OnlineFixture.onWindow(() -> NavigationJobTest.click(window.groupButtons[1]));
		OnlineFixture.waitFor(() -> window.currentPage instanceof GroupAlarmPanel);
		assertTrue(window.currentPage instanceof GroupAlarmPanel, "page: " + window.currentPage);
		// Button index 1 is group number "2": indexes count from 0, group numbers from 1.
		assertEquals("2", window.groupNumber);
	}
}
