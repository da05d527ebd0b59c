package mivirio.recorder.uip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.Test;

import unnamed.ClientFlags;
import unnamed.MenuScreen;

/**
 * The configuration tool started without arguments opens its window on the operator menu
 * (needs a display, e.g. Xvfb).
 */
class ConfigToolStartTest {

    @Test
    void startWithoutArgumentsShowsOperatorMenu() {
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");

        MivirioUIClient.main(new String[0]);

        assertTrue(ClientFlags.legacyMode);
        assertTrue(MivirioUIClient.mainWindow.frame.isShowing());
        assertTrue(MivirioUIClient.mainWindow.currentPage instanceof MenuScreen);
        MenuScreen menu = (MenuScreen) MivirioUIClient.mainWindow.currentPage;
        assertEquals("menuOperator", menu.current.keyName());
        assertFalse(menu.keys.isEmpty());
    }
}
