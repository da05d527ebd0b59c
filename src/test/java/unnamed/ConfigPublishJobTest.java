package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

/**
 * Jobs 3 and 19: the configuration the client publishes on the recorder (new.uht, the section files
 * and ready.txt) is applied by the recorder, and the next -x start reads it back as current.uht
 * with every block recognised.
 */
class ConfigPublishJobTest {
	@Test
	void publishedConfigurationIsReadBackAtTheNextStart() throws Exception {
		OnlineFixture.start();
		SectionDatabase config = MivirioUIClient.sectionDatabase.getConfigDb();
		ClientFlags.hoverSelect = true; // publishReadyFlag writes the files only on the recorder
		try {
			config.getCurrentDescriptor().publishReadyFlag();
		} finally {
			// The flag is reset even if publishing fails, so other tests do not run as on the
			// recorder.
			ClientFlags.hoverSelect = false;
		}
		File current = new File(SectionDatabaseManager.CURRENT_CONFIG_FILE_NAME);
		assertTrue(current.exists());
		// After the recorder applies the published files, current.uht exists and new.uht is gone.
		assertFalse(new File(SectionDatabaseManager.NEW_CONFIG_FILE_NAME).exists());

		// the read SectionDatabaseManager.initialise makes at an -x start: each block reaches its own section
		config.read(MivirioUIClient.fileAccess.openInput(current, true), false);
		InstrumentConfig read = (InstrumentConfig) config.getCurrentDescriptor();
		// unrecognised stays false only if every block found its own section.
		assertFalse(read.systemSection.unrecognised);
		assertFalse(read.optionsSection.unrecognised);
	}
}
