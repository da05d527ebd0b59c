/*
 * Edits a set of events, one EventItem per slot, with the count taken from the current
 * InstrumentConfig's option184. Item 0 chooses the selected event, and every higher index goes to
 * that event shifted down by one, so selected is shared state behind getParameter, getValue and
 * setValue. Whole-section operations walk all items in index order. setEnabled copies one event's
 * settings onto a range of other events, and reload2 rebuilds the array when the descriptor's
 * count changes.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_EventSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final
class EventSection extends LimitedValueField {

    /**
     * Count text "4", passed to the superclass and written into every saved header.
     */
    public static final
    String countText = Integer.toString(4);

    /**
     * Sticky: once any group fails validation this stays true for the life of the section.
     */
    public boolean hasUnrecognised = false;
    public InstrumentConfig descriptor;
    public EventItem items[];
    /**
     * Index of the event whose items appear above item 0; setValue, key handling and reload2 keep
     * it within range.
     */
    public int selected = 0;

    public static final
    NumberFormat indexFormat = NumberFormat.getInstance(Locale.US);

    public EventSection(
        final SectionDatabase cdb,
        final SectionDatabase rdb
        )
        throws SectionDatabaseException
    {
        super(cdb, rdb, "Event", countText);
        descriptor = (InstrumentConfig) cdb.getCurrentDescriptor();
        // A zero option184 gives an empty array, which hasContent-style checks such as
        // getDescriptor treat as no content.
        items = new EventItem[descriptor.option184];
        for (int i = 0; i < items.length; i++) {
            items[i] = new EventItem(i, descriptor);
        }
    }

    public void initialise() {
        enabled = false;
        for (int i = 0; i < items.length; i++) {
            // enabled ends true if any event's initialise returns true; with no events it stays
            // false.
            enabled |= items[i].initialise();
        }
    }

    public boolean validate(final Vector group) {
        try {
            // The 1-based event number comes from element 2 of the group's first element, so "2"
            // validates items[1]; 0 or a number past the count is caught as
            // ArrayIndexOutOfBoundsException and marks the section unrecognised.
            int index = NumberFormatter.parseInt(
                            (StringBuffer)((Vector)group.firstElement())
                          .elementAt(2));
            hasUnrecognised |= items[index - 1].validate(group);
        } catch (ArrayIndexOutOfBoundsException e) {
            hasUnrecognised = true;
        }
        if (hasUnrecognised) {
            System.out.println("EventSection unrecognised");
        }
        return hasUnrecognised;
    }

    public
    void addViews(
        final ViewSet view,
        final Container mountPoint)
        throws SectionDatabaseException
    {
        // Reloads before the superclass builds views so the event count matches the current
        // descriptor.
        reloadIfRequired();
        super.addViews(view, mountPoint);
    }

    public void reload2()
        throws SectionDatabaseException
    {
        // Growing from 2 to 4 keeps events 0 and 1 (reloaded) and creates 2 and 3. When the count
        // shrinks, copying overruns newItems, the catch resets an out-of-range selected to 0, and
        // finally still installs the shorter array of reloaded events.
        EventItem[] newItems = new EventItem[descriptor.option184];
        try {
            int i = 0;
            while (i < items.length) {
                newItems[i] = items[i];
                newItems[i].reload();
                ++i;
            }
            while (i < newItems.length) {
                newItems[i] = new EventItem(i, descriptor);
                ++i;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            if (selected >= newItems.length) {
                selected = 0;
            }
        } finally {
            items = newItems;
        }
    }

    public ViewCell getParameter(final int itemIndex)
         throws SectionDatabaseException
    {
        if (itemIndex == 0) {
            ItemList list = getChannelList();
            list.selectByValue(selected);
            return ViewCell.create(
                this,
                itemIndex,
                list,
                ResourceCache.getString(
                    ENUM_CSDB_EventSectionItem.keyText(itemIndex)),
                Priority.OFF,
                ViewKind.LIST,
                false,
                2);
        } else {
            ViewCell cell;
            // itemIndex 5 asks the selected event for its item 4; the cell is then pointed back at
            // this section with the original index.
            cell = items[selected].getParameter(itemIndex - 1);
            cell.setDescriptor(this);
            cell.setIndex(itemIndex);
            return cell;
        }
    }

    public
    Object getItemValue(int itemIndex)
         throws SectionDatabaseException
    {
        return null;
    }

    public Object getValue(final int itemIndex)
         throws SectionDatabaseException
    {
        if (itemIndex == 0) {
            return new Integer(selected);
        } else {
            return items[selected].getValue(itemIndex - 1);
        }
    }

    public boolean edited() {
        for (int itemIndex = 0; itemIndex < 1; itemIndex++) {
            if (isEdited(itemIndex)) {
                return true;
            }
        }
        // The section counts as edited if any event is edited, not only the selected one.
        for (int i = 0; i < items.length; i++) {
            if (items[i].edited()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEdited(int itemIndex) {
        return false;
    }

    public void logEdits(AuditTrailLog g)
        throws SectionDatabaseException
    {
        for (int i = 0; i < items.length; i++) {
            items[i].logEdits(g);
        }
    }

    public ItemList getChannelList()
         throws SectionDatabaseException
    {
        String template = ResourceCache.getString("IdListEntryKey");
        // selected is borrowed as the loop counter and restored afterward. Labels use each event's
        // item 9 with its 1-based number, while each entry's value is the 0-based index that
        // selectByValue and setValue expect.
        int save = selected;
        Object[] parameters = new Object[2];
        PooledItem[] entries = new PooledItem[items.length];
        for (selected = 0; selected < items.length; ++selected) {
            parameters[0] = new Integer(selected + 1);
            parameters[1] = items[selected].getValue(9);
            String text = MessageFormatter.format(template, parameters);
            entries[selected] = PooledItem.obtain(
                text,
                selected);
        }
        selected = save;
        return new ItemList(entries);
    }

    public String getItemKey(int itemIndex) {
        if (itemIndex < 1) {
            return ENUM_CSDB_EventSectionItem.keyText(itemIndex);
        } else {
            return EventItem.getItemKey(itemIndex - 1);
        }
    }

    public String keyName() {
        return "ENUM_EventsSection";
    }

    public
    void handleLockFailure() {
        for (int i = 0; i < items.length; i++) {
            items[i].handleLockFailure();
        }
    }

    public
    void setParameter(
        final ViewCell viewCell,
        final int itemIndex)
        throws SectionDatabaseException
    {
        setValue(viewCell.getValue(), itemIndex);
    }

    public void setValue(
        final Object value,
        final int itemIndex)
        throws SectionDatabaseException
    {
        if (itemIndex == 0) {
            int list;
            // Accepts either the list from a view cell or a plain Integer index; negative and
            // past-the-end values throw with different codes before selected changes.
            if (value instanceof ItemList) {
                list = ((ItemList)(value)).getSelectedIndex();
            } else {
                list = (Integer)value;
            }
            if (list < 0) {
                throw new SectionDatabaseException(7);
            }
            if (list >= items.length) {
                throw new SectionDatabaseException(6);
            }
            selected = list;
        } else {
            items[selected].setValue(value, itemIndex - 1);
        }
    }

    public int getDescriptor() {
        // Non-zero only when at least one event exists.
        if (items.length > 0) {
            return 18;
        } else {
            return 0;
        }
    }

    public
    void saveTo(final ConfigWriter saver) throws IOException {
        // Events are saved under zero-padded keys, so index 2 becomes "EVENT002" with header parts
        // "[EVENT_{1}", "4" and "3]".
        indexFormat.setMinimumIntegerDigits(3);
        for (int i = 0; i < items.length; i++) {
            items[i].saveTo(
                saver,
                new String[] {
                    "[EVENT_{1}",
                    countText,
                    Integer.toString(i + 1) + "]"
                },
                "EVENT" + indexFormat.format(i),
                descriptor.getEditIndex());
        }
    }

    public void dumpTo(final Writer saver)
         throws IOException,
                SectionDatabaseException
    {
        int save = selected;
        // Steps selected through every event so getParameter(0) renders for that event, then
        // restores it; a separator precedes every event after the first.
        for (selected = 0; selected < items.length; ++selected) {
            if (selected != 0) {
                saver.write(
                    "\r\n--------------------\r\n\r\n");
            }
            for (
                int selection = 0;
                selection < 1;
                ++selection
            ) {
                ViewCell cell = getParameter(selection);
                Priority access = cell.getAccess();
                if (
                    (access == Priority.MEDIUM)
                    || (access == Priority.OFF)
                ) {
                    cell.writeTo(saver);
                    saver.write(
                        "\r\n");
                }
                ViewCell.recycle(cell);
            }
            items[selected].dumpTo(saver);
        }
        selected = save;
    }

    public boolean setEnabled(
                   final int source,
                   final int target,
                   final int pasteCount,
                   final boolean keepSelected,
                   final boolean keepValues)
    {
        // copy items 0..10 except 9, then optionally six items per entry
        boolean error = false;
        try {
            try {
                // Indices 0..10 hold per-event values, and index 9 (the label getChannelList
                // shows) is left as each target's own. Every target gets the source's values, from
                // target through pasteCount inclusive, so source 0, target 2, pasteCount 3
                // overwrites items 2 and 3. pasteCount is treated as an item index, not a count.
                int limit = 17 - 6;
                for (int i = target; i <= pasteCount; i++) {
                    for (int j = 0; j < limit; j++) {
                        if (j != 9) {
                            Object value = items[source].getValue(j);
                            items[i].setValue(
                                value,
                                j);
                        }
                    }
                    if (keepValues) {
                        int j = limit;
                        // The entry loop runs over the target's entry count and selects the same
                        // entry on both items, so indices 11..16 address that entry. Both items
                        // are put back on entry 0 afterwards.
                        for (int k = 0; k < items[i].entries.length; k++) {
                            items[source].selectEntry(k);
                            items[i].selectEntry(k);
                            for (int x = 0; x < 6; x++) {
                                 Object value = items[source].getValue(j + x);
                                 items[i].setValue(
                                     value,
                                     j + x);
                            }
                        }
                        items[source].selectEntry(0);
                        items[i].selectEntry(0);
                    }
                }
            } catch (SectionDatabaseException se) {
                error = true;
                ErrorLog.logError("Error copying: event", se);
            }
        } catch (Throwable e) {
            // any other failure also marks the copy as failed
            error = true;
        }
        // Returns true on failure. A failure partway through leaves earlier targets already
        // overwritten.
        return error;
    }

    public
    void appendValue(
        final int from,
        final int to,
        final StringBuffer b)
        throws SectionDatabaseException
    {
        // Every item appends its text for the from..to range into the same buffer, in index order.
        for (int i = 0; i < items.length; i++) {
            items[i].appendItemText(from, to, b);
        }
    }

    public
    boolean handlePageFixedKeyPress(final int key) {
        try {
            int save = 0;
            // Key 3 moves the selection back and key 4 moves it forward, clamped at both ends;
            // every key is then passed on to the superclass.
            switch (key) {
            case 3:
                save = ((Integer)getValue(0)).intValue() - 1;
                if (save > -1) {
                    selected = save;
                }
                break;
            case 4:
                save = ((Integer)getValue(0)).intValue() + 1;
                if (save < items.length) {
                    selected = save;
                }
                break;
            }
        } catch (SectionDatabaseException e) {
        }
        return super.handlePageFixedKeyPress(key);
    }

}
