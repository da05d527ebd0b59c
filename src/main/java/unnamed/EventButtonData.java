package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_EventButtonDataItem;
import mivirio.recorder.enum_.ENUM_EventButtonTypes;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Event button data.
 */
public final class EventButtonData {

    /**Number format. */
    public static final NumberFormat format = NumberFormat.getInstance(Locale.US);
    /**Instrument descriptor. */
    public InstrumentConfig descriptor;
    /**Value type array. */
    public static final ViewKind[] valueTypes = { ViewKind.VIEW_KIND_A, ViewKind.VIEW_KIND_E, ViewKind.VIEW_KIND_A, ViewKind.VIEW_KIND_A,
                                           ViewKind.VIEW_KIND_D, ViewKind.VIEW_KIND_D };
    /**Value length array. */
    public static final int[] valueLengths = { 20, 1, 20, 20, 1, 1 };
    /**Edited flag. */
    public boolean edited = false;
    /**Current button state. */
    public EventButtonState current = null;
    /**Pending button state. */
    public EventButtonState pending = null;
    /**Button index. */
    public int index;

    /**Constructs an EventButtonData with specified index and config. */
    public EventButtonData(int index, InstrumentConfig descriptor) {
        this.descriptor = descriptor;
        this.index = index;
        current = new EventButtonState(this, this.index);
    }

    /**
     * Makes the pending button state the current one.
     * @return true if a pending state existed.
     */
    public boolean initialise() {
        edited = false;
        if (pending != null) {
            current = pending;
            pending = null;
            return true;
        }
        return false;
    }

    /**
     * Load this event button data from previosly loaded file.
     * @param lines parsed section lines.
     * @return true if the data was not recognised.
    */
    public boolean validate(Vector lines) {
        // The section header line must hold at least three fields, since field 2 is read even
        // though its value is discarded; a shorter line throws ArrayIndexOutOfBoundsException
        // here.
        Vector line0 = (Vector)lines.firstElement();
        line0.elementAt(2).toString();
        // A header with more than three fields is treated as unrecognised and leaves the current
        // state untouched.
        if(line0.size() <= 3) {
	        Vector sect = (Vector)lines.elementAt(1);
	        // Records in the second line start at field 3; each record's size sits two fields in
	        // and its field count three fields in.
	        int g = 3;
	        int size;

	        // Skips every record whose size field is not 2, advancing by that record's field count
	        // plus 2; skipping any record marks the data as edited. If no such record exists, the
	        // loop runs off the end and throws.
	        while((size = NumberFormatter.parseInt((StringBuffer)sect.elementAt(g + 2))) != 2) {
	        	edited = true;
	            g += NumberFormatter.parseInt((StringBuffer)sect.elementAt(g + 3));
	            g += 2;
	        }
	
	        // g += 5 moves from the matching record's start to its first value, after which the
	        // six values follow in the order of valueTypes: text, choice, label, tag and the two
	        // audit flags.
	        current.text = sect.elementAt(g += 5).toString();
	        current.choiceIndex = NumberFormatter.parseInt((StringBuffer)sect.elementAt(++g));
	        current.label = sect.elementAt(++g).toString();
	        current.tag = sect.elementAt(++g).toString();
	        // An audit flag is false only when its field begins with '0'; any other first
	        // character, including "#AUDITOR_PACK" as written by saveTo, reads as true. An
	        // empty field throws here.
	        current.auditKeyEnabled = (((StringBuffer)sect.elementAt(++g)).charAt(0)) != '0';
	        current.auditTrailEnabled = (((StringBuffer)sect.elementAt(++g)).charAt(0)) != '0';
	        // Position is always taken from field 1 of the line, not from the record.
	        current.position = NumberFormatter.parseInt((StringBuffer)sect.elementAt(1));
        } else {
        	edited = true;
        }
        if (edited) {
            System.out.println("EventButtonData " + index + " unrecognised");
        }
        // Returns true both for an unrecognised header and for skipped records, so a true result
        // can come with a fully loaded state.
        return edited;
    }

    /**
     * Clears the audit flags of the current state when the instrument has no auditor; the pending
     * state is left as it is.
     */
    public void reload() throws SectionDatabaseException {
        current = current.normalize();
    }

