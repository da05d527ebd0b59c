package mivirio.recorder.uip;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ImageTextButton;
import unnamed.LoginSection;
import unnamed.MenuScreen;
import unnamed.PooledActionEvent;

/**
 * Jobs 1 and 15 in the configuration tool: the status bar's login button does nothing while no
 * configuration exists (the security database stays hidden until New or Restore), and opens the
 * login page once a new configuration is made and saved.
 */
class ConfigToolLoginJobTest {

    @Test
    void loginButtonOpensTheLoginPageOnceAConfigurationExists(@TempDir Path dir) throws Exception {
        ConfigToolStartTest.startIn(dir);
        ImageTextButton login = MivirioUIClient.mainWindow.getInfoPanel().loginButton;

        // No configuration yet, so this press must open nothing and leave the security database
        // hidden.
        press(login);
        assertFalse(MivirioUIClient.sectionDatabase.getSecurityDb().visible());
        assertFalse(((MenuScreen) MivirioUIClient.mainWindow.currentPage).current instanceof LoginSection);

        // The login button only opens the login page once a configuration is both created and
        // saved to a file.
        MivirioUIClient.sectionDatabase.m_saveFile = new File(dir.toFile(), "plant.uhz");
        MivirioUIClient.sectionDatabase.defaultData(true, true, true, true, "Recorder");
        MivirioUIClient.sectionDatabase.saveFile();
        press(login);
        assertTrue(((MenuScreen) MivirioUIClient.mainWindow.currentPage).current instanceof LoginSection);
    }

    /** a press, once the button's previous action has been handed on */
    static void press(ImageTextButton button) throws InterruptedException {
        // Waits at most 50 × 100 ms = 5 s for earlier pooled actions to drain, then fires anyway.
        for (int i = 0; i < 50 && PooledActionEvent.listeners.size() > 0; i++) {
            Thread.sleep(100);
        }
        button.fireAction(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
    }
}
