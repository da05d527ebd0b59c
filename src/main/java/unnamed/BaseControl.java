/*
 * An abstract focusable component that draws itself entirely through one StyledLabel. Text, icon,
 * alignment and highlight calls are passed to the label, the component's size comes from the
 * label's measurement, and paintContent has the label render into the given bounds. Focus and
 * enabled changes are copied into the label's state bits, so its image choice and text painting
 * follow the component's state.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

public abstract class BaseControl extends BoundComponent implements Styled
{
    public StyledLabel label;
 
    public BaseControl()
    {
        super();
        label = new StyledLabel();
    }
    public String getText()
    {
        return label.getText();
    }
    public void setText(String text)
    {
        label.setText(text);
    }
 
    public void setIcon(SerializableImage icon)
    {
        label.setIcon(icon);
    }
    public void setIconPosition(int position)
    {
        label.setIconPosition(position);
    }
    public final void paintContent(Graphics g, Rectangle bounds)
    {
        if (label != null)
        {
            AppUtils.applyFontAndColor(g, this);
            // Bit 1 is recomputed from the current enabled state on every paint, before rendering,
            // so the label's image choice sees it.
            label.setFlag(1, !isEnabled());
            label.render(g, this, bounds, false);
        }
    }
 
    public Dimension getPreferredSize()
    {
        if (label != null)
        {
            return label.measure(this, false);
        }
        else
        {
            return new Dimension(0, 0);
        }
    }
 
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
 
    public void setEnabled(boolean flag)
    {
        label.setFlag(1, flag);
        super.setEnabled(flag);
    }
 
    public void setHighlighted(boolean flag)
    {
        label.setHighlighted(flag);
    }
 
    public void setAlignment(int align)
    {
        label.setAlignment(align);
    }
 
    public void processFocusEvent(FocusEvent event)
    {
        super.processFocusEvent(event);
        // Bit 4 mirrors focus; the superclass call must run first because it updates the focused
        // field read here.
        label.setFlag(4, isFocused());
        repaint();
    }
    public void setFocusTraversable(boolean flag)
    {
        super.setFocusTraversable(flag);
 
        // Key and focus events are enabled only when traversal is turned on; turning it off leaves
        // them enabled.
        if (flag)
        {
            enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        }
    }
}
