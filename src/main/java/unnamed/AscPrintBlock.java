/*
 * Keeps the settings of one AscPrint record as two PrintState snapshots: a committed current one
 * and an optional pending one that collects edits. It turns them into view cells, text lines and
 * configuration records. setValue copies current into pending on the first write, getValue and
 * createItem read pending while it exists, isEdited compares the two, and commitPending or revert
 * ends the edit. loadData fills current from a parsed vector, and writeBlock emits a BLOCK line
 * and a series of queue and wiring records by overwriting static template arrays. All instances
 * share one AscPrintQueue that acquireQueue and releaseQueue reference count, and legacy mode
 * turns all queue use off.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AscPrintStatus;
import mivirio.recorder.enum_.ENUM_CSDB_AscPrintDataItem;
import mivirio.recorder.enum_.ENUM_MsgLogCategories;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class AscPrintBlock {
    /**
     * Shared formatter for every number written into the templates. writeBlock switches it to two
     * minimum digits for group queue names and must set it back to one, because all other fields
     * are formatted with a minimum of one digit.
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    /**
     * Mode last written out by writeBlock or set by loadData; mode below is the requested one, and
     * the two differ only between setPrintMode and the next writeBlock, loadData or revert.
     */
    public int printMode;
    public int mode;
    public OptionsSection context;
    public int recordId;
    /**
     * Width given to the label text cell in createItem.
     */
    public static int maxLength = 20;
    /**
     * One entry per checkbox item: item 6 + i maps to entry i and bit i of flags. Entries whose
     * value is 0, 256 or Integer.MAX_VALUE are never stored, always read as false and always shown
     * with HIGH priority.
     */
    public static ItemList descriptors = ENUM_MsgLogCategories.getList();
    /**
     * Formatted into the BLOCK line by writeBlock.
     */
    public static int copies = 4;
    /**
     * False until loadData or writeBlock has run; writeBlock emits the record for the old group
     * queue only once this is true.
     */
    public boolean valid;
    public static ItemList cachedList = null;
    /**
     * Set by updateEnabled; when false, createItem starts items at MEDIUM instead of OFF priority.
     */
    public boolean enabled;
    public SectionGroups owner;
    /**
     * Group that was last written out. writeBlock compares it with current.group to decide whether
     * to write a record for an old group queue, and commitPending moves the old current group here
     * when the pending group differs.
     */
    public int lastGroup;
    public PrintState current;
    public PrintState pending;
    /**
     * Set by loadData when it had to skip unrecognised entries, and cleared only by commitPending.
     */
    public boolean dirty;
    /**
     * Static record templates: writeBlock overwrites their slots in place before each writeRecord,
     * so slots it never touches keep the values given here for every block and every instance.
     */
    public static final String[] paperOutBlock = new String[]
        {"WIRE", "1", "1", null, "PAPEROUT", "0", "POERROR", "IN", null};
    public static final String[] paperLowBlock = new String[]
        {"WIRE", "1", "1", null, "PAPERLOW", "0", "PLERROR", "IN", null};
    public static final String[] printerStateBlock = new String[]
        {"WIRE", "1", "1", null, "STATERR", "0", "PSERROR", "IN", null};
    public static final String[] statusBlock = new String[]
        {"WIRE", "1", "1", null, "STATUS", "0", "SCM", "PRNTSTAT", null};
    public static final String[] printTestBlock = new String[]
        {"WIRE", "1", "1", "SCM", "PRNTTEST", null, null, "TEST_CMD", "0"};
    public static final String[] printBlockMsg = new String[]
        {"WIRE", "1", "1", null, "PRINTBLK", "0", "null", "PRINTBLK", "0"};
    public static final String[] attachWriteQueueBlock = new String[]
        {"ATTACH_W_QUEUE", "1", "1", "SYSQ", null, "SYSQ", "0"};
    public static final String[] groupQueueBlock = new String[]
        {"ATTACH_R_QUEUE", "1", "1", null, null, "GROUPQ", "0"};
    public static final String[] printInputQueueBlock = new String[]
        {"QUEUE", "1", "1", "PRINTIQ", "5000", "2"};
    public static final String[] attachReadInputBlock = new String[]
        {"ATTACH_R_QUEUE", "1", "1", null, null, "PRINTIQ", "0"};
    public static final String[] printOutputQueueBlock = new String[]
        {"QUEUE", "1", "1", "PRINTOQ", "5000", "2"};
    public static final String[] attachWriteOutputBlock = new String[]
        {"ATTACH_W_QUEUE", "1", "1", null, null, "PRINTOQ", "0"};
    public static final String[] attachReadOutputBlock = new String[]
        {"ATTACH_R_QUEUE", "1", "1", null, null, "PRINTOQR", "0"};
    
    // Shared by all blocks, reference counted by acquireQueue()/releaseQueue()
    public static int queueRefCount = 0;
    /**
     * Created by the first acquireQueue and killed by the releaseQueue that drops the count to
     * zero; stays null in legacy mode.
     */
    public static AscPrintQueue queue = null;
    
    /**
     * context must be set before updateEnabled reads it, and recordId before the PrintState
     * constructor builds the default label from it; the block starts invalid with no pending
     * edits.
     */
    public AscPrintBlock(final OptionsSection context, final SectionGroups owner, final int recordId, final int printMode, final boolean flmsg) throws SectionDatabaseException {
        this.dirty = false;
        this.valid = false;
        this.enabled = false;
        this.context = context;
        this.owner = owner;
        this.updateEnabled(flmsg);
        this.recordId = recordId;
        this.printMode = printMode;
        this.mode = printMode;
        this.valid = false;
        this.current = new PrintState();
        // Starting lastGroup equal to the current group means the first writeBlock writes no
        // record for an old group.
        this.lastGroup = this.current.group;
    }
    
    /**
     * Only records the requested mode. It affects createItem at once, becomes the written mode at
     * the next writeBlock, and revert restores the old one.
     */
    public void setPrintMode(final int mode) {
        this.mode = mode;
    }
    
    /**
     * Resets the committed group to 0 when it is not below the group count read from the context;
     * for example, group 5 with a count of 4 becomes 0.
     */
    public void wrapGroupCount() throws SectionDatabaseException {
        final int count = (int)this.context.getValue(183);
        if (this.current.group >= count) {
            this.current.group = 0;
        }
    }
    
    /**
     * Promotes the pending state to current and reports whether there was one. When the group
     * changed, lastGroup keeps the old group so the next writeBlock can write a record for it.
     * dirty is cleared in both cases.
     */
    public boolean commitPending() throws SectionDatabaseException {
        this.dirty = false;
        if (this.pending != null) {
            if (this.pending.group != this.current.group) {
                this.lastGroup = this.current.group;
            }
            this.current = this.pending;
            this.pending = null;
            return true;
        }
        return false;
    }
    
    /**
     * Does nothing in legacy mode; otherwise the first caller creates the shared queue and later
     * callers only raise the count, so each call needs one matching releaseQueue.
     */
    public final void acquireQueue() {
        if (!ClientFlags.legacyMode) {
            ++queueRefCount;
            if (queueRefCount == 1) {
                queue = new AscPrintQueue();
            }
        }
    }
    
    /**
     * Unwraps the cell's value and routes it to the Object overload with the same item index.
     */
    public void setValue(final ViewCell cell, final int n) throws SectionDatabaseException {
        this.setValue(cell.getValue(), n);
    }
    
    /**
     * Any write creates the pending state as a copy of the current one, even a write to the
     * read-only items 2 and 5. After that, hasEdits still reports false until a value actually
     * differs.
     */
    public void setValue(final Object value, final int n) throws SectionDatabaseException {
        if (this.pending == null) {
            this.pending = new PrintState(this.current);
        }
        // Each case that stores a value clears pending.writeFlag to 0, so the next writeBlock
        // takes the caller's write flag instead of the loaded one.
        switch (n) {
            case 0: {
                final ItemList list = (ItemList)value;
                this.pending.channelIndex = list.getSelectedValue();
                this.pending.writeFlag = 0;
                break;
            }
            case 1: {
                this.pending.label = (String)value;
                this.pending.writeFlag = 0;
                break;
            }
            case 4: {
                this.pending.group = ((ItemList)value).getSelectedValue();
                this.pending.writeFlag = 0;
                break;
            }
            case 5: {
                break;
            }
            case 2: {
                break;
            }
            // Item 3 stores nothing: outside legacy mode it writes 1 into slot 0 of the shared
            // queue, the slot createItem attaches the action cell to, and a failure is only
            // printed.
            case 3: {
                if (!ClientFlags.legacyMode) {
                    try {
                        AscPrintBlock.queue.setValue(0, new Integer(1));
                    }
                    catch (LocalizedException ex) {
                        System.out.println(ex);
                    }
                    break;
                }
                break;
            }
            default: {
                // Checkbox items: item 6 + i toggles bit i of flags, so item 9 sets or clears bit
                // 3 (mask 8); an index past the descriptor list throws error 4.
                final int n2 = n - 6;
                if (n2 >= 0 && n2 < AscPrintBlock.descriptors.size()) {
                    if (AscPrintBlock.descriptors.getItem(n2).getValue() != 0 && AscPrintBlock.descriptors.getItem(n2).getValue() != 256 && AscPrintBlock.descriptors.getItem(n2).getValue() != Integer.MAX_VALUE) {
                        // Compared by reference, so the bit is set only when the value is the
                        // Boolean.TRUE instance itself; any other value clears it.
                        if ((Boolean)value == Boolean.TRUE) {
                            this.pending.flags |= 1 << n2;
                        }
                        else {
                            this.pending.flags &= ~(1 << n2);
                        }
                        this.pending.writeFlag = 0;
                        break;
                    }
                    break;
                }
                else {
                    throw new SectionDatabaseException(4);
                }
            }
        }
    }
    
    /**
     * Reads from pending while an edit is open and from current otherwise, so views show unsaved
     * edits.
     */
    public Object getValue(final int n) throws SectionDatabaseException {
        PrintState pending = this.current;
        if (this.pending != null) {
            pending = this.pending;
        }
        return this.readValue(n, pending);
    }
    
    /**
     * Always reads the committed state and ignores any pending edit.
     */
    public Object getCommittedValue(final int n) throws SectionDatabaseException {
        return this.readValue(n, this.current);
    }
    
    /**
     * Builds the presented value of item n from the given state. Selection lists carry the stored
     * index as their selected value, items 2, 3 and 5 do not depend on the state, and checkbox
     * items test one bit of flags.
     */
    private Object readValue(final int n, final PrintState printState) throws SectionDatabaseException {
        switch (n) {
            case 0: {
                final ItemList list = this.getDescriptorList();
                list.selectByValue(printState.channelIndex);
                return list;
            }
            case 1: {
                return printState.label;
            }
            case 2: {
                // Always reports the name of the status entry whose value is 1; the status cell
                // built by createItem is instead attached to slot 1 of the shared queue.
                final ItemList list = ENUM_AscPrintStatus.getList();
                list.selectByValue(1);
                return list.getSelectedItem().getName();
            }
            case 3: {
                return Boolean.FALSE;
            }
            case 4: {
                final ItemList idList = this.owner.buildIdList();
                idList.selectByValue(printState.group);
                return idList;
            }
            case 5: {
                return ResourceCache.getString(ENUM_CSDB_AscPrintDataItem.keyText(5));
            }
            default: {
                final int n2 = n - 6;
                if (n2 >= 0 && n2 < AscPrintBlock.descriptors.size()) {
                    if (AscPrintBlock.descriptors.getItem(n2).getValue() != 0 && AscPrintBlock.descriptors.getItem(n2).getValue() != 256 && AscPrintBlock.descriptors.getItem(n2).getValue() != Integer.MAX_VALUE) {
                        return ((printState.flags & 1 << n2) != 0x0) ? Boolean.TRUE : Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                }
                else {
                    throw new SectionDatabaseException(4);
                }
            }
        }
    }
    
    /**
     * Builds the view cell for item n. Base priority is OFF, becomes MEDIUM when the block is
     * disabled, and becomes HIGH whenever mode is not 3; writeText prints only MEDIUM and OFF
     * cells. Items 2 and 3 compute their own priority, and checkbox items with an excluded
     * descriptor value are forced to HIGH.
     */
    public ViewCell createItem(final int n) throws SectionDatabaseException {
        String keyText = null;
        final PrintState current = this.current;
        final PrintState pending = this.pending;
        Priority priority = Priority.OFF;
        if (!this.enabled) {
            priority = Priority.MEDIUM;
        }
        if (this.mode != 3) {
            priority = Priority.HIGH;
        }
        // Only items 0 to 5 have a resource key; checkbox labels come from the descriptor names.
        if (n < 6) {
            keyText = ResourceCache.getString(ENUM_CSDB_AscPrintDataItem.keyText(n));
        }
        switch (n) {
            case 0: {
                return ViewCell.create(this.getValue(n), keyText, priority, ViewKind.SELECTION, this.isEdited(n), 1);
            }
            case 1: {
                return ViewCell.create(this.getValue(n), keyText, priority, ViewKind.TEXT, this.isEdited(n), AscPrintBlock.maxLength);
            }
            case 4: {
                return ViewCell.create(this.getValue(n), keyText, priority, ViewKind.SELECTION, this.isEdited(n), 1);
            }
            case 5: {
                final String s = (String)this.getValue(n);
                return ViewCell.create(s, "", priority, ViewKind.MESSAGE, false, s.length());
            }
            case 3: {
                // Outside legacy mode this is OFF only when both the written and the requested
                // mode are 3, otherwise HIGH.
                Priority priority2 = Priority.HIGH;
                if (ClientFlags.legacyMode) {
                    priority2 = Priority.HIGH;
                }
                else if (this.printMode == 3 && this.mode == 3) {
                    priority2 = Priority.OFF;
                }
                final ViewCell create = ViewCell.create(Boolean.FALSE, keyText, priority2, ViewKind.ACTION, this.isEdited(n), 1);
                // Points the shared queue at this record before attaching, so the action cell is
                // bound to slot 0 for this recordId.
                if (!ClientFlags.legacyMode && AscPrintBlock.queue != null) {
                    AscPrintBlock.queue.selectPrinter(this.recordId);
                    create.attachTo(AscPrintBlock.queue, 0);
                }
                return create;
            }
            // Status text cell sized to the longest status name. It is MEDIUM only when both modes
            // are 3 outside legacy mode, and it is bound to queue slot 1 for this record.
            case 2: {
                final ItemList list = ENUM_AscPrintStatus.getList();
                Priority priority3 = Priority.HIGH;
                if (ClientFlags.legacyMode) {
                    priority3 = Priority.HIGH;
                }
                else if (this.printMode == 3 && this.mode == 3) {
                    priority3 = Priority.MEDIUM;
                }
                final ViewCell create2 = ViewCell.create("", keyText, priority3, ViewKind.TEXT, this.isEdited(n), "", list.getMaxLength());
                if (!ClientFlags.legacyMode && AscPrintBlock.queue != null) {
                    AscPrintBlock.queue.selectPrinter(this.recordId);
                    create2.attachTo(AscPrintBlock.queue, 1);
                }
                return create2;
            }
            default: {
                final int n2 = n - 6;
                if (n2 >= 0 && n2 < AscPrintBlock.descriptors.size()) {
                    final String name = AscPrintBlock.descriptors.getItem(n2).getName();
                    if (AscPrintBlock.descriptors.getItem(n2).getValue() == 0 || AscPrintBlock.descriptors.getItem(n2).getValue() == 256 || AscPrintBlock.descriptors.getItem(n2).getValue() == Integer.MAX_VALUE) {
                        priority = Priority.HIGH;
                    }
                    return ViewCell.create(this.getValue(n), name, priority, ViewKind.CHECKBOX, this.isEdited(n), 1);
                }
                throw new SectionDatabaseException(4);
            }
        }
    }
    
    /**
     * Writes one CRLF-terminated line per MEDIUM or OFF item and returns every cell to the pool
     * with ViewCell.recycle, whether it was written or not.
     */
    public void writeText(final Writer writer) throws IOException, SectionDatabaseException {
        for (int i = 0; i < this.getItemCount(); ++i) {
            final ViewCell item = this.createItem(i);
            final Priority access = item.getAccess();
            if (access == Priority.MEDIUM || access == Priority.OFF) {
                item.writeTo(writer);
                writer.write("\r\n");
            }
            ViewCell.recycle(item);
        }
    }
    
    /**
     * Enabled only when b is true and context values 126 and 118 are both above zero.
     */
    public void updateEnabled(final boolean b) {
        final boolean b2 = (Integer) this.context.getValue(126) > 0;
        final boolean b3 = (Integer) this.context.getValue(118) > 0;
        this.enabled = (b && b2 && b3);
    }
    
    /**
     * Decrements the shared count, and once it reaches zero or below, kills the queue and resets
     * the count to 0. Does nothing while the queue is null or in legacy mode.
     */
    public static final void releaseQueue() {
        if (AscPrintBlock.queue != null && !ClientFlags.legacyMode && --queueRefCount <= 0) {
            AscPrintBlock.queue.kill();
            queueRefCount = 0;
            AscPrintBlock.queue = null;
        }
    }
    
    /**
     * Fills current from a vector of StringBuffer fields. Element 1 is the write flag; from index
     * 6 it skips entries until one tagged 1, then reads channel, label, group and flags at offsets
     * 2 to 5 after that tag. Sets both modes to printMode, marks the block valid and returns
     * dirty.
     */
    public boolean loadData(final Vector vector, final int printMode) {
        int n = 6;
        final int value = (int)this.context.getValue(183);
        this.current.writeFlag = NumberFormatter.parseInt((StringBuffer)vector.elementAt(1));
        int marker;
        // Skips entries not tagged 1; each is followed by its length
        while ((marker = NumberFormatter.parseInt((StringBuffer)vector.elementAt(n))) != 1) {
            this.dirty = true;
            // Each skipped entry spans its tag, its length and that many values: a tag 3 at index
            // 6 with length 2 moves n to 6 + 2 + 2 = 10.
            n += NumberFormatter.parseInt((StringBuffer)vector.elementAt(n + 1)) + 2;
        }
        this.current.channelIndex = NumberFormatter.parseInt((StringBuffer)vector.elementAt(n + 2));
        this.current.label = vector.elementAt(n + 3).toString();
        this.current.group = NumberFormatter.parseInt((StringBuffer)vector.elementAt(n + 4));
        // Same wrap as wrapGroupCount, against the group count read above.
        if (this.current.group >= value) {
            this.current.group = 0;
        }
        this.current.flags = NumberFormatter.parseInt((StringBuffer)vector.elementAt(n + 5));
        this.printMode = printMode;
        this.mode = printMode;
        this.valid = true;
        // dirty is not reset at the start of loadData, so a true from an earlier load stays until
        // commitPending.
        if (this.dirty) {
            System.out.println("AscPrint data unrecognised");
        }
        return this.dirty;
    }
    
    /**
     * True as soon as any item, checkbox items included, differs between pending and current;
     * false when there is no pending state.
     */
    public boolean hasEdits() {
        boolean b = false;
        for (int i = 0; i < this.getItemCount(); ++i) {
            if (this.isEdited(i)) {
                b = true;
                break;
            }
        }
        return b;
    }
    
    /**
     * Only items 0, 1, 4 and checkbox items with an allowed descriptor can report a change. Items
     * 2, 3 and 5, and excluded or out-of-range checkbox items, always report false.
     */
    public boolean isEdited(final int n) {
        if (this.pending == null) {
            return false;
        }
        switch (n) {
            case 0: {
                return this.current.channelIndex != this.pending.channelIndex;
            }
            case 1: {
                // Compared by content, so retyping the same label is not an edit.
                return !this.current.label.equals(this.pending.label);
            }
            case 4: {
                return this.current.group != this.pending.group;
            }
            default: {
                final int n2 = n - 6;
                if (n2 >= 0 && n2 < AscPrintBlock.descriptors.size()) {
                    if (AscPrintBlock.descriptors.getItem(n2).getValue() != 0 && AscPrintBlock.descriptors.getItem(n2).getValue() != 256 && AscPrintBlock.descriptors.getItem(n2).getValue() != Integer.MAX_VALUE) {
                        // Compares only bit n - 6 of the two flag words.
                        return (this.current.flags & 1 << n2) != (this.pending.flags & 1 << n2);
                    }
                    break;
                }
                else {
                    return false;
                }
            }
            case 5: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
        }
        return false;
    }
    
    /**
     * Drops all pending edits and sets the requested mode back to the written one; current and
     * dirty are left unchanged.
     */
    public void revert() {
        this.pending = null;
        this.mode = this.printMode;
    }
    
    /**
     * Six fixed items plus one checkbox per descriptor entry, so 10 entries give 16 items numbered
     * 0 to 15.
     */
    public int getItemCount() {
        return 7 + AscPrintBlock.descriptors.size() - 1;
    }
    
    public String getLabel() {
        PrintState pending = this.current;
        if (this.pending != null) {
            pending = this.pending;
        }
        return pending.label;
    }
    
    /**
     * Lists the instrument entries with each entry's array index as its value, matching how
     * channelIndex is stored; falls back to BlankHelp.INSTANCE when there are no entries.
     */
    public ItemList getDescriptorList() {
        final Vector<PooledItem> vector = new Vector<PooledItem>();
        final ItemList defaultList = BlankHelp.INSTANCE;
        final InstrumentConfig instrumentConfig = (InstrumentConfig)this.context.getDatabase().getCurrentDescriptor();
        if (InstrumentConfig.entries != null) {
            for (int i = 0; i < InstrumentConfig.entries.length; ++i) {
                vector.addElement(PooledItem.obtain(InstrumentConfig.entries[i].getName(), i));
            }
            return new ItemList(vector);
        }
        return defaultList;
    }
    
    /**
     * Writes this record's configuration: the BLOCK line, the group queue records, the print input
     * and output queues with their attachments, then the message, status, test and paper or state
     * records, and finally the blocks of the selected channel entry. writeFlag is the caller's
     * flag, s is the wiring value used in mode 3, and s2 goes into the PRINTBLK record.
     */
    public void writeBlock(final ConfigWriter configWriter, final int writeFlag, final String s, final String s2) throws IOException {
        // A state that was edited or never loaded has writeFlag 0 and takes the caller's flag
        // here.
        if (this.current.writeFlag == 0) {
            this.current.writeFlag = writeFlag;
        }
        int writeFlag2;
        // writeFlag2 is 1 when the mode is unchanged or when neither mode is 3; only a switch into
        // or out of mode 3 passes the caller's flag to the records and to current.
        if (this.printMode == this.mode) {
            writeFlag2 = 1;
        }
        else if (this.printMode != 3 && this.mode != 3) {
            writeFlag2 = 1;
        }
        else {
            writeFlag2 = writeFlag;
            this.current.writeFlag = writeFlag;
        }
        String wiringAlgorithm = s;
        // Any mode other than 3 writes a wiring value of "0", which also drops the group suffix
        // further down.
        if (this.mode != 3) {
            wiringAlgorithm = "0";
        }
        final String string = "ASCPRNT" + this.recordId;
        configWriter.write("BLOCK");
        configWriter.write(this.current.writeFlag);
        configWriter.write(wiringAlgorithm);
        configWriter.write("ASCPRNT" + this.recordId);
        configWriter.write("O");
        configWriter.write("ASCPRINT");
        configWriter.write("1");
        configWriter.write(AscPrintBlock.numberFormat.format(AscPrintBlock.copies));
        configWriter.write(this.current.channelIndex);
        configWriter.write(this.current.label);
        configWriter.write(this.current.group);
        configWriter.write(this.current.flags);
        configWriter.endLine();
        int groupWriteFlag = 1;
        // A group change while the written mode is 3 writes the group records with the caller's
        // flag. A block that was already valid first gets a record with wiring "0" naming the old
        // group queue.
        if (this.printMode == 3 && this.lastGroup != this.current.group) {
            groupWriteFlag = writeFlag;
            if (this.valid) {
                // Detach from the previous group queue
                AscPrintBlock.groupQueueBlock[1] = AscPrintBlock.numberFormat.format(groupWriteFlag);
                AscPrintBlock.groupQueueBlock[2] = "0";
                // Group numbers are padded to two digits in queue names, so group 3 gives
                // GROUPQ03; the digit count is set back to 1 right after.
                AscPrintBlock.numberFormat.setMinimumIntegerDigits(2);
                AscPrintBlock.groupQueueBlock[3] = "GROUPQ" + AscPrintBlock.numberFormat.format(this.lastGroup);
                AscPrintBlock.numberFormat.setMinimumIntegerDigits(1);
                AscPrintBlock.groupQueueBlock[4] = string;
                configWriter.writeRecord(AscPrintBlock.groupQueueBlock);
            }
        }
        else if (this.printMode != this.mode) {
            groupWriteFlag = writeFlag;
        }
        AscPrintBlock.groupQueueBlock[1] = AscPrintBlock.numberFormat.format(groupWriteFlag);
        AscPrintBlock.numberFormat.setMinimumIntegerDigits(2);
        if (wiringAlgorithm.equals("0")) {
            AscPrintBlock.groupQueueBlock[2] = wiringAlgorithm;
        }
        else {
            // For example, wiring "5" and group 7 give "5&(GR-07)" with queue GROUPQ07.
            AscPrintBlock.groupQueueBlock[2] = wiringAlgorithm + "&(GR-" + AscPrintBlock.numberFormat.format(this.current.group) + ")";
        }
        AscPrintBlock.groupQueueBlock[3] = "GROUPQ" + AscPrintBlock.numberFormat.format(this.current.group);
        AscPrintBlock.numberFormat.setMinimumIntegerDigits(1);
        AscPrintBlock.groupQueueBlock[4] = string;
        configWriter.writeRecord(AscPrintBlock.groupQueueBlock);
        // The remaining records all use writeFlag2 and the same wiring value, and queue names
        // append recordId by plain concatenation, so record 12 gives PRINTIQ12.
        AscPrintBlock.printInputQueueBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.printInputQueueBlock[2] = wiringAlgorithm;
        AscPrintBlock.printInputQueueBlock[3] = "PRINTIQ" + this.recordId;
        configWriter.writeRecord(AscPrintBlock.printInputQueueBlock);
        AscPrintBlock.attachReadInputBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.attachReadInputBlock[2] = wiringAlgorithm;
        AscPrintBlock.attachReadInputBlock[3] = "PRINTIQ" + this.recordId;
        AscPrintBlock.attachReadInputBlock[4] = string;
        configWriter.writeRecord(AscPrintBlock.attachReadInputBlock);
        AscPrintBlock.printOutputQueueBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.printOutputQueueBlock[2] = wiringAlgorithm;
        AscPrintBlock.printOutputQueueBlock[3] = "PRINTOQ" + this.recordId;
        configWriter.writeRecord(AscPrintBlock.printOutputQueueBlock);
        AscPrintBlock.attachWriteOutputBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.attachWriteOutputBlock[2] = wiringAlgorithm;
        AscPrintBlock.attachWriteOutputBlock[3] = "PRINTOQ" + this.recordId;
        AscPrintBlock.attachWriteOutputBlock[4] = string;
        configWriter.writeRecord(AscPrintBlock.attachWriteOutputBlock);
        AscPrintBlock.attachReadOutputBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.attachReadOutputBlock[2] = wiringAlgorithm;
        AscPrintBlock.attachReadOutputBlock[3] = "PRINTOQ" + this.recordId;
        AscPrintBlock.attachReadOutputBlock[4] = string;
        configWriter.writeRecord(AscPrintBlock.attachReadOutputBlock);
        // Slot 3 keeps its template value SYSQ, so only the flag, the wiring and the record name
        // change.
        AscPrintBlock.attachWriteQueueBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.attachWriteQueueBlock[2] = wiringAlgorithm;
        AscPrintBlock.attachWriteQueueBlock[4] = string;
        configWriter.writeRecord(AscPrintBlock.attachWriteQueueBlock);
        AscPrintBlock.printBlockMsg[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.printBlockMsg[2] = wiringAlgorithm;
        AscPrintBlock.printBlockMsg[3] = string;
        AscPrintBlock.printBlockMsg[6] = s2;
        configWriter.writeRecord(AscPrintBlock.printBlockMsg);
        AscPrintBlock.statusBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.statusBlock[2] = wiringAlgorithm;
        AscPrintBlock.statusBlock[3] = string;
        AscPrintBlock.statusBlock[8] = AscPrintBlock.numberFormat.format(this.recordId);
        configWriter.writeRecord(AscPrintBlock.statusBlock);
        AscPrintBlock.printTestBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.printTestBlock[2] = wiringAlgorithm;
        AscPrintBlock.printTestBlock[5] = AscPrintBlock.numberFormat.format(this.recordId);
        AscPrintBlock.printTestBlock[6] = string;
        configWriter.writeRecord(AscPrintBlock.printTestBlock);
        AscPrintBlock.paperOutBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.paperOutBlock[2] = wiringAlgorithm;
        AscPrintBlock.paperOutBlock[3] = string;
        AscPrintBlock.paperOutBlock[8] = AscPrintBlock.numberFormat.format(this.recordId);
        configWriter.writeRecord(AscPrintBlock.paperOutBlock);
        AscPrintBlock.paperLowBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.paperLowBlock[2] = wiringAlgorithm;
        AscPrintBlock.paperLowBlock[3] = string;
        AscPrintBlock.paperLowBlock[8] = AscPrintBlock.numberFormat.format(this.recordId);
        configWriter.writeRecord(AscPrintBlock.paperLowBlock);
        AscPrintBlock.printerStateBlock[1] = AscPrintBlock.numberFormat.format(writeFlag2);
        AscPrintBlock.printerStateBlock[2] = wiringAlgorithm;
        AscPrintBlock.printerStateBlock[3] = string;
        AscPrintBlock.printerStateBlock[8] = AscPrintBlock.numberFormat.format(this.recordId);
        configWriter.writeRecord(AscPrintBlock.printerStateBlock);
        // The selected channel entry adds its own blocks with current.writeFlag; channelIndex must
        // be a valid index into the entries array.
        final InstrumentConfig instrumentConfig = (InstrumentConfig)this.context.getDatabase().getCurrentDescriptor();
        if (InstrumentConfig.entries != null) {
            InstrumentConfig.entries[this.current.channelIndex].writeBlocks(configWriter, this.current.writeFlag, string, wiringAlgorithm);
        }
        // Marks the requested mode and group as written, so an unchanged next call uses flag 1 and
        // writes no record for an old group.
        this.printMode = this.mode;
        this.lastGroup = this.current.group;
        this.valid = true;
    }
    
    /**
     * Static accessors that the inner PrintState uses to reach its enclosing block.
     */
    public static OptionsSection getContext(final AscPrintBlock ascPrintBlock) {
        return ascPrintBlock.context;
    }
    
    public static int getRecordId(final AscPrintBlock ascPrintBlock) {
        return ascPrintBlock.recordId;
    }
    
    /**
     * One snapshot of the editable values; current and pending are separate instances, and
     * setValue only changes pending.
     */
    public class PrintState
    {
        public int channelIndex;
        public String label;
        public int group;
        public int flags;
        /**
         * 0 means no flag is fixed yet, and writeBlock will take the caller's flag.
         */
        public int writeFlag;
        
        /**
         * Default state: channel 0, group 0, no flags, and a label made of entry 0's name followed
         * by the record id in brackets, such as "Name (3)"; the label stays empty when there are
         * no entries.
         */
        PrintState() {
            this.writeFlag = 0;
            this.channelIndex = 0;
            this.label = "";
            final int index = (int)getContext(AscPrintBlock.this).getValue(205);
            final InstrumentConfig instrumentConfig = (InstrumentConfig)getContext(AscPrintBlock.this).getDatabase().getCurrentDescriptor();
            if (InstrumentConfig.entries != null) {
                this.label = InstrumentConfig.entries[this.channelIndex].getName() + " (" + getRecordId(AscPrintBlock.this) + ")";
            }
            this.group = 0;
            this.flags = 0;
        }

        /**
         * Field-by-field copy used by setValue to open an edit from current.
         */
        PrintState(final PrintState source) {
            this.writeFlag = source.writeFlag;
            this.channelIndex = source.channelIndex;
            this.label = source.label;
            this.group = source.group;
            this.flags = source.flags;
        }
    }
}
