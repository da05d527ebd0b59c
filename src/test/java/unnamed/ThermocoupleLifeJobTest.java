package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Job 11, thermocouple life summary (Goto View 32): the page lists one row per thermocouple the
 * group's configuration reports, with its name and two life entries.
 */
class ThermocoupleLifeJobTest {
	@Test
	void summaryListsTheGroupsThermocouples() throws Exception {
		Platform window = OnlineFixture.start();
		window.showConfigPage();
		GroupConfigPanel page = (GroupConfigPanel) window.currentPage;
		assertEquals(1, page.itemPanel.itemsPanel.getComponentCount());
		assertArrayEquals(new String[] { "Channel1", "0", "0" },
				((GroupItem) page.itemPanel.itemsPanel.getComponent(0)).columns);
		window.selectGroupAndButtonOnly(window.groupIndex, 0);
	}
}
