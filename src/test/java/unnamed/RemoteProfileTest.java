/*
 * Tests a remote viewer profile in four ways, each skipped without a display. A profile built as
 * new has its fields set, is saved, and is read back by a second constructor call. The client
 * started with -n is polled until its frame shows; the path field's text is checked, and then a
 * file picked in its browser is checked. A file without a node address still counts as new, and
 * the profile dialog's sound list defaults to the silent entry.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * The remote viewer's profile (.uhv): a new profile saved and opened again, the new profile
 * dialog of -n and its file browser, a file that lacks the node address still counts as new, and
 * the profile dialog offers the shipped "no sound" alarm sound (needs a display for the screen
 * size, e.g. Xvfb).
 */
class RemoteProfileTest
{
  @TempDir
  File dir;

  @BeforeEach
  void display()
  {
    // assumeFalse skips rather than fails each test when headless, because every test here opens
    // or needs AWT windows.
    assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
  }

  @Test
  void newProfileIsSavedAndOpenedAgain()
  {
    String path = new File(dir, "recorder.uhv").getPath();
    // With true the profile is reported as new; the same path opened with false after saveProfile
    // is not.
    RemoteProfile created = new RemoteProfile(path, true);
    assertTrue(created.isNewProfile());
    created.nodeAddress = "127.0.0.1";
    created.userName = "engineer";
    created.passwordRequired = false;
    created.startAsLite = true;
    created.passiveFtp = false;
    created.bounds = new Rectangle(10, 20, 640, 480);
    created.saveProfile();

    // A second profile opened with false reads the file saveProfile wrote, so every field set
    // above must come back through its getter.
    RemoteProfile opened = new RemoteProfile(path, false);
    assertFalse(opened.isNewProfile());
    assertEquals("127.0.0.1", opened.getNodeAddress());
    assertEquals("engineer", opened.getUserName());
    assertFalse(opened.isPasswordRequired());
    assertTrue(opened.isStartAsLite());
    assertFalse(opened.isPassiveFtp());
    assertEquals(new Rectangle(10, 20, 640, 480), opened.getBounds());
  }

  /** -n without a folder proposes default.uhv in My Documents; the browser keeps the .uhv name chosen */
  @Test
  void newProfileDialogProposesTheDefaultAndTakesTheChosenFile() throws Exception
  {
    // main runs on its own daemon thread so the test thread is free to poll, and the thread cannot
    // keep the JVM alive after the test.
    Thread start = new Thread(() -> MivirioUIClient.main(new String[] { "-n" }));
    start.setDaemon(true);
    start.start();
    // Polls at most 100 times, 100 ms apart (about 10 s), until the connection, its frame and the
    // frame's showing state are all in place.
    for (int i = 0; i < 100 && (MivirioUIClient.bridgeConnection == null || MivirioUIClient.bridgeConnection.getFrame() == null
                                || !MivirioUIClient.bridgeConnection.getFrame().isShowing()); i++)
      Thread.sleep(100);
    Frame frame = MivirioUIClient.bridgeConnection.getFrame();
    // The path field is taken by position, the second child of the frame's first component, so a
    // change to the dialog's layout breaks this cast.
    TextField path = (TextField) ((Container) frame.getComponent(0)).getComponent(1);
    assertEquals("\\My Documents\\default.uhv", path.getText());

    // The listener runs on a separate thread because it holds that thread until the browser
    // closes, which the join below waits for; it is passed a null event.
    Thread browse = new Thread(() -> path.getMouseListeners()[0].mouseReleased(null));
    browse.start();
    FileDialog chooser = null;
    // The sleep sits in the loop's update part, so each of up to 100 passes scans all windows for
    // a visible FileDialog; if none appears, chooser stays null.
    for (int i = 0; i < 100 && chooser == null; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w instanceof FileDialog && w.isVisible())
          chooser = (FileDialog) w;
    chooser.setDirectory(dir.getPath() + File.separator);
    chooser.setFile("plant.uhv");
    // Hiding the dialog with a directory and file already set acts as the user's choice, after
    // which the listener writes the full path into the field.
    chooser.setVisible(false);
    browse.join(10000);
    assertEquals(new File(dir, "plant.uhv").getPath(), path.getText());
    frame.dispose();
  }

  @Test
  void profileWithoutNodeAddressIsNew() throws IOException
  {
    File file = new File(dir, "partial.uhv");
    try (FileWriter w = new FileWriter(file))
    {
      w.write("[Security]\nUserName=engineer\n");
    }
    // A file holding only the Security section's user name, opened with false, is still reported
    // as new.
    assertTrue(new RemoteProfile(file.getPath(), false).isNewProfile());
  }

  @Test
  void profileDialogOffersTheSilentAlarmSound()
  {
    // The dialog is found afterwards among all frames by its resource title, skipping frames
    // already disposed.
    new RemoteProfile(new File(dir, "sound.uhv").getPath(), true).showDialog();
    for (Frame frame : Frame.getFrames())
      if (ResourceCache.getString("RV_DialogTitle").equals(frame.getTitle()) && frame.isDisplayable())
      {
        List sounds = soundList(frame);
        frame.dispose();
        assertEquals(ResourceCache.getRequired("RV_None"), sounds.getSelectedItem(), "a new profile has no sound");
        return;
      }
    // Reached only when no displayable frame carried the dialog title.
    throw new AssertionError("no profile dialog");
  }

  /**
   * Searches the component tree depth first and returns the first java.awt.List, or null when the
   * tree holds none.
   */
  private static List soundList(Container c)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof List)
        return (List) child;
      if (child instanceof Container && soundList((Container) child) != null)
        return soundList((Container) child);
    }
    return null;
  }
}
