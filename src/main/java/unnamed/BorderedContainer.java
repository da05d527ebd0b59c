/*
 * An AWT container that can hand its insets and border painting to a pluggable InsetsProvider, and
 * that tracks its own focus state from focus events. The container only accepts focus requests
 * when a flag allows it. Every repaint request and every paint pass first notifies
 * FocusableComponent.onRepaint. getEventFlags packs the focused, focus-traversable and disabled
 * states into one bit set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

public abstract class BorderedContainer extends Container
    implements PaintObserver
{

    public BorderedContainer()
    {
        focused = false;
        border = null;
        // Mask 4 is AWTEvent.FOCUS_EVENT_MASK, so processFocusEvent receives focus events even
        // when no listeners are registered, and that keeps focused current.
        enableEvents(4L);
    }

    public void setFocusTraversableFlag(boolean tf)
    {
        focusTraversable = tf;
    }

    public boolean isFocusTraversable()
    {
        return focusTraversable;
    }

    public boolean isFocused()
    {
        return focused;
    }

    public void requestFocus()
    {
        // When focusTraversable is false the request is silently ignored.
        if(focusTraversable)
            super.requestFocus();
    }

    public final void repaintRect(Rectangle rect)
    {
        repaint(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * repaintRect and Component's shorter repaint overloads all end up in this method.
     */
    public void repaint(long tm, int x, int y, int width, int height)
    {
        FocusableComponent.onRepaint(this);
        super.repaint(tm, x, y, width, height);
    }

    public void setBorder(InsetsProvider b)
    {
        border = b;
    }

    public InsetsProvider getBorder()
    {
        return border;
    }

    public Insets getInsets()
    {
        Insets insets = null;
        // Without a border the insets fall back to Container's own.
        if(border != null)
            insets = border.getInsets(this);
        else
            insets = super.getInsets();
        return insets;
    }

    public void paint(Graphics g)
    {
        FocusableComponent.onRepaint(this);
        if(isShowing() && border != null)
        {
            // The border painter may change the colour or font, so both are restored before
            // super.paint draws the children with the caller's settings.
            Color oldCol = g.getColor();
            Font oldFont = g.getFont();
            border.paintComponent(this, g);
            g.setFont(oldFont);
            g.setColor(oldCol);
        }
        super.paint(g);
    }

    public void processFocusEvent(FocusEvent fe)
    {
        // Id 1004 is FocusEvent.FOCUS_GAINED; any other focus event, such as FOCUS_LOST, clears
        // the flag.
        focused = fe.getID() == 1004;
        super.processFocusEvent(fe);
    }

    public void setCursor(Cursor cursor)
    {
        // Any exception from setting the cursor is swallowed, and the previous cursor stays in
        // effect.
        try
        {
            super.setCursor(cursor);
        }
        catch(Exception e)
        {
            return;
        }
    }

    public long getEventFlags()
    {
        // Bits are 32 for focused, 65536 for focus-traversable and 64 for disabled; for example, a
        // focused but disabled container returns 96.
        long eventFlags = 0L;
        if(focused)
            eventFlags |= 32L;
        if(focusTraversable)
            eventFlags |= 65536L;
        if(!isEnabled())
            eventFlags |= 64L;
        return eventFlags;
    }

    public boolean focused;
    public boolean focusTraversable;
    /**
     * Null means default insets and no border painting.
     */
    public InsetsProvider border;
}
