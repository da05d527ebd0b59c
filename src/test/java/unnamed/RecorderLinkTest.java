package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The recorder link (ClientContext and its blocks) against the recorder stand-in on loopback, as
 * the online client joins it (OnlineFixture).
 */
class RecorderLinkTest {
	static ClientContext session;

	@BeforeAll
	static void connect() throws Exception {
		OnlineFixture.start();
		session = OnlineFixture.session;
	}

	@Test
	void startupSubscriptionCompletes() {
		assertTrue(OnlineFixture.startup.isReady());
		// AreaConfig's ProtocolVersion reaches the session's version fields
		assertEquals(150, session.version);
		AreaConfig area = (AreaConfig) session.getBlock("AreaConfig", 1000, "");
		assertEquals(0, area.homeGroup);
	}

	@Test
	void valueFromRecorderReachesItsBlock() throws Exception {
		PointValue point = (PointValue) session.getBlock("PointValue_", 1000, "1");
		// 0.0 is taken as no value yet, so this waits for the first one to arrive.
		OnlineFixture.waitFor(() -> point.currentValue != 0.0);
		double first = point.currentValue;
		assertTrue(first >= 10.0 && first <= 90.0, "value " + first);
		// waitFor gives up silently after 100 polls of 100 ms, about ten seconds, so the assert
		// after it is what fails.
		OnlineFixture.waitFor(() -> point.currentValue != first);
		assertNotEquals(first, point.currentValue);
	}

	@Test
	void writtenValueAndConfigLockRoundTrip() throws Exception {
		AreaStatus status = (AreaStatus) session.getBlock("AreaStatus", 1000, "");
		FeatureLock locks = session.getFeatureLock();
		int count = status.configurationChangeCount;
		locks.configUpdated();
		// The count was read before configUpdated, so exactly one increment must come back through
		// the block.
		OnlineFixture.waitFor(() -> status.configurationChangeCount == count + 1);
		assertEquals(count + 1, status.configurationChangeCount);

		assertTrue(locks.lockCommsConfig(1));
		// While the lock is held, the block names this connection; after unlocking it must read as
		// an empty string.
		assertEquals(session.getConnection().getConnectionId(), status.inputAdjustFeature);
		locks.unlockCommsConfig();
		assertEquals("", status.inputAdjustFeature);
	}
}
