package unnamed;

/**
 * A BaseDialog that is opened and closed by its owner (the screen editor and its options) and
 * tells a listener when it closes.
 */
public class ConfigDialog extends BaseDialog implements WindowStateListener
{
    public ConfigDialog(AppContext owner, String title, boolean modal)
    {
        // The base dialog is always made modeless; the requested modality is kept in this.modal
        // instead.
        super(owner, title, false);
        this.modal = modal;
    }

    public void showDialog()
    {
        // Laid out before centring, so centring uses the laid-out size.
        layoutWindow();
        centerInParent();
    }

    public void setStateListener(WindowStateListener listener)
    {
        addListener(listener);
    }

    /**
     * Window events are ignored here; setStateListener registers the listener that is told about
     * them.
     */
    public void windowOpened(DialogWindow window)
    {
    }

    public void windowHidden(DialogWindow window)
    {
    }

    public void windowClosed(DialogWindow window)
    {
    }
}
