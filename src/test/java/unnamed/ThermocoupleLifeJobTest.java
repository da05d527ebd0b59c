package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.PaintEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

/**
 * Job 11, thermocouple life summary (Goto View 32): the page lists one row per thermocouple the
 * group's configuration reports, with its name and two life entries; it is offered (alarm menu, Goto
 * View) only while the area configuration reports the TUS option.
 */
class ThermocoupleLifeJobTest {
	@Test
	void summaryListsTheGroupsThermocouples() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.onWindow(window::showConfigPage);
		GroupConfigPanel page = (GroupConfigPanel) window.currentPage;
		assertEquals(1, page.itemPanel.itemsPanel.getComponentCount());
		assertArrayEquals(new String[] { "Channel1", "0", "0" },
				((GroupItem) page.itemPanel.itemsPanel.getComponent(0)).columns);
		OnlineFixture.onWindow(() -> window.selectGroupAndButtonOnly(window.groupIndex, 0));
	}

	@Test
	void alarmMenuKeyOfTheOnlyGroupShowsTheSummary() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.onWindow(() -> NavigationJobTest.click(window.getInfoPanel().alarmMenu.thermocoupleButton));
		OnlineFixture.waitFor(() -> window.currentPage instanceof GroupConfigPanel);
		assertTrue(window.currentPage instanceof GroupConfigPanel, "page: " + window.currentPage);
		OnlineFixture.onWindow(() -> window.selectGroupAndButtonOnly(window.groupIndex, 0));
	}

	@Test
	void summaryIsOfferedOnlyWithTheTusOption() throws Exception {
		Platform window = OnlineFixture.start();
		assertFalse(MivirioUIClient.sectionDatabase.allowThermocoupleLifeSummary(), "the stand-in fits no TUS");
		try {
			tusOption(window.areaConfig, true);
			assertTrue(MivirioUIClient.sectionDatabase.allowThermocoupleLifeSummary());
		} finally {
			tusOption(window.areaConfig, false);
		}
		assertFalse(MivirioUIClient.sectionDatabase.allowThermocoupleLifeSummary());
	}

	@Test
	void pageShownUnderTheLifeCheckResultIsPaintedWhenItCloses() throws Exception {
		Platform window = OnlineFixture.start();
		// Built as showLifeCheck builds it, on the session (the window is given no client context)
		UiHandle check = window.lifeCheckController = new UiHandle(window.suppressible, OnlineFixture.session);
		OnlineFixture.onWindow(() -> window.showLifeCheck(window.groupNumber));
		OnlineFixture.waitFor(() -> check.groupBatch.getFieldTypes() != null);
		// Check waits on the window's thread for the group batch service's reply: no point fails
		Thread press = new Thread(() -> {
			try {
				OnlineFixture.onWindow(() -> NavigationJobTest.click(check.checkButton));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		press.start();
		OnlineFixture.waitFor(() -> check.verifying);
		check.serviceListener.handleText("0,0");
		press.join(30000);
		assertTrue(check.dialog instanceof PassDialog, "dialog: " + check.dialog);
		// Paint events for a corner of the page area, clear of the centred dialog
		Point corner = window.pagePanel.getLocationOnScreen();
		corner.translate(5, 5);
		AtomicBoolean painted = new AtomicBoolean();
		AWTEventListener paints = e -> {
			Point at = ((Component) e.getSource()).getLocationOnScreen();
			if (((PaintEvent) e).getUpdateRect().contains(corner.x - at.x, corner.y - at.y)) {
				painted.set(true);
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(paints, AWTEvent.PAINT_EVENT_MASK);
		try {
			// The summary comes up while the result holds the page area's painting; once its rows are
			// in, a paint is asked for and has its turn before the result closes
			OnlineFixture.onWindow(window::showConfigPage);
			GroupItemsPanel rows = ((GroupConfigPanel) window.currentPage).itemPanel;
			OnlineFixture.waitFor(() -> !rows.dirty);
			painted.set(false);
			window.pagePanel.repaint();
			OnlineFixture.waitFor(painted::get);
			painted.set(false);
			OnlineFixture.onWindow(() -> NavigationJobTest.click(check.cancelButton));
			assertEquals(0, window.suppressible.paintLockCount);
			OnlineFixture.waitFor(painted::get);
			assertTrue(painted.get(), "the page area is painted again once the result closes");
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(paints);
		}
		OnlineFixture.onWindow(() -> window.selectGroupAndButtonOnly(window.groupIndex, 0));
	}

	/** the test's own call: AreaConfig's TusOption as a recorder with the option fitted reports it */
	static void tusOption(AreaConfig area, boolean fitted) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(area.getFieldType(21));
		out.writeShort(fitted ? 1 : 0);
		area.readValues(new DataByteArrayInputStream(bytes.toByteArray(), 0), 0);
	}
}
