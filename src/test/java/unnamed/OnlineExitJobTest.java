package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Job 25, exit: closing the online client's window ends the program with code 0 (a run of its
 * own, since the program ends its process).
 */
class OnlineExitJobTest {
	/** The run: the online client, then its window closed; 3 if it is still running after that */
	public static void main(String[] a) throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		window.frame.dispatchEvent(new WindowEvent(window.frame, WindowEvent.WINDOW_CLOSING));
		// Closing the window must end the process within these 20 s; otherwise exit code 3 marks
		// that it kept running.
		Thread.sleep(20000);
		System.exit(3);
	}

	@Test
	void closingTheWindowEndsTheProgram() throws Exception {
		// A separate JVM on the same class path, since the exit would otherwise end the test
		// runner too.
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), OnlineExitJobTest.class.getName()).redirectErrorStream(true).start();
		// Reading all output first keeps the child from blocking on a full pipe; the read ends
		// only when the child closes its output.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue(), out);
	}
}
