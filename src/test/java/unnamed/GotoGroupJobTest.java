package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Job 3, Goto Group: the group menu shows a button for each group while the recorder reports the
 * group's status (its rate B flag off), and a group button shows that group's home view.
 */
class GotoGroupJobTest {
	@Test
	void groupMenuShowsTheGroupAndItsButtonSelectsIt() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		ChannelGroup group = window.groupButtons[0];
		assertTrue(group.isVisible(), "the group button stays shown");

		PooledNode.obtain(window.groupMenu).postTask();
		OnlineFixture.waitFor(() -> group.isShowing());
		assertTrue(group.isShowing(), "the group menu shows the button");

		window.selectedButton = -1;
		NavigationJobTest.click(group);
		OnlineFixture.waitFor(() -> window.selectedButton != -1);
		assertEquals(0, window.groupIndex);
		assertEquals(group.getDefaultButton(), window.selectedButton);
	}
}
