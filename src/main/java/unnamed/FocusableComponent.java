/*
 * An AWT component base that tracks its own focus state and whether it accepts focus, delegates
 * painting to an optional ComponentPainter, and reports these states as a bit mask. Focus events
 * are enabled in the constructor so processFocusEvent sees every gain and loss and keeps the
 * focused field current. requestFocus is ignored unless traversal was switched on through
 * setFocusTraversable.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

public abstract class FocusableComponent extends Component implements PaintObserver
{
    // ----------------------------------------------------------------------- 
    // Class Initializer 
    // ----------------------------------------------------------------------- 
 
    static
    {
        // Prints a notice once, when the class is first loaded, if AppUtils reports a build that
        // is not a release build.
        if (!AppUtils.isSupported())
        {
            System.out.print("*** You are using Kalos Espresso ");
            System.out.print(AppUtils.getVersion());
            System.out.println(". This is NOT a release build.");
            System.out.println("*** This message will not appear if you use a release build.");
        }
    }
 
    public FocusableComponent()
    {
        super();
 
        // Without this mask the component would receive no focus events and focused would stay
        // false.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    }
    public void setFocusTraversable(boolean enabled)
    {
        focusable = enabled;
    }
 
    public boolean isFocusAllowed()
    {
        return focusable;
    }
 
    public void setPainter(ComponentPainter painter)
    {
        this.painter = painter;
    }
    public void paint(Graphics g)
    {
        if (painter != null)
        {
            // The painter may change color and font; both are restored afterwards so later drawing
            // on the same Graphics is unaffected.
            Color backup1 = g.getColor();
            Font backup2 = g.getFont();
            painter.paintComponent(this, g);
            g.setFont(backup2);
            g.setColor(backup1);
        }
    }
    public boolean isFocusTraversable()
    {
        return focusable;
    }
    public void requestFocus()
    {
        if (focusable)
        {
            super.requestFocus();
        }
    }
 
    public boolean isFocused()
    {
        return focused;
    }
 
    public final void repaintRegion(Rectangle rect)
    {
        repaint(rect.x, rect.y, rect.width, rect.height);
    }
 
    public void repaint(long tm, int x, int y, int width, int height)
    {
        // Every repaint request, including those from repaintRegion, first passes through the
        // onRepaint hook, whose body is empty.
        onRepaint(this);
        super.repaint(tm, x, y, width, height);
    }
 
    public void processFocusEvent(FocusEvent event)
    {
        // Any event other than FOCUS_GAINED, such as FOCUS_LOST, clears the flag.
        focused = event.getID() == FocusEvent.FOCUS_GAINED;
        super.processFocusEvent(event);
    }
    public void setCursor(Cursor cursor)
    {
        // Exceptions from setting the cursor are swallowed, so a failed change leaves the old
        // cursor and does not reach the caller.
        try
        {
            super.setCursor(cursor);
        }
        catch (Exception e)
        {
        }
    }
 
    public long getStateFlags()
    {
        // Combines focus, focusability and disabled state as separate bits; a focused, focusable,
        // disabled component yields 0x10060.
        long stateFlags = 0;
 
        if (focused)
        {
            stateFlags |= 0x20L;
        }
 
        if (focusable)
        {
            stateFlags |= 0x10000L;
        }
 
        if (!isEnabled())
        {
            stateFlags |= 0x40L;
        }
 
        return stateFlags;
    }
 
    public boolean focused;
    public boolean focusable;
    public ComponentPainter painter;
 
    public static final void onRepaint(Component component)
    {
    }
}
