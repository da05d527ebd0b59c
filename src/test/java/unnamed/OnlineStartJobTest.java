package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mivirio.recorder.uip.MivirioUIClient;
import recorderstub.RecorderStub;

/**
 * Job 3, online start-up (-x / -r): past the start-up subscription the window takes the area's
 * groups and home group and shows the home group's default view, laid out, with values that move.
 * The recorder holds its configuration and the base instrument, so no dialog stops the start.
 * Where no recorder answers at the address, the link's first failure shows the connection error.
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

		// The stub keeps moving this point's value, so a change within about 10 s shows live
		// updates.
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
		// A second raw connection on the same port acts as another client.
		try (Socket other = new Socket("127.0.0.1", OnlineFixture.recorder.getPort())) {
			DataOutputStream out = new DataOutputStream(other.getOutputStream());
			send(out, 1, "AreaStatus\0", 1000); // its first block, index 1
			send(out, 2, 1, (short) 9, "desk2\0"); // ConfigurationFeature: it takes the lock
			// Waits until the lock carries the other client's name.
			OnlineFixture.waitFor(() -> lock.client1.equals("desk2"));
			assertFalse(lock.lockFeature(1), "locked by the other client");
		}
		// lockFeature(1) is retried until it succeeds, after which client1 is this session's
		// connection id.
		OnlineFixture.waitFor(() -> lock.lockFeature(1));
		assertEquals(OnlineFixture.session.getConnection().getConnectionId(), lock.client1);
		// Released so later tests can take the lock.
		lock.unlockFeature();
	}

	/** A frame of the recorder link: type, time, then the body of strings (UTF-16) and numbers */
	static void send(DataOutputStream out, int type, Object... body) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream b = new DataOutputStream(bytes);
		for (Object o : body) {
			// writeChars writes two bytes per char, big-endian, with no length, so each string
			// carries its own \0 at the end.
			if (o instanceof String) b.writeChars((String) o);
			else if (o instanceof Short) b.writeShort((Short) o);
			else b.writeInt((Integer) o);
		}
		out.writeByte(type);
		out.writeDouble(System.currentTimeMillis());
		// The body's byte count, known only once the body is built.
		out.writeInt(bytes.size());
		out.write(bytes.toByteArray());
		out.flush();
	}

	@Test
	void noRecorderAtTheAddressShowsTheConnectionError(@TempDir File sdb) throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		String host = MivirioUIClient.host;
		MivirioUIClient.host = "127.0.0.2"; // -r 127.0.0.2, where no recorder answers
		int port;
		// Binding and closing a ServerSocket finds a port free at that address; nothing listens
		// there until the late RecorderStub takes it.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName(MivirioUIClient.host))) {
			port = free.getLocalPort();
		}
		// Built on its own daemon thread, since the constructor keeps retrying until a recorder
		// answers.
		Thread link = new Thread(() -> new CommsConnection(MivirioUIClient.host, port)); // retries each second
		link.setDaemon(true);
		link.start();
		RecorderStub late = null;
		try {
			OnlineFixture.waitFor(() -> window.frame.getTopMessage() == MivirioUIClient.connectionError);
			ErrorDialog error = MivirioUIClient.connectionError;
			assertNotNull(error, "the connection error dialog");
			assertEquals(error, window.frame.getTopMessage(), "on top");
			assertTrue(error.message.contains("127.0.0.2"), error.message);
			// a press on its Cancel key finishes it; the program's callback would exit there
			boolean[] dismissed = { false };
			// The callback is replaced so Cancel sets the flag instead of ending the program.
			error.setCallback(new NullListener() {
				public void onEnable() {
					dismissed[0] = true;
				}
			});
			ImageTextButton cancel = error.dialog.buttons[10];
			EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
			// Press and release go through the system queue, so the key receives them on the
			// window's thread.
			queue.postEvent(new MouseEvent(cancel, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, 1));
			queue.postEvent(new MouseEvent(cancel, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, 1));
			OnlineFixture.waitFor(() -> dismissed[0]);
			assertTrue(dismissed[0], "Cancel reaches the dialog's callback");
			// a recorder answers at last: the link gets through
			late = new RecorderStub(MivirioUIClient.host, port, 0, sdb, 150);
			late.start();
			link.join(10000);
		} finally {
			MivirioUIClient.host = host;
			if (late != null) late.stop();
			// The same stage check as okErrors: the dialog is still shown.
			if (MivirioUIClient.connectionError != null && MivirioUIClient.connectionError.getStage() == 3) {
				MivirioUIClient.connectionError.setCallback(null); // still shown: closed without the exit
				MivirioUIClient.connectionError.finish();
			}
			// Cleared so the next test starts with no connection error.
			MivirioUIClient.connectionError = null;
		}
	}
}