    /**
     * Check if the button state has changed.
     * @return true if this button data is currently modified.
     */
    public boolean edited() {
        // Six items, matching the lengths of valueTypes and valueLengths.
        for (int i = 0; i < 6; i++) {
            if (this.differs(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compare a selected element of current and pending event button states.
     * @param index the element index to compare.
     * @return true if current and pending elements have different values.
     */
    private boolean differs(int index) {
        // With no pending state nothing counts as changed, so a freshly loaded button always
        // reports no changes.
        if (pending == null) {
            return false;
        }
        switch (index) {
            case 0:
                return !current.text.equals(pending.text);
            case 1:
                return current.choiceIndex != pending.choiceIndex;
            case 2:
                return !current.label.equals(pending.label);
            case 3:
                return !current.tag.equals(pending.tag);
            case 4:
                return current.auditKeyEnabled != pending.auditKeyEnabled;
            case 5:
                return current.auditTrailEnabled != pending.auditTrailEnabled;
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Updates an audit trail.
     * @param log the audit trail to update.
     */
    public void logEdits(AuditTrailLog log) throws SectionDatabaseException {
        StringBuffer buffer = new StringBuffer();
        buffer.setLength(0);
        // Items are logged with a 1-based number, for example index 0 gives "1)" followed by the
        // text.
        buffer.append(index + 1);
        buffer.append(')');
        buffer.append(current.text);
        buffer.append(' ');
        // Each changed item reuses this prefix; the buffer is cut back to it before appending the
        // item.
        int length = buffer.length();
        for (int i = 0; i < 6; i++) {
            if (differs(i)) {
                ViewCell c = getParameter(i);
                // HIGH items are hidden, so their changes are not logged.
                if (c.getAccess() != Priority.HIGH) {
                    buffer.setLength(length);
                    buffer.append(c);
                    buffer.append(' ');
                    buffer.append(ResourceCache.getString("auditTrailWasKey"));
                    buffer.append(' ');
                    // Logs the value from the current state, which is the value before the pending
                    // edit is applied.
                    Object o = getValueFrom(i, current);
                    if (o instanceof Boolean) {
                        buffer.append(((Boolean) o).booleanValue() ?
                                      ResourceCache.getString("trueKeyText") : ResourceCache.getString("falseKeyText"));
                    } else {
                        buffer.append(o);
                    }
                    log.logObject(buffer);
                }
            }
        }
    }

    /**
     * Create a view cell for an item of this button data.
     * @param index item index in this button data.
     * @return created view cell.
     * @throws ArrayIndexOutOfBoundsException if an item index exeeds bounds of this button data. 
     */
    public ViewCell getParameter(int index) throws SectionDatabaseException {
        EventButtonState state;
        if (pending == null) {
            state = current;
        } else {
            state = pending;
        }
        Priority access = Priority.OFF;
        // Buttons at or above the clamped EVENT_BUTTONS option (98) are greyed (MEDIUM); those below
        // stay editable (OFF).
        if (this.index >= descriptor.option98) {
            access = Priority.MEDIUM;
        }
        switch (index) {
            case 3:
                // The tag is hidden while choice 0 is selected.
                if (state.choiceIndex == 0) {
                    access = Priority.HIGH;
                }
                break;
            case 4:
                if (!descriptor.option195Enabled) {
                    access = Priority.HIGH;
                }
                break;
            case 5:
                // The audit trail flag is shown only when the audit key is enabled and the
                // instrument has an auditor.
                if (!(state.auditKeyEnabled && descriptor.option195Enabled)) {
                    access = Priority.HIGH;
                }
                break;
            default:
        }
        // Indices 0 to 5 map to the six items; a higher index still passes through the switch
        // above before failing here.
        if (index < 6) {
            return ViewCell.create(getValue(index), ResourceCache.getString(ENUM_CSDB_EventButtonDataItem.keyText(index)), access, valueTypes[index],
                                   differs(index), valueLengths[index]);
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Get a value of a selected event button data item.
     * @param index item index in this button data.
     * @return selected item's value.
     * @throws ArrayIndexOutOfBoundsException if an item index exeeds bounds of this button data. 
     */
    public Object getValue(int index) throws SectionDatabaseException {
        EventButtonState state;
        if (pending == null) {
            state = current;
        } else {
            state = pending;
        }
        return getValueFrom(index, state);
    }

    /**
     * Get a value of a selected event button data item from a selected state.
     * @param index wanted item index.
     * @param state selected button state.
     * @return selected button state's item value.
     * @throws ArrayIndexOutOfBoundsException if an item index exeeds bounds of this button data. 
     */
    public Object getValueFrom(int index, EventButtonState state) throws SectionDatabaseException {
        switch (index) {
            case 0:
                return state.text;
            case 1:
            	// Each call builds a fresh list with the stored choice selected; setValue reads
            	// the selection back out of it.
            	ItemList list = ENUM_EventButtonTypes.getList();
            	list.selectByValue(state.choiceIndex);
                return list;
            case 2:
                return state.label;
            case 3:
                return state.tag;
            case 4:
                return state.auditKeyEnabled?Boolean.TRUE:Boolean.FALSE;
            case 5:
                return state.auditTrailEnabled?Boolean.TRUE:Boolean.FALSE;
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Get button data item key text.
     * @param index item index
     * @return an ENUM_EventButtonData key.
     */
    public final static String getItemKey(int index) {
        return ENUM_CSDB_EventButtonDataItem.keyText(index);
    }

    /**
     * Set a value of a selected event button data item.
     * @param value new item value.
     * @param index item index in this button data.
     * @throws ArrayIndexOutOfBoundsException if an item index exeeds bounds of this button data. 
     */
    public void setValue(Object value, int index) throws SectionDatabaseException {
        if (pending == null) {
            // The first edit copies the current state into a new pending one; later edits change
            // only that copy.
            pending = new EventButtonState(this, current);
        }
        switch (index) {
            case 0:
                pending.text = (String) value;
                break;
            case 1:
                pending.choiceIndex = ((ItemList)value).getSelectedValue();
                break;
            case 2:
                pending.label = (String) value;
                break;
            case 3:
                pending.tag = (String) value;
                break;
            case 4:
                // Any value other than Boolean.TRUE, including null, clears the flag; a null value
                // throws a NullPointerException.
                pending.auditKeyEnabled = value.equals(Boolean.TRUE);
                break;
            case 5:
                pending.auditTrailEnabled = value.equals(Boolean.TRUE);
                break;
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Write the current button state to a config file.
     * @param config config file writer.
     * @param blockName this event button write section name.
     * @param alarmPVName not used.
     * @param position position written when none has been loaded.
     * @throws IOException if writing fails.
     */
    public void saveTo(ConfigWriter config, String[] blockName, String alarmPVName, int position) throws IOException {
        String buttonName = "#(EVENT_BUTTONS-" + index + ")";
        config.writeArray(blockName);
        config.writeString("BLOCKEX");
        // A position of 0 means none was loaded, so the given position is used and kept on the
        // current state for later writes.
        if(current.position == 0) {
        	current.position = position;
        }
        config.writeInt(current.position);
        config.writeString(buttonName);
        config.writeString("SCM");
        config.writeInt(2);
        config.writeInt(2);
        config.writeInt(7);
        config.writeInt(index);
        config.writeString(current.text);
        config.writeInt(current.choiceIndex);
        config.writeString(current.label);
        config.writeString(current.tag);
        // Without an auditor the flags are cleared on the current state itself, not only in the
        // written output.
        if (!descriptor.option195Enabled) {
            current.auditKeyEnabled = false;
            current.auditTrailEnabled = false;
        }
        config.writeString(current.auditKeyEnabled ? "#AUDITOR_PACK" : "0");
        config.writeString(current.auditTrailEnabled ? "#AUDITOR_PACK" : "0");
        config.endLine();
    }

    /**
     * Reset the pending button state to the current state.
     */
    public void handleLockFailure() {
        // Edits are dropped by removing the pending state; the current state is unchanged.
        pending = null;
    }

    /**
     * Writes a text dump of this button data to selected stream.
     * @param writer the stream to receive data.
     * @throws IOException if I/O operations fail.
     * @throws SectionDatabaseException if creating the view cell carrying an item value fails.
     */
    public void dumpTo(Writer writer) throws IOException, SectionDatabaseException {
        for (int i = 0; i < 6; i++) {
            ViewCell c = getParameter(i);
            Priority z = c.getAccess();
            // Only visible items (MEDIUM or OFF) are dumped; HIGH items are skipped.
            if (z == Priority.MEDIUM || z == Priority.OFF) {
                c.writeTo(writer);
                writer.write("\r\n");
            }
            // Each cell goes back to the pool even when it was not written.
            ViewCell.recycle(c);
        }
    }

    /**Gets the descriptor of the given button data.
     * @param data the event button data.
     * @return a descriptor corresponding to the given data.
     */
    public static InstrumentConfig getDescriptor(EventButtonData data) {
        return data.descriptor;
    }
}
