/*
 * Keeps one editable date-time row for the recorder clock. getViewDescriptor shows an entered time
 * if there is one, otherwise the clock's current time. setValue stores the entered Calendar, and
 * commit sends it through the Clock block fetched in the constructor, then clears it. discard
 * drops the entry and tells listeners that row 0 changed.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time of the recorder: row 0 shows the recorder's time and takes the new time; commit
 * sends an entered time to the recorder's Clock block.
 */
public class ClockSetItem extends ItemBase
{
    public Clock clock;
    public boolean updatable;
    public Calendar newTime;

    public ClockSetItem(ClientContext context, boolean updatable)
    {
        this.updatable = updatable;
        clock = (Clock) context.getBlock("Clock", 1000, "");
    }

    public int itemCount()
    {
        return 1;
    }

    public boolean edited()
    {
        return newTime != null;
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        if (index != 0)
        {
            throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
        }
        // With no entered time, the row shows the time Clock.getClockTime gives each time it is
        // drawn, so the shown time is not frozen.
        Calendar shown = newTime;
        if (shown == null)
        {
            shown = Calendar.getInstance();
            shown.setTime(new Date(Clock.getClockTime()));
        }
        // The row is editable (Priority.OFF) only when the item was built as updatable; otherwise
        // it is MEDIUM.
        return ViewDescriptor.obtain(ViewKind.DATE, "", ResourceCache.getString("paramDateTime"), shown, "", updatable ? Priority.OFF : Priority.MEDIUM, edited(), 22, false, false);
    }

    public void setValue(int index, Object value) throws LocalizedException
    {
        if (index != 0)
        {
            throw new IllegalArgumentException("Invalid Index " + index + " passed to setValue");
        }
        // The cast expects the view to hand back a Calendar; any other type throws
        // ClassCastException.
        newTime = (Calendar) value;
    }

    public void commit() throws LocalizedException
    {
        if (newTime != null)
        {
            clock.sendCurrentTime(newTime.getTime().getTime());
            // The entry is cleared only after sendCurrentTime returns, so a throwing send leaves
            // it pending and edited() stays true.
            newTime = null;
        }
    }

    public void discard()
    {
        newTime = null;
        notifyListeners(0);
    }

    public void kill()
    {
        clock = null;
    }
}
