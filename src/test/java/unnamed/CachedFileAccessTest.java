package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import recorderstub.FtpStub;

/**
 * The remote viewer's file access over FTP to the recorder stand-in: the login, files written and
 * read through CachedFileAccess, folders told from files, and refused logins.
 */
class CachedFileAccessTest
{
  @TempDir
  static File dir;
  static FtpStub recorder;

  @BeforeAll
  static void startRecorder() throws Exception
  {
    // The recorder's files live under dir/recorder, which the tests also read and write directly
    // to check both sides of the transfer.
    recorder = new FtpStub("127.0.0.1", 0, new File(dir, "recorder"), "engineer", "secret", null);
    Transmitter.port = recorder.getPort();
    File local = new File(dir, "local");
    // All three local working folders point at the same dir/local folder.
    System.setProperty("local_working.rootdir", local.getPath());
    System.setProperty("local_working.userdir", local.getPath());
    System.setProperty("local_working.screendir", local.getPath());
  }

  @AfterAll
  static void stopRecorder()
  {
    recorder.stop();
  }

  /**
   * Builds and logs in a session; a wrong or null password makes login throw, which
   * refusedLoginsFail relies on.
   */
  static PassiveFtpClient session(String password, boolean passive) throws FtpFailureException
  {
    PassiveFtpClient session = new PassiveFtpClient("127.0.0.1", "engineer", passive);
    session.setPassword(password);
    session.login();
    return session;
  }

  static String read(FileAccess access, String name) throws IOException
  {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(access.openInput(name))))
    {
      // Lines are joined with a single newline, so the expected text carries no trailing line
      // break.
      return in.lines().collect(Collectors.joining("\n"));
    }
  }

  @Test
  void fileWrittenIsReadBackFromTheRecorder() throws IOException
  {
    // Each round uses its own cache folder, cachetrue or cachefalse, so the active round cannot
    // read what the passive round cached.
    for (boolean passive : new boolean[] { true, false })
    {
      CachedFileAccess access = new CachedFileAccess(session("secret", passive), new File(dir, "cache" + passive).getPath());
      try (OutputStream out = access.openOutput("/user/note.txt"))
      {
        out.write(("written " + passive).getBytes());
      }
      assertEquals("written " + passive,
                   new String(Files.readAllBytes(new File(dir, "recorder/user/note.txt").toPath())));

      // releaseAll comes between the write and the read back, so the read is checked on an access
      // that has released what it held.
      access.releaseAll();
      assertEquals("written " + passive, read(access, "/user/note.txt"));
      assertEquals("[Fitted Options]\nREMOTE_VIEWER_LEVEL,0", read(access, "/sysuser/sdb/fitted.uhf"));
    }
  }

  @Test
  void foldersAreToldFromFiles() throws IOException
  {
    CachedFileAccess access = new CachedFileAccess(session("secret", true), new File(dir, "cacheDirs").getPath());
    assertTrue(access.isDirectory("/sysuser/sdb"));
    assertFalse(access.isDirectory("/sysuser/sdb/fitted.uhf"));
    assertTrue(access.fileExists("/sysuser/sdb/fitted.uhf"));
    assertFalse(access.fileExists("/sysuser/sdb/missing.uhf"));
  }

  @Test
  void fileMissingAtFirstIsReadOnceItIsThere() throws IOException
  {
    CachedFileAccess access = new CachedFileAccess(session("secret", true), new File(dir, "cacheLater").getPath());
    assertThrows(FileNotFoundException.class, () -> access.openInput("/user/later.txt"));
    new File(dir, "recorder/user").mkdirs();
    Files.write(new File(dir, "recorder/user/later.txt").toPath(), "arrived".getBytes());
    assertEquals("arrived", read(access, "/user/later.txt"));
  }

  @Test
  void refusedLoginsFail()
  {
    FtpFailureException wrong = assertThrows(FtpFailureException.class, () -> session("wrong", true));
    assertTrue(wrong.getMessage().startsWith("530"));
    // without a password the server's request for one is a failure, not a guest login
    FtpFailureException none = assertThrows(FtpFailureException.class, () -> session(null, true));
    assertTrue(none.getMessage().startsWith("331"));
  }
}
