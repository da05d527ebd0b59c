/*
 * Tests low-level behaviour: a picture that fails to load ends the process, enum keys are looked
 * up both ways, enum lists leave out keys without text, item lists select only among checked
 * entries, and exception messages come from the exception's code or key. The picture test starts
 * this class's main in a child JVM, because it expects the whole process to exit.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.Toolkit;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import mivirio.recorder.enum_.ENUM_SectionDatabaseException;
import mivirio.recorder.enum_.Enum;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FoundationTest
{
	/** The run: a picture file loaded and waited for as a screen's picture is; 0 if the program goes on after it */
	public static void main(String[] a) throws Exception
	{
		// a[0] is the picture path the test passes on the command line. Exit status 0 means the
		// program continued after tracking the picture.
		ImageLoader.trackImage(new Canvas(), Toolkit.getDefaultToolkit().getImage(a[0]));
		System.exit(0);
	}

	@Test
	void pictureThatFailsToLoadEndsTheProgram(@TempDir Path dir) throws Exception
	{
		Path picture = Files.write(dir.resolve("picture.gif"), "not a picture".getBytes(StandardCharsets.US_ASCII));
		// The child process uses the same java binary and classpath as the test run, with the
		// temporary folder as its working directory.
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), FoundationTest.class.getName(), picture.toString())
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// All output is read before waiting, so the child cannot block on a full pipe. ISO_8859_1
		// maps every byte, and the text becomes the assertion message.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// On systems that keep the low 8 bits of the exit status, exit(-1) appears as 255.
		assertEquals(255, p.exitValue(), out); // ErrorLog.exit(-1)
	}

	@Test
	void enumLooksUpKeysBothWaysAndRejectsUnknownOnes()
	{
		assertEquals("ENUM_tooLarge", ENUM_SectionDatabaseException.keyText(ENUM_SectionDatabaseException.ENUM_tooLarge));
		assertEquals(6, ENUM_SectionDatabaseException.keyIndex("ENUM_tooLarge"));
		assertEquals(6, ENUM_SectionDatabaseException.keyIndexIgnoreCase("enum_TOOLARGE"));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> ENUM_SectionDatabaseException.keyText(999));
		// keyIndex matches case exactly, so the lowercase key is not found and the lookup throws.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> ENUM_SectionDatabaseException.keyIndex("enum_toolarge"));
	}

	@Test
	void enumListLeavesOutKeysWithoutText()
	{
		ItemList list = Enum.getList(new int[] { 1, 2, 3 },
				new String[] { "ENUM_tooLarge", "FoundationTest.noSuchKey", "ENUM_tooSmall" });

		// Three keys go in and the key without text is dropped. The item at index 1 is therefore
		// the third key, with value 3.
		assertEquals(2, list.size());
		assertEquals("Too Small", list.getItem(1).getName());
		assertEquals(3, list.getItem(1).getValue());
	}

	@Test
	void itemListSelectsByValueAndByPositionAmongCheckedEntries()
	{
		ItemList list = new ItemList(new PooledItem[] { PooledItem.obtain("a", 10),
				PooledItem.obtain("b", 20, false), PooledItem.obtain("c", 30) });

		list.selectByValue(30);
		assertEquals(2, list.getSelectedIndex());
		list.selectByValue(99);
		assertEquals(30, list.getSelectedValue());
		// The unchecked entry b is skipped, so checked position 1 is c.
		list.selectCheckedIndex(1);
		assertEquals("c", list.getSelectedItem().getName());
		list.selectCheckedIndex(0);
		assertEquals(10, list.getSelectedValue());
	}

	@Test
	void exceptionMessageComesFromItsCodeOrItsKey()
	{
		SectionDatabaseException coded = new SectionDatabaseException(ENUM_SectionDatabaseException.ENUM_tooSmall);
		// An exception built from a code gives the key as its message and the resource text as its
		// localized message. An exception built from a string instead gets the detailed error code
		// and keeps the string as its localized message.
		assertEquals("ENUM_tooSmall", coded.getMessage());
		assertEquals("Too Small", coded.getLocalizedMessage());

		SectionDatabaseException detailed = new SectionDatabaseException("Not increasing at 3");
		assertEquals(ENUM_SectionDatabaseException.ENUM_detailedError, detailed.errorCode);
		assertEquals("Not increasing at 3", detailed.getLocalizedMessage());
	}
}
