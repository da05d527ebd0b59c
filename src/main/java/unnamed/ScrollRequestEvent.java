/*
 * Application-level AWT event from a component carrying one int index; its id 2000 is the first
 * value above AWTEvent.RESERVED_ID_MAX.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class ScrollRequestEvent extends AWTEvent
{
    public int index;

    public ScrollRequestEvent(Component component, int i)
    {
        super(component, 2000);
        index = i;
    }

    public int getIndex()
    {
        return index;
    }
}
