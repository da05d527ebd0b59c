/*
 * Holds the editable configuration of one totaliser and its alarm blocks. parse fills the current
 * settings from parsed records, setValue writes edits into a lazily created pending copy, and
 * commitChanges promotes that copy to current while discardPending drops it. getItem and getValue
 * present numbered items, 0 to 28 for the totaliser itself and 29 upward forwarded to the alarm
 * block chosen by selectedIndex, with an access priority derived from options and database flags.
 * writeConfig serialises the current settings and every alarm block, and writeText exports the
 * displayed settings. Two static point-value items are shared by all instances and
 * reference-counted through acquire and release.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_TotaliserDataItem;
import mivirio.recorder.enum_.ENUM_PvFormat;
import mivirio.recorder.enum_.ENUM_ScaleType;
import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class Totaliser {
    /**
     * Set by commitChanges: true when pending settings were promoted or any alarm block reported
     * applied changes.
     */
    public boolean changed = false;
    /**
     * Zero-based alarm block addressed by item 28 and by items 29 upward; logEdits and writeText
     * step it through every block and then restore it.
     */
    public int selectedIndex = 0;
    public int index;
    /**
     * Zero-padded to at least three digits by the constructor, so index 7 gives "007"; numberText
     * is one-based and gives "8".
     */
    public String indexText;
    public String numberText;
    /**
     * Accumulates with |= across parse calls and is cleared only by commitChanges.
     */
    public boolean unrecognised = false;
    /**
     * Edit-direction flags read by TotaliserSettings: item 13 sets lowSpanFlag true and item 14
     * sets it false, and items 17 and 18 do the same for highSpanFlag. The zone flags choose which
     * bound the effectiveZone methods move to keep a 5-point gap.
     */
    public boolean lowSpanFlag = true;
    public boolean lowZoneFlag = true;
    public boolean highSpanFlag = true;
    public boolean highZoneFlag = true;
    public OptionsSection options;
    public SectionDatabase database;
    /**
     * Readers prefer pending when it is non-null; setValue creates it on first edit for every item
     * except 1, 7 and 28.
     */
    public TotaliserSettings current = null;
    public TotaliserSettings pending = null;
    /**
     * Length comes from option 186, both here and in resizeAlarms.
     */
    public AlarmBlock[] alarmBlocks = null;
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    /**
     * Counts non-legacy acquire calls; the first creates both shared items, and release kills them
     * once the count drops to zero.
     */
    public static int users;
    public static PointValueItem pointValueItem;
    public static PointValueItem alarmStore;

    public Totaliser(int index, OptionsSection options, SectionDatabase database) {
        this.options = options;
        this.database = database;
        int alarmCount = ((Integer)this.options.getValue(186)).intValue();
        this.index = index;
        numberFormat.setMinimumIntegerDigits(3);
        this.indexText = numberFormat.format((long)this.index);
        this.numberText = Integer.toString(this.index + 1);
        // Must follow the index and numberText assignments, because the default TotaliserSettings
        // reads both through the static accessors to build its colours and description.
        this.current = new TotaliserSettings(this);
        this.alarmBlocks = new AlarmBlock[alarmCount];

        for(int i = 0; i < alarmCount; ++i) {
            this.alarmBlocks[i] = new AlarmBlock(i, options, this.database);
        }

    }

    public static final int defaultGridTotal() {
        // Returns 5 unless hoverSelect or restartRequired is set; in that case it reads the
        // look-and-feel key, which also defaults to 5.
        return !ClientFlags.hoverSelect && !ClientFlags.restartRequired ? 5 : LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
    }

    /**
     * Promotion goes through the copy constructor, so span limits are recomputed and blockIndex is
     * reset to 0. The |= still calls applyChanges on every block after changed has become true,
     * because a compound assignment always evaluates its right side.
     */
    public boolean commitChanges() {
        this.changed = false;
        if(this.pending != null) {
            this.current = new TotaliserSettings(this, this.pending);
            this.pending = null;
            this.changed = true;
        }

        for(int i = 0; i < this.alarmBlocks.length; ++i) {
            this.changed |= this.alarmBlocks[i].applyChanges();
        }

        this.unrecognised = false;
        return this.changed;
    }

    /**
     * A first record with more than three fields is an alarm record. Its field 3 must be tag 1,
     * and field 4 holds the one-based block number, so "2" decodes into alarmBlocks[1]. Otherwise
     * records must number three, and the second holds sections that start at pos 5, each with its
     * tag at pos+1 and its length at pos+2. Sections are read in descending tag order 5, 4, 3, 2,
     * 1, matching the order writeConfig emits them.
     */
    public boolean parse(Vector records) {
        Vector fields = (Vector)records.firstElement();
        int tag;
        int alarmIndex;
        if(fields.size() > 3) {
            tag = NumberFormatter.parseInt((StringBuffer)fields.elementAt(3));
            if(tag == 1) {
                alarmIndex = NumberFormatter.parseInt((StringBuffer)fields.elementAt(4)) - 1;
                this.unrecognised |= this.alarmBlocks[alarmIndex].decode(records, 4);
            } else {
                this.unrecognised = true;
            }
        } else {
            if(records.size() != 3) {
                this.unrecognised = true;
            }

            fields = (Vector)records.elementAt(1);
            this.current.blockIndex = NumberFormatter.parseInt((StringBuffer)fields.elementAt(1));
            int pos = 5;

            // each section has its tag at pos + 1 and its length at pos + 2
            while((tag = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 1))) != 1 && tag != 2 && tag != 3 && tag != 4 && tag != 5) {
                this.unrecognised = true;
                // Skipping a section advances by its length plus the two header fields: pos 5 with
                // length 1 moves to 8, so the next tag is read from field 9.
                pos += NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 2));
                pos += 2;
            }

            this.current.resetEnabled = false;
            if(tag == 5) {
                this.current.resetEnabled = true;

                // The scan begins on the tag-5 section itself, so its first pass steps past it to
                // the next lower tag.
                while((tag = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 1))) != 1 && tag != 2 && tag != 3 && tag != 4) {
                    pos += NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 2));
                    pos += 2;
                }
            }

            // Exits at once when no tag-5 section was present, because the tag already lies
            // between 1 and 4.
            while((tag = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 1))) != 1 && tag != 2 && tag != 3 && tag != 4) {
                pos += NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 2));
                pos += 2;
            }

            boolean descriptionInMain = true;
            if(tag == 4) {
                // Section 4 carries the full description, which writeConfig emits only when the
                // text exceeds 20 characters.
                this.current.description = fields.elementAt(pos + 3).toString();
                descriptionInMain = false;

                while((tag = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 1))) != 1 && tag != 2 && tag != 3) {
                    pos += NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 2));
                    pos += 2;
                }
            }

            this.current.spanEnabled = false;
            if(tag == 3) {
                this.current.spanEnabled = true;
                // Section 3 holds the B range as five consecutive values: span low, span high,
                // zone low, zone high and colour.
                this.current.spanLowB = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 3));
                this.current.spanHighB = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 4));
                this.current.zoneLowB = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 5));
                this.current.zoneHighB = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 6));
                this.current.colourB = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 7));

                while((tag = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 1))) != 1 && tag != 2) {
                    pos += NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 2));
                    pos += 2;
                }
            }

            boolean hasFormat = false;
            if(tag == 2) {
                hasFormat = true;
                this.current.pvFormat = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 3));
                StringBuffer scaleField = (StringBuffer)fields.elementAt(pos + 4);
                // writeConfig writes scale type 2 as the expression "#(LOG_SCALES+1)", so it is
                // matched by prefix instead of parsed as a number.
                if(scaleField.toString().startsWith("#(LOG_SCALES")) {
                    this.current.scaleType = 2;
                } else {
                    this.current.scaleType = NumberFormatter.parseInt(scaleField);
                }

                this.current.divisionsA = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 5));
                this.current.divisionsB = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 6));
                pos += NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 2));

                // After section 2, every further section is skipped until the main tag-1 section
                // is reached.
                for(pos += 2; NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 1)) != 1; pos += 2) {
                    pos += NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 2));
                }
            }

            // Enabled only when the field's first character is '1' (code 49).
            this.current.enabled = ((StringBuffer)fields.elementAt(pos + 5)).charAt(0) == 49;
            this.current.channelIndex = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 6));
            this.current.offset = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 7));
            this.current.minValue = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 8));
            this.current.maxValue = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 9));
            this.current.multiplier = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 10));
            this.current.divisor = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 11));
            this.current.spanLowA = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 12));
            this.current.spanHighA = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 13));
            this.current.zoneLowA = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 14));
            this.current.zoneHighA = NumberFormatter.parseDouble((StringBuffer)fields.elementAt(pos + 15));
            // The main section's format slot is used only when no section 2 supplied a format.
            if(!hasFormat) {
                this.current.pvFormat = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 16));
            }

            this.current.decimals = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 17));
            this.current.colourA = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 18));
            this.current.units = fields.elementAt(pos + 19).toString();
            if(descriptionInMain) {
                this.current.description = fields.elementAt(pos + 20).toString();
            }

            // Formats of 6 and above are unsupported here: they fall back to 0 and the record is
            // flagged.
            if(this.current.pvFormat >= 6) {
                this.unrecognised = true;
                this.current.pvFormat = 0;
            }

            // Without section 3, the B range mirrors the A range, so equality checks and the
            // snapshot see consistent values.
            if(!this.current.spanEnabled) {
                this.current.spanLowB = this.current.spanLowA;
                this.current.spanHighB = this.current.spanHighA;
                this.current.zoneLowB = this.current.zoneLowA;
                this.current.zoneHighB = this.current.zoneHighA;
                this.current.colourB = this.current.colourA;
            }

            // normalise returns the same object unless it failed and built defaults; a replacement
            // marks the data unrecognised.
            TotaliserSettings normalised = this.current.normalise();
            if(normalised != this.current) {
                this.current = normalised;
                this.unrecognised = true;
            }
        }

        if(this.unrecognised) {
            System.out.println("TotaliserData " + this.index + " unrecognised");
        }

        return this.unrecognised;
    }

    public final void acquire() {
        // The post-increment creates the shared items only on the first acquire. Legacy mode
        // neither counts nor creates, but the blocks still acquire their sessions.
        if(!ClientFlags.legacyMode && users++ == 0) {
            pointValueItem = new PointValueItem();
            alarmStore = new PointValueItem();
        }

        for(int i = 0; i < this.alarmBlocks.length; ++i) {
            this.alarmBlocks[i].acquireSession();
        }

    }

    /**
     * The array is resized to the current option-186 count. On shrinking, storing the first
     * surplus block throws and the catch keeps only the leading blocks, each reloaded. On growing,
     * kept blocks are reloaded and new ones appended. The finally block always installs the array
     * and clamps the selection: four blocks with block 3 selected, shrunk to two, select block 1,
     * and zero blocks select 0.
     */
    public void resizeAlarms() throws SectionDatabaseException {
        int alarmCount = ((Integer)this.options.getValue(186)).intValue();
        this.current = this.current.normalise();

        AlarmBlock[] blocks = new AlarmBlock[alarmCount];

        try {
            int i;
            for(i = 0; i < this.alarmBlocks.length; ++i) {
                blocks[i] = this.alarmBlocks[i];
                blocks[i].reload(false);
            }

            for(; i < blocks.length; ++i) {
                blocks[i] = new AlarmBlock(i, this.options, this.database);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // fewer alarms than before: the surplus blocks are dropped
        } finally {
            this.alarmBlocks = blocks;
            if(this.selectedIndex >= blocks.length) {
                this.selectedIndex = Math.max(0, blocks.length - 1);
            }
        }

    }

    public boolean isModified() {
        int i;
        // Items 0 to 28 are the totaliser's own; the check returns at the first change found.
        for(i = 0; i < 29; ++i) {
            if(this.isItemChanged(i)) {
                return true;
            }
        }

        for(i = 0; i < this.alarmBlocks.length; ++i) {
            if(this.alarmBlocks[i].isModified()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Always false while pending is null, and items 1, 7 and 28 never count as changed. Span items
     * compare computeSpan results, which also rewrite the stored span fields of both settings.
     * Zone items compare effective values, not raw fields, and any item outside 0 to 28 throws.
     */
    private boolean isItemChanged(int item) {
        if (this.pending == null) {
            return false;
        } else {
            switch(item) {
                case 0:
                    return this.current.enabled != this.pending.enabled;
                case 1:
                    return false;
                case 2:
                    return this.current.channelIndex != this.pending.channelIndex;
                case 3:
                    return this.current.minValue != this.pending.minValue;
                case 4:
                    return this.current.maxValue != this.pending.maxValue;
                case 5:
                    return !this.current.units.equals(this.pending.units);
                case 6:
                    return this.current.offset != this.pending.offset;
                case 7:
                    return false;
                case 8:
                    return this.current.multiplier != this.pending.multiplier;
                case 9:
                    return this.current.divisor != this.pending.divisor;
                case 10:
                    return this.current.resetEnabled != this.pending.resetEnabled;
                case 11:
                    return !this.current.description.equals(this.pending.description);
                case 12:
                    return this.current.spanEnabled != this.pending.spanEnabled;
                case 13:
                    return this.current.computeSpanLowA() != this.pending.computeSpanLowA();
                case 14:
                    return this.current.computeSpanHighA() != this.pending.computeSpanHighA();
                case 15:
                    return this.current.effectiveZoneLowA() != this.pending.effectiveZoneLowA();
                case 16:
                    return this.current.effectiveZoneHighA() != this.pending.effectiveZoneHighA();
                case 17:
                    return this.current.computeSpanLowB() != this.pending.computeSpanLowB();
                case 18:
                    return this.current.computeSpanHighB() != this.pending.computeSpanHighB();
                case 19:
                    return this.current.effectiveZoneLowB() != this.pending.effectiveZoneLowB();
                case 20:
                    return this.current.effectiveZoneHighB() != this.pending.effectiveZoneHighB();
                case 21:
                    return this.current.scaleType != this.pending.scaleType;
                case 22:
                    return this.current.divisionsA != this.pending.divisionsA;
                case 23:
                    return this.current.divisionsB != this.pending.divisionsB;
                case 24:
                    return this.current.pvFormat != this.pending.pvFormat;
                case 25:
                    return this.current.decimals != this.pending.decimals;
                case 26:
                    return this.current.colourA != this.pending.colourA;
                case 27:
                    return this.current.colourB != this.pending.colourB;
                case 28:
                    return false;
                default:
                    throw new ArrayIndexOutOfBoundsException();
            }
        }
    }

    public void logEdits(AuditTrailLog log) throws SectionDatabaseException {
        StringBuffer buffer = new StringBuffer();
        buffer.setLength(0);
        // Builds a prefix such as "3)Flow " for index 2 and description "Flow", and each logged
        // line is cut back to it.
        buffer.append(this.index + 1);
        buffer.append(')');
        buffer.append(this.current.description);
        buffer.append(' ');
        int prefixLength = buffer.length();

        for(int i = 0; i < 29; ++i) {
            if(this.isItemChanged(i)) {
                // A changed item implies pending is non-null, so the cell shows the new value
                // while buildItem with current supplies the old one. Cells with HIGH access are
                // not logged.
                ViewCell sectionItem = this.getItem(i);
                if(sectionItem.getAccess() != Priority.HIGH) {
                    buffer.setLength(prefixLength);
                    buffer.append(sectionItem);
                    buffer.append(' ');
                    buffer.append(ResourceCache.getString("auditTrailWasKey"));
                    buffer.append(' ');
                    buffer.append(this.buildItem(i, this.current).getDisplayText());
                    log.logObject(buffer);
                }
            }
        }

        int savedIndex = this.selectedIndex;

        try {
            TotaliserSettings settings;
            // Alarm blocks receive the displayed units and format plus the current ones, so they
            // can report both old and new values.
            if(this.pending == null) {
                settings = this.current;
            } else {
                settings = this.pending;
            }

            // Stepping selectedIndex makes getItem(28) label each block with its own number; the
            // finally restores the user's selection even if logging throws.
            for(this.selectedIndex = 0; this.selectedIndex < this.alarmBlocks.length; ++this.selectedIndex) {
                buffer.setLength(prefixLength);
                buffer.append(this.getItem(28));
                this.alarmBlocks[this.selectedIndex].appendAuditTrail(log, buffer, settings.units, settings.pvFormat, this.current.units, this.current.pvFormat);
            }
        } finally {
            this.selectedIndex = savedIndex;
        }

    }

    /**
     * Shows pending values while edits are outstanding, otherwise current values.
     */
    public ViewCell getItem(int index) throws SectionDatabaseException {
        TotaliserSettings csdb;
        if(this.pending == null) {
            csdb = this.current;
        } else {
            csdb = this.pending;
        }

        return this.buildItem(index, csdb);
    }

    /**
     * Priority starts at OFF, and the checks run in order, so the last applicable one wins. HIGH
     * cells are left out of writeText and logEdits. Items at or above option 93's count are
     * MEDIUM, except item 28. Items 29 upward keep only that first rule and go straight to the
     * selected alarm block.
     */
    private ViewCell buildItem(int item, TotaliserSettings csdb) throws SectionDatabaseException {
        Priority priority = Priority.OFF;
        int editableCount = ((Integer)this.options.getValue(93)).intValue();
        if(this.index >= editableCount && item != 28) {
            priority = Priority.MEDIUM;
        }

        if(item < 29) {
            if(item == 1) {
                priority = Priority.MEDIUM;
            }

            // This check reads current, not csdb, so the action cell follows the committed enabled
            // state.
            if(!this.current.enabled && item == 7) {
                priority = Priority.HIGH;
            }

            if(ClientFlags.legacyMode && (item == 1 || item == 7)) {
                priority = Priority.HIGH;
            }

            // Three database flags gate editing. When flag 15 is false and flag 7 is true, flag 3
            // decides whether item 28 stays open along with items 1, 6 and 7. When flag 7 is also
            // false, only items 1 and 28 escape HIGH.
            if(!((Boolean)this.database.getDataValue(1, 15)).booleanValue()) {
                if(((Boolean)this.database.getDataValue(1, 7)).booleanValue()) {
                    if(((Boolean)this.database.getDataValue(1, 3)).booleanValue()) {
                        if(item != 28 && item != 1 && item != 6 && item != 7 && item < 29) {
                            priority = Priority.HIGH;
                        }
                    } else if(item != 1 && item != 6 && item != 7) {
                        priority = Priority.HIGH;
                    }
                } else if(item != 28 && item != 1 && item < 29) {
                    priority = Priority.HIGH;
                }
            }

            // A disabled totaliser leaves only the enable checkbox and the alarm selector open.
            if(!csdb.enabled && item != 0 && item != 28 && item < 29) {
                priority = Priority.HIGH;
            }

            String label = itemLabel(item);
            switch(item) {
                case 0:
                    return ViewCell.create(this.getValue(item, csdb), label, priority, ViewKind.CHECKBOX, this.isItemChanged(item), 1);
                case 1:
                    ViewCell sectionItem = ViewCell.create("", label, priority, ViewKind.TEXT, this.isItemChanged(item), csdb.units, 10);
                    if(!ClientFlags.legacyMode) {
                        // Created lazily so the live value still works when acquire has not run;
                        // it is pointed at this totaliser's index.
                        if(pointValueItem == null) {
                            pointValueItem = new PointValueItem();
                        }

                        pointValueItem.select(this.index, 2);
                        sectionItem.attachTo(pointValueItem, 0);
                    }

                    return sectionItem;
                case 2:
                    return ViewCell.create(this.getValue(item, csdb), label, priority, ViewKind.LIST, this.isItemChanged(item), 1);
                case 3:
                    // Min and max carry the units of the selected input channel, not the
                    // totaliser's own units.
                    InstrumentConfig descriptor = (InstrumentConfig)this.options.getDatabase().getCurrentDescriptor();
                    return ViewCell.create(Double.valueOf(csdb.minValue), label, priority, ViewKind.NUMBER, csdb.pvFormat, this.isItemChanged(item), descriptor.getUnits(csdb.channelIndex), 16);
                case 4:
                    descriptor = (InstrumentConfig)this.options.getDatabase().getCurrentDescriptor();
                    return ViewCell.create(Double.valueOf(csdb.maxValue), label, priority, ViewKind.NUMBER, csdb.pvFormat, this.isItemChanged(item), descriptor.getUnits(csdb.channelIndex), 16);
                case 5:
                    return ViewCell.create(csdb.units, label, priority, ViewKind.TEXT, this.isItemChanged(item), 5);
                case 6:
                    return ViewCell.create(Double.valueOf(csdb.offset), label, priority, ViewKind.NUMBER, csdb.pvFormat, this.isItemChanged(item), csdb.units, 16);
                case 7:
                    sectionItem = ViewCell.create(Boolean.FALSE, label, priority, ViewKind.ACTION, this.isItemChanged(item), 1);
                    if(!ClientFlags.legacyMode) {
                        if(alarmStore == null) {
                            alarmStore = new PointValueItem();
                        }

                        alarmStore.select(this.index, 2);
                    }

                    return sectionItem;
                case 8:
                    return ViewCell.create(Double.valueOf(csdb.multiplier), label, priority, ViewKind.NUMBER, this.isItemChanged(item), 10);
                case 9:
                    return ViewCell.create(Double.valueOf(csdb.divisor), label, priority, ViewKind.NUMBER, this.isItemChanged(item), 10);
                case 10:
                    // The reset checkbox becomes HIGH when option 135 is 0; the span checkbox
                    // below does the same when option 229 is 0.
                    if(((Integer)this.options.getValue(135)).intValue() == 0) {
                        priority = Priority.HIGH;
                    }

                    return ViewCell.create(csdb.resetEnabled?Boolean.TRUE:Boolean.FALSE, ResourceCache.getString(ENUM_CSDB_TotaliserDataItem.keyText(item)), priority, ViewKind.CHECKBOX, this.isItemChanged(item), 1);
                case 11:
                    sectionItem = ViewCell.create(csdb.description, label, priority, ViewKind.TEXT, this.isItemChanged(item), 30);
                    // The description cell is edited on one unwrapped line, unlike other long text cells.
                    sectionItem.getDescriptor().wrap = false;
                    return sectionItem;
                case 12:
                    if(((Integer)this.options.getValue(229)).intValue() == 0) {
                        priority = Priority.HIGH;
                    }

                    return ViewCell.create(csdb.spanEnabled?Boolean.TRUE:Boolean.FALSE, ResourceCache.getString(ENUM_CSDB_TotaliserDataItem.keyText(item)), priority, ViewKind.CHECKBOX, this.isItemChanged(item), 1);
                case 13:
                    // With span enabled, the A-range cells switch to their own labels; without it,
                    // the B-range cells below become HIGH.
                    if(csdb.spanEnabled) {
                        label = ResourceCache.getString("ENUM_totaliserSpanLowAItem");
                    }

                    return ViewCell.create(Double.valueOf(csdb.computeSpanLowA()), label, priority, ViewKind.NUMBER, csdb.pvFormat, this.isItemChanged(item), csdb.units, 16);
                case 14:
                    if(csdb.spanEnabled) {
                        label = ResourceCache.getString("ENUM_totaliserSpanHighAItem");
                    }

                    return ViewCell.create(Double.valueOf(csdb.computeSpanHighA()), label, priority, ViewKind.NUMBER, csdb.pvFormat, this.isItemChanged(item), csdb.units, 16);
                case 15:
                    if(csdb.spanEnabled) {
                        label = ResourceCache.getString("ENUM_totaliserZoneLowAItem");
                    }

                    return ViewCell.create(Double.valueOf(csdb.effectiveZoneLowA()), label, priority, ViewKind.NUMBER, this.isItemChanged(item), ResourceCache.getString("percentKey"), 10);
                case 16:
                    if(csdb.spanEnabled) {
                        label = ResourceCache.getString("ENUM_totaliserZoneHighAItem");
                    }

                    return ViewCell.create(Double.valueOf(csdb.effectiveZoneHighA()), label, priority, ViewKind.NUMBER, this.isItemChanged(item), ResourceCache.getString("percentKey"), 10);
                case 17:
                    if(!csdb.spanEnabled) {
                        priority = Priority.HIGH;
                    }

                    return ViewCell.create(Double.valueOf(csdb.computeSpanLowB()), label, priority, ViewKind.NUMBER, csdb.pvFormat, this.isItemChanged(item), csdb.units, 16);
                case 18:
                    if(!csdb.spanEnabled) {
                        priority = Priority.HIGH;
                    }

                    return ViewCell.create(Double.valueOf(csdb.computeSpanHighB()), label, priority, ViewKind.NUMBER, csdb.pvFormat, this.isItemChanged(item), csdb.units, 16);
                case 19:
                    if(!csdb.spanEnabled) {
                        priority = Priority.HIGH;
                    }

                    return ViewCell.create(Double.valueOf(csdb.effectiveZoneLowB()), label, priority, ViewKind.NUMBER, this.isItemChanged(item), ResourceCache.getString("percentKey"), 10);
                case 20:
                    if(!csdb.spanEnabled) {
                        priority = Priority.HIGH;
                    }

                    return ViewCell.create(Double.valueOf(csdb.effectiveZoneHighB()), label, priority, ViewKind.NUMBER, this.isItemChanged(item), ResourceCache.getString("percentKey"), 10);
                case 21:
                    ItemList scaleList = ENUM_ScaleType.getList();
                    scaleList.selectByValue(csdb.scaleType);
                    // Entry 2 is unchecked when option 106 is 0, matching normalise, which turns
                    // scale type 2 back into 1 under the same option. Entry 3 is always unchecked.
                    if(((Integer)this.options.getValue(106)).intValue() == 0) {
                        scaleList.getItem(2).setChecked(false);
                    }

                    scaleList.getItem(3).setChecked(false);
                    return ViewCell.create(scaleList, ResourceCache.getString(ENUM_CSDB_TotaliserDataItem.keyText(item)), priority, ViewKind.LIST, this.isItemChanged(item), 1);
                case 22:
                case 23:
                    // The division counts are open only for scale type 1.
                    if(csdb.scaleType != 1) {
                        priority = Priority.HIGH;
                    }

                    int divisions = item == 23?csdb.divisionsB:csdb.divisionsA;
                    return ViewCell.create(new Integer(divisions), ResourceCache.getString(ENUM_CSDB_TotaliserDataItem.keyText(item)), priority, ViewKind.NUMBER, this.isItemChanged(item), 2);
                case 24:
                    ItemList formatList = ENUM_PvFormat.getList();
                    formatList.selectByValue(csdb.pvFormat);
                    int count = formatList.size();

                    for(int i = 0; i < count; ++i) {
                        // Only format entries 0 and 3 are checked, and the decimals cell below is
                        // HIGH for any other format.
                        formatList.getItem(i).setChecked(i == 0 || i == 3);
                    }

                    return ViewCell.create(formatList, label, priority, ViewKind.LIST, this.isItemChanged(item), 1);
                case 25:
                    if(csdb.pvFormat != 0 && csdb.pvFormat != 3) {
                        priority = Priority.HIGH;
                    }

                    return ViewCell.create(new Integer(csdb.decimals), label, priority, ViewKind.NUMBER, this.isItemChanged(item), 1);
                case 26:
                    if(csdb.spanEnabled) {
                        label = ResourceCache.getString("ENUM_totaliserColourAItem");
                    }

                    return ViewCell.create(new Integer(csdb.colourA), label, priority, ViewKind.COLOUR, this.isItemChanged(item), 3);
                case 27:
                    if(!csdb.spanEnabled) {
                        priority = Priority.HIGH;
                    }

                    return ViewCell.create(new Integer(csdb.colourB), label, priority, ViewKind.COLOUR, this.isItemChanged(item), 3);
                case 28:
                    // Lists 1 through the block count, with the one-based form of selectedIndex
                    // selected.
                    return ViewCell.create(new FixedEnumList(1, this.alarmBlocks.length, this.selectedIndex + 1), label, priority, ViewKind.LIST, false, 1);
                default:
                    // Reached only by negative items, since items 0 to 28 each have a case.
                    throw new SectionDatabaseException(4);
            }
        } else {
            // Alarm items are offset by 29, so item 31 is item 2 of the selected block.
            return this.alarmBlocks[this.selectedIndex].makeItem(item - 29, priority, csdb.units, csdb.pvFormat);
        }
    }

    public Object getItemValue(int item) throws SectionDatabaseException {
        TotaliserSettings csdb;
        if(this.pending == null) {
            csdb = this.current;
        } else {
            csdb = this.pending;
        }

        return this.getValue(item, csdb);
    }

    public Object getValue(int item, TotaliserSettings csdb) throws SectionDatabaseException {
        switch(item) {
            case 0:
                return csdb.enabled?Boolean.TRUE:Boolean.FALSE;
            // Items 1 and 7 hold no stored value: a constant 0.0 and FALSE are returned.
            case 1:
                return new Double(0.0D);
            case 2:
                // Returns the channel list with the stored channel selected, and setValue reads
                // the selected value back.
                InstrumentConfig descriptor = (InstrumentConfig)this.options.getDatabase().getCurrentDescriptor();
                ItemList channels = descriptor.getChannelList(true, true, false, true);
                channels.selectByValue(csdb.channelIndex);
                return channels;
            case 3:
                return new Double(csdb.minValue);
            case 4:
                return new Double(csdb.maxValue);
            case 5:
                return csdb.units;
            case 6:
                return new Double(csdb.offset);
            case 7:
                return Boolean.FALSE;
            case 8:
                return new Double(csdb.multiplier);
            case 9:
                return new Double(csdb.divisor);
            case 10:
                return csdb.resetEnabled?Boolean.TRUE:Boolean.FALSE;
            case 11:
                return csdb.description;
            case 12:
                return csdb.spanEnabled?Boolean.TRUE:Boolean.FALSE;
            case 13:
                return new Double(csdb.computeSpanLowA());
            case 14:
                return new Double(csdb.computeSpanHighA());
            case 15:
                return new Double(csdb.effectiveZoneLowA());
            case 16:
                return new Double(csdb.effectiveZoneHighA());
            case 17:
                return new Double(csdb.computeSpanLowB());
            case 18:
                return new Double(csdb.computeSpanHighB());
            case 19:
                return new Double(csdb.effectiveZoneLowB());
            case 20:
                return new Double(csdb.effectiveZoneHighB());
            case 21:
                ItemList scales = ENUM_ScaleType.getList();
                scales.selectByValue(csdb.scaleType);
                return scales;
            case 22:
                return new Integer(csdb.divisionsA);
            case 23:
                return new Integer(csdb.divisionsB);
            case 24:
                ItemList formats = ENUM_PvFormat.getList();
                formats.selectByValue(csdb.pvFormat);
                return formats;
            case 25:
                return new Integer(csdb.decimals);
            case 26:
                return new Integer(csdb.colourA);
            case 27:
                return new Integer(csdb.colourB);
            case 28:
                // Zero-based here, whereas the item 28 cell displays the one-based number.
                return new Integer(this.selectedIndex);
            default:
                return this.alarmBlocks[this.selectedIndex].getValue(item - 29);
        }
    }

    public static final String itemLabel(int item) {
        return ResourceCache.getString(ENUM_CSDB_TotaliserDataItem.keyText(item));
    }

    public static final String itemKey(int item) {
        // Keys below 29 come from the totaliser enum; higher items map to the alarm key for item
        // minus 29.
        return item < 29?ENUM_CSDB_TotaliserDataItem.keyText(item):AlarmBlock.keyText(item - 29);
    }

    public final void release() {
        // Decrements only in non-legacy mode while a shared item exists. At zero or below both
        // items are killed and nulled, and users is reset to 0 so a surplus release cannot leave
        // it negative.
        if((pointValueItem != null || alarmStore != null) && !ClientFlags.legacyMode && --users <= 0) {
            if(pointValueItem != null) {
                pointValueItem.kill();
                pointValueItem = null;
            }

            if(alarmStore != null) {
                alarmStore.kill();
                alarmStore = null;
            }

            users = 0;
        }

        for(int i = 0; i < this.alarmBlocks.length; ++i) {
            this.alarmBlocks[i].releaseSession();
        }

    }

    public void setValue(Object value, int item) throws SectionDatabaseException {
        // Item 1 ignores writes. Item 7 never touches pending: in non-legacy mode it shows a
        // signing dialog with the description, and result 4 sets value 1 on the shared alarmStore.
        if(item == 1) {
            ;
        } else if(item == 7) {
            if(!ClientFlags.legacyMode) {
                try {
                    Object[] args = new Object[]{this.current.description};
                    int result = SecuritySettings.showValueDialog(MessageFormatter.format(ResourceCache.getString("SignTotaliserPreset"), args), "0", (String)null);
                    if(result == 4) {
                        alarmStore.setValue(1, Boolean.TRUE);
                    }
                } catch (LocalizedException e) {
                    System.out.println(e);
                }
            }

        } else {
            // Every edited item except 28 gets a pending copy, including alarm items forwarded to
            // a block; item 28 changes only the selection.
            if(this.pending == null && item != 28) {
                this.pending = new TotaliserSettings(this, this.current);
            }

            switch(item) {
                case 0:
                    this.pending.enabled = ((Boolean)value).booleanValue();
                    // Changing the enable state or the channel clears wireBlock, so writeConfig
                    // substitutes the default block.
                    this.pending.wireBlock = 0;
                    break;
                case 2:
                    this.pending.channelIndex = ((ItemList)value).getSelectedValue();
                    this.pending.wireBlock = 0;
                    break;
                case 3:
                    this.pending.minValue = LimitedValueField.clampToRange(((Double)value).doubleValue());
                    break;
                case 4:
                    this.pending.maxValue = LimitedValueField.clampToRange(((Double)value).doubleValue());
                    break;
                case 5:
                    this.pending.units = (String)value;
                    break;
                case 6:
                    this.pending.offset = LimitedValueField.clampToRange(((Double)value).doubleValue());
                    break;
                case 8:
                    this.pending.multiplier = ((Double)value).doubleValue();
                    // A zero multiplier or divisor is replaced by 1, for example 0.0 becomes 1.0.
                    if(this.pending.multiplier == 0.0D) {
                        this.pending.multiplier = 1.0D;
                    }
                    break;
                case 9:
                    this.pending.divisor = ((Double)value).doubleValue();
                    if(this.pending.divisor == 0.0D) {
                        this.pending.divisor = 1.0D;
                    }
                    break;
                case 10:
                    this.pending.resetEnabled = ((Boolean)value).booleanValue();
                    break;
                case 11:
                    this.pending.description = (String)value;
                    break;
                case 12:
                    this.pending.spanEnabled = ((Boolean)value).booleanValue();
                    break;
                case 13:
                    this.lowSpanFlag = true;
                    // The entered value is clamped and then re-limited against the opposite end.
                    // The flag set just before tells the limit which end was edited.
                    this.pending.spanLowA = LimitedValueField.clampToRange(((Double)value).doubleValue());
                    this.pending.spanLowA = this.pending.computeSpanLowA();
                    break;
                case 14:
                    this.lowSpanFlag = false;
                    this.pending.spanHighA = LimitedValueField.clampToRange(((Double)value).doubleValue());
                    this.pending.spanHighA = this.pending.computeSpanHighA();
                    break;
                case 15:
                    // Zone lows are clamped to 0 to 95 and zone highs to 5 to 100, so 120 becomes
                    // 100 and -3 becomes 0.
                    this.pending.zoneLowA = ((Double)value).doubleValue();
                    if(this.pending.zoneLowA < 0.0D) {
                        this.pending.zoneLowA = 0.0D;
                    } else if(this.pending.zoneLowA > 95.0D) {
                        this.pending.zoneLowA = 95.0D;
                    }

                    this.lowZoneFlag = true;
                    break;
                case 16:
                    this.pending.zoneHighA = ((Double)value).doubleValue();
                    if(this.pending.zoneHighA > 100.0D) {
                        this.pending.zoneHighA = 100.0D;
                    } else if(this.pending.zoneHighA < 5.0D) {
                        this.pending.zoneHighA = 5.0D;
                    }

                    this.lowZoneFlag = false;
                    break;
                case 17:
                    this.highSpanFlag = true;
                    this.pending.spanLowB = LimitedValueField.clampToRange(((Double)value).doubleValue());
                    this.pending.spanLowB = this.pending.computeSpanLowB();
                    break;
                case 18:
                    this.highSpanFlag = false;
                    this.pending.spanHighB = LimitedValueField.clampToRange(((Double)value).doubleValue());
                    this.pending.spanHighB = this.pending.computeSpanHighB();
                    break;
                case 19:
                    this.pending.zoneLowB = ((Double)value).doubleValue();
                    if(this.pending.zoneLowB < 0.0D) {
                        this.pending.zoneLowB = 0.0D;
                    } else if(this.pending.zoneLowB > 95.0D) {
                        this.pending.zoneLowB = 95.0D;
                    }

                    this.highZoneFlag = true;
                    break;
                case 20:
                    this.pending.zoneHighB = ((Double)value).doubleValue();
                    if(this.pending.zoneHighB > 100.0D) {
                        this.pending.zoneHighB = 100.0D;
                    } else if(this.pending.zoneHighB < 5.0D) {
                        this.pending.zoneHighB = 5.0D;
                    }

                    this.highZoneFlag = false;
                    break;
                case 21:
                    this.pending.scaleType = ((ItemList)value).getSelectedValue();
                    break;
                case 22:
                    this.pending.divisionsA = ((Integer)value).intValue();
                    // A count below 1 falls back to the default grid total, and anything above 20
                    // becomes 20; divisionsB falls back to 1 instead.
                    if(this.pending.divisionsA < 1) {
                        this.pending.divisionsA = defaultGridTotal();
                    } else if(this.pending.divisionsA > 20) {
                        this.pending.divisionsA = 20;
                    }
                    break;
                case 23:
                    this.pending.divisionsB = ((Integer)value).intValue();
                    if(this.pending.divisionsB < 1) {
                        this.pending.divisionsB = 1;
                    } else if(this.pending.divisionsB > 20) {
                        this.pending.divisionsB = 20;
                    }
                    break;
                case 24:
                    this.pending.pvFormat = ((ItemList)value).getSelectedValue();
                    break;
                case 25:
                    this.pending.decimals = ((Integer)value).intValue();
                    break;
                case 26:
                    this.pending.colourA = ((Integer)value).intValue();
                    break;
                case 27:
                    this.pending.colourB = ((Integer)value).intValue();
                    break;
                case 28:
                    // Accepts the list returned by getValue or a plain Integer index.
                    if(value instanceof ItemList) {
                        this.selectedIndex = ((ItemList)value).getSelectedIndex();
                    } else {
                        this.selectedIndex = ((Integer)value).intValue();
                    }
                    break;
                default:
                    this.alarmBlocks[this.selectedIndex].setValue(value, item - 29);
                    break;
            }

        }
    }

    public int getBlockIndex() {
        int i;
        // The copy constructor zeroes blockIndex, so this returns 0 while edits are pending.
        if(this.pending != null) {
            i = this.pending.getBlockIndex();
        } else {
            i = this.current.getBlockIndex();
        }

        return i;
    }

    public FunctionSnapshot getSnapshot() {
        FunctionSnapshot snapshot;
        if(this.pending != null) {
            snapshot = this.pending.toFunctionSnapshot();
        } else {
            snapshot = this.current.toFunctionSnapshot();
        }

        return snapshot;
    }

    /**
     * Emits one BLOCK record, then one WIRE record, then each alarm block. A blockIndex or
     * wireBlock of 0 is replaced by defaultBlock and stored back into current. Optional sections
     * go out in the order 5, 4, 3, 2, each as tag and length followed by values, and then main
     * section 1. This matches the order in which parse expects them.
     */
    public void writeConfig(ConfigWriter cWriter, String[] header, int defaultBlock, String sectionName) throws IOException {
        String tag = "TOTAL" + this.indexText;
        cWriter.write(header);
        cWriter.write("BLOCK");
        if(this.current.blockIndex == 0) {
            this.current.blockIndex = defaultBlock;
        }

        cWriter.write(this.current.blockIndex);
        cWriter.write("#TOTALISERS-" + this.indexText);
        cWriter.write(tag);
        cWriter.write("G");
        cWriter.write("TOTAL");
        String description = this.current.description;
        if(this.current.resetEnabled) {
            cWriter.write("5");
            cWriter.write("1");
            cWriter.write(this.current.resetEnabled);
        }

        // Section 4 is written for descriptions over 20 characters; the main section then receives
        // only the first 20.
        if(description.length() > '\u0014') {
            cWriter.write("4");
            cWriter.write("1");
            cWriter.write(description);
            description = description.substring(0, 20);
        }

        if(this.current.spanEnabled) {
            cWriter.write("3");
            cWriter.write(5);
            cWriter.write(this.current.computeSpanLowB());
            cWriter.write(this.current.computeSpanHighB());
            cWriter.write(this.current.effectiveZoneLowB());
            cWriter.write(this.current.effectiveZoneHighB());
            cWriter.write(this.current.colourB);
        }

        int pvFormat = this.current.pvFormat;
        // Section 2 is written only when a value differs from its default: format 0, scale type 1,
        // the default grid total for divisionsA and 1 for divisionsB.
        if(pvFormat != 0 || this.current.scaleType != 1 || this.current.divisionsA != defaultGridTotal() || this.current.divisionsB != 1) {
            cWriter.write("2");
            cWriter.write("4");
            cWriter.write(pvFormat);
            if(this.current.scaleType == 2) {
                cWriter.write("#(LOG_SCALES+1)");
            } else {
                cWriter.write(this.current.scaleType);
            }

            cWriter.write(this.current.divisionsA);
            cWriter.write(this.current.divisionsB);
        }

        // the format slot of the main section stays 0; a non-default format goes into section 2
        int legacyFormat = 0;
        cWriter.write("1");
        // The 18 values after the tag and length occupy offsets pos+3 to pos+20, which are the
        // offsets parse reads.
        cWriter.write("18");
        cWriter.write("#CH+MATHS+" + this.index);
        cWriter.write(this.index);
        cWriter.write(this.current.enabled);
        cWriter.write(this.current.channelIndex);
        cWriter.write(this.current.offset);
        cWriter.write(this.current.minValue);
        cWriter.write(this.current.maxValue);
        cWriter.write(this.current.multiplier);
        cWriter.write(this.current.divisor);
        cWriter.write(this.current.computeSpanLowA());
        cWriter.write(this.current.computeSpanHighA());
        cWriter.write(this.current.effectiveZoneLowA());
        cWriter.write(this.current.effectiveZoneHighA());
        cWriter.write(legacyFormat);
        cWriter.write(this.current.decimals);
        cWriter.write(this.current.colourA);
        cWriter.write(this.current.units);
        cWriter.write(description);
        cWriter.endRecord();
        cWriter.write("WIRE");
        if(this.current.wireBlock == 0) {
            this.current.wireBlock = defaultBlock;
        }

        cWriter.write(this.current.wireBlock);
        InstrumentConfig descriptor = (InstrumentConfig)this.options.getDatabase().getCurrentDescriptor();
        if(this.current.enabled) {
            // An enabled totaliser is wired from an expression built on the channel's display
            // name; a disabled one writes 0 as its source.
            cWriter.write("#(TOTALISERS-" + this.indexText + ")&" + descriptor.getDisplayName(this.current.channelIndex));
        } else {
            cWriter.write(0);
        }

        cWriter.write(descriptor.getChannelLabel(this.current.channelIndex));
        cWriter.write("PV");
        cWriter.write("0");
        cWriter.write(tag);
        cWriter.write("IN");
        cWriter.write("0");
        cWriter.endRecord();
        String[] alarmHeader = new String[]{"[TOTALISER_{1}_ALARM_{3}", sectionName, this.numberText, Integer.toString(1), null};
        String alarmTagPrefix = "AT" + this.indexText + "_";
        String sourcePrefix = "#(CH+MATHS+" + this.indexText + ")*AC+";
        String wirePrefix = "#(TOTALISERS-" + this.indexText + ")&(AC-";

        // For index 3 and block 0, this gives header end "1]", tag "AT003_00", source
        // "#(CH+MATHS+003)*AC+00" and wire "#(TOTALISERS-003)&(AC-0)". The number passed to each
        // block is the channel count plus the maths count plus this index.
        for(int i = 0; i < this.alarmBlocks.length; ++i) {
            numberFormat.setMinimumIntegerDigits(2);
            String number = numberFormat.format((long)i);
            alarmHeader[4] = Integer.toString(i + 1) + "]";
            String alarmTag = alarmTagPrefix + numberFormat.format((long)i);
            String source = sourcePrefix + number;
            String wire = wirePrefix + Integer.toString(i) + ")";
            this.alarmBlocks[i].writeConfig(cWriter, alarmHeader, descriptor.channelCount + descriptor.mathsCount + this.index, alarmTag, source, wire, defaultBlock);
        }

    }

    public void writeText(Writer writer) throws IOException, SectionDatabaseException {
        // Uses the displayed settings (pending if present), as getItem does for every cell written
        // below.
        int pvFormat = ((ItemList)this.getItemValue(24)).getSelectedValue();

        // Items 1 and 7 are skipped, and only MEDIUM or OFF cells are written. Every cell built is
        // recycled, whether written or not.
        for(int i = 0; i < 28; ++i) {
            switch(i) {
                case 1:
                case 7:
                    break;
                default:
                    ViewCell item = this.getItem(i);
                    Priority access = item.getAccess();
                    if(access == Priority.MEDIUM || access == Priority.OFF) {
                        item.writeTo(writer);
                        writer.write("\r\n");
                    }

                    ViewCell.recycle(item);
            }
        }

        int savedIndex = this.selectedIndex;

        // Each block follows a blank line and its selector cell, and is exported with the
        // displayed units and format.
        for(this.selectedIndex = 0; this.selectedIndex < this.alarmBlocks.length; ++this.selectedIndex) {
            writer.write("\r\n");
            ViewCell item = this.getItem(28);
            Priority access = item.getAccess();
            if(access == Priority.MEDIUM || access == Priority.OFF) {
                item.writeTo(writer);
                writer.write("\r\n");
            }

            ViewCell.recycle(item);
            this.alarmBlocks[this.selectedIndex].exportTo(writer, (String)this.getItemValue(5), pvFormat);
        }

        this.selectedIndex = savedIndex;
    }

    /**
     * Drops the totaliser's edits and every block's pending edits; the edit-direction flags are
     * left unchanged.
     */
    public void discardPending() {
        this.pending = null;

        for(int i = 0; i < this.alarmBlocks.length; ++i) {
            this.alarmBlocks[i].clearPending();
        }

    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void appendSummary(int searchType, int searchScope, StringBuffer results) throws SectionDatabaseException {
        for(int i = 0; i < this.alarmBlocks.length; ++i) {
            // Every block is searched under the same section label, for example "… (3)" for index
            // 2.
            String section = new String(ResourceCache.getString("ENUM_SearchTotalisersSection") + " (" + (this.index + 1) + ")");
            this.alarmBlocks[i].appendSummary(searchType, searchScope, results, section);
        }

    }

    /**
     * These static accessors are how TotaliserSettings reads and updates its owner.
     */
    public static int indexOf(Totaliser totaliser) {
        return totaliser.index;
    }

    public static String numberTextOf(Totaliser totaliser) {
        return totaliser.numberText;
    }

    public static OptionsSection optionsOf(Totaliser totaliser) {
        return totaliser.options;
    }

    public static int selectedIndexOf(Totaliser totaliser) {
        return totaliser.selectedIndex;
    }

    /**
     * Returns the assigned value, so normalise can reset the owner's selection in a single call.
     */
    public static int setSelectedIndexOf(Totaliser totaliser, int selectedIndex) {
        return totaliser.selectedIndex = selectedIndex;
    }
}
