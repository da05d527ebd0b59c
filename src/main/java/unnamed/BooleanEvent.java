/*
 * Application-level AWT event that carries one boolean; its id 2099 lies above
 * AWTEvent.RESERVED_ID_MAX, and it is flagged consumed as soon as it is built.
 */
package unnamed;

import java.awt.AWTEvent;

public class BooleanEvent extends AWTEvent
{
    public boolean value;

    public BooleanEvent(Object source, boolean value1)
    {
        super(source, 2099);
        value = value1;
        consumed = true;
    }

    public boolean getValue()
    {
        return value;
    }
}
