package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * The screen of the main window as the pages see it: they ask it to repaint the page area after
 * changing their content, and to close the page area when they go.
 */
public final class ScreenRegistry {
    /**
     * This is the shared instance the pages call.
     */
    public static ScreenRegistry screenManager = new ScreenRegistry();

    public void repaintScreen() {
        // Before the main window exists there is nothing to repaint, and the call does nothing.
        if (MivirioUIClient.mainWindow != null) {
            MivirioUIClient.mainWindow.pagePanel.repaint();
        }
    }

    /** the closed page leaves the page area to be repainted by the next one */
    public void closeScreen() {
        repaintScreen();
    }
}
