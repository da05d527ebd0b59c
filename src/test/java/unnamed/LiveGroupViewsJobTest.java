package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;

import org.junit.jupiter.api.Test;

/**
 * Job 6, live group views: the down key steps the group's page through its views (0 vertical
 * trend, 1 horizontal trend, 2 vertical bargraph, 3 horizontal bargraph, 4 numeric, 5 circular
 * chart), each laid out in the page area; the trend pages find the page area as they expect it
 * after a bargraph or numeric page.
 */
class LiveGroupViewsJobTest {
	@Test
	void downKeyStepsThroughTheGroupViews() throws Exception {
		Platform window = OnlineFixture.start();
		// Starts on button 0, the vertical trend, so each moveDown steps one view.
		OnlineFixture.onWindow(() -> window.selectGroupAndButtonOnly(window.groupIndex, 0));
		Class<?>[] pages = { VerticalTrendPanel.class, TrendWithCycle.class, VerticalBargraphPanel.class,
				HorizontalBargraphPanel.class, HorizontalNumericPanel.class, CtgFaceplate.class };
		// Starts at 1 because view 0 is already shown.
		for (int button = 1; button < pages.length; button++) {
			OnlineFixture.onWindow(() -> window.currentPage.moveDown());
			assertEquals(button, window.selectedButton);
			assertTrue(pages[button].isInstance(window.currentPage), button + ": " + window.currentPage);
			// A width above 0 shows the page was laid out, not only added.
			assertTrue(window.pagePanel.getComponent(0).getWidth() > 0, button + " is not laid out");
		}
		OnlineFixture.onWindow(() -> window.selectGroupAndButtonOnly(window.groupIndex, 0));
		// After the bargraph and numeric pages the trend must find the BorderLayout it expects,
		// with the trend as component 1 taking most of the height.
		assertTrue(window.pagePanel.getLayout() instanceof BorderLayout);
		assertTrue(window.pagePanel.getComponent(1).getHeight() > window.pagePanel.getHeight() / 2,
				"the trend takes the centre of the page");
	}
}
