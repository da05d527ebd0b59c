package unnamed;

import java.awt.AWTEvent;

/**
 * Carries a window task to the window manager frame, which moves the task on to its next stage
 * (see MessageStackFrame.processMessageEvent).
 */
public final class WindowCloseEvent extends AWTEvent
{
    public WindowTask task;

    public WindowCloseEvent(MessageStackFrame manager, WindowTask task)
    {
        // The id must match the one the manager frame handles. It lies above
        // AWTEvent.RESERVED_ID_MAX (1999), so it does not clash with an AWT event id.
        super(manager, 2002);
        this.task = task;
    }

    public WindowTask getWindow()
    {
        return task;
    }
}
