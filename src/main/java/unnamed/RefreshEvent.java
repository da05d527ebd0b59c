package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * Posted to the system event queue with a hidden component as its source, so that a dialog's
 * deferred refresh runs on the event dispatch thread.
 */
public final class RefreshEvent extends AWTEvent
{
    public RefreshEvent(Component target)
    {
        // The target becomes the event's source, and the queue dispatches the event to it.
        super(target, 2001);
    }
}
