package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

/**
 * Job 3, online navigation: the Menu key opens the root menu over the live page (which then paints
 * no longer straight to the screen under it), its Goto View item opens the group's view list, and a
 * view there switches the page; each menu closes once an item is chosen from it.
 */
class NavigationJobTest {
	@Test
	void menuKeyOpensRootMenuAndGotoViewSwitchesThePage() throws Exception {
		Platform window = OnlineFixture.start();
		// the stand-in's disk holds no configuration file: Ok on its Access Error
		for (int i = 0; i < 20; i++, Thread.sleep(100)) {
			WindowTask top = window.frame.getTopMessage();
			if (top instanceof ErrorDialog && top.getStage() == 3) {
				top.finish();
			}
		}
		// Posts the key's task rather than firing a button, as the key itself would.
		NaviBar.obtain(7).postTask();
		OnlineFixture.waitFor(() -> window.rootMenu.isShowing());
		assertTrue(window.rootMenu.isShowing(), "the root menu shows");
		// A null Graphics for the page panel means it no longer paints straight to the screen
		// while the menu is up.
		assertNull(GraphicsUtil.graphicsFor(window.pagePanel), "the page paints over the menu");

		// Clicked from the test thread; the root menu must close on this choice.
		click(window.rootButtons[7]);
		OnlineFixture.waitFor(() -> window.groupPanel.isShowing());
		assertTrue(window.groupPanel.isShowing(), "the view list shows");
		assertFalse(window.rootMenu.isShowing(), "the root menu closes on its choice");
		ImageTextButton bargraph = null;
		for (ImageTextButton b : window.groupPanel.buttons) {
			// Command id 3 picks the horizontal bargraph view; if no button matches, view stays
			// null and the click on the window's thread throws, which onWindow passes on.
			if (b.getCommandId() == 3) {
				bargraph = b;
			}
		}
		ImageTextButton view = bargraph;
		OnlineFixture.onWindow(() -> click(view));
		OnlineFixture.waitFor(() -> window.currentPage instanceof HorizontalBargraphPanel);
		assertTrue(window.currentPage instanceof HorizontalBargraphPanel, "page: " + window.currentPage);
		assertFalse(window.groupPanel.isShowing(), "the view list closes on its choice");
	}

	static void click(ImageTextButton button) {
		button.fireAction(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
	}
}
