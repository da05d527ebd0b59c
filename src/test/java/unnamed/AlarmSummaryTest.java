package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Alarm summary ordering: the summary lists the group's channels, labelled with their tags, in the
 * order the group configuration gives them, and a changed configuration replaces the rows rather
 * than adding to them.
 */
class AlarmSummaryTest {
	@Test
	void rowsFollowTheConfiguredChannelOrder() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.onWindow(window::showAlarmPage);
		GroupAlarmPanel summary = (GroupAlarmPanel) window.currentPage;
		assertArrayEquals(new String[] { "1", "2", "3", "4" }, names(summary)); // the stand-in's group
		// each row is labelled with its channel's tag
		summary.alarmList.update(null); // the rows' views, as a repaint builds them
		for (int i = 0; i < 4; i++) {
			ListItem row = (ListItem) summary.alarmList.items.elementAt(i);
			// Column 0 holds the channel's tag, taken from its configuration's descriptor.
			assertEquals(row.pointConfig.config.descriptor, row.view.columns[0]);
		}

		// The new contents replace all four rows, leaving two in the given order 4, 2 and not
		// sorted.
		summary.listener.setContents(new String[] { "4", "2" });
		assertArrayEquals(new String[] { "4", "2" }, names(summary));
	}

	static String[] names(GroupAlarmPanel summary) {
		String[] names = new String[summary.alarmList.items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((ListItem) summary.alarmList.items.elementAt(i)).name;
		}
		return names;
	}
}
