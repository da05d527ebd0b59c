package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A root of the file browser: the folders browsed below it by "\name\..." paths, absolute or
 * relative, a path that ends at a file, going up, and paths the drive does not hold.
 */
class AbstractDriveTest
{
  @TempDir
  File dir;
  AbstractDrive drive;

  @BeforeAll
  static void logToTemp()
  {
    // local_working.rootdir is pointed at the system temp folder before any drive is created.
    System.setProperty("local_working.rootdir", System.getProperty("java.io.tmpdir"));
  }

  @BeforeEach
  void drive() throws IOException
  {
    new File(dir, "sub").mkdir();
    new File(dir, "sub" + File.separator + "b.txt").createNewFile();
    // Each test gets a fresh folder holding sub with b.txt in it.
    drive = new FlashPlugin("user", dir.getPath());
  }

  @Test
  void foldersAreBrowsedByUserPath() throws IOException
  {
    String top = drive.getUserPath();
    // Entering a folder returns "", and display paths always use backslashes, whatever
    // File.separator is.
    assertEquals("", drive.changeDirectory(top + "sub"));
    assertEquals(top + "sub\\", drive.getDisplayPath());
    assertEquals(new File(dir, "sub").getPath() + File.separator, drive.getFullOsPath());
    // a relative path ending at a file names the file and stays in its folder
    assertEquals("b.txt", drive.changeDirectory("b.txt"));
    assertEquals(top + "sub\\", drive.getDisplayPath());
    // Going up from sub reaches the drive's top, where the current dir is null, and one more goUp
    // returns false.
    assertTrue(drive.goUp());
    assertNull(drive.getCurrentDir());
    assertFalse(drive.goUp());
  }

  @Test
  void pathsTheDriveDoesNotHoldAreRefused()
  {
    // A path outside the user path is refused with FormattedIOException, and so is a missing
    // folder inside it.
    assertFalse(drive.startsWithUserPath("\\other\\sub"));
    assertThrows(FormattedIOException.class, () -> drive.changeDirectory("\\other\\sub"));
    assertThrows(FormattedIOException.class, () -> drive.changeDirectory(drive.getUserPath() + "missing"));
  }
}
