package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 3, online start-up (-x / -r): past the start-up subscription the window takes the area's
 * groups and home group and shows the home group's default view, laid out, with values that move.
 * The recorder holds its configuration and the base instrument, so no dialog stops the start.
 */
class OnlineStartJobTest {
	@Test
	void homeGroupViewShowsMovingValues() throws Exception {
		Platform window = OnlineFixture.start();
		assertFalse(window.frame.getTopMessage() instanceof ErrorDialog, "no access error, no autoconfigure");
		OptionsSection options = ((InstrumentConfig) MivirioUIClient.sectionDatabase.m_configDb.getCurrentDescriptor()).optionsSection;
		assertFalse(options.needsAutoconfigure(), "the fitted options are the configuration's");
		assertEquals(1, window.groupCount);
		assertEquals(0, window.homeGroup);
		assertTrue(window.currentPage instanceof VerticalTrendPanel, String.valueOf(window.currentPage));
		VerticalTrendPanel page = (VerticalTrendPanel) window.currentPage;
		assertTrue(page.trendCanvas.getWidth() > 0 && page.trendCanvas.getHeight() > 0);

		PointValue point = (PointValue) OnlineFixture.session.getBlock("PointValue_", 1000, "1");
		double first = point.currentValue;
		OnlineFixture.waitFor(() -> point.currentValue != first);
		assertNotEquals(first, point.currentValue);
	}

	/** A client killed while it holds the configuration lock leaves it to the next client. */
	@Test
	void lockOfAKilledClientIsFreed() throws Exception {
		OnlineFixture.start();
		FeatureLock lock = OnlineFixture.session.getFeatureLock();
		try (Socket other = new Socket("127.0.0.1", OnlineFixture.recorder.getPort())) {
			DataOutputStream out = new DataOutputStream(other.getOutputStream());
			send(out, 1, "AreaStatus\0", 1000); // its first block, index 1
			send(out, 2, 1, (short) 9, "desk2\0"); // ConfigurationFeature: it takes the lock
			OnlineFixture.waitFor(() -> lock.client1.equals("desk2"));
			assertFalse(lock.lockFeature(1), "locked by the other client");
		}
		OnlineFixture.waitFor(() -> lock.lockFeature(1));
		assertEquals(OnlineFixture.session.getConnection().getConnectionId(), lock.client1);
		lock.unlockFeature();
	}

	/** A frame of the recorder link: type, time, then the body of strings (UTF-16) and numbers */
	static void send(DataOutputStream out, int type, Object... body) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream b = new DataOutputStream(bytes);
		for (Object o : body) {
			if (o instanceof String) b.writeChars((String) o);
			else if (o instanceof Short) b.writeShort((Short) o);
			else b.writeInt((Integer) o);
		}
		out.writeByte(type);
		out.writeDouble(System.currentTimeMillis());
		out.writeInt(bytes.size());
		out.write(bytes.toByteArray());
		out.flush();
	}
}
