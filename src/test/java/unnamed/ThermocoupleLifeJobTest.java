package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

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
		// One row: the name Channel1 and two life entries, both 0.
		assertArrayEquals(new String[] { "Channel1", "0", "0" },
				((GroupItem) page.itemPanel.itemsPanel.getComponent(0)).columns);
		// Selects the current group with button 0 again, so the window is left as the other jobs
		// expect it.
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

	/** the test's own call: AreaConfig's TusOption as a recorder with the option fitted reports it */
	static void tusOption(AreaConfig area, boolean fitted) throws Exception {
		// Builds two big-endian shorts, field 21's type and then its value (1 fitted, 0 not), and
		// passes them to readValues.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(area.getFieldType(21));
		out.writeShort(fitted ? 1 : 0);
		// The values are read from offset 0 of the bytes built above.
		area.readValues(new DataByteArrayInputStream(bytes.toByteArray(), 0), 0);
	}
}
