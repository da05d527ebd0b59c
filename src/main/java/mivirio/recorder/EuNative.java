package mivirio.recorder;

import mivirio.recorder.uip.MivirioUIClient;

public class EuNative {
	static {
		System.loadLibrary("mivirio_recorder_EuNative");
	}

	// ..........................................................................
	// These methods relate to exiting the JVM.
	// statusCode - status code of the Java exit.
	public static native int getLastExitError();

	public static native void setExitError(int statusCode);

	// exit hook for detecting windows close event or ctrl-c event
	public static native void waitForExitHook();

	public static native void grabExitSem();

	// ..........................................................................

	public static native boolean isDisplayContrastSupported();

	public static native int getDisplayContrast();

	public static native void setDisplayContrast(int contrast);

	public static native void messageParser();

	public static native void uhhRequest(byte rxmessage[], byte txmessage[]);

	public static native void configWriter(Object db, Object uihelper);

	public static native void configWriterInitialize();

	// Hard resets via watchdog - never to return.
	public static native void forceHardReset();

	public static native void overrideTaskPriorities();

	public static native void unlockFlapForTime(int seconds);

	public static void startWorkerThreads() {
		// Both threads loop forever with no exit, each native call handling one unit of work per
		// pass.
		Thread parserThread = new Thread("MessageParser") {
			public void run() {
				while (true) {
					messageParser();
				}
			}
		};
		parserThread.start();

		Thread writerThread = new Thread("ConfigWriter") {
			public void run() {
				// Runs once on the writer thread before its first write.
				configWriterInitialize();
				while (true) {
					// Reads the database from the helper on every pass, so a replaced database is
					// picked up next time.
					configWriter(MivirioUIClient.sectionDatabase.getConfigDb(), MivirioUIClient.sectionDatabase);
				}
			}
		};
		writerThread.start();
	}

	// ..........................................................................

	// Returns drive size in bytes.
	public static native long getDriveSize(String dir);

	// Returns the amount of free disk space in bytes.
	public static native long getDriveFree(String dir);

	public static native boolean clearHistoryDrive();

	// ..........................................................................

	public static native void setLocalUser(String userName);
}
