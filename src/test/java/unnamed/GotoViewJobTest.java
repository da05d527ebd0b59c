package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Job 6, Goto View: each view of the group the Goto View menu picks replaces the page, laid out
 * in the page area (1 horizontal trend, 2 vertical bargraph, 4 numeric).
 */
class GotoViewJobTest {
	@Test
	void gotoViewShowsTheChosenGroupView() throws Exception {
		Platform window = OnlineFixture.start();
		Class<?>[] pages = { null, TrendWithCycle.class, VerticalBargraphPanel.class, null, HorizontalNumericPanel.class };
		for (int button : new int[] { 1, 2, 4 }) {
			// what the Goto View menu does for a group view button
			window.selectedButton = (short) button;
			window.setFaceplateDisplay(false, false, false);
			assertTrue(pages[button].isInstance(window.currentPage), button + ": " + window.currentPage);
			assertTrue(window.pagePanel.getComponentCount() > 0 && window.pagePanel.getComponent(0).getWidth() > 0);
		}
		window.selectedButton = 0;
		window.setFaceplateDisplay(false, false, false);
	}
}
