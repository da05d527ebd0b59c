package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Input adjust: from the System menu's Input Adjust page the adjustment is applied in
 * its steps (start, low point, high point) and removed again; each command reaches the channel's
 * PointAdjust block on the recorder (stand-in), which carries it out.
 */
class InputAdjustJobTest {
	@Test
	void adjustmentIsAppliedAndRemoved() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.onWindow(() -> window.showOperatorPage("menuInputAdjust"));
		InputAdjustMenu menu = (InputAdjustMenu) ((MenuScreen) window.currentPage).current;
		PointAdjust channel1 = (PointAdjust) MivirioUIClient.session.getBlock("PointAdjust_", 1000, "1");

		// a channel's row: its tag, its reading in the channel's decimals and its units, following the channel
		PointConfigData config = ((PointConfig) MivirioUIClient.session.getBlock("PointConfig_", 1000, "1")).config;
		ViewDescriptor row = menu.channelAdjusters[0].getViewDescriptor(0);
		// With 2 digits the reading must end in "[.,]\d{2}", either separator; with 0 digits there
		// is no fraction part.
		String decimals = config.requestedFractionalDigits > 0 ? "[.,]\\d{" + config.requestedFractionalDigits + "}" : "";
		// Pattern.quote makes regex characters in the tag or units match as plain text.
		assertTrue(((String) row.value).matches(Pattern.quote(config.descriptor) + " -?\\d+" + decimals + " " + Pattern.quote(config.units)), (String) row.value);
		assertTrue(row.updatable, "the row follows the channel");

		OnlineFixture.onWindow(() -> menu.setValue(3, null)); // the page's Apply button: start the adjustment
		// The state runs 2 (started), 3 (low point taken), then 1 once the high point is
		// committed.
		assertEquals(2, menu.adjustState);
		assertTrue(menu.applyButton.isVisible() && menu.applyButton.getWidth() > 0, "Apply key is shown");
		OnlineFixture.onWindow(() -> menu.actionPerformed(new ActionEvent(menu.applyButton, 0, ""))); // low point
		assertEquals(3, menu.adjustState);
		OnlineFixture.onWindow(() -> menu.actionPerformed(new ActionEvent(menu.applyButton, 0, ""))); // high point, then commit
		assertEquals(1, menu.adjustState);
		OnlineFixture.waitFor(() -> channel1.adjust != null && channel1.adjust.calCommand == 5);
		assertEquals(5, channel1.adjust.calCommand);

		// Remove sends command 7 to every channel of the range, as removeAdjustment does
		OnlineFixture.onWindow(() -> {
			for (int i = menu.firstChannel; i <= menu.lastChannel; i++) {
				// Adjusters are indexed from 0 and channels from 1, hence i - 1.
				menu.channelAdjusters[i - 1].applyCommand(7);
			}
		});
		OnlineFixture.waitFor(() -> !menu.edited());
		assertEquals(7, channel1.adjust.calCommand);
		assertEquals(0.0, channel1.adjust.adjustStatus);
		// Back to the home page so later tests start from it.
		OnlineFixture.onWindow(window::showHome);
	}
}
