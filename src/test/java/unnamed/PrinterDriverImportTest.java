package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Printer driver import (the Save/Restore menu's import, and a restore that holds printer.uhi):
 * a driver file is read against the one installed in sdb; an older one is refused.
 */
class PrinterDriverImportTest {
	@TempDir
	static File configDir;

	/**
	 * %d is the version in the HEADER line; the installed file is written with 2.
	 */
	static final String DRIVER = "HEADER,%d,PRINTER,1\r\n[DRIVER,1,0]\r\n0,0,0,Generic,0,0\r\n";

	static InputStream driverFile(int version) {
		// The text is plain ASCII, so the default charset gives the same bytes.
		return new ByteArrayInputStream(String.format(DRIVER, version).getBytes());
	}

	@BeforeAll
	static void installedDrivers() throws Exception {
		System.setProperty("working.configdir", configDir.getPath()); // before the sdb paths are fixed
		new File(configDir, "sdb").mkdirs();
		try (FileWriter w = new FileWriter(new File(configDir, "sdb/printer.uhi"))) {
			w.write(String.format(DRIVER, 2));
		}
		MivirioUIClient.fileAccess = new LocalFileAccess();
	}

	@Test
	void newerDriverFileIsImportedAndOlderRefused() throws Exception {
		// Version 3 is newer than the installed 2 and is taken; its one DRIVER entry is read.
		assertTrue(InstrumentConfig.readHeader(driverFile(3)), "checked against the installed file");
		assertEquals(1, InstrumentConfig.entries.length);

		// Version 1, older than 2, is refused with the message key invalidVersionNumber.
		LocalizedParseException older = assertThrows(LocalizedParseException.class, () -> InstrumentConfig.readHeader(driverFile(1)));
		assertEquals("invalidVersionNumber", older.getMessage());
	}
}
