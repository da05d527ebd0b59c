package mivirio.recorder.uip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ClientFlags;
import unnamed.MenuScreen;

/**
 * The configuration tool started without arguments opens its window on the operator menu
 * without logging an error (needs a display, e.g. Xvfb). It runs in a scratch folder holding the shipped template and
 * printer list, since the tool writes its version files into the working folder.
 */
class ConfigToolStartTest {

    /** starts the tool without arguments in the folder, as a user does from a folder holding the template */
    static void startIn(Path dir) throws Exception {
        // The tool opens a window, so without a display the test is skipped.
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        String project = System.getProperty("user.dir");
        // The template and printer list are copied to the same relative paths, since the tool
        // looks for them below the working folder.
        for (String f : new String[] { "startup/sdb/recorder.uhd", "application/sdb/printer.uhi" }) {
            Files.createDirectories(dir.resolve(f).getParent());
            Files.copy(Paths.get(project, f), dir.resolve(f));
        }
        // user.dir points at the scratch folder so the tool's version files land there, and
        // finally restores it even if main throws; later tests depend on the project folder.
        System.setProperty("user.dir", dir.toString());
        try {
            MivirioUIClient.main(new String[0]);
        } finally {
            System.setProperty("user.dir", project);
        }
    }

    @Test
    void startWithoutArgumentsShowsOperatorMenu(@TempDir Path dir) throws Exception {
        startIn(dir);

        assertTrue(ClientFlags.legacyMode);
        assertTrue(MivirioUIClient.mainWindow.frame.isShowing());
        assertTrue(MivirioUIClient.mainWindow.currentPage instanceof MenuScreen);
        MenuScreen menu = (MenuScreen) MivirioUIClient.mainWindow.currentPage;
        assertEquals("menuOperator", menu.current.keyName());
        assertFalse(menu.keys.isEmpty());
        // nothing, a missing resource included, was written to the error log on the way
        try (Stream<Path> files = Files.list(dir.resolve("application"))) {
            // Any file in application whose name starts with "errorlog" fails the test.
            assertFalse(files.anyMatch(p -> p.getFileName().toString().startsWith("errorlog")));
        }
    }
}
