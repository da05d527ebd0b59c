/*
 * Presents an array of OutputChannel objects as one section. Item 0 picks a channel, and items 1
 * and up are the selected channel's items shifted by one. The array is sized from context value
 * 233, each channel gets the shared channel count from context value 231, and reload2 resizes the
 * array while keeping existing channels. Commits, saves, audit logging and lock failures go to
 * every channel, while reads and writes of items 1 and up reach only the channel at selected;
 * getChannelList and dumpTo step selected through all channels and restore it afterwards.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_OutputChannelSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final class OutputSection extends LimitedValueField
{
    /**
     * Set to "18" in the static block; passed to the superclass and used in saved headers.
     */
    public static final String sectionId;
    public boolean unrecognised;
    /**
     * Zero-based index of the channel that items 1 and up refer to; setValue rejects values
     * outside the array.
     */
    public int selected;
    public OptionsSection context;
    public MCDeviceSection owner;
    public OutputChannel[] channels;
    /**
     * Static, so all instances share it, and each constructor or reload2 overwrites it.
     */
    public static int channelCount;
    
    public OutputSection(final SectionDatabase database, final SectionDatabase accessDb, final OptionsSection context, final MCDeviceSection owner) throws SectionDatabaseException {
        super(database, accessDb, "Output", OutputSection.sectionId);
        this.unrecognised = false;
        this.selected = 0;
        this.context = context;
        this.owner = null;
        this.owner = owner;
        final int value = (int)this.context.getValue(233);
        OutputSection.channelCount = (int)this.context.getValue(231);
        this.channels = new OutputChannel[value];
        for (int i = 0; i < this.channels.length; ++i) {
            this.channels[i] = new OutputChannel(i, context, accessDb, OutputSection.channelCount, this.owner);
        }
    }
    
    /**
     * Offers index n to every channel; restartIfSelected decides which ones act on it.
     */
    public void clearChannel(final int n) {
        this.reloadIfRequired();
        for (int i = 0; i < this.channels.length; ++i) {
            this.channels[i].restartIfSelected(n);
        }
    }
    
    /**
     * Commits every channel. |= is used instead of || so no commit is skipped once one returns
     * true, and enabled ends true if any commit returned true.
     */
    @Override
    public void initialise() {
        this.enabled = false;
        for (int i = 0; i < this.channels.length; ++i) {
            this.enabled |= this.channels[i].commitPending();
        }
    }
    
    /**
     * The first element of the record is a Vector whose element 2 is a one-based channel number,
     * so "3" goes to channels[2]; a number outside the array marks the section unrecognised. The
     * flag only accumulates and is returned.
     */
    @Override
    public boolean validate(final Vector vector) {
        try {
            this.unrecognised |= this.channels[NumberFormatter.parseInt((StringBuffer)((Vector)vector.firstElement()).elementAt(2)) - 1].parseRecord(vector);
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            this.unrecognised = true;
        }
        if (this.unrecognised) {
            System.out.println("OutputChannelSection unrecognised");
        }
        return this.unrecognised;
    }
    
    /**
     * Channels are reloaded if needed and updated before the superclass builds the views.
     */
    @Override
    public void addViews(final ViewSet set, final Container container) throws SectionDatabaseException {
        this.reloadIfRequired();
        for (int i = 0; i < this.channels.length; ++i) {
            this.channels[i].onUpdate();
        }
        super.addViews(set, container);
    }
    
    /**
     * Rebuilds the channel array at the new size: kept channels are refreshed and new slots get
     * fresh channels. When the size shrinks, copying throws at the first index past the new end;
     * for example, going from 4 to 2 keeps channels 0 and 1, and a selected 3 falls back to 0. The
     * finally block installs the new array either way.
     */
    @Override
    public void reload2() throws SectionDatabaseException {
        final int value = (int)this.context.getValue(233);
        OutputSection.channelCount = (int)this.context.getValue(231);
        final OutputChannel[] channels = new OutputChannel[value];
        try {
            int n;
            for (n = 0; n < this.channels.length; ++n) {
                channels[n] = this.channels[n];
                channels[n].refresh();
            }
            for (; n < channels.length; ++n) {
                channels[n] = new OutputChannel(n, this.context, super.accessDb, OutputSection.channelCount, this.owner);
            }
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            // The channel count shrank
            if (this.selected >= channels.length) {
                this.selected = 0;
            }
        }
        finally {
            this.channels = channels;
        }
    }
    
    @Override
    public ViewCell getParameter(final int n) throws SectionDatabaseException {
        // Item 0 is the channel selector, listing the channels by one-based number.
        if (n == 0) {
            final ItemList idList = this.getChannelList();
            idList.selectByValue(this.selected);
            return ViewCell.create(this, n, idList, ResourceCache.getString(ENUM_CSDB_OutputChannelSectionItem.keyText(n)), Priority.OFF, ViewKind.SELECTION, false, 2);
        }
        // Channel cells are re-targeted at this section and at its own index n, so edits come back
        // through setParameter with the shifted index.
        final ViewCell itemValue = this.channels[this.selected].getItemValue(n - 1);
        itemValue.setDescriptor(this);
        itemValue.setIndex(n);
        return itemValue;
    }
    
    @Override
    public Object getItemValue(final int n) throws SectionDatabaseException {
        return null;
    }
    
    /**
     * Item 0 returns the selected index as an Integer; other items are the selected channel's raw
     * values.
     */
    @Override
    public Object getValue(final int n) throws SectionDatabaseException {
        if (n == 0) {
            return new Integer(this.selected);
        }
        return this.channels[this.selected].getRawValue(n - 1);
    }
    
    /**
     * Item 0 never counts as edited, so this amounts to asking whether any channel, not just the
     * selected one, has a change.
     */
    @Override
    public boolean edited() {
        for (int i = 0; i < 1; ++i) {
            if (this.isEdited(i)) {
                return true;
            }
        }
        for (int j = 0; j < this.channels.length; ++j) {
            if (this.channels[j].hasAnyChange()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only the selected channel is checked; item 0 is never edited.
     */
    @Override
    public boolean isEdited(final int n) {
        if (n < 1) {
            return false;
        }
        return this.channels[this.selected].isChanged(n - 1);
    }
    
    @Override
    public void logEdits(final AuditTrailLog auditTrailLog) throws SectionDatabaseException {
        for (int i = 0; i < this.channels.length; ++i) {
            this.channels[i].appendAuditTrail(auditTrailLog);
        }
    }
    
    @Override
    public String getItemKey(final int n) {
        if (n < 1) {
            return ENUM_CSDB_OutputChannelSectionItem.keyText(n);
        }
        final OutputChannel[] channels = this.channels;
        return OutputChannel.getItemName(n - 1);
    }
    
    @Override
    public String keyName() {
        return "ENUM_OutputChannelSection";
    }
    
    /**
     * Drops pending edits on every channel, not only on the selected one.
     */
    @Override
    public void handleLockFailure() {
        for (int i = 0; i < this.channels.length; ++i) {
            this.channels[i].discardPending();
        }
    }
    
    /**
     * Each channel saves before the superclass removes the views.
     */
    @Override
    public void removeViews(final ViewSet set, final Container container) throws ParameterException {
        for (int i = 0; i < this.channels.length; ++i) {
            this.channels[i].onSave();
        }
        super.removeViews(set, container);
    }
    
    @Override
    public void setParameter(final ViewCell viewCell, final int n) throws SectionDatabaseException {
        this.setValue(viewCell.getValue(), n);
    }
    
    /**
     * Item 0 accepts an ItemList or an Integer in the range 0 to channel count minus 1, and throws
     * error 7 for a negative value and error 6 for one that is too large. Other items go to the
     * selected channel at n - 1.
     */
    @Override
    public void setValue(final Object o, final int n) throws SectionDatabaseException {
        if (n == 0) {
            int selectedValue;
            if (o instanceof ItemList) {
                selectedValue = ((ItemList)o).getSelectedValue();
            }
            else {
                selectedValue = (int)o;
            }
            if (selectedValue < 0) {
                throw new SectionDatabaseException(7);
            }
            if (selectedValue >= this.channels.length) {
                throw new SectionDatabaseException(6);
            }
            this.selected = selectedValue;
        }
        else {
            this.channels[this.selected].setItemValue(o, n - 1);
        }
    }
    
    /**
     * Labels each channel with the IdListEntryKey pattern filled with its one-based number and its
     * raw item 2, and gives the entry its zero-based index as value. selected is borrowed as the
     * loop counter and restored afterwards, but an exception from a channel leaves it at that
     * channel.
     */
    public ItemList getChannelList() throws SectionDatabaseException {
        final String string = ResourceCache.getString("IdListEntryKey");
        final int selected = this.selected;
        final Object[] array = new Object[2];
        final PooledItem[] items = new PooledItem[this.channels.length];
        for (this.selected = 0; this.selected < this.channels.length; ++this.selected) {
            array[0] = new Integer(this.selected + 1);
            array[1] = this.channels[this.selected].getRawValue(2);
            final String format = MessageFormatter.format(string, array);
            items[this.selected] = PooledItem.obtain(format, this.selected);
        }
        this.selected = selected;
        return new ItemList(items);
    }
    
    /**
     * Item count: one per channel item for the shared count, plus the selector.
     */
    @Override
    public int getDescriptor() {
        return OutputChannel.itemCountFor(OutputSection.channelCount) + 1;
    }
    
    /**
     * Hidden when there are no channels; otherwise shown when either access value (1, 15) or (1,
     * 28) is true, and hidden when reading them fails.
     */
    @Override
    public boolean visible() {
        try {
            if (this.channels.length == 0) {
                return false;
            }
            return (boolean)super.accessDb.getDataValue(1, 15) || (boolean)super.accessDb.getDataValue(1, 28);
        }
        catch (SectionDatabaseException ex) {
            ErrorLog.logError("Error getting output access permission", ex);
            return false;
        }
    }
    
    /**
     * Writes each channel with a header template whose last part carries its one-based number
     * (channel index 0 gets "1]"), together with the edit index of the current instrument
     * configuration.
     */
    @Override
    public void saveTo(final ConfigWriter configWriter) throws IOException {
        for (int n = 0; n < this.channels.length; ++n) {
            this.channels[n].writeBlock(configWriter, new String[] { "[OPCHANNEL_{1}", OutputSection.sectionId, Integer.toString(n + 1) + "]" }, ((InstrumentConfig)this.getDatabase().getCurrentDescriptor()).getEditIndex(), OutputSection.sectionId);
        }
    }
    
    /**
     * Dumps every channel, with a dashed line between them. selected must walk the channels
     * because getParameter(0) marks the current one in the selector, and it is restored at the
     * end.
     */
    @Override
    public void dumpTo(final Writer writer) throws IOException, SectionDatabaseException {
        final int selected = this.selected;
        this.selected = 0;
        while (this.selected < this.channels.length) {
            if (this.selected != 0) {
                writer.write("\r\n--------------------\r\n\r\n");
            }
            for (int i = 0; i < 1; ++i) {
                final ViewCell parameter = this.getParameter(i);
                final Priority access = parameter.getAccess();
                if (access == Priority.MEDIUM || access == Priority.OFF) {
                    parameter.writeTo(writer);
                    writer.write("\r\n");
                }
                ViewCell.recycle(parameter);
            }
            this.channels[this.selected].writeValues(writer);
            ++this.selected;
        }
        this.selected = selected;
    }
    
    public boolean setEnabled(final int source, final int first, final int last, final boolean b, final boolean b2) {
        final OutputChannel[] channels = this.channels;
        // Copies every item except 2, 31 and 35 from the source to each target in first..last.
        // Returns true only on SectionDatabaseException; any other Throwable is swallowed and returns
        // false.
        final int itemCountFor = OutputChannel.itemCountFor(OutputSection.channelCount);
        int n3 = 35;
        int n4 = 31;
        boolean failed = false;
        try {
            try {
                // first and last are inclusive target indices. Skipping item 2, the value
                // getChannelList shows for each channel, lets every target keep its own; a target
                // equal to source is copied onto itself.
                for (int target = first; target <= last; ++target) {
                    for (int j = 0; j < itemCountFor; ++j) {
                        if (j != 2) {
                            if (j != n3) {
                                if (j != n4) {
                                    final Object rawValue = this.channels[source].getRawValue(j);
                                    this.channels[target].setItemValue(rawValue, j);
                                }
                            }
                        }
                    }
                }
                return failed;
            }
            catch (SectionDatabaseException ex) {
                failed = true;
                ErrorLog.logError("Error copying: output", ex);
                return failed;
            }
        }
        catch (Throwable ex) {
            return failed;
        }
    }
    
    /**
     * Reports whether there is at least one channel.
     */
    @Override
    public boolean reload() {
        return this.channels.length > 0;
    }
    
    /**
     * Keys 3 and 4 move the selection back or forward by one without wrapping, so key 3 at channel
     * 0 leaves it at 0. Any exception is ignored, and the key is always handed to the superclass
     * as well.
     */
    @Override
    public boolean handlePageFixedKeyPress(final int n) {
        try {
            int selected = 0;
            switch (n) {
                case 3: {
                    selected = (int)this.getValue(0);
                    if (--selected > -1) {
                        this.selected = selected;
                        break;
                    }
                    break;
                }
                case 4: {
                    selected = (int)this.getValue(0);
                    if (++selected < this.channels.length) {
                        this.selected = selected;
                        break;
                    }
                    break;
                }
            }
        }
        catch (SectionDatabaseException ex) {}
        return super.handlePageFixedKeyPress(n);
    }
    
    static {
        sectionId = Integer.toString(18);
    }
}
