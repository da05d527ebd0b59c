package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * The screen entries of a restored .uhz, as SectionDatabaseManager.restoreData hands them to
 * ScreenFileManager: every file of a screen lands in its slot, also when no title was loaded yet
 * (the configuration tool restores its file before anything reads the titles).
 */
class ScreenFileManagerTest {
	@TempDir
	File dir;

	@Test
	void everyEntryOfARestoredScreenLandsInItsSlot() throws Exception {
		// These properties point every screen and config folder at the scratch folder; they stay
		// set for later tests in the same JVM.
		System.setProperty("working.screendir", dir.getPath());
		System.setProperty("local_working.screendir", dir.getPath());
		System.setProperty("working.configdir", dir.getPath());
		new File(dir, "sdb").mkdirs();
		MivirioUIClient.fileAccess = new LocalFileAccess();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			// Entry names use a backslash, and screen_3 selects slot 3.
			out.putNextEntry(new ZipEntry("screen_3\\Usrscrn.uhu"));
			out.write("_Component = text\n id = Label\n_End = _Component\n".getBytes("8859_1"));
			out.putNextEntry(new ZipEntry("screen_3\\Title.uht"));
			out.write("Boiler house".getBytes("8859_1"));
		}
		// One flag per slot, all set.
		boolean[] clear = new boolean[24];
		Arrays.fill(clear, true);
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		for (ZipEntry e; (e = in.getNextEntry()) != null;) {
			// Each entry goes to a new ScreenFileManager, so where it lands cannot depend on state
			// left by an earlier entry.
			new ScreenFileManager().importEntry(in, e, clear);
		}
		// The body entry came before its title, with no title loaded yet, and it still lands in
		// slot 3.
		assertTrue(new File(ScreenPanel.getScreenSaveDir(3), "Usrscrn.uhu").exists());
		assertEquals("Boiler house", ScreenPanel.loadTitle(3));
	}
}
