package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 21, network settings: the start reads the recorder's network file, and the Network menu
 * stays hidden from an engineer while the FTP option (options item 27) is not fitted.
 */
class NetworkSettingsJobTest {
	@Test
	void networkFileIsReadAndTheMenuWaitsForTheFtpOption() throws Exception {
		OnlineFixture.start();
		SectionDatabaseManager databases = MivirioUIClient.sectionDatabase;
		assertNotNull(databases.getNetworkDb().getCurrentDescriptor(), "network.unh read");

		// User 2 with password 100 is the engineer the class comment speaks of.
		LoginSection.instance.selectUser(2, "100");
		assertEquals(2, AccessSection.selectedUser);
		// Options item 27 sits at data index 174 + 27 of record 21; 0 means the FTP option is not
		// fitted.
		assertEquals(0, databases.getConfigDb().getDataValue(21, 174 + 27), "FTP option");
		assertFalse(databases.getNetworkDb().visible(), "Network menu");
	}
}
