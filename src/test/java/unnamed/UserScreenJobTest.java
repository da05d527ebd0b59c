package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.custom.CSComponentPropertyDefinition;
import mivirio.recorder.custom.CSComponentPropertyEditor;
import mivirio.recorder.custom.CScomponent;
import mivirio.recorder.custom.CSpointnumericchannel;
import mivirio.recorder.custom.CStext;

/**
 * Jobs 7 and 8, user screens behind the option check (the stand-in grants none, so Goto View lists
 * no user screen): online, screen 1 (Goto View 6) shows its saved text and a channel; the screen
 * editor changes the text in its property field, saves and copies the screen to another slot; the
 * screen opens again with the new text and the channel's live faceplate.
 */
class UserScreenJobTest {
	/**
	 * Static, so JUnit creates one folder for the class and both tests share it; they use
	 * different screen slots.
	 */
	@TempDir
	static File screens;

	@Test
	void textChangedAndSavedByTheEditorShowsWhenTheScreenOpensAgain() throws Exception {
		// Both screen folders point at the same place, so the editor's copy on local files and
		// showScreen read the same files.
		System.setProperty("working.screendir", screens.getPath());
		System.setProperty("local_working.screendir", screens.getPath());
		Platform window = OnlineFixture.start();
		// the stand-in's disk holds no configuration or network file: Ok on each Access Error
		for (int i = 0; i < 20; i++, Thread.sleep(100)) {
			WindowTask top = window.frame.getTopMessage();
			if (top instanceof ErrorDialog && top.getStage() == 3) {
				top.finish();
			}
		}
		// a saved screen 1, as a restore or an earlier edit leaves it
		try (FileWriter out = new FileWriter(ScreenPanel.ensureScreenDir(1) + "Usrscrn.uhu")) {
			out.write("_Component = text\n id = Label\n x = 10\n y = 10\n text = Boiler\n_End = _Component\n"
				+ "_Component = pointnumericchannel\n id = PV\n x = 10\n y = 30\n width = 40\n height = 30\n"
				+ " channel_number = 1\n_End = _Component\n");
		}
		// Goto View 6 is screen 1, so screen n opens as 5 + n.
		ScreenPanel page = OnlineFixture.onWindow(() -> window.showScreen(6));
		assertEquals("Boiler", ((CStext) page.getMainPanel().findComponent("Label")).gettext());

		// the option menu's Edit command (Platform command 20), and the editor's keys, on the window's thread
		OnlineFixture.onWindow(() -> {
			page.loadScreen(true, null);
			page.showPropertyEditor();
		});
		// Read only after showPropertyEditor has run on the window's thread.
		CSComponentPropertyEditor editor = ScreenPanel.propertyEditor;
		OnlineFixture.onWindow(() -> {
			editor.setSelectedComponent(page.getMainPanel().findComponent("Label"));
			for (Object p : CScomponent.m_EditPropertyList) {
				CSComponentPropertyDefinition property = (CSComponentPropertyDefinition) p;
				if (property.getPropertyName().equals("text")) {
					((TextHolder) property.m_EditValue).setText3("Boiler 2");
				}
			}
			// The button array is indexed one below the action constant.
			ImageTextButton save = editor.m_Buttons[CSComponentPropertyEditor.ACTION_SAVE - 1];
			save.fireAction(new ActionEvent(save, ActionEvent.ACTION_PERFORMED, ""));
		});
		assertFalse(editor.containsCPEEdits(), "saved");
		// the editor's Copy, on the desktop's local files: screen 1 copied into slot 5 opens there
		assertTrue(OnlineFixture.onWindow(() -> editor.actionCopy(5, "CPE_Title", false)));
		// Slot 5 opens as Goto View 6 + 4.
		assertEquals("Boiler 2", ((CStext) OnlineFixture.onWindow(() -> window.showScreen(6 + 4)).getMainPanel().findComponent("Label")).gettext());

		ScreenPanel.markDirty(1);
		ScreenPanel again = OnlineFixture.onWindow(() -> window.showScreen(6));
		CStext shown = (CStext) again.getMainPanel().findComponent("Label");
		assertEquals("Boiler 2", shown.gettext());
		assertTrue(shown.touchable, "the editor's check boxes keep the boolean properties");
		// The page may become visible only after showScreen returns, so the test waits for it
		// before asserting.
		OnlineFixture.waitFor(() -> again.getMainPanel().isShowing());
		assertTrue(again.getMainPanel().isShowing());
		// the channel's live faceplate
		CSpointnumericchannel pv = (CSpointnumericchannel) again.getMainPanel().findComponent("PV");
		assertTrue(pv.m_CurrentPointNumeric.getPanel().isShowing());

		// the faceplate taken off the screen (on another thread) while a paint asks its graphics: none, no fault
		Component face = pv.m_CurrentPointNumeric.getPanel();
		// A one-element array the lambda can write. It starts as a string, so if the painter never
		// ran, the null check fails.
		Object[] asked = { "not asked" };
		Thread painter = new Thread(() -> {
			try {
				asked[0] = GraphicsUtil.graphicsFor(face);
			} catch (RuntimeException e) {
				asked[0] = e;
			}
		});
		// The painter is started while this thread holds the tree lock and is left BLOCKED on it.
		// The removal therefore happens between the painter's call and its look at the component.
		synchronized (face.getTreeLock()) {
			painter.start();
			OnlineFixture.waitFor(() -> painter.getState() == Thread.State.BLOCKED);
			face.getParent().remove(face);
		}
		// Bounded wait: a painter still stuck leaves "not asked" in place, and the assertion fails
		// instead of hanging.
		painter.join(10000);
		// A caught RuntimeException would also land here and fail this check, so the test needs
		// null with no exception.
		assertNull(asked[0]);
	}

	/** Job 8, copy: screen 2 exported and imported into slot 4 (the Save/Restore menu's export and import). */
	@Test
	void screenExportedAndImportedIntoAnotherSlotOpensThere() throws Exception {
		System.setProperty("working.screendir", screens.getPath());
		System.setProperty("local_working.screendir", screens.getPath());
		Platform window = OnlineFixture.start();
		File deployed = new File(ScreenPanel.getScreenDir(2));
		// FileWriter does not create folders, so the screen 2 folder is made first.
		deployed.mkdirs();
		try (FileWriter out = new FileWriter(new File(deployed, "Usrscrn.uhu"))) {
			out.write("_Component = text\n id = Pump\n text = Pump 2\n_End = _Component\n");
		}
		File zip = new File(screens, "screen2.zip");
		SectionDatabaseManager sdb = MivirioUIClient.sectionDatabase;
		// These indices count from 0: exportFile(1) is screen 2, and importFile(3) is slot 4,
		// which opens as 6 + 3.
		new SdbmExportScreen(sdb).exportFile(1, zip);
		new SdbmImportScreen(sdb).importFile(3, zip);

		ScreenPanel copy = OnlineFixture.onWindow(() -> window.showScreen(6 + 3));
		assertEquals("Pump 2", ((CStext) copy.getMainPanel().findComponent("Pump")).gettext());
	}
}
