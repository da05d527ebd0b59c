/*
 * An AppContext whose repaint requests are dropped while suppressed is true. The flag is copied
 * from ClientFlags.hoverSelect and cleared explicitly.
 */
package unnamed;

public final class SuppressibleComponent extends AppContext
{

    public void refreshSuppression()
    {
        // WindowTask.refresh and finish call this before painting or closing a window, and
        // clearSuppression afterwards.
        suppressed = ClientFlags.hoverSelect;
    }

    public void clearSuppression()
    {
        suppressed = false;
    }

    public void repaint(long tm, int x, int y, int width, int height)
    {
        if(!suppressed)
            super.repaint(tm, x, y, width, height);
    }

    public boolean suppressed;

    public SuppressibleComponent()
    {
        suppressed = false;
    }
}
