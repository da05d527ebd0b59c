package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class AutoScanEvent extends AWTEvent
{
    /**
     * Creates a new event with the given source and position
     */

    public AutoScanEvent(Component source, int index)
    {
        // The event id is 2000, which is above AWTEvent.RESERVED_ID_MAX, so it does not clash with
        // the built-in AWT event ids.
        super(source, 2000);

        this.index = index;
    }
    
    public String paramString()
    {
        return "EUAUTOSCAN" ;
    }


    /**
     * Returns the position to display
     */

    public int getPosition()
    {
        return index;
    }

    
/******************************************************************************
*                              Private data                                   *
******************************************************************************/

    // Index of position in view
    public int index;
}
