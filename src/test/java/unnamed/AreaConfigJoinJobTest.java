package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The recorder's area configuration reaches the main window through the setters AreaConfig hands it
 * on with: HomeTimeout arms the inactivity timer that goes back to the home page, and
 * DarkTrendBackground gives the live trend pages built after it their dark colours.
 */
class AreaConfigJoinJobTest {
	/**
	 * The values are written, then read back from the AreaConfig; waitFor polls until both have
	 * returned before the main window is checked.
	 */
	@Test
	void homeTimeoutAndDarkTrendBackgroundReachTheMainWindow() throws Exception {
		Platform window = OnlineFixture.start();
		AreaConfig area = window.areaConfig;
		try {
			write(area, 30, true);
			OnlineFixture.waitFor(() -> area.homeTimeout == 30 && area.darkTrendBackground);
			assertEquals(30, window.inactivityTimer.delay);
			assertTrue(window.altLabels);
			// Reselecting the first button builds the current page again after the dark setting
			// arrived, so it takes the dark colours.
			OnlineFixture.onWindow(() -> window.selectGroupAndButtonOnly(window.groupIndex, 0));
			assertEquals(ThemeColour.featureColour(9), ((BaseFaceplate) window.currentPage).trendCanvas.cursorColor,
					"the dark trend background");
		} finally {
			// Writing 0 and false back, and waiting for them, leaves the shared window with no
			// home timeout and light trends for later tests.
			write(area, 0, false);
			OnlineFixture.waitFor(() -> area.homeTimeout == 0 && !area.darkTrendBackground);
			OnlineFixture.onWindow(() -> window.selectGroupAndButtonOnly(window.groupIndex, 0));
		}
	}

	/** the recorder's HomeTimeout and DarkTrendBackground, written and echoed back by the stand-in */
	static void write(AreaConfig area, int homeTimeout, boolean dark) {
		PooledDataOutput out = area.createRequest(10);
		out.writeShort(area.getFieldType(8));
		out.writeInt(homeTimeout);
		out.writeShort(area.getFieldType(10));
		out.writeShort(dark ? 1 : 0);
		area.send(out);
	}
}
