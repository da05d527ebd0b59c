package recorderstub;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import unnamed.AreaStatus;
import unnamed.OnlineFixture;
import unnamed.Platform;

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
}
