package mivirio.recorder.sdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mivirio.recorder.uip.MivirioUIClient;
import unnamed.ConfigSectionEditor;
import unnamed.ErrorDialog;
import unnamed.ItemList;
import unnamed.MenuScreen;
import unnamed.MessageStackFrame;
import unnamed.OnlineFixture;
import unnamed.SectionDatabaseException;
import unnamed.ViewCell;
import unnamed.WindowTask;

/**
 * The offline configuration tool on its files: a new configuration saved from the
 * template and opened again, a channel edited and saved, its text print, the print of a missing
 * file, a channel's tag on the group rows, and a file that is not a configuration. Each run
 * is its own program start, in a scratch folder holding the shipped startup and application
 * files (needs a display, e.g. Xvfb).
 */
class ConfigFileJobTest
{
  /**
   * One folder serves the whole class. Every test uses the plant.uhz made in scratchFolder, and an
   * edit saved by one test is still there for the tests that follow.
   */
  @TempDir
  static Path dir;

  /** The steps a run takes after the tool has started (arguments: step, file, values). */
  public static void main(String[] a) throws Exception
  {
    // a step that throws ends the run, which the window's threads would otherwise keep alive
    Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { e.printStackTrace(); System.exit(1); });
    if (a[0].equals("missing"))
    {
      // the print run on a file that is not there: each dialog it shows is noted and closed
      new Thread(() -> MivirioUIClient.main(new String[] { "-p", a[1], a[2] })).start();
      // Polls every 100 ms for up to 600 rounds, about 60 s, the same limit run allows. The print
      // run must end the process itself before then.
      for (int i = 0; i < 600; i++, Thread.sleep(100))
      {
        MessageStackFrame frame = MivirioUIClient.mainWindow == null ? null : MivirioUIClient.mainWindow.frame;
        WindowTask top = frame == null ? null : frame.getTopMessage();
        if (top instanceof ErrorDialog && top.getStage() == 3)
        {
          System.out.println("DIALOG " + ((ErrorDialog) top).message);
          top.finish();
        }
      }
      System.exit(4); // the run did not end
    }
    // The new and refuse runs start with no file; the other runs open a[1].
    MivirioUIClient.main(a[0].equals("new") || a[0].equals("refuse") ? new String[0] : new String[] { a[1] });
    SectionDatabaseManager tool = MivirioUIClient.sectionDatabase;
    if (a[0].equals("new"))
    {
      // The save target is set before the defaults are built and saved.
      tool.m_saveFile = new File(a[1]);
      tool.defaultData(true, true, true, true, "Recorder");
      // notifyListeners stands in for the user's edit; acceptChanges commits it before the save.
      tool.getConfigDb().getDataItem(0, 0).notifyListeners(a[2]); // System section: area name
      tool.getConfigDb().acceptChanges();
      tool.saveFile();
    }
    else if (a[0].equals("open"))
      System.out.println("AREA=" + tool.getConfigDb().getDataValue(0, 0) + " CHANNEL=" + tool.getConfigDb().getDataValue(2, 1));
    else if (a[0].equals("channel"))
    {
      // opening the Channels section builds each of its items; then channel 1's first parameter is edited
      for (int i = 0; i < tool.getConfigDb().getSectionSize(2); i++)
        tool.getConfigDb().getDataItem(2, i);
      tool.getConfigDb().getDataItem(2, 1).notifyListeners(a[2]);
      tool.getConfigDb().acceptChanges();
      tool.saveFile();
    }
    else if (a[0].equals("tag"))
    {
      // channel 1's tag, which labels the channel's row in each group
      tool.getConfigDb().getDataItem("ENUM_ChannelsSection", "ENUM_channelTagItem").notifyListeners(a[2]);
      tool.getConfigDb().acceptChanges();
      tool.saveFile();
    }
    else if (a[0].equals("login"))
    {
      // the login screen: pick a user from the list, then give the password
      System.out.println("CONFIG MENU " + tool.getConfigDb().visible());
      ViewCell user = tool.getSecurityDb().getDataItem(0, 0);
      ItemList users = (ItemList) user.getValue();
      users.selectByName(a[2]);
      // The list is passed back as the item's new value, so the selection counts as an edit.
      user.notifyListeners(users);
      tool.getSecurityDb().getDataItem(0, 2).notifyListeners(a[3]);
      System.out.println("CONFIG MENU " + tool.getConfigDb().visible());
    }
    else if (a[0].equals("page"))
    {
      // the Channels page: the focus on its last item scrolls it into view, where it paints
      ConfigSectionEditor channels = tool.getConfigDb().getSection("ENUM_ChannelsSection");
      OnlineFixture.onWindow(() -> MivirioUIClient.mainWindow.showContextPage(channels));
      MenuScreen page = (MenuScreen) MivirioUIClient.mainWindow.currentPage;
      int n = page.body.getComponentCount();
      // Hidden trailing rows are skipped; the last visible row is the one that must come into
      // view.
      while (!page.body.getComponent(n - 1).isVisible())
        n--;
      Component last = page.body.getComponent(n - 1);
      OnlineFixture.onWindow(() -> ((Container) last).getComponent(0).requestFocus());
      // The row is in view once its bottom edge is at or above the top edge of the option keys.
      OnlineFixture.waitFor(() -> last.getLocationOnScreen().y + last.getHeight() <= page.optionKeys.getLocationOnScreen().y);
      OnlineFixture.onWindow(() -> {}); // after the rows scrolled into view have painted
      System.out.println("LAST SHOWN " + (last.getLocationOnScreen().y + last.getHeight() <= page.optionKeys.getLocationOnScreen().y));
    }
    else if (a[0].equals("options"))
    {
      // the Options page: a channel count that needs autoconfiguring brings its key at once
      ConfigSectionEditor options = tool.getConfigDb().getSection("ENUM_OptionsSection");
      ViewCell channels = tool.getConfigDb().getDataItem(tool.getConfigDb().getSections().indexOf(options), 2);
      ItemList count = (ItemList) channels.getValue();
      // 8 channels stands for a count that needs autoconfiguring.
      count.selectByValue(8);
      OnlineFixture.onWindow(() -> {
        MivirioUIClient.mainWindow.showContextPage(options);
        channels.notifyListeners(count);
      });
      System.out.print("KEYS");
      for (Component key : ((MenuScreen) MivirioUIClient.mainWindow.currentPage).optionKeys.getComponents())
        System.out.print(" " + key.getName());
      System.out.println();
    }
    else if (a[0].equals("views"))
    {
      // the Views section: the home timeout, then the dark trend background, each edit accepted
      int views = tool.getConfigDb().getSections().indexOf(tool.getConfigDb().getSection("ENUM_ViewsSection"));
      tool.getConfigDb().getDataItem(views, 1).notifyListeners(Integer.valueOf(5));
      tool.getConfigDb().acceptChanges();
      tool.getConfigDb().getDataItem(views, 3).notifyListeners(Boolean.TRUE);
      tool.getConfigDb().acceptChanges();
      System.out.println("TIMEOUT=" + tool.getConfigDb().getDataValue(views, 1));
    }
    else if (a[0].equals("archive"))
    {
      // the Archive section: the FTP user, then the FTP path, each edit accepted
      int archive = tool.getConfigDb().getSections().indexOf(tool.getConfigDb().getSection("ENUM_ArchiveSection"));
      tool.getConfigDb().getDataItem(archive, 23).notifyListeners(a[2]);
      tool.getConfigDb().acceptChanges();
      tool.getConfigDb().getDataItem(archive, 21).notifyListeners("logs");
      tool.getConfigDb().acceptChanges();
      System.out.println("FTP USER=" + tool.getConfigDb().getDataValue(archive, 23));
    }
    else if (a[0].equals("exit"))
    {
      // closing the window is the tool's way out; it ends the process itself
      java.awt.Frame frame = MivirioUIClient.mainWindow.frame;
      frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
      // If closing the window ends the process, its exit code is the tool's own. If the process is
      // still alive after 20 s, it exits with 3, which fails the test.
      Thread.sleep(20000);
      System.exit(3);
    }
    else
    {
      tool.m_saveFile = new File(a[1]);
      // restoreData throws for a file that is not a configuration; its message is the key the test
      // looks for.
      try { tool.restoreData(true, true, true, true); }
      catch (SectionDatabaseException e) { System.out.println("REFUSED " + e.getMessage()); }
    }
    // An explicit exit, since the window's threads would otherwise keep the process alive.
    System.exit(0);
  }

  static String run(String... args) throws Exception
  {
    // The command is java, -cp, the class path, the main class, and then the arguments.
    String[] command = new String[args.length + 4];
    command[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    // A run starting with "-p" starts the client itself rather than this class's main.
    command[3] = args[0].equals("-p") ? MivirioUIClient.class.getName() : ConfigFileJobTest.class.getName();
    System.arraycopy(args, 0, command, 4, args.length);
    Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
    // All output is read before waiting, so a full pipe cannot block the child. ISO-8859-1 maps
    // every byte to a character.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, p.exitValue(), out);
    return out;
  }

  @BeforeAll
  static void scratchFolder() throws Exception
  {
    // The tool needs a real display; without one, the tests are skipped.
    assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
    Path project = Paths.get(System.getProperty("user.dir"));
    // user.dir must be the project root, where the shipped files are found.
    for (String f : new String[] { "startup/sdb/recorder.uhd", "application/sdb/printer.uhi" })
    {
      Files.createDirectories(dir.resolve(f).getParent());
      Files.copy(project.resolve(f), dir.resolve(f));
    }
    Files.createDirectories(dir.resolve("user"));
    // Every other test starts from this file, whose area name is "Plant 7".
    run("new", "user/plant.uhz", "Plant 7");
  }

  @Test
  void savedConfigurationOpensWithItsValues() throws Exception
  {
    assertTrue(run("open", "user/plant.uhz").contains("AREA=Plant 7"));
  }

  @Test
  void channelsSectionOpensAndItsEditIsSaved() throws Exception
  {
    run("channel", "user/plant.uhz", "Boiler 2");
    assertTrue(run("open", "user/plant.uhz").contains("CHANNEL=Boiler 2"));
  }

  @Test
  void engineerLoginOpensTheConfigurationMenu() throws Exception
  {
    // Logs in as user Engineer with password 100.
    assertTrue(run("login", "user/plant.uhz", "Engineer", "100").contains("CONFIG MENU false\nCONFIG MENU true"));
  }

  @Test
  void printWritesTheConfigurationAsUtf16Text() throws Exception
  {
    run("-p", "plant.txt", "user/plant.uhz");
    String text = new String(Files.readAllBytes(dir.resolve("plant.txt")), StandardCharsets.UTF_16LE);
    // The print uses UTF-16LE text with CRLF line endings, and each section name is underlined
    // with = signs.
    assertTrue(text.contains("System\r\n======\r\n"), text);
    assertTrue(text.contains("Area Name               = Plant 7\r\n"), text);
    // The byte-order mark appears only at the very start.
    assertEquals(0, text.indexOf('\uFEFF'));
    assertEquals(-1, text.indexOf('\uFEFF', 1), "one byte-order mark");
  }

  @Test
  void printOfAMissingFileShowsItsErrorAlone() throws Exception
  {
    String out = run("missing", "gone.txt", "user/missing.uhz");
    assertTrue(out.contains("DIALOG user/missing.uhz (No such file or directory)"), out);
    // With a limit of -1, split keeps trailing empty strings, so the number of parts less one is
    // the number of DIALOG lines.
    assertEquals(1, out.split("DIALOG ", -1).length - 1, out);
    // A failed print writes no output file.
    assertFalse(Files.exists(dir.resolve("gone.txt")));
  }

  @Test
  void groupRowsAreLabelledWithTheChannelTag() throws Exception
  {
    run("tag", "user/plant.uhz", "TC101");
    run("-p", "tag.txt", "user/plant.uhz");
    String text = new String(Files.readAllBytes(dir.resolve("tag.txt")), StandardCharsets.UTF_16LE);
    // Item names are padded to 24 characters before " = ".
    assertTrue(text.contains("\r\nTC101                   = False\r\n"), text);
  }

  @Test
  void sectionPageScrollsToItsLastItem() throws Exception
  {
    assertTrue(run("page", "user/plant.uhz").contains("LAST SHOWN true"));
  }

  @Test
  void optionChangeShowsTheAutoconfigureKeyAtOnce() throws Exception
  {
    // The keys are listed in their order on the page.
    assertTrue(run("options", "user/plant.uhz").contains("KEYS save discard AutoconfigureKey back"));
  }

  @Test
  void viewsEditKeepsTheOtherItems() throws Exception
  {
    assertTrue(run("views", "user/plant.uhz").contains("TIMEOUT=5"));
  }

  @Test
  void archiveEditKeepsTheOtherItems() throws Exception
  {
    assertTrue(run("archive", "user/plant.uhz", "historian").contains("FTP USER=historian"));
  }

  @Test
  void closingTheWindowEndsTheTool() throws Exception
  {
    run("exit", "user/plant.uhz");
  }

  @Test
  void fileThatIsNotAConfigurationIsRefused() throws Exception
  {
    // A network file's header and section, which restoreData must refuse.
    Files.write(dir.resolve("user/notes.uhz"), "#NETWORK,1\n[IP]\n".getBytes());
    assertTrue(run("refuse", "user/notes.uhz").contains("REFUSED ENUM_invalidConfiguration"));
  }
}
