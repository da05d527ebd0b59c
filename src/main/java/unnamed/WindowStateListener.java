package unnamed;

/**
 * Told when an in-window window opens, is hidden or closes.
 */
public interface WindowStateListener
{
    void windowOpened(DialogWindow window);

    /**
     * Hiding is not closing: windowClosed is a separate call.
     */
    void windowHidden(DialogWindow window);

    void windowClosed(DialogWindow window);
}
