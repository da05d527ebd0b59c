package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mivirio.recorder.enum_.ENUM_ProductType;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 22 in the configuration tool's Save/Restore menu: its items as the Locked user and as the
 * Engineer sees them (user linearisations and printer drivers stay hidden: the template grants no
 * USERLINS or REPORT option), Save's file chooser opens in the folder of a file named relatively
 * and closes, Restore of a file outside the chooser's folders says so until Ok and then opens its
 * chooser, and Text writes the configuration as text. One program start in a scratch folder
 * (needs a display, e.g. Xvfb). Online, Save opened again shows the type it saves.
 */
class SaveRestoreMenuJobTest {
	@TempDir
	static Path dir;

	/** The tool on a new configuration: the menu before and after the Engineer logs in, then Text. */
	public static void main(String[] a) throws Exception {
		// a step that throws ends the run, which the window's threads would otherwise keep alive
		Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { e.printStackTrace(); System.exit(1); });
		MivirioUIClient.main(new String[0]);
		SectionDatabaseManager tool = MivirioUIClient.sectionDatabase;
		tool.m_saveFile = new File("user/plant.uhz"); // as "$RUN user/plant.uhz" gives it
		tool.defaultData(true, true, true, true, "Recorder");
		System.out.println("LOCKED " + shown(tool));
		LoginSection.instance.selectUser(2, "100");
		System.out.println("ENGINEER " + shown(tool));
		// Save: a press on the file name opens the chooser in the file's folder, and Cancel closes it
		Section save = tool.getParameterScreenContext("menuSave");
		OnlineFixture.onWindow(() -> MivirioUIClient.mainWindow.showContextPage(save));
		press(find(MivirioUIClient.mainWindow.pagePanel, FileNameField.class));
		FileDialog2 chooser = FileDialogRequest.getFileDialog();
		OnlineFixture.waitFor(() -> FileDialogRequest.busy && chooser.dialogPanel != null && chooser.dialogPanel.cancelButton.isShowing());
		System.out.println("CHOOSER " + (FileDialogRequest.busy ? chooser.getMode() + " " + chooser.getCurrentDisplayPath() : -1));
		// its name field takes the keyboard, for a new file name
		System.out.println("NAME FIELD " + chooser.dialogPanel.nameField.isFocusTraversable());
		OnlineFixture.onWindow(() -> NavigationJobTest.click(chooser.dialogPanel.cancelButton));
		OnlineFixture.waitFor(() -> !FileDialogRequest.busy);
		System.out.println("CHOOSER CLOSED " + !FileDialogRequest.busy);
		// Restore of a file outside the chooser's folders ("$RUN plant.uhz"): a message stays until its Ok, then the chooser
		tool.m_saveFile = new File("plant.uhz");
		Section restore = tool.getParameterScreenContext("menuRestore");
		OnlineFixture.onWindow(() -> MivirioUIClient.mainWindow.showContextPage(restore));
		press(find(MivirioUIClient.mainWindow.pagePanel, FileNameField.class));
		OnlineFixture.waitFor(() -> message() != null);
		System.out.println("MESSAGE " + message().message);
		press(message().dialog.buttons[2]);
		OnlineFixture.waitFor(() -> message() == null && FileDialogRequest.busy && chooser.dialogPanel != null && chooser.dialogPanel.cancelButton.isShowing());
		System.out.println("CHOOSER " + (message() == null && FileDialogRequest.busy ? chooser.getMode() : -1));
		OnlineFixture.onWindow(() -> NavigationJobTest.click(chooser.dialogPanel.cancelButton));
		OnlineFixture.waitFor(() -> !FileDialogRequest.busy);
		TextSaveScreen text = (TextSaveScreen) tool.getParameterScreenContext("menuText");
		OnlineFixture.onWindow(() -> MivirioUIClient.mainWindow.showContextPage(text));
		for (int i = 0; i < 100 && text.viewManager == null; i++)
			Thread.sleep(100);
		text.setValue(0, new File("user/plant.txt")); // the file chosen saves at once
		System.exit(0);
	}

	static void press(Component c) {
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_MASK, 5, 5, 1, false, 1));
		queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, 1));
	}

	/** The message on the window stack's screen, if one is. */
	static ErrorDialog message() {
		MessageStackFrame frame = MivirioUIClient.mainWindow.frame;
		for (int i = frame.getStackTop(); i >= 0; i--)
			if (frame.getMessage(i) instanceof ErrorDialog && frame.getMessage(i).getStage() == 3)
				return (ErrorDialog) frame.getMessage(i);
		return null;
	}

	/** The first line of config.uht in a saved file (its bytes are written in swapped pairs). */
	static String savedHeader(File saved) throws Exception {
		byte[] b = Files.readAllBytes(saved.toPath());
		for (int i = 0; i + 1 < b.length; i += 2) {
			byte t = b[i];
			b[i] = b[i + 1];
			b[i + 1] = t;
		}
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(b));
		while (!zip.getNextEntry().getName().equals("config.uht"))
			;
		return new BufferedReader(new InputStreamReader(zip, StandardCharsets.ISO_8859_1)).readLine();
	}

	@Test
	void saveOpenedAgainShowsTheTypeItSaves() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		LoginSection.instance.selectUser(2, "100");
		SaveFileView save = (SaveFileView) MivirioUIClient.sectionDatabase.getParameterScreenContext("menuSave");
		OnlineFixture.onWindow(() -> window.showContextPage(save));
		DropDownList picked = find(window.pagePanel, DropDownList.class);
		// the engineer picks a Hydra type and leaves by Back without saving
		OnlineFixture.onWindow(() -> picked.notifyValueChanged(picked.getItems().indexOf(ResourceCache.getString("ENUM_ProductLBS"))));
		OnlineFixture.onWindow(() -> ((MenuScreen) window.currentPage).back());
		OnlineFixture.onWindow(() -> window.showContextPage(save));
		String shown = find(window.pagePanel, DropDownList.class).getText2();
		assertEquals(ResourceCache.getString(ENUM_ProductType.keyText(SectionDatabaseManager.m_saveAsIndex)), shown);
		File saved = dir.resolve("reopened.uhz").toFile();
		OnlineFixture.onWindow(() -> save.setValue(1, saved)); // the file chosen saves at once
		String header = savedHeader(saved);
		assertTrue(header.startsWith("HEADER,34,UHT,2,") && header.contains("," + shown + ","), shown + " saved as " + header);
	}

	/** The first component of the given type inside c, looked for depth first. */
	static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			T f = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container) k, type) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	static String shown(SectionDatabaseManager tool) {
		StringBuilder items = new StringBuilder();
		for (Section item : tool.getSubContexts())
			if (item.visible())
				items.append(item.keyName()).append(' ');
		return items.toString().trim();
	}

	@Test
	void engineerSavesTheConfigurationAsText() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		Path project = Paths.get(System.getProperty("user.dir"));
		for (String f : new String[] { "startup/sdb/recorder.uhd", "application/sdb/printer.uhi" }) {
			Files.createDirectories(dir.resolve(f).getParent());
			Files.copy(project.resolve(f), dir.resolve(f));
		}
		Files.createDirectories(dir.resolve("user"));
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), SaveRestoreMenuJobTest.class.getName()).directory(dir.toFile())
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue(), out);
		assertTrue(out.contains("LOCKED menuRestore\n"), out);
		assertTrue(out.contains("ENGINEER menuSave menuRestore menuNew menuText\n"), out);
		assertTrue(out.contains("CHOOSER 1 \\user\\\nNAME FIELD true\nCHOOSER CLOSED true\n"), "a Save chooser in the file's folder whose name field takes the keyboard, and that closes: " + out);
		assertTrue(out.contains("MESSAGE " + dir.toRealPath() + " is not a folder\nCHOOSER 0\n"), "Restore's message, closed by its Ok, then its chooser: " + out);
		String text = new String(Files.readAllBytes(dir.resolve("user/plant.txt")), StandardCharsets.UTF_16LE);
		assertTrue(text.contains("Options\r\n=======\r\n"), text);
		assertTrue(text.contains("\r\nEngineer\r\n"), "written by the user logged in");
	}
}
