/*
 * Keeps one batch block's settings as a committed `current` BatchSettings and an optional edited
 * `pending` copy, and moves them between parsed vectors, editable view cells, audit-trail lines
 * and written configuration lines. parseBatchData fills `current`, setItemValue creates `pending`
 * on the first edit, and isChanged compares the two item by item over indexes 0 to 20.
 * commitPending promotes `pending` and reset drops it. buildItem and getItemValue read `pending`
 * when it exists, otherwise `current`. writeBlock emits BLOCK, ATTACH_W_QUEUE and WIRE lines from
 * `current` in one of two layouts chosen by nGroups, then clears wirePending.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_BatchField1Source;
import mivirio.recorder.enum_.ENUM_BatchStartStopMode;
import mivirio.recorder.enum_.ENUM_CSDB_BatchDataItem;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class BatchData {
    /**
     * Static and shared by every instance; each constructor sets it from its own device, 6
     * without option 129 and 10 with it.
     */
    public static int groupLimit = 10;
    /**
     * Indexed by item number 0 to 20 (21 entries), the same numbering as the switches in
     * isChanged, buildItem, itemValue and setItemValue: items 3 and 6 to 14 are descriptors 0 to
     * 9, and 15 to 17 are the start, stop and key field choices.
     */
    public static final ViewKind[] itemTypes = {ViewKind.BOOLEAN, ViewKind.CHOICE, ViewKind.CHOICE, ViewKind.TEXT, ViewKind.CHOICE, ViewKind.CHOICE, ViewKind.TEXT, ViewKind.TEXT, ViewKind.TEXT, ViewKind.TEXT, ViewKind.TEXT, ViewKind.TEXT, ViewKind.TEXT, ViewKind.TEXT, ViewKind.TEXT, ViewKind.CHOICE, ViewKind.CHOICE, ViewKind.CHOICE, ViewKind.BOOLEAN, ViewKind.BOOLEAN, ViewKind.BOOLEAN};
    /**
     * Parallel to itemTypes with the same 21 entries: TEXT items get 20 and every other item gets
     * 1. It is passed as the last argument to ViewCell.create.
     */
    public static final int[] itemLengths = {1, 1, 1, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1, 1, 1, 1, 1, 1};
    /**
     * Shared by all instances. writeBlock sets a minimum of two integer digits before each use, so
     * group 3 formats as "03".
     */
    public static final NumberFormat indexFormat = NumberFormat.getInstance(Locale.US);
    public int index;
    /**
     * What parseBatchData fills and writeBlock emits. getSequence also reads only this object.
     */
    public BatchSettings current = null;
    /**
     * Null until the first setItemValue or resetSequence. Cleared by commitPending and reset.
     */
    public BatchSettings pending = null;
    /**
     * Set only by the unrecognised branch of parseBatchData and cleared only by commitPending.
     */
    public boolean unrecognised = false;
    public BatchSection owner;
    public OptionsSection device;
    /**
     * Taken from device option 94 here, and again by BatchSettings.refresh through setFieldSource.
     * A positive value shows item 4 and builds the real source list for item 5.
     */
    public int fieldSource;
    /**
     * Set when an edit moves field1Source from 1 in current to 0. Cleared by reset, by any other
     * item 4 choice, and at the end of writeBlock.
     */
    public boolean wirePending = false;

    public BatchData(int index, BatchSection owner, OptionsSection device) {
        this.index = index;
        this.device = device;
        this.owner = owner;
        // Reset to 10 before the test, so option 129 decides afresh on every construction and the
        // most recently built instance sets the value for all.
        groupLimit = 10;
        if ((Integer) this.device.getValue(129) == 0) {
            groupLimit = 6;
        }
        // The starting sourceIndex is the sum of options 176, 179 and 180. For example, values 8,
        // 2 and 1 give 11.
        this.current = new BatchSettings(this, (Integer) this.device.getValue(176) + (Integer) this.device.getValue(179) + (Integer) this.device.getValue(180));
        this.fieldSource = (Integer) this.device.getValue(94);
    }

    /**
     * Clears unrecognised even when nothing is pending. Returns true only if a pending object
     * existed; that same object, not a copy, becomes current.
     */
    public boolean commitPending() {
        this.unrecognised = false;
        if (this.pending == null) {
            return false;
        }
        this.current = this.pending;
        this.pending = null;
        return true;
    }

    /**
     * Element 0 of vData selects the form. With 3 or fewer entries, element 1 holds the section
     * group and element 2 a vector whose entry 1 is the sequence; anything longer marks the data
     * unrecognised and leaves current untouched. A recognised parse does not clear the flag, so
     * the return value is whatever unrecognised already held.
     */
    public boolean parseBatchData(Vector vData) {
        Vector batchFields = (Vector) vData.firstElement();
        if (batchFields.size() <= 3) {
            Vector batchGroup = (Vector) vData.elementAt(1);
            // sections are skipped by their length field until the wanted section type is found
            int pos = 5;
            // A section's type sits at pos+1. If scanning runs past the last element, elementAt
            // throws ArrayIndexOutOfBoundsException.
            int type = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 1));
            // The three loops share pos. After a type 3 section is read the next loop skips past
            // it, and the same happens after type 2, so a type 3 section appearing after a 2 or 1
            // is never read.
            while (type != 1 && type != 2 && type != 3) {
                pos = skipSection(batchGroup, pos);
                type = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 1));
            }
            if (type == 3) {
                // Entries pos+3 and pos+4 give the flags; only a first character of '1' means
                // true. Without a type 3 section, current keeps its earlier flags.
                this.current.cancelEnabled = ((StringBuffer) batchGroup.elementAt(pos + 3)).charAt(0) == '1';
                this.current.fragmentEnabled = ((StringBuffer) batchGroup.elementAt(pos + 4)).charAt(0) == '1';
            }
            while (type != 1 && type != 2) {
                pos = skipSection(batchGroup, pos);
                type = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 1));
            }
            if (type == 2) {
                // Entry pos+4 also goes into wiredSourceIndex, so writeBlock writes no extra
                // rewire until sourceIndex is edited away from it.
                this.current.sourceIndex = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 4));
                this.current.wiredSourceIndex = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 4));
                this.current.field1Source = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 3));
            }
            while (type != 1) {
                pos = skipSection(batchGroup, pos);
                type = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 1));
            }
            int count = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 3));
            // Clamped to the descriptor slots: 12 with 10 slots becomes 10, and -1 becomes 0.
            if (count < 0) {
                count = 0;
            } else if (count > this.current.descriptors.length) {
                count = this.current.descriptors.length;
            }
            this.current.fieldCount = count;
            // Start, stop and key are stored as read. The BatchSettings getters clamp them against
            // fieldCount when used.
            this.current.startField = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 4));
            this.current.stopField = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 5));
            this.current.keyField = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 6));
            // Only '0' selects mode 0; any other first character selects mode 1.
            if (((StringBuffer) batchGroup.elementAt(pos + 7)).charAt(0) == '0') {
                this.current.startStopMode = 0;
            } else {
                this.current.startStopMode = 1;
            }
            this.current.messagesEnabled = ((StringBuffer) batchGroup.elementAt(pos + 8)).charAt(0) == '1';
            // The enable flag is at pos+10. Entries pos+9, pos+11 and pos+12 are not read.
            this.current.enabled = ((StringBuffer) batchGroup.elementAt(pos + 10)).charAt(0) == '1';
            // Descriptors start at pos+13, one per field. Slots at fieldCount and above keep their
            // earlier text.
            for (int i = 0; i < this.current.fieldCount; i++) {
                this.current.descriptors[i] = batchGroup.elementAt(pos + 13 + i).toString();
            }
            // Entry 1 of the group vector, fixed regardless of where the sections were found.
            this.current.blockId = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(1));
            this.current.sequence = NumberFormatter.parseInt((StringBuffer) ((Vector) vData.elementAt(2)).elementAt(1));
        } else {
            NumberFormatter.parseInt((StringBuffer) batchFields.elementAt(3));
            this.unrecognised = true;
        }
        if (this.unrecognised) {
            System.out.println(new StringBuffer().append("BatchData ").append(this.index).append(" unrecognised").toString());
        }
        return this.unrecognised;
    }

    /**
     * Returns where the next section starts, length entries past the length entry at pos+2. For
     * example, pos 5 with length 6 gives 13. A negative length throws
     * ArrayIndexOutOfBoundsException, the same exception elementAt throws when a scan runs off the
     * end.
     */
    private static int skipSection(Vector batchGroup, int pos) {
        int length = NumberFormatter.parseInt((StringBuffer) batchGroup.elementAt(pos + 2));
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException(pos + 2);
        }
        return pos + length + 2;
    }

    /**
     * Always false while pending is null, because isChanged returns false for every item then.
     */
    public boolean hasChanges() {
        for (int i = 0; i < 21; i++) {
            if (isChanged(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Start, stop and key are compared through the clamping getters. So current with fieldCount 3
     * and startField 5 (read as 3) against pending startField 3 counts as unchanged. Indexes
     * outside 0 to 20 are never changed.
     */
    public boolean isChanged(int item) {
        if (this.pending == null) {
            return false;
        }
        switch (item) {
            case 0:
                return this.current.enabled != this.pending.enabled;
            case 1:
                return this.current.startStopMode != this.pending.startStopMode;
            case 2:
                return this.current.fieldCount != this.pending.fieldCount;
            case 3:
                return !this.current.descriptors[0].equals(this.pending.descriptors[0]);
            case 4:
                return this.current.field1Source != this.pending.field1Source;
            case 5:
                return this.current.sourceIndex != this.pending.sourceIndex;
            case 6:
                return !this.current.descriptors[1].equals(this.pending.descriptors[1]);
            case 7:
                return !this.current.descriptors[2].equals(this.pending.descriptors[2]);
            case 8:
                return !this.current.descriptors[3].equals(this.pending.descriptors[3]);
            case 9:
                return !this.current.descriptors[4].equals(this.pending.descriptors[4]);
            case 10:
                return !this.current.descriptors[5].equals(this.pending.descriptors[5]);
            case 11:
                return !this.current.descriptors[6].equals(this.pending.descriptors[6]);
            case 12:
                return !this.current.descriptors[7].equals(this.pending.descriptors[7]);
            case 13:
                return !this.current.descriptors[8].equals(this.pending.descriptors[8]);
            case 14:
                return !this.current.descriptors[9].equals(this.pending.descriptors[9]);
            case 15:
                return this.current.getStartField() != this.pending.getStartField();
            case 16:
                return this.current.getStopField() != this.pending.getStopField();
            case 17:
                return this.current.getKeyField() != this.pending.getKeyField();
            case 18:
                return this.current.messagesEnabled != this.pending.messagesEnabled;
            case 19:
                return this.current.cancelEnabled != this.pending.cancelEnabled;
            case 20:
                return this.current.fragmentEnabled != this.pending.fragmentEnabled;
            default:
                return false;
        }
    }

    /**
     * For every changed, non-hidden item, logs one line: the caller's prefix already in stringBuf,
     * the cell's string form, the localized "was" word, and the old value from current. Booleans
     * become localized true or false text.
     */
    public void writeAuditTrail(AuditTrailLog dc, StringBuffer stringBuf) throws SectionDatabaseException {
        int size = stringBuf.length();
        for (int i = 0; i < 21; i++) {
            if (isChanged(i)) {
                // NORMAL is the base access, so only buildItem's own rules can hide an audit
                // entry.
                ViewCell item = buildItem(i, Priority.NORMAL);
                if (item.getAccess() != Priority.HIDDEN) {
                    // Truncating back to the caller's prefix keeps entries from piling up. The
                    // buffer is left holding the last logged line.
                    stringBuf.setLength(size);
                    stringBuf.append(item);
                    stringBuf.append(' ');
                    stringBuf.append(ResourceCache.getString("auditTrailWasKey"));
                    stringBuf.append(' ');
                    Object val = itemValue(i, this.current);
                    if (val instanceof Boolean) {
                        stringBuf.append(((Boolean) val).booleanValue() ? ResourceCache.getString("trueKeyText") : ResourceCache.getString("falseKeyText"));
                    } else {
                        stringBuf.append(val);
                    }
                    dc.logObject(stringBuf);
                }
            }
        }
    }

    /**
     * Visibility is decided from pending when it exists, so hiding follows the edited field count
     * and mode. A disabled batch hides every item except item 0, the enable switch itself. An
     * index of 21 or more throws SectionDatabaseException(4).
     */
    public ViewCell buildItem(int type, Priority acc) throws SectionDatabaseException {
        BatchSettings settings;
        if (this.pending == null) {
            settings = this.current;
        } else {
            settings = this.pending;
        }
        Priority access = acc;
        switch (type) {
            // Each descriptor item needs fieldCount to reach its slot number: item 3 needs 1, item
            // 6 needs 2, and so on up to item 14, which needs 10. With fieldCount 4, items 3, 6, 7
            // and 8 show and items 9 to 14 are hidden.
            case 3:
                if (settings.fieldCount < 1) {
                    access = Priority.HIDDEN;
                }
                break;
            case 4:
                // Decided by the instance's fieldSource rather than by the settings being shown.
                if (this.fieldSource <= 0) {
                    access = Priority.HIDDEN;
                }
                break;
            case 5:
                // The source channel is shown only when field 1 comes from source choice 1.
                if (settings.field1Source != 1) {
                    access = Priority.HIDDEN;
                }
                break;
            case 6:
                if (settings.fieldCount < 2) {
                    access = Priority.HIDDEN;
                }
                break;
            case 7:
                if (settings.fieldCount < 3) {
                    access = Priority.HIDDEN;
                }
                break;
            case 8:
                if (settings.fieldCount < 4) {
                    access = Priority.HIDDEN;
                }
                break;
            case 9:
                if (settings.fieldCount < 5) {
                    access = Priority.HIDDEN;
                }
                break;
            case 10:
                if (settings.fieldCount < 6) {
                    access = Priority.HIDDEN;
                }
                break;
            case 11:
                if (settings.fieldCount < 7) {
                    access = Priority.HIDDEN;
                }
                break;
            case 12:
                if (settings.fieldCount < 8) {
                    access = Priority.HIDDEN;
                }
                break;
            case 13:
                if (settings.fieldCount < 9) {
                    access = Priority.HIDDEN;
                }
                break;
            case 14:
                if (settings.fieldCount < 10) {
                    access = Priority.HIDDEN;
                }
                break;
            case 16:
                // Only the stop field depends on the mode; items 15 and 17 have no rule here.
                if (settings.startStopMode == 0) {
                    access = Priority.HIDDEN;
                }
                break;
            case 19:
            case 20:
                // Device option 241 is read on every call, so toggling it changes visibility
                // without rebuilding this object.
                if (((Integer) this.device.getValue(241)).intValue() == 0) {
                    access = Priority.HIDDEN;
                }
                break;
            default:
                break;
        }
        if (!settings.enabled && type != 0) {
            access = Priority.HIDDEN;
        }
        if (type < 21) {
            String itemDescript;
            // Item 4 is labelled with the first descriptor's text instead of a resource string.
            if (type == 4) {
                itemDescript = settings.descriptors[0];
            } else {
                itemDescript = ResourceCache.getString(ENUM_CSDB_BatchDataItem.keyText(type));
            }
            // The value comes from getItemValue, which makes the same pending-or-current choice as
            // the visibility rules above.
            return ViewCell.create(getItemValue(type), itemDescript, access, itemTypes[type], isChanged(type), itemLengths[type]);
        }
        throw new SectionDatabaseException(4);
    }

    /**
     * Throws SectionDatabaseException(4) through itemValue for an unknown index.
     */
    public Object getItemValue(int type) throws SectionDatabaseException {
        if (this.pending == null) {
            return itemValue(type, this.current);
        }
        return itemValue(type, this.pending);
    }

    /**
     * Booleans for switch items, Strings for descriptor items, and choice lists with the stored
     * value selected for the rest. The shape each item produces must match the cast setItemValue
     * applies to it.
     */
    private Object itemValue(int type, BatchSettings batch) throws SectionDatabaseException {
        ItemList list;
        switch (type) {
            case 0:
                if (batch.enabled) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 1:
                list = ENUM_BatchStartStopMode.getList();
                list.selectByValue(batch.startStopMode);
                return list;
            case 2:
                // The range is bounded by the static groupLimit, so it follows the device of the
                // instance constructed last.
                return new FixedEnumList(1, groupLimit, batch.fieldCount);
            case 3:
                return batch.descriptors[0];
            case 4:
                list = ENUM_BatchField1Source.getList();
                list.selectByValue(batch.field1Source);
                return list;
            case 5:
                if (this.fieldSource > 0) {
                    // The source list is only built when fieldSource is positive. Otherwise an
                    // empty choice list is returned, so selectByValue is never called on it.
                    list = ((InstrumentConfig) this.device.getDatabase().getCurrentDescriptor()).getChannelList(false, false, false, true);
                    list.selectByValue(batch.sourceIndex);
                } else {
                    list = BlankHelp.INSTANCE;
                }
                return list;
            case 6:
                return batch.descriptors[1];
            case 7:
                return batch.descriptors[2];
            case 8:
                return batch.descriptors[3];
            case 9:
                return batch.descriptors[4];
            case 10:
                return batch.descriptors[5];
            case 11:
                return batch.descriptors[6];
            case 12:
                return batch.descriptors[7];
            case 13:
                return batch.descriptors[8];
            case 14:
                return batch.descriptors[9];
            case 15:
                // The list runs 0..fieldCount (fieldCount + 1 entries, 0 for none). The getters clamp
                // any stored value above fieldCount back down to fieldCount.
                return new FixedEnumList(0, batch.fieldCount + 1, batch.getStartField());
            case 16:
                return new FixedEnumList(0, batch.fieldCount + 1, batch.getStopField());
            case 17:
                return new FixedEnumList(0, batch.fieldCount + 1, batch.getKeyField());
            case 18:
                if (batch.messagesEnabled) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 19:
                if (batch.cancelEnabled) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 20:
                if (batch.fragmentEnabled) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                throw new SectionDatabaseException(4);
        }
    }

    /**
     * A sequence reset held in pending shows here only after commitPending.
     */
    public int getSequence() {
        return this.current.sequence;
    }

    public static final String getItemKey(int type) {
        return ENUM_CSDB_BatchDataItem.keyText(type);
    }

    /**
     * The copy constructor already starts pending at 0. After commit, writeBlock replaces a zero
     * sequence with its stage argument.
     */
    public void resetSequence() {
        if (this.pending == null) {
            this.pending = new BatchSettings(this, this.current);
        }
        this.pending.sequence = 0;
    }

    /**
     * The first edit copies current into pending and carries the sequence across, because the copy
     * constructor zeroes it. blockId is not carried, so after commit writeBlock assigns stage to
     * it. val must be a Boolean for items 0 and 18 to 20, a String for descriptors and an ItemList
     * otherwise; anything else raises ClassCastException.
     */
    public void setItemValue(Object val, int type) throws SectionDatabaseException {
        if (this.pending == null) {
            this.pending = new BatchSettings(this, this.current);
            this.pending.sequence = this.current.sequence;
        }
        switch (type) {
            case 0:
                this.pending.enabled = ((Boolean) val).booleanValue();
                return;
            case 1:
                this.pending.startStopMode = ((ItemList) val).getSelectedValue();
                return;
            case 2:
                // Not limited here. The start, stop and key getters clamp against whatever count
                // ends up stored.
                this.pending.fieldCount = ((ItemList) val).getSelectedValue();
                return;
            case 3:
                this.pending.descriptors[0] = (String) val;
                return;
            case 4:
                this.pending.field1Source = ((ItemList) val).getSelectedValue();
                // Compared with the committed value, not the previous edit: current 1 and a pick
                // of 0 sets the flag, and picking 1 again clears it.
                if (this.current.field1Source == 1 && this.pending.field1Source == 0) {
                    this.wirePending = true;
                    return;
                }
                this.wirePending = false;
                return;
            case 5:
                this.pending.sourceIndex = ((ItemList) val).getSelectedValue();
                return;
            case 6:
                this.pending.descriptors[1] = (String) val;
                return;
            case 7:
                this.pending.descriptors[2] = (String) val;
                return;
            case 8:
                this.pending.descriptors[3] = (String) val;
                return;
            case 9:
                this.pending.descriptors[4] = (String) val;
                return;
            case 10:
                this.pending.descriptors[5] = (String) val;
                return;
            case 11:
                this.pending.descriptors[6] = (String) val;
                return;
            case 12:
                this.pending.descriptors[7] = (String) val;
                return;
            case 13:
                this.pending.descriptors[8] = (String) val;
                return;
            case 14:
                this.pending.descriptors[9] = (String) val;
                return;
            case 15:
                this.pending.startField = ((ItemList) val).getSelectedValue();
                return;
            case 16:
                this.pending.stopField = ((ItemList) val).getSelectedValue();
                return;
            case 17:
                this.pending.keyField = ((ItemList) val).getSelectedValue();
                return;
            case 18:
                this.pending.messagesEnabled = ((Boolean) val).booleanValue();
                return;
            case 19:
                this.pending.cancelEnabled = ((Boolean) val).booleanValue();
                return;
            case 20:
                this.pending.fragmentEnabled = ((Boolean) val).booleanValue();
                return;
            default:
                throw new SectionDatabaseException(4);
        }
    }

    /**
     * refresh may return current itself with remapped source indexes or a fresh default object.
     * pending is left as it is.
     */
    public void applyTemplate() throws SectionDatabaseException {
        this.current = this.current.refresh(this.device);
    }

    public void writeBlock(ConfigWriter out, int stage, int nGroups, int nQueue) throws IOException {
        String batchRootPack = "#BATCH";
        String batchRootTag = "BATCH";
        // A zero blockId or sequence is replaced by stage and stays stored in current for later
        // writes.
        if (this.current.blockId == 0) {
            this.current.blockId = stage;
        }
        if (this.current.sequence == 0) {
            this.current.sequence = stage;
        }
        InstrumentConfig batchDescriptor;
        // With nGroups 0, one root block tagged BATCH is written followed by nQueue queue and
        // block pairs. Otherwise a single block tagged by this instance's index is written.
        if (nGroups == 0) {
            out.write("BLOCK");
            out.write(this.current.blockId);
            out.write(batchRootPack);
            out.write(batchRootTag);
            out.write("G");
            out.write("BATCH");
            if (this.current.cancelEnabled || this.current.fragmentEnabled) {
                out.write("3");
                out.write("2");
                out.write(this.current.cancelEnabled);
                out.write(this.current.fragmentEnabled);
            }
            // The source section is written when field 1 takes source choice 1 or device option
            // 195 is positive.
            if (this.current.field1Source == 1 || ((Integer) this.device.getValue(195)).intValue() > 0) {
                out.write("2");
                out.write("3");
                out.write(this.current.field1Source);
                out.write(this.current.sourceIndex);
                out.write("#AUDITOR_PACK");
            }
            out.write("1");
            // For example, fieldCount 4 writes "#10+4" and then the loop below writes exactly four
            // descriptors.
            out.write("#10+" + this.current.fieldCount);
            out.write(this.current.fieldCount);
            // The clamping getters keep the written start, stop and key at or below fieldCount.
            out.write(this.current.getStartField());
            out.write(this.current.getStopField());
            out.write(this.current.getKeyField());
            // Any mode other than 1 is written as 0.
            if (this.current.startStopMode == 1) {
                out.write(1);
            } else {
                out.write(0);
            }
            out.write(this.current.messagesEnabled);
            out.write(1);
            out.write(this.current.enabled);
            out.write("#GR*(1+(1&MODBUS))");
            out.write("#GR");
            for (int i = 0; i < this.current.fieldCount; i++) {
                out.write(this.current.descriptors[i]);
            }
            out.endLine();
            // Set here because indexFormat is a shared static whose state another caller may have
            // changed.
            indexFormat.setMinimumIntegerDigits(2);
            // Each group gets a queue attach and a block. For group 3 the tag is "03", the pack
            // "#BATCH&(GR-3)" and the block "BATCH03".
            for (int group = 0; group < nQueue; group++) {
                out.write("ATTACH_W_QUEUE");
                out.write(this.current.sequence);
                out.write(batchRootPack + "&(GR-" + group + ")");
                String tag = indexFormat.format((long) group);
                out.write("GROUPQ" + tag);
                out.write(batchRootTag);
                out.write("QUEUE");
                out.write(tag);
                out.endLine();
                out.write("BLOCK");
                out.write(this.current.blockId);
                out.write(0);
                out.write("BATCH" + tag);
                out.write("G");
                out.write("BATCH");
                out.endLine();
                // A group's block is wired to the current source only when the owner reports it as
                // wired.
                if (this.owner.isWired(1, group)) {
                    batchDescriptor = (InstrumentConfig) this.device.getDatabase().getCurrentDescriptor();
                    out.write("WIRE");
                    out.write(this.current.blockId);
                    out.write("0");
                    out.write(batchDescriptor.getChannelLabel(this.current.sourceIndex));
                    out.write("PV");
                    out.write("0");
                    out.write("BATCH" + tag);
                    out.write("IN");
                    out.write(0);
                    out.endLine();
                }
            }
            if (this.current.field1Source == 1) {
                batchDescriptor = (InstrumentConfig) this.device.getDatabase().getCurrentDescriptor();
                // An extra WIRE for the previously wired channel, with pack "0", is written only
                // when the source changed since the last parse or write.
                if (this.current.sourceIndex != this.current.wiredSourceIndex) {
                    out.write("WIRE");
                    out.write(this.current.blockId);
                    out.write("0");
                    out.write(batchDescriptor.getChannelLabel(this.current.wiredSourceIndex));
                    out.write("PV");
                    out.write("0");
                    out.write(batchRootTag);
                    out.write("IN");
                    out.write(0);
                    out.endLine();
                }
                out.write("WIRE");
                out.write(this.current.blockId);
                out.write(batchRootPack + "&" + batchDescriptor.getDisplayName(this.current.sourceIndex));
                out.write(batchDescriptor.getChannelLabel(this.current.sourceIndex));
                out.write("PV");
                out.write("0");
                out.write(batchRootTag);
                out.write("IN");
                out.write(0);
                out.endLine();
            } else if (isWirePending()) {
                batchDescriptor = (InstrumentConfig) this.device.getDatabase().getCurrentDescriptor();
                out.write("WIRE");
                out.write(this.current.blockId);
                out.write("0");
                out.write(batchDescriptor.getChannelLabel(this.current.sourceIndex));
                out.write("PV");
                out.write("0");
                out.write(batchRootTag);
                out.write("IN");
                out.write(0);
                out.endLine();
            }
            // Only this layout brings wiredSourceIndex up to sourceIndex, so the next write does
            // not repeat the extra WIRE.
            this.current.wiredSourceIndex = this.current.sourceIndex;
        } else {
            BatchSettings current = this.current;
            indexFormat.setMinimumIntegerDigits(2);
            // For index 7 this gives tag "BATCH07" and pack "#BATCH&(GR-7)".
            String groupIndex = indexFormat.format((long) this.index);
            batchRootTag = batchRootTag + groupIndex;
            batchRootPack = batchRootPack + "&(GR-" + this.index + ")";
            out.write("BLOCK");
            out.write(current.blockId);
            out.write(batchRootPack);
            out.write(batchRootTag);
            out.write("G");
            out.write("BATCH");
            if (current.cancelEnabled || current.fragmentEnabled) {
                out.write("3");
                out.write("2");
                out.write(current.cancelEnabled);
                out.write(current.fragmentEnabled);
            }
            if (current.field1Source == 1 || ((Integer) this.device.getValue(195)).intValue() > 0) {
                out.write("2");
                out.write("3");
                out.write(current.field1Source);
                out.write(current.sourceIndex);
                out.write("#AUDITOR_PACK");
            }
            out.write("1");
            out.write("#10+" + current.fieldCount);
            out.write(current.fieldCount);
            out.write(current.getStartField());
            out.write(current.getStopField());
            out.write(current.getKeyField());
            if (current.startStopMode == 1) {
                out.write(1);
            } else {
                out.write(0);
            }
            out.write(current.messagesEnabled);
            // Where the root layout writes 1 and the two "#GR" expressions, this layout writes 0,
            // a fixed "#1+(1&MODBUS)" and 1.
            out.write(0);
            out.write(current.enabled);
            out.write("#1+(1&MODBUS)");
            out.write(1);
            for (int i = 0; i < current.fieldCount; i++) {
                out.write(current.descriptors[i]);
            }
            out.endLine();
            out.write("ATTACH_W_QUEUE");
            out.write(current.sequence);
            out.write(batchRootPack);
            out.write("GROUPQ" + groupIndex);
            out.write(batchRootTag);
            out.write("QUEUE");
            out.write(0);
            out.endLine();
            // Without queues a plain BATCH block is written, wired only if the owner reports group
            // 0 of kind 0 as wired.
            if (nQueue == 0) {
                out.write("BLOCK");
                out.write(current.blockId);
                out.write(0);
                out.write("BATCH");
                out.write("G");
                out.write("BATCH");
                out.endLine();
                if (this.owner.isWired(0, 0)) {
                    InstrumentConfig batchDescriptor2 = (InstrumentConfig) this.device.getDatabase().getCurrentDescriptor();
                    out.write("WIRE");
                    out.write(current.blockId);
                    out.write("0");
                    out.write(batchDescriptor2.getChannelLabel(current.sourceIndex));
                    out.write("PV");
                    out.write("0");
                    out.write("BATCH");
                    out.write("IN");
                    out.write(0);
                    out.endLine();
                }
            }
            // Unlike the root layout, there is no WIRE for the old wiredSourceIndex, and
            // wiredSourceIndex is not updated.
            if (current.field1Source == 1) {
                batchDescriptor = (InstrumentConfig) this.device.getDatabase().getCurrentDescriptor();
                out.write("WIRE");
                out.write(current.blockId);
                out.write(batchRootPack + "&" + batchDescriptor.getDisplayName(current.sourceIndex));
                out.write(batchDescriptor.getChannelLabel(current.sourceIndex));
                out.write("PV");
                out.write("0");
                out.write(batchRootTag);
                out.write("IN");
                out.write(0);
                out.endLine();
            } else if (isWirePending()) {
                batchDescriptor = (InstrumentConfig) this.device.getDatabase().getCurrentDescriptor();
                out.write("WIRE");
                out.write(current.blockId);
                out.write("0");
                out.write(batchDescriptor.getChannelLabel(current.sourceIndex));
                out.write("PV");
                out.write("0");
                out.write(batchRootTag);
                out.write("IN");
                out.write(0);
                out.endLine();
            }
        }
        // Cleared after either layout, so a pending unwire is written once.
        this.wirePending = false;
    }

    /**
     * Drops edits and the wire flag. current and unrecognised are left unchanged.
     */
    public void reset() {
        this.pending = null;
        this.wirePending = false;
    }

    public boolean isWirePending() {
        return this.wirePending;
    }

    public boolean isWireNeeded() {
        return isWirePending() || this.current.field1Source == 1;
    }

    /**
     * Static accessors through which BatchSettings reaches the device, sets fieldSource and reads
     * the owner's current settings. setFieldSource returns the value it stored.
     */
    public static OptionsSection getDevice(BatchData x0) {
        return x0.device;
    }

    public static int setFieldSource(BatchData x0, int x1) {
        x0.fieldSource = x1;
        return x1;
    }

    public static BatchSettings getCurrent(BatchData x0) {
        return x0.current;
    }
}
