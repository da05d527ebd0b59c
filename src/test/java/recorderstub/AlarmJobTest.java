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
 * acknowledge the status bar sends clears it once the recorder echoes it.
 */
class AlarmJobTest {
	@Test
	void globalAlarmShowsInStatusBarAndAcknowledgeClearsIt() throws Exception {
		Platform window = OnlineFixture.start();
		AreaStatus status = (AreaStatus) OnlineFixture.session.getBlock("AreaStatus", 1000, "");
		RecorderStub recorder = OnlineFixture.recorder;
		synchronized (recorder) {
			recorder.values("AreaStatus").put(2, 1); // an active, unacknowledged alarm
		}
		OnlineFixture.waitFor(() -> status.globalAlarmStatus == 1);
		assertEquals(2, window.getInfoPanel().silenceButton.state);

		status.sendGlobalAlarmStatus(0);
		OnlineFixture.waitFor(() -> status.globalAlarmStatus == 0);
		assertEquals(0, window.getInfoPanel().silenceButton.state);
	}

	/** The alarm summary's row of a point shows which of its alarms are active, in the Alarm colour. */
	@Test
	void alarmSummaryRowShowsItsPointsAlarmState() throws Exception {
		Platform window = OnlineFixture.start();
		window.showAlarmPage();
		GroupAlarmPanel summary = (GroupAlarmPanel) window.currentPage;
		ListItem row = (ListItem) summary.alarmList.items.elementAt(1); // channel 2
		summary.alarmList.requestRefresh();
		summary.alarmList.update(null); // the rows' views, as a repaint builds them
		assertEquals(ThemeColour.featureColour(1), row.view.getForeground());
		synchronized (OnlineFixture.recorder) {
			OnlineFixture.recorder.values("PointAlarm_2_2").put(1, 1); // its alarm 2 active
		}
		OnlineFixture.waitFor(() -> row.view.columns[2].length() > 0);
		assertEquals(ResourceCache.getString("Alarm") + " 2 ", row.view.columns[2]);
		assertEquals(ThemeColour.featureColour(0), row.view.getForeground());
	}
}
