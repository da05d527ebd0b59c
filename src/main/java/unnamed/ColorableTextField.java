/*
 * Text input field that remembers a background colour so it can restore it when the pointer leaves
 * in hover-select mode, and that activates on release only after a recorded press. Its click and
 * focus callbacks do nothing and it starts non-editable. It reports itself read-only unless
 * selected, and its minimum length is 6 when selected2 is set and 5 otherwise.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

public final class ColorableTextField extends TextInputField {

    public ColorableTextField(EditableItem edititem, int i)
    {
        super(edititem, i);
        selected2 = false;
        background = ThemeColour.window;
        setCaretVisible(false);
    }

    public ColorableTextField(String s)
    {
        super(s);
        selected2 = false;
        background = ThemeColour.window;
        setCaretVisible(false);
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        // Clears this field as the frame's current handler first, then activates only if a press
        // was recorded.
        if(isEnabled())
        {
            MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
            if(pressed)
                activate(mouseevent);
        }
    }

    public void mouseExited(MouseEvent mouseevent)
    {
        if(isEnabled())
        {
            // Leaving always drops the pressed state, so a later release cannot activate the field
            // until a new press.
            pressed = false;
            if(ClientFlags.hoverSelect)
            {
                MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
                setBackground(background);
                repaintIfVisible();
            }
        }
    }

    public void focusGained(FocusEvent focusevent)
    {
    }

    public void focusLost(FocusEvent focusevent)
    {
    }

    public void setSelected2(boolean flag)
    {
        selected2 = flag;
    }

    public void setBackgroundColor(Color color)
    {
        background = color;
        setBackground(background);
    }

    public int getMinLength()
    {
        return selected2 ? 6 : 5;
    }

    public boolean isReadOnly()
    {
        if(isSelected())
            return false;
        else
            return true;
    }

    public boolean selected2;
    /**
     * Restored on exit in hover-select mode; setBackgroundColor changes it and the shown
     * background together.
     */
    public Color background;
}
