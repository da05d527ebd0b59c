/*
 * Draws a check box from its checked field and flips it on a mouse press, which also takes the
 * focus, or on a space key press, both only while enabled. toggle repaints and then fires the item
 * event with the new state, whereas setChecked alone repaints only on a real change and notifies
 * no listener.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A check box: a click, or the space key while it has the focus, toggles it and tells the item
 * listeners.
 */
public class ToggleCheckBox extends SelectableComponent
{
    public boolean checked;

    public ToggleCheckBox(boolean checked)
    {
        this.checked = checked;
        // Without these masks processMouseEvent and processKeyEvent are not called unless a
        // listener of that kind has been added.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        if(this.checked != checked)
        {
            this.checked = checked;
            repaint();
        }
    }

    public void toggle()
    {
        setChecked(!checked);
        // Fires after the change, so a listener calling isChecked sees the new state.
        fireItemStateChanged(this, checked);
    }

    public Object[] getSelectedObjects()
    {
        return checked ? new Object[] { this } : null;
    }

    public Dimension getPreferredSize()
    {
        // A square sized from the font's line height; e.g. a 16-pixel line height gives 20 by 20.
        int side = getFontMetrics(getFont()).getHeight() + 4;
        return new Dimension(side, side);
    }

    public void processMouseEvent(MouseEvent e)
    {
        if(isEnabled() && e.getID() == MouseEvent.MOUSE_PRESSED)
        {
            requestFocus();
            toggle();
        }
        super.processMouseEvent(e);
    }

    public void processKeyEvent(KeyEvent e)
    {
        if(isEnabled() && e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_SPACE)
            toggle();
        super.processKeyEvent(e);
    }

    public void paint(Graphics g)
    {
        Dimension size = getSize();
        // The largest square that fits, less one because drawRect covers one extra pixel to the
        // right and below; e.g. a 30 by 20 control gives side 19 at x 5, y 0.
        int side = Math.min(size.width, size.height) - 1;
        int x = (size.width - side) / 2;
        int y = (size.height - side) / 2;
        g.setColor(isEnabled() ? ThemeColour.text : ThemeColour.control);
        g.fillRect(x, y, side, side);
        g.setColor(ThemeColour.textText);
        g.drawRect(x, y, side, side);
        if(checked)
        {
            g.drawLine(x + 3, y + side / 2, x + side / 2, y + side - 3);
            g.drawLine(x + side / 2, y + side - 3, x + side - 3, y + 3);
        }
        super.paint(g);
    }
}
