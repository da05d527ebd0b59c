package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileWriter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mivirio.recorder.enum_.ENUM_DemandStrategy;
import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 18, archive copy: the Disk Operations item asks the recorder (stand-in) for a demand archive
 * of a period; job 24, the About page's support file: Ok with no folder chosen is refused in words,
 * the file dialog is entered with its down key and the support archive is written to the chosen folder.
 */
class ArchiveJobTest {
	@TempDir
	File folder;

	@Test
	void demandArchiveOfADayReachesTheRecorder() throws Exception {
		OnlineFixture.start();
		DiskCopyItem copy = (DiskCopyItem) new DiskOperationsMenu(MivirioUIClient.sectionDatabase.getSecurityDb(),
				OnlineFixture.session, false).createItems()[0];
		LoginSection.instance.selectUser(0, "");
		assertEquals(Priority.MEDIUM, copy.getViewDescriptor(0).access, "no archiving permission: period shown only");
		assertEquals(Priority.HIGH, copy.getViewDescriptor(1).access);
		LoginSection.instance.selectUser(2, "100");
		assertEquals(Priority.OFF, copy.getViewDescriptor(0).access, "engineer picks the period");
		assertEquals(Priority.OFF, copy.getViewDescriptor(1).access);

		ItemList period = ENUM_DemandStrategy.getList();
		period.selectByValue(ENUM_DemandStrategy.ENUM_DemandStrategyDay);
		copy.setValue(0, period);
		long asked = System.currentTimeMillis();
		copy.setValue(1, Boolean.TRUE);
		OnlineFixture.waitFor(() -> copy.lastWrite >= asked);
		assertEquals(ENUM_DemandStrategy.ENUM_DemandStrategyDay, copy.archive.demandLevel, "the recorder holds the period");
		assertTrue(copy.lastWrite >= asked, "the recorder reports the archive written (Last Archive)");
		assertFalse(copy.active);
	}

	@Test
	void supportFileIsSavedInTheFolderChosen() throws Exception {
		OnlineFixture.start();
		OnlineFixture.okErrors();
		ClientFlags.simulatorMode = true; // as -x starts it
		System.setProperty("working.rootdir", System.getProperty("local_working.rootdir"));
		System.setProperty("working.userdir", folder.getPath());
		File log = new File(System.getProperty("local_working.rootdir"), "errorlog.txt");
		try (FileWriter w = new FileWriter(log)) {
			w.write("error");
		}
		FileDialogRequest.fileDialog = null;
		Thread about = new Thread(MivirioUIClient::saveErrorLog); // the About page's Support File button
		about.setDaemon(true);
		about.start();
		OnlineFixture.waitFor(() -> FileDialogRequest.fileDialog != null && FileDialogRequest.fileDialog.dialogPanel != null
				&& FileDialogRequest.fileDialog.getFileList().count > 0);
		FileDialog2 chooser = FileDialogRequest.fileDialog;
		FileBrowserPanel panel = chooser.dialogPanel;
		// Ok among the roots, no folder chosen: the error names the fault in words, not its key
		Thread ok = new Thread(() -> panel.actionPerformed(new ActionEvent(panel.okButton, ActionEvent.ACTION_PERFORMED, "")));
		ok.setDaemon(true);
		ok.start();
		OnlineFixture.waitFor(() -> OnlineFixture.window.frame.getTopMessage() instanceof ErrorDialog);
		ErrorDialog error = (ErrorDialog) OnlineFixture.window.frame.getTopMessage();
		assertEquals(ResourceCache.getRequired("invaliddevice"), error.message);
		error.finish();
		ok.join(10000);
		FileEntry user = null;
		for (int i = 0; i < chooser.getFileList().count; i++) {
			if (chooser.getFileList().items[i].baseName.equals("\\user\\"))
				user = chooser.getFileList().items[i];
		}
		FileEntry folderEntry = user;
		OnlineFixture.onWindow(() -> panel.itemStateChanged(new ItemEvent(panel.fileList, ItemEvent.ITEM_FIRST, folderEntry, 2000)));
		OnlineFixture.onWindow(() -> panel.actionPerformed(new ActionEvent(panel.downButton, ActionEvent.ACTION_PERFORMED, "")));
		OnlineFixture.waitFor(() -> chooser.getCurrentDisplayPath().equals("\\user\\"));
		assertEquals("\\user\\", chooser.getCurrentDisplayPath(), "the down key enters the folder");

		// the keys are pressed on the window's thread, as the chooser's own keys are, so the Ok comes
		// after the folder's entry has been handled there
		OnlineFixture.onWindow(() -> panel.actionPerformed(new ActionEvent(panel.okButton, ActionEvent.ACTION_PERFORMED, "")));
		OnlineFixture.waitFor(() -> new File(folder, "SupportInfo.txt").exists());
		assertTrue(new File(folder, "SupportInfo.uhq").length() > 0);
		assertTrue(new File(folder, "SupportInfo.txt").exists());
	}
}
