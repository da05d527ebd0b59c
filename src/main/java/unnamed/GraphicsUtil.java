package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Paints components straight away, outside the normal repaint cycle, and schedules the screen's
 * updates: a component asks for an update (its update method is called) or a paint, and the
 * requests are carried out on the next refresh or flush. Components registered for every
 * refresh are updated on each one. While the display is locked (a page is being swapped) no
 * graphics are handed out and an update pass is abandoned.
 */
public class GraphicsUtil implements UpdateListener2
{
    /**
     * This count is static and shared by every instance, so nested locks need as many unlocks;
     * graphicsFor and refresh read it without the monitor.
     */
    public static int lockCount = 0;

    public Vector everyRefresh = new Vector();
    public Vector registered = new Vector();
    public Vector pendingUpdates = new Vector();
    public Vector pendingPaints = new Vector();
    public boolean aborted;

    public synchronized void lock()
    {
        lockCount++;
    }

    public synchronized void unlock()
    {
        // Extra unlocks are ignored, so the count never drops below zero.
        if(lockCount > 0)
            lockCount--;
    }

    /**
     * Returns a graphics context for the component, or null when it is not showing, the
     * display is locked or an in-window dialog in front of it overlaps it. The checks hold the tree
     * lock, so a component taken off the screen meanwhile (on another thread) gives none either.
     * The caller disposes of it.
     */
    public static Graphics graphicsFor(Component c)
    {
        if(c == null || lockCount > 0)
            return null;
        synchronized(c.getTreeLock())
        {
            if(!c.isShowing() || isCovered(c))
                return null;
        }
        Graphics g = c.getGraphics();
        // The painters fill their clip, as AWT sets it for a paint; a heavyweight's getGraphics has none
        if(g != null && g.getClip() == null)
            g.setClip(0, 0, c.getWidth(), c.getHeight());
        return g;
    }

    /**
     * Whether a visible component in front of the component's branch in an AppContext (a
     * DialogWindow over the pages) overlaps it; painting straight to the screen would draw over it.
     */
    static boolean isCovered(Component c)
    {
        // AWT stacks a container's children front to back, so at each AppContext ancestor the
        // children listed before the branch holding c lie in front of it.
        for(Component a = c; a.getParent() != null; a = a.getParent())
        {
            Container p = a.getParent();
            if(!(p instanceof AppContext))
                continue;
            // This is c's rectangle in the AppContext's coordinates; e.g. c at screen (150,120)
            // and p at (100,100) gives (50,20). Both are showing, as checked under the tree lock.
            Point o = c.getLocationOnScreen(), q = p.getLocationOnScreen();
            Rectangle r = new Rectangle(o.x - q.x, o.y - q.y, c.getWidth(), c.getHeight());
            Component[] front = p.getComponents();
            // The loop stops at a, since components after it lie behind c's branch.
            for(int i = 0; i < front.length && front[i] != a; i++)
                if(front[i].isVisible() && front[i].getBounds().intersects(r))
                    return true;
        }
        return false;
    }

    /**
     * These four getters are the same call under different names.
     */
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

    /**
     * @param everyTime true to update the component on every refresh, not only on request
     */
    public synchronized void registerUpdatable(Object updatable, boolean everyTime)
    {
        // Duplicates are ignored, and a later call with everyTime false keeps an earlier
        // every-refresh registration.
        if(!registered.contains(updatable))
            registered.addElement(updatable);
        if(everyTime && !everyRefresh.contains(updatable))
            everyRefresh.addElement(updatable);
    }

    /**
     * The third argument has no effect.
     */
    public void registerUpdatable(Object updatable, boolean everyTime, boolean unused)
    {
        registerUpdatable(updatable, everyTime);
    }

    /**
     * This also drops pending requests, so the next refresh neither updates nor paints the object.
     */
    public synchronized void deregisterUpdatable(Object updatable)
    {
        registered.removeElement(updatable);
        everyRefresh.removeElement(updatable);
        pendingUpdates.removeElement(updatable);
        pendingPaints.removeElement(updatable);
    }

    public synchronized void purgeRegistrations()
    {
        registered.removeAllElements();
        everyRefresh.removeAllElements();
        pendingUpdates.removeAllElements();
        pendingPaints.removeAllElements();
    }

    public void numberOfUpdatableItems(int count)
    {
        // Only presizes the list; nothing is registered.
        registered.ensureCapacity(count);
    }

    public synchronized void requestUpdate(Object updatable)
    {
        // An object requested several times before a refresh is updated once.
        if(!pendingUpdates.contains(updatable))
            pendingUpdates.addElement(updatable);
    }

    public synchronized void requestPaint(Object updatable)
    {
        if(!pendingPaints.contains(updatable))
            pendingPaints.addElement(updatable);
    }

    /**
     * Whether the last pass was abandoned because the display was locked.
     */
    public boolean isAborted()
    {
        return aborted;
    }

    public void flush()
    {
        refresh();
    }

    /**
     * Carries out the requested updates and paints; a pass abandoned because the display was
     * locked leaves the rest requested. A component that is not showing is updated
     * without graphics only when it is a Repainter (it stands for something else); any other
     * waits for a later request.
     */
    public void refresh()
    {
        Object[] updates;
        Object[] paints;
        synchronized(this)
        {
            // Every-refresh objects join the requested ones without duplicates.
            for(int i = 0; i < everyRefresh.size(); i++)
                if(!pendingUpdates.contains(everyRefresh.elementAt(i)))
                    pendingUpdates.addElement(everyRefresh.elementAt(i));
            // The queues are copied and cleared under the monitor and worked outside it, so
            // requests made during the pass, the requeue on abort included, go to the next pass.
            updates = new Object[pendingUpdates.size()];
            pendingUpdates.copyInto(updates);
            pendingUpdates.removeAllElements();
            paints = new Object[pendingPaints.size()];
            pendingPaints.copyInto(paints);
            pendingPaints.removeAllElements();
        }
        // The flag is reset each pass, so isAborted reports only the latest one.
        aborted = false;
        // One index runs over both arrays, updates first; e.g. with 3 updates and 2 paints, i =
        // 0..2 updates and i = 3..4 paints paints[0..1].
        for(int i = 0; i < updates.length + paints.length; i++)
        {
            // The lock is checked before each item, so a lock taken mid-pass stops at the next
            // one, and that item is requeued too.
            if(lockCount > 0)
            {
                // The rest wait for the next pass.
                aborted = true;
                for(int j = i; j < updates.length; j++)
                    requestUpdate(updates[j]);
                // While still in the updates, i - updates.length is negative, so every paint is
                // requeued; e.g. i = 1 with 3 updates requeues updates 1..2 and all paints.
                for(int j = Math.max(i - updates.length, 0); j < paints.length; j++)
                    requestPaint(paints[j]);
                return;
            }
            boolean update = i < updates.length;
            Component c = (Component) (update ? updates[i] : paints[i - updates.length]);
            Graphics g = graphicsFor(c);
            // Without graphics a paint request is dropped even for a Repainter; only an update
            // reaches a Repainter with null.
            if(g == null && !(c instanceof Repainter))
                continue;
            try
            {
                if(update)
                    c.update(g);
                else if(g != null)
                    c.paint(g);
            }
            finally
            {
                // Disposed even when update or paint throws.
                if(g != null)
                    g.dispose();
            }
        }
    }
}
