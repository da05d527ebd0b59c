package unnamed;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Hands out graphics contexts for painting a component straight away, outside the normal
 * repaint cycle. While the display is locked (a page is being swapped) none is given, so
 * callers skip their direct painting.
 */
public class GraphicsUtil
{
    public static int lockCount = 0;

    public synchronized void lock()
    {
        lockCount++;
    }

    public synchronized void unlock()
    {
        if(lockCount > 0)
            lockCount--;
    }

    /**
     * Returns a graphics context for the component, or null when it is not showing or the
     * display is locked. The caller disposes of it.
     */
    public static Graphics graphicsFor(Component c)
    {
        if(c == null || lockCount > 0 || !c.isShowing())
            return null;
        return c.getGraphics();
    }

    public static Graphics getGraphics(Component c)
    {
        return graphicsFor(c);
    }

    public static Graphics getGraphicsFor(Component c)
    {
        return graphicsFor(c);
    }

    public static Graphics getComponentGraphics(Component c)
    {
        return graphicsFor(c);
    }

    public static Graphics createGraphics(Component c)
    {
        return graphicsFor(c);
    }
}
