/*
 * AWT event with id 0x7d0, whose source is the given component and whose paramString is a fixed
 * label.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class WMCreatedEvent extends AWTEvent
{

    public WMCreatedEvent(Component parent)
    {
        super(parent, 0x7d0);
    }

    public String paramString()
    {
        return "WM Created Event";
    }
}
