/*
 * Starts the client once if no section database exists, writes one file into a JUnit temporary
 * folder, and points working.userdir at that folder. It then drives the shared file dialog from
 * the roots view into the user folder. The finally block puts back the property and clears the
 * static dialog so no other test meets this one's state.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Panel;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * The file browser as the root menu's File key opens it: the roots first, then the user folder
 * and its files (starts the configuration tool; needs a display, e.g. Xvfb).
 */
class FileBrowserJobTest
{
  @TempDir
  File dir;

  @Test
  void userFolderIsBrowsed() throws IOException
  {
    // Skipped, not failed, when AWT has no display.
    assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
    if (MivirioUIClient.sectionDatabase == null)
      MivirioUIClient.main(new String[0]);
    try (FileWriter w = new FileWriter(new File(dir, "note.txt")))
    {
      w.write("hello");
    }
    String userDir = System.getProperty("working.userdir");
    System.setProperty("working.userdir", dir.getPath());
    FileDialogRequest.fileDialog = null;
    try
    {
      FileDialog2 browser = FileDialogRequest.fileDialogFor(false);
      browser.setFilters(Platform.fileFilters);
      browser.setFilterIndex(0);
      browser.showDialog(new Panel(), 2);
      // The Java literal is a single backslash: the roots view.
      assertEquals("\\", browser.getCurrentDisplayPath());

      browser.setDirectory("\\user\\");
      assertEquals("\\user\\", browser.getCurrentDisplayPath());
      // Exactly one entry, because only note.txt was written into the fresh temporary folder.
      assertEquals(1, browser.getFileList().count);
      assertEquals("note.txt", browser.getFileList().items[0].getFullName());
    }
    finally
    {
      System.setProperty("working.userdir", userDir);
      FileDialogRequest.fileDialog = null;
    }
  }
}
