/*
 * Shows a boolean setting as a ToggleCheckBox placed in textPanel and sends user toggles to the
 * context's listeners. setData sets the box from a Boolean, and itemStateChanged passes
 * Boolean.TRUE or Boolean.FALSE on; a LocalizedException from a listener is shown in an error
 * dialog instead of propagating.
 */
package unnamed;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public final class BooleanField
    extends ControlBase
    implements ItemListener
{
    ////////////////////////////////////
    ////  Instance variables
    ////////////////////////////////////

    public ToggleCheckBox checkBox;

    ////////////////////////////////////
    ////  Methods
    ////////////////////////////////////

    public void addControls(Container container, int x, int y, int width)
    {
        component =
        checkBox = new ToggleCheckBox(false);
        checkBox.addItemListener(this);

        textPanel.setContent(checkBox, false);
    }

    public void detach(Container container)
    {
        super.detach(container);
        checkBox = null;
    }


    public void updateState(Priority priority)
    {
        // MEDIUM disables the box and OFF or LOW enable it; any other priority leaves the enabled
        // state as it was before the base handling.
        if (priority == Priority.MEDIUM)
            checkBox.setEnabled(false);
        else if (priority == Priority.OFF || priority == Priority.LOW)
            checkBox.setEnabled(true);

        super.updateState(priority);
    }

    public void setData(Object value)
    {
        // Expects a non-null Boolean; anything else fails the cast or the unboxing.
        checkBox.setChecked(((Boolean)value).booleanValue());
        checkBox.invalidate();
    }

    ////////////////////////////////////
    ////  Interface ItemListener
    ////////////////////////////////////

    public void itemStateChanged(ItemEvent evt)
    {
        if (evt.getID() == ItemEvent.ITEM_STATE_CHANGED) {
            try {
                if (checkBox.isChecked()) {
                    context.notifyListeners(Boolean.TRUE);
                } else {
                    context.notifyListeners(Boolean.FALSE);
                }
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
