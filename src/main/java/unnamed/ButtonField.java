/*
 * Shows an action as an ImageTextButton in textPanel; each press sends Boolean.TRUE to the
 * context's listeners, and a LocalizedException from a listener is shown in an error dialog.
 * setActive, setLabelText and setData do nothing, so the button carries no value.
 */
package unnamed;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ButtonField
    extends ControlBase
    implements ActionListener
{
    public ImageTextButton button;

    public void addControls(Container container, int x, int y, int width)
    {
        component = button = new ImageTextButton();

        button.setForeground(ThemeColour.controlText);
        button.addActionListener(this);

        textPanel.setContent(button, true);
    }

    public void detach(Container container)
    {
        super.detach(container);
        // After detach the button is null, so setText or updateState would throw until addControls
        // runs again.
        button = null;
    }

    public void setActive(boolean active)
    {
    }

    public void setText(String text)
    {
        button.setText(text);
        button.invalidate();
        // A text change always invalidates the layout but repaints only when repainting is enabled
        // and the button is visible.
        if (repaintEnabled && button.isVisible()) {
            button.repaint();
        }
    }

    public void updateState(final Priority priority)
    {
        // Invalidated before the enable change; MEDIUM disables, OFF or LOW enable, and other
        // priorities keep the current state.
        button.invalidate();

        if (priority == Priority.MEDIUM) {
            button.setEnabled(false);
        } else if (priority == Priority.OFF || priority == Priority.LOW) {
            button.setEnabled(true);
        }

        super.updateState(priority);
    }

    public void setLabelText(String text)
    {
    }

    public void setData(Object value)
    {
    }

    ////////////////////////////////////////////
    ////   ActionListener
    ////////////////////////////////////////////

    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getID() == ActionEvent.ACTION_PERFORMED) {
            try {
                context.notifyListeners(Boolean.TRUE);
            } catch (LocalizedException ex) {
                ErrorDialog.createError(context.getDescriptor().description,
                                        ex.getLocalizedMessage(),
                                        4,
                                        4)
                    .awaitResultCode();
            }
        }
    }
}
