package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mivirio.recorder.uip.MivirioUIClient;
import recorderstub.RecorderStub;

/**
 * The online client as MivirioUIClient.startUp joins it (window, link, start-up subscription, event
 * task, main window on the session), against the recorder stand-in on loopback; shared by the job tests.
 */
public final class OnlineFixture {
	public static RecorderStub recorder;
	public static Platform window;
	public static ClientContext session;
	public static ScreenSubscriber startup;
	/** The number of groups the stand-in reports; a test class may set it before start */
	public static int groups = 1;
	/** The port of its history server; 50010 where a test class reads the history (the client's fixed port) */
	public static int historyPort = 0;

	public static synchronized Platform start() throws Exception {
		// Built once per JVM; later calls only reset the client's static main window and session,
		// which a test may have changed.
		if (window == null) {
			Rectangle bounds = new Rectangle(0, 0, 800, 600);
			MivirioUIClient.windowBounds = bounds;
			LookAndFeelConfig.initForSize(bounds.width, bounds.height);
			MivirioUIClient.cache = new FlashThread(500);
			MivirioUIClient.logManager = new SoundPlayer();
			MivirioUIClient.appServices = new LocaleHandler();
			window = new Platform(new MessageStackFrame(bounds), bounds);
			MivirioUIClient.mainWindow = window;
			// The recorder's disk as -x reads it: working.configdir/sdb, shared with the stand-in
			File root = Files.createTempDirectory("recorder").toFile();
			File sdb = new File(root, "sdb");
			sdb.mkdirs();
			for (File f : new File("application", "sdb").listFiles()) {
				Files.copy(f.toPath(), new File(sdb, f.getName()).toPath());
			}
			Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(root)));
			System.setProperty("working.configdir", root.getPath());
			System.setProperty("local_working.rootdir", root.getPath());
			MivirioUIClient.fileAccess = new LocalFileAccess();
			// Port 0 lets the stub take a free link port, read back with getPort for the session.
			recorder = new RecorderStub("127.0.0.1", 0, historyPort, sdb, 150);
			// Set before start, so the stub reports this group count from the first subscription
			// on.
			recorder.groups = groups;
			recorder.start();
			session = new ClientContext("127.0.0.1", recorder.getPort());
			MivirioUIClient.session = session;
			session.getConnection().connect();
			startup = new ScreenSubscriber(session);
			startup.subscribeAll();
			// Gives up after 10 s without failing; a start that never gets ready shows in later
			// assertions.
			waitFor(startup::isReady);
			MivirioUIClient.sectionDatabase = new mivirio.recorder.sdb.SectionDatabaseManager(false);
			session.getEventTask().start();
			window.attachSession(session);
		}
		MivirioUIClient.mainWindow = window;
		MivirioUIClient.session = session;
		return window;
	}

	static void delete(File f) {
		File[] files = f.listFiles();
		// listFiles gives null for a plain file, which ends the recursion.
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		f.delete();
	}

	/** Ok on each error dialog a page shows */
	public static void okErrors() throws InterruptedException {
		// Always runs the full 2 s, so every dialog shown within it is answered.
		for (int i = 0; i < 20; i++, Thread.sleep(100)) {
			WindowTask top = window.frame.getTopMessage();
			if (top instanceof ErrorDialog && top.getStage() == 3) {
				top.finish();
			}
		}
	}

	public interface Condition {
		boolean holds();
	}

	public static void waitFor(Condition c) throws InterruptedException {
		// At most 100 polls of 100 ms, about 10 s; it returns quietly if the condition never
		// holds, so callers assert afterwards.
		for (int i = 0; i < 100 && !c.holds(); i++) {
			Thread.sleep(100);
		}
	}

	public interface Step {
		void run() throws Exception;
	}

	public interface Call<T> {
		T run() throws Exception;
	}

	/**
	 * Runs a step on the thread that pumps the window's events (the WM dispatch thread MessageStackFrame
	 * starts on the system event queue), as a press there would, and waits for it: a page or screen
	 * change there paints only before or after it, as in the program. What the step throws is thrown
	 * here; a step not done in 30 s fails.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T onWindow(Call<T> step) throws Exception {
		// result[0] holds the step's value, result[1] what it threw.
		Object[] result = new Object[2];
		CountDownLatch done = new CountDownLatch(1);
		// A throw-away component taking mouse events: the event thread's dispatch calls its
		// processEvent, which runs the step.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(new Component() {
			{
				// Without mouse events enabled, dispatch would never reach processEvent.
				enableEvents(AWTEvent.MOUSE_EVENT_MASK);
			}

			protected void processEvent(AWTEvent e) {
				try {
					result[0] = step.run();
				} catch (Throwable t) {
					result[1] = t;
				}
				// Counted down after a throw as well, so a failed step does not wait out the 30 s.
				done.countDown();
			}
		}, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false));
		if (!done.await(30, TimeUnit.SECONDS)) {
			throw new AssertionError("the window's thread did not run the step in 30 s");
		}
		// Errors such as failed assertions are rethrown as they are; anything else is an
		// Exception, as Call.run throws only those.
		if (result[1] instanceof Error) {
			throw (Error) result[1];
		}
		if (result[1] != null) {
			throw (Exception) result[1];
		}
		return (T) result[0];
	}

	public static void onWindow(Step step) throws Exception {
		onWindow(() -> {
			step.run();
			return null;
		});
	}
}
