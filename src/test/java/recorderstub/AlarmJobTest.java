package recorderstub;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import unnamed.AreaStatus;
import unnamed.GroupAlarmPanel;
import unnamed.ListItem;
import unnamed.OnlineFixture;
import unnamed.Platform;
import unnamed.ResourceCache;
import unnamed.ThemeColour;

/**
 * Job 9, alarms: the recorder's global alarm shows on the status bar's alarm indicator, and the
 * acknowledge the status bar sends clears it once the recorder echoes it; the alarm summary's group
 * acknowledge clears its group's alarm state the same way.
 */
class AlarmJobTest {
	@Test
	void globalAlarmShowsInStatusBarAndAcknowledgeClearsIt() throws Exception {
		Platform window = OnlineFixture.start();
		AreaStatus status = (AreaStatus) OnlineFixture.session.getBlock("AreaStatus", 1000, "");
		RecorderStub recorder = OnlineFixture.recorder;
		// The stub's values are only changed while holding its monitor.
		synchronized (recorder) {
			// Index 2 of the AreaStatus block set to 1 reads as an active, unacknowledged global
			// alarm.
			recorder.values("AreaStatus").put(2, 1); // an active, unacknowledged alarm
		}
		OnlineFixture.waitFor(() -> status.globalAlarmStatus == 1);
		// The silence button shows state 2 for that alarm and 0 once it is cleared.
		assertEquals(2, window.getInfoPanel().silenceButton.state);

		// The acknowledge only takes effect when the recorder echoes it back, hence the wait
		// before checking.
		status.sendGlobalAlarmStatus(0);
		OnlineFixture.waitFor(() -> status.globalAlarmStatus == 0);
		assertEquals(0, window.getInfoPanel().silenceButton.state);
	}

	/** The alarm summary's row of a point shows which of its alarms are active, in the Alarm colour. */
	@Test
	void alarmSummaryRowShowsItsPointsAlarmState() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.onWindow(window::showAlarmPage);
		GroupAlarmPanel summary = (GroupAlarmPanel) window.currentPage;
		// Rows follow the group's channel order 1 to 4, so element 1 is channel 2.
		ListItem row = (ListItem) summary.alarmList.items.elementAt(1); // channel 2
		summary.alarmList.requestRefresh();
		summary.alarmList.update(null); // the rows' views, as a repaint builds them
		// The row is drawn in featureColour(1) with no alarm and in featureColour(0) once one is
		// active.
		assertEquals(ThemeColour.featureColour(1), row.view.getForeground());
		synchronized (OnlineFixture.recorder) {
			OnlineFixture.recorder.values("PointAlarm_2_2").put(1, 1); // its alarm 2 active
		}
		OnlineFixture.waitFor(() -> row.view.columns[2].length() > 0);
		// Column 2 lists the active alarms by number, each followed by a space, giving "Alarm 2 ".
		assertEquals(ResourceCache.getString("Alarm") + " 2 ", row.view.columns[2]);
		assertEquals(ThemeColour.featureColour(0), row.view.getForeground());

		synchronized (OnlineFixture.recorder) {
			OnlineFixture.recorder.values("GroupStatus_1").put(1, 1); // the group's alarm, unacknowledged
		}
		OnlineFixture.waitFor(() -> summary.groupStatus.alarmStatus == 1);
		assertEquals(1, summary.groupStatus.alarmStatus);
		summary.groupStatus.sendAlarmStatus(0); // what its acknowledge sends once confirmed
		OnlineFixture.waitFor(() -> summary.groupStatus.alarmStatus == 0);
		assertEquals(0, summary.groupStatus.alarmStatus);
	}
}
