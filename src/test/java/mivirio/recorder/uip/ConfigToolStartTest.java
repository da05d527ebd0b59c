package mivirio.recorder.uip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ClientFlags;
import unnamed.MenuScreen;

/**
 * The configuration tool started without arguments opens its window on the operator menu
 * (needs a display, e.g. Xvfb). It runs in a scratch folder holding the shipped template and
 * printer list, since the tool writes its version files into the working folder.
 */
class ConfigToolStartTest {

    @Test
    void startWithoutArgumentsShowsOperatorMenu(@TempDir Path dir) throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        String project = System.getProperty("user.dir");
        for (String f : new String[] { "startup/sdb/recorder.uhd", "application/sdb/printer.uhi" }) {
            Files.createDirectories(dir.resolve(f).getParent());
            Files.copy(Paths.get(project, f), dir.resolve(f));
        }
        System.setProperty("user.dir", dir.toString());
        try {
            MivirioUIClient.main(new String[0]);
        } finally {
            System.setProperty("user.dir", project);
        }

        assertTrue(ClientFlags.legacyMode);
        assertTrue(MivirioUIClient.mainWindow.frame.isShowing());
        assertTrue(MivirioUIClient.mainWindow.currentPage instanceof MenuScreen);
        MenuScreen menu = (MenuScreen) MivirioUIClient.mainWindow.currentPage;
        assertEquals("menuOperator", menu.current.keyName());
        assertFalse(menu.keys.isEmpty());
    }
}
