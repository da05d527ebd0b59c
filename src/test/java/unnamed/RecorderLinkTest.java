package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;

import mivirio.recorder.uip.MivirioUIClient;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import recorderstub.RecorderStub;

/**
 * The recorder link (ClientContext and its blocks) against the recorder stand-in on loopback.
 */
class RecorderLinkTest {
	static RecorderStub recorder;
	static ClientContext session;
	static ScreenSubscriber startup;

	@BeforeAll
	static void connect(@TempDir File sdb) throws Exception {
		// The config locks show their busy state on the main window, as in the running program
		Rectangle bounds = new Rectangle(0, 0, 800, 600);
		MivirioUIClient.windowBounds = bounds;
		LookAndFeelConfig.initForSize(bounds.width, bounds.height);
		MivirioUIClient.mainWindow = new Platform(new MessageStackFrame(bounds), bounds);
		recorder = new RecorderStub("127.0.0.1", 0, 0, sdb, 150);
		recorder.start();
		session = new ClientContext("127.0.0.1", recorder.getPort());
		MivirioUIClient.session = session;
		session.getConnection().connect();
		startup = new ScreenSubscriber(session);
		startup.subscribeAll();
		waitFor(() -> startup.isReady());
	}

	@AfterAll
	static void close() {
		session.disconnect();
		recorder.stop();
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(Condition c) throws InterruptedException {
		for (int i = 0; i < 100 && !c.holds(); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	void startupSubscriptionCompletes() {
		assertTrue(startup.isReady());
		// AreaConfig's ProtocolVersion reaches the session's version fields
		assertEquals(150, session.version);
		AreaConfig area = (AreaConfig) session.getBlock("AreaConfig", 1000, "");
		assertEquals(0, area.homeGroup);
	}

	@Test
	void valueFromRecorderReachesItsBlock() throws Exception {
		PointValue point = (PointValue) session.getBlock("PointValue_", 1000, "1");
		waitFor(() -> point.currentValue != 0.0);
		double first = point.currentValue;
		assertTrue(first >= 10.0 && first <= 90.0, "value " + first);
		waitFor(() -> point.currentValue != first);
		assertNotEquals(first, point.currentValue);
	}

	@Test
	void writtenValueAndConfigLockRoundTrip() throws Exception {
		AreaStatus status = (AreaStatus) session.getBlock("AreaStatus", 1000, "");
		FeatureLock locks = session.getFeatureLock();
		int count = status.configurationChangeCount;
		locks.configUpdated();
		waitFor(() -> status.configurationChangeCount == count + 1);
		assertEquals(count + 1, status.configurationChangeCount);

		assertTrue(locks.lockCommsConfig(1));
		assertEquals(session.getConnection().getConnectionId(), status.inputAdjustFeature);
		locks.unlockCommsConfig();
		assertEquals("", status.inputAdjustFeature);
	}
}
