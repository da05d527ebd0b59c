package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Job 3, online start-up (-x / -r): past the start-up subscription the window takes the area's
 * groups and home group and shows the home group's default view, laid out, with values that move.
 */
class OnlineStartJobTest {
	@Test
	void homeGroupViewShowsMovingValues() throws Exception {
		Platform window = OnlineFixture.start();
		assertEquals(1, window.groupCount);
		assertEquals(0, window.homeGroup);
		assertTrue(window.currentPage instanceof VerticalTrendPanel, String.valueOf(window.currentPage));
		VerticalTrendPanel page = (VerticalTrendPanel) window.currentPage;
		assertTrue(page.trendCanvas.getWidth() > 0 && page.trendCanvas.getHeight() > 0);

		PointValue point = (PointValue) OnlineFixture.session.getBlock("PointValue_", 1000, "1");
		double first = point.currentValue;
		OnlineFixture.waitFor(() -> point.currentValue != first);
		assertNotEquals(first, point.currentValue);
	}
}
