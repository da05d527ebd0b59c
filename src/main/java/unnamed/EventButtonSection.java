/*
 * Edits a set of event buttons, one EventButtonData per slot, with the count taken from the
 * current InstrumentConfig's option185. Item 0 is a list that chooses which button is shown; every
 * higher item index is shifted down by one and forwarded to the selected button. That makes
 * selected shared state that getParameter, getValue and setValue all depend on. Whole-section
 * operations such as initialise, edited, logEdits, saveTo and dumpTo walk all buttons in index
 * order, and reload2 resizes the array when the descriptor's count changes while keeping existing
 * button objects.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_EventButtonSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final
class EventButtonSection extends LimitedValueField {

    /**
     * Count text "20", passed to the superclass and written into every saved header.
     */
    public static final
    String countText = Integer.toString(20);

    /**
     * Sticky: once any group fails validation this stays true for the life of the section.
     */
    public boolean hasUnrecognised = false;
    public InstrumentConfig descriptor;
    public EventButtonData buttons[];
    /**
     * Index of the button whose items appear above item 0; setValue, key handling and reload2 keep
     * it within 0..buttons.length-1.
     */
    public int selected = 0;

    /**
     * Shared static formatter; saveTo sets its minimum digit count before every save.
     */
    public static final
    NumberFormat indexFormat = NumberFormat.getInstance(Locale.US);

    public EventButtonSection(
        final SectionDatabase cdb,
        final SectionDatabase rdb
        )
        throws SectionDatabaseException
    {
        super(cdb, rdb, "EButton", countText);
        descriptor = (InstrumentConfig)cdb.getCurrentDescriptor();
        // A zero option185 gives an empty array, which hasContent, getDescriptor and visible all
        // treat as no content.
        buttons = new EventButtonData[descriptor.option185];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new EventButtonData(i, descriptor);
        }
    }

    public void initialise() {
        enabled = false;
        for (int i = 0; i < buttons.length; i++) {
            // enabled ends true if any button's initialise returns true; with no buttons it stays
            // false.
            enabled |= buttons[i].initialise();
        }
    }

    public boolean validate(final Vector group) {
        try {
            // Reads the 1-based button number from element 2 of the group's first element, so "3"
            // validates against buttons[2]. A number of 0 or past the count throws
            // ArrayIndexOutOfBoundsException, which marks the section unrecognised.
            int index = NumberFormatter.parseInt(
                            (StringBuffer)((Vector)group.firstElement())
                          .elementAt(2));
            hasUnrecognised |= buttons[index - 1].validate(group);
        } catch (ArrayIndexOutOfBoundsException e) {
            hasUnrecognised = true;
        }
        if (hasUnrecognised) {
            System.out.println("EventButtonSection unrecognised");
        }
        // Returns the accumulated flag, so true means some group so far was unrecognised, not only
        // this one.
        return hasUnrecognised;
    }

    public
    void addViews(
        final ViewSet view,
        final Container mountPoint)
        throws SectionDatabaseException
    {
        // Reloads before the superclass builds views so the button count matches the current
        // descriptor.
        reloadIfRequired();
        super.addViews(view, mountPoint);
    }

    public void reload2()
        throws SectionDatabaseException
    {
        // Growing from 2 to 4 keeps buttons 0 and 1 (reloaded) and creates 2 and 3. Shrinking from
        // 4 to 2 overruns newItems while copying; the catch moves selected back to 0 if it no
        // longer fits, and finally installs the array holding the first two reloaded buttons.
        EventButtonData[] newItems = new EventButtonData[descriptor.option185];
        try {
            int i = 0;
            while (i < buttons.length) {
                newItems[i] = buttons[i];
                newItems[i].reload();
                ++i;
            }
            while (i < newItems.length) {
                newItems[i] = new EventButtonData(i, descriptor);
                ++i;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            if (selected >= newItems.length) {
                selected = 0;
            }
        } finally {
            buttons = newItems;
        }
    }

    public ViewCell getParameter(final int itemIndex)
         throws SectionDatabaseException
    {
        if (itemIndex == 0) {
            ItemList list = getChannelList();
            // List entries carry button indices as their values, so selecting by value highlights
            // the current button.
            list.selectByValue(selected);
            return ViewCell.create(
                this,
                itemIndex,
                list,
                ResourceCache.getString(
                    ENUM_CSDB_EventButtonSectionItem.keyText(itemIndex)),
                Priority.OFF,
                ViewKind.LIST,
                false,
                2);
        } else {
            ViewCell cell;
            // itemIndex 3 asks the selected button for its item 2; the cell is then pointed back
            // at this section with the original index so edits return through setValue here.
            cell = buttons[selected].getParameter(itemIndex - 1);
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
            return buttons[selected].getValue(itemIndex - 1);
        }
    }

    public boolean edited() {
        for (int itemIndex = 0; itemIndex < 1; itemIndex++) {
            if (isEdited(itemIndex)) {
                return true;
            }
        }
        // The section counts as edited if any button is edited, not only the selected one.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].edited()) {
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
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].logEdits(g);
        }
    }

    public ItemList getChannelList()
         throws SectionDatabaseException
    {
        String template = ResourceCache.getString("IdListEntryKey");
        // selected doubles as the loop counter and is restored afterward. Each entry is formatted
        // from the IdListEntryKey template with the 1-based number and the button's item 0, and
        // has the 0-based index as its value; three buttons give values 0, 1, 2 labelled with 1,
        // 2, 3.
        int save = selected;
        Object[] parameters = new Object[2];
        PooledItem[] entries = new PooledItem[buttons.length];
        for (selected = 0; selected < buttons.length; ++selected) {
            parameters[0] = new Integer(selected + 1);
            parameters[1] = buttons[selected].getValue(0);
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
            return ENUM_CSDB_EventButtonSectionItem.keyText(itemIndex);
        } else {
            return EventButtonData.getItemKey(itemIndex - 1);
        }
    }

    public String keyName() {
        return "ENUM_EventButtonsSection";
    }

    public
    void handleLockFailure() {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].handleLockFailure();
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
            // Accepts either the list from a view cell or a plain Integer index.
            if (value instanceof ItemList) {
                list = ((ItemList)(value)).getSelectedIndex();
            } else {
                list = (Integer)value;
            }
            // Out-of-range indices throw before selected changes, with separate exception codes
            // for negative and past-the-end values.
            if (list < 0) {
                throw new SectionDatabaseException(7);
            }
            if (list >= buttons.length) {
                throw new SectionDatabaseException(6);
            }
            selected = list;
        } else {
            buttons[selected].setValue(value, itemIndex - 1);
        }
    }

    public int getDescriptor() {
        // Non-zero only when at least one button exists.
        if (buttons.length > 0) {
            return 7;
        } else {
            return 0;
        }
    }

    public
    void saveTo(final ConfigWriter saver) throws IOException {
        // Three minimum digits give zero-padded keys: button index 4 saves under "EVENT_BUTTON004"
        // with header parts "[EVENT_BUTTON_{1}", "20" and "5]".
        indexFormat.setMinimumIntegerDigits(3);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].saveTo(
                saver,
                new String[] {
                    "[EVENT_BUTTON_{1}",
                    countText,
                    Integer.toString(i + 1) + "]"
                },
                "EVENT_BUTTON" + indexFormat.format(i),
                descriptor.getEditIndex());
        }
    }

    public void dumpTo(final Writer saver)
         throws IOException,
                SectionDatabaseException
    {
        int save = selected;
        // selected is stepped through every button so getParameter(0) renders the list for that
        // button, and it is restored at the end; a separator goes before every button after the
        // first.
        for (selected = 0; selected < buttons.length; ++selected) {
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
                // Only item-0 cells with MEDIUM or OFF access are written, but the cell is
                // recycled in both cases.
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
            buttons[selected].dumpTo(saver);
        }
        selected = save;
    }

    public boolean hasContent() {
        return buttons.length > 0;
    }

    public boolean visible() {
        try {
            // With no buttons the section is hidden; otherwise access database value (1, 15)
            // decides, and a read failure is logged and hides the section.
            if (buttons.length == 0) {
                return false;
            } else {
                return (Boolean)super.accessDb.getDataValue(
                       1,
                       15);
            }
        } catch (SectionDatabaseException e) {
            ErrorLog.logError("Error getting event button access permission", e);
            return false;
        }
    }

    public
    boolean handlePageFixedKeyPress(final int key) {
        try {
            int save = 0;
            // Key 3 steps the selection back and key 4 steps it forward, stopping at the ends
            // rather than wrapping: with 5 buttons and selected 4, key 4 computes 5 and leaves
            // selected as it was. Every key is then passed on to the superclass.
            switch (key) {
            case 3:
                save = ((Integer)getValue(0)).intValue() - 1;
                if (save > -1) {
                    selected = save;
                }
                break;
            case 4:
                save = ((Integer)getValue(0)).intValue() + 1;
                if (save < buttons.length) {
                    selected = save;
                }
                break;
            }
        } catch (SectionDatabaseException e) {
        }
        return super.handlePageFixedKeyPress(key);
    }

}
