/*
 * Keeps one numbered message's settings as a committed copy (current) and an edit copy (pending),
 * and moves them between a parsed config record, a 29-item view, an audit log and BLOCKEX output.
 * load fills current from the record. setValue creates pending from current on the first edit and
 * changes it. getItem and getValue read pending when it exists, and isChanged compares the two
 * copies. applyPending commits the edits and discardPending drops them. Items are numbered 0 for
 * the text, 1 for the enabled flag, then three per slot for nine slots: type code, value code and
 * numeric value.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_MessageDataItem;
import mivirio.recorder.enum_.ENUM_EmbeddedSequenceType;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class MessageData
{

    public final static NumberFormat usNumberFormat;
    public static String[] almStatDefinition = {
            "WIRE", "1", "1", "ALM_STAT", "GLOBAL", "0", "", "IN1", "0"
    };
    public static String[] ackStatDefinition = {
            "WIRE", "1", "1", "ACK_STAT", "GLOBAL", "0", "", "IN1", "0"
    };
    public static String[] modbusDefinition = {
            "WIRE", "1", "#MODBUS", "MODBUS", "CCMESSAGE", "0", "", "IN1", "0"
    };

    /**
     * Starts with default settings built for message i (see MessageSettings) and no pending edits.
     */
    public MessageData(int i, InstrumentConfig channeldescriptor2)
    {
        unrecognised = false;
        current = null;
        pending = null;
        instrument = channeldescriptor2;
        messageNumber = i;
        current = new MessageSettings(this, messageNumber);
    }

    /**
     * Commits the edit copy: pending becomes current and is cleared. Returns false, leaving
     * current untouched, when nothing was edited; the unrecognised flag is cleared either way.
     */
    public boolean applyPending()
    {
        unrecognised = false;
        if(pending != null)
        {
            current = pending;
            pending = null;
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Parses one record into current and returns whether anything was skipped, clamped or reset.
     * If the record's first element has more than three entries, nothing is parsed. Element 1
     * holds the fields: index 1 is the block index and sections start at index 4. Sections are
     * read in the order 3, 2, 1 that writeBlockEx writes, and section 1 ends parsing. Slots and
     * numbers beyond the counts read keep their earlier values.
     */
    public boolean load(Vector vector)
    {
        if(((Vector)vector.firstElement()).size() > 3)
        {
            unrecognised = true;
        } else
        {
            Vector fields = (Vector)vector.elementAt(1);
            int i = 3;
            int j = 0;
            int k = 0;
            // Cleared first because writeBlockEx omits section 3 for a disabled message, so a
            // missing section means disabled.
            current.enabled = false;
            int section;
            // Sections come as id, length, data; unknown sections are skipped and flagged
            for(; (section = NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 1))) != 1 && section != 2 && section != 3; i += 2)
            {
                unrecognised = true;
                // The cursor i sits one before the section id: i+1 is the id and i+2 the length,
                // so adding the length and then 2 lands just before the next id. Example: a
                // section at i=3 with length 1 moves i to 6, with the next id at 7.
                i += NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 2));
            }

            if(section == 3)
            {
                // The flag is the first data field; in writeBlockEx output it sits at index 6
                // because section 3 starts at index 4.
                current.enabled = ((StringBuffer)fields.elementAt(i + 3)).charAt(0) == '1';
                i += NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 2));
                i += 2;
                for(; (section = NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 1))) != 1 && section != 2; i += 2)
                {
                    unrecognised = true;
                    i += NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 2));
                }

            }
            if(section == 2)
            {
                // The length counts the message number plus the values, so the 10 written by
                // writeBlockEx gives 9 values, read from i+4 onward after the number at i+3.
                int numberCount = NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 2)) - 1;
                // More than nine values are cut to the nine slots and flagged.
                if(numberCount > 9)
                {
                    numberCount = 9;
                    unrecognised = true;
                }
                for(int n = 0; n < numberCount; n++)
                    current.numericValues[n] = NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 4 + n));

                i += NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 2));
                i += 2;
                for(; (section = NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 1))) != 1; i += 2)
                {
                    unrecognised = true;
                    i += NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 2));
                }

            }
            if(section == 1)
            {
                // Section 1 holds the number (i+3), the text (i+4), the slot count (i+5) and then
                // type/value pairs, so slot 2's pair sits at i+10 and i+11.
                current.text = fields.elementAt(i + 4).toString();
                int slotCount = NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 5));
                if(slotCount > 9)
                {
                    slotCount = 9;
                    unrecognised = true;
                }
                for(int slot = 0; slot < slotCount; slot++)
                {
                    current.typeCodes[slot] = NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 6 + slot * 2));
                    current.valueCodes[slot] = NumberFormatter.parseInt((StringBuffer)fields.elementAt(i + 7 + slot * 2));
                    // A slot is reset to type 0 and value 0 when its type code is 19 or more, when
                    // its value code is not below instrument.totalCount, or when a type 7 slot's
                    // value is not below mathsCount.
                    if(current.typeCodes[slot] >= 19 || current.valueCodes[slot] >= instrument.totalCount || current.typeCodes[slot] == 7 && current.valueCodes[slot] >= instrument.mathsCount)
                    {
                        current.typeCodes[slot] = 0;
                        current.valueCodes[slot] = 0;
                        unrecognised = true;
                    }
                    // Types 7 and 8 are also reset when the instrument has no maths entries,
                    // whatever their value.
                    if((current.typeCodes[slot] == 7 || current.typeCodes[slot] == 8) && instrument.mathsCount == 0)
                    {
                        current.typeCodes[slot] = 0;
                        current.valueCodes[slot] = 0;
                        unrecognised = true;
                    }
                }

            }
            // Field 1 is the block index written by writeBlockEx; it is read only when the body is
            // parsed.
            current.blockIndex = NumberFormatter.parseInt((StringBuffer)fields.elementAt(1));
        }
        // Prints a notice for each flagged load; the same flag is returned to the caller.
        if(unrecognised)
            System.out.println((new StringBuffer("MessageData ")).append(messageNumber).append(" unrecognised").toString());
        return unrecognised;
    }

    /**
     * Replaces current with its sanitized form, which can be a fresh default set when a slot has
     * an unhandled type code.
     */
    public void validate()
            throws SectionDatabaseException
    {
        current = current.sanitized();
    }

    /**
     * True when any of the 29 items differs between current and pending; always false while there
     * are no pending edits.
     */
    public boolean isChanged()
    {
        for(int i = 0; i < 29; i++)
            if(isItemChanged(i))
                return true;

        return false;
    }

    /**
     * Compares one item of current and pending. Items after 1 map to slot (i-2)/3 for types and
     * (i-3)/3 for values and numbers. Example: item 13 is a numeric item in slot (13-3)/3 = 3.
     * Indexes outside 0..28 throw ArrayIndexOutOfBoundsException.
     */
    private boolean isItemChanged(int i)
    {
        if(pending == null)
            return false;
        int j = 0;
        switch(i)
        {
            default:
                throw new ArrayIndexOutOfBoundsException();

            case 0: // '\0'
                return !current.text.equals(pending.text);

            case 1: // '\001'
                return current.enabled != pending.enabled;

            case 2: // '\002'
            case 5: // '\005'
            case 8: // '\b'
            case 11: // '\013'
            case 14: // '\016'
            case 17: // '\021'
            case 20: // '\024'
            case 23: // '\027'
            case 26: // '\032'
            {
                int slot = (i - 2) / 3;
                return current.typeCodes[slot] != pending.typeCodes[slot];
            }

            case 3: // '\003'
            case 6: // '\006'
            case 9: // '\t'
            case 12: // '\f'
            case 15: // '\017'
            case 18: // '\022'
            case 21: // '\025'
            case 24: // '\030'
            case 27: // '\033'
            {
                int slot = (i - 3) / 3;
                return current.valueCodes[slot] != pending.valueCodes[slot];
            }

            case 4: // '\004'
            case 7: // '\007'
            case 10: // '\n'
            case 13: // '\r'
            case 16: // '\020'
            case 19: // '\023'
            case 22: // '\026'
            case 25: // '\031'
            case 28: // '\034'
                // Numeric items fall through to the shared comparison below.
                break;
        }
        int slot = (i - 3) / 3;
        return current.numericValues[slot] != pending.numericValues[slot];
    }

    /**
     * Writes one audit line for each changed item whose access is not HIGH. Each line is the
     * prefix built from the message's default text, then the item, the 'was' text and the value
     * from current, which is the value before the pending edit. It must run before applyPending,
     * since with no pending edits nothing counts as changed. Booleans are written with the
     * localized true/false texts.
     */
    public void logChanges(AuditTrailLog audittrail)
            throws SectionDatabaseException
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.setLength(0);
        Object args[] = {
                new Integer(messageNumber + 1)
        };
        stringbuffer.append(MessageFormatter.format(ResourceCache.getString("defaultMessageText"), args));
        stringbuffer.append(')');
        // The prefix length is kept so each line truncates back to it instead of rebuilding the
        // prefix.
        int i = stringbuffer.length();
        for(int j = 0; j < 29; j++)
            if(isItemChanged(j))
            {
                ViewCell sectionitem = getItem(j);
                if(sectionitem.getAccess() != Priority.HIGH)
                {
                    stringbuffer.setLength(i);
                    stringbuffer.append(sectionitem);
                    stringbuffer.append(' ');
                    stringbuffer.append(ResourceCache.getString("auditTrailWasKey"));
                    stringbuffer.append(' ');
                    Object obj = valueOf(j, current);
                    if(obj instanceof Boolean)
                        stringbuffer.append(((Boolean)obj).booleanValue() ? ResourceCache.getString("trueKeyText") : ResourceCache.getString("falseKeyText"));
                    else
                        stringbuffer.append(obj);
                    // The same buffer is passed for every line and is overwritten by the next one.
                    audittrail.logObject(stringbuffer);
                }
            }

    }

    /**
     * Builds the view cell for item i from pending if it exists, otherwise from current. The
     * access level is OFF by default and MEDIUM for messages numbered at or above option 116. It
     * becomes HIGH for items that do not apply to their slot. logChanges and writeText leave out
     * HIGH items. The text and the type items are never raised to HIGH here.
     */
    public ViewCell getItem(int i)
            throws SectionDatabaseException
    {
        Priority accesslevel = Priority.OFF;
        int j = ((Integer)instrument.optionsSection.getValue(116)).intValue();
        if(messageNumber >= j)
            accesslevel = Priority.MEDIUM;
        int k = 0;
        MessageSettings settings;
        if(pending == null)
            settings = current;
        else
            settings = pending;
        switch(i)
        {
            default:
                break;

            case 1: // '\001'
                // The enabled flag gets HIGH access when option 238 is 0.
                if(((Integer)instrument.optionsSection.getValue(238)).intValue() == 0)
                    accesslevel = Priority.HIGH;
                break;

            case 3: // '\003'
            case 6: // '\006'
            case 9: // '\t'
            case 12: // '\f'
            case 15: // '\017'
            case 18: // '\022'
            case 21: // '\025'
            case 24: // '\030'
            case 27: // '\033'
            {
                int slot = (i - 3) / 3;
                // Value items get HIGH for the listed type codes, and for types 7 and 8 only when
                // the instrument has no channels.
                switch(settings.typeCodes[slot])
                {
                    case 7: // '\007'
                    case 8: // '\b'
                        if(instrument.getChannelTotal() == 0)
                            accesslevel = Priority.HIGH;
                        break;

                    case 0: // '\0'
                    case 1: // '\001'
                    case 2: // '\002'
                    case 5: // '\005'
                    case 9: // '\t'
                    case 10: // '\n'
                    case 11: // '\013'
                    case 16: // '\020'
                    case 17: // '\021'
                        accesslevel = Priority.HIGH;
                        break;

                    default:
                        break;
                }
                break;
            }

            case 4: // '\004'
            case 7: // '\007'
            case 10: // '\n'
            case 13: // '\r'
            case 16: // '\020'
            case 19: // '\023'
            case 22: // '\026'
            case 25: // '\031'
            case 28: // '\034'
            {
                int slot = (i - 3) / 3;
                // Numeric items keep the base level only for type codes not listed here, such as
                // 5, 6, 8 and 13 to 15.
                switch(settings.typeCodes[slot])
                {
                    case 0: // '\0'
                    case 1: // '\001'
                    case 2: // '\002'
                    case 3: // '\003'
                    case 4: // '\004'
                    case 7: // '\007'
                    case 9: // '\t'
                    case 10: // '\n'
                    case 11: // '\013'
                    case 12: // '\f'
                    case 16: // '\020'
                    case 17: // '\021'
                    case 18: // '\022'
                        accesslevel = Priority.HIGH;
                        break;

                    default:
                        break;
                }
                break;
            }
        }
        // Reaching this point with an index of 29 or more throws SectionDatabaseException(4). For a
        // negative index, the array lookup throws first.
        if(i < 29)
            return ViewCell.create(valueOf(i, settings), ResourceCache.getString(ENUM_CSDB_MessageDataItem.keyText(i)), accesslevel, itemTypes[i], isItemChanged(i), itemSizes[i]);
        else
            throw new SectionDatabaseException(4);
    }

    /**
     * Returns what the user sees: the pending value when there are edits, otherwise the committed
     * one.
     */
    public Object getValue(int i)
            throws SectionDatabaseException
    {
        MessageSettings settings;
        if(pending == null)
            settings = current;
        else
            settings = pending;
        return valueOf(i, settings);
    }

    /**
     * Returns a plain value for text and enabled, and an ItemList with the current selection for
     * the slot items. Indexes outside 0..28 throw SectionDatabaseException(4).
     */
    public Object valueOf(int i, MessageSettings settings)
            throws SectionDatabaseException
    {
        int j = 0;
        switch(i)
        {
            default:
                throw new SectionDatabaseException(4);

            case 0: // '\0'
                return settings.text;

            case 1: // '\001'
                return settings.enabled ? Boolean.TRUE : Boolean.FALSE;

            case 2: // '\002'
            case 5: // '\005'
            case 8: // '\b'
            case 11: // '\013'
            case 14: // '\016'
            case 17: // '\021'
            case 20: // '\024'
            case 23: // '\027'
            case 26: // '\032'
            {
                int slot = (i - 2) / 3;
                ItemList choicelist = ENUM_EmbeddedSequenceType.getList();
                // Entries 12 to 15 are unchecked on every call; 7 and 8 when there are no maths
                // entries, 16 when option 218 is 0, and 17 and 18 when option 238 or 219 is 0.
                choicelist.getItem(12).setChecked(false);
                choicelist.getItem(13).setChecked(false);
                choicelist.getItem(14).setChecked(false);
                choicelist.getItem(15).setChecked(false);
                if(instrument.mathsCount == 0)
                {
                    choicelist.getItem(8).setChecked(false);
                    choicelist.getItem(7).setChecked(false);
                }
                if(((Integer)instrument.optionsSection.getValue(218)).intValue() == 0)
                    choicelist.getItem(16).setChecked(false);
                if(((Integer)instrument.optionsSection.getValue(238)).intValue() == 0 || ((Integer)instrument.optionsSection.getValue(219)).intValue() == 0)
                {
                    choicelist.getItem(17).setChecked(false);
                    choicelist.getItem(18).setChecked(false);
                }
                choicelist.selectByValue(settings.typeCodes[slot]);
                return choicelist;
            }

            case 3: // '\003'
            case 6: // '\006'
            case 9: // '\t'
            case 12: // '\f'
            case 15: // '\017'
            case 18: // '\022'
            case 21: // '\025'
            case 24: // '\030'
            case 27: // '\033'
            {
                int slot = (i - 3) / 3;
                switch(settings.typeCodes[slot])
                {
                    case 7: // '\007'
                    case 8: // '\b'
                    {
                        ItemList sourceList = instrument.getGroupList();
                        // A value above mathsCount is written back as 0 into the settings passed
                        // in, so reading an item can change current or pending.
                        if(settings.valueCodes[slot] > instrument.mathsCount)
                            settings.valueCodes[slot] = 0;
                        sourceList.selectByValue(settings.valueCodes[slot]);
                        return sourceList;
                    }

                    default:
                    {
                        ItemList channelList = instrument.getChannelList(true, true, true, true);
                        channelList.selectByValue(settings.valueCodes[slot]);
                        return channelList;
                    }
                }
            }

            case 4: // '\004'
            case 7: // '\007'
            case 10: // '\n'
            case 13: // '\r'
            case 16: // '\020'
            case 19: // '\023'
            case 22: // '\026'
            case 25: // '\031'
            case 28: // '\034'
            {
                int slot = (i - 3) / 3;
                switch(settings.typeCodes[slot])
                {
                    case 7: // '\007'
                    case 8: // '\b'
                    {
                        // For types 7 and 8 the number selects one of BatchData.groupLimit batch
                        // fields; other types choose among as many alarm entries as option 99
                        // gives.
                        ItemList batchList = defaultBatchFields(BatchData.groupLimit);
                        batchList.selectByValue(settings.numericValues[slot]);
                        return batchList;
                    }

                    default:
                    {
                        ItemList choicelist = defaultAlarmList(((Integer)instrument.optionsSection.getValue(99)).intValue());
                        choicelist.selectByValue(settings.numericValues[slot]);
                        return choicelist;
                    }
                }
            }
        }
    }

    /**
     * Gives the resource key of item i without an instance; an index of 29 or more throws before
     * keyText is called.
     */
    public final static String getKey(int i)
    {
        if(i < 29)
            return ENUM_CSDB_MessageDataItem.keyText(i);
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Stores an edit in pending, first copying current into it; current is not touched until
     * applyPending. The copy is made before the index is checked, so a bad index still leaves a
     * pending copy equal to current. The text takes a String, item 1 a Boolean, and the slot items
     * an ItemList whose selected value is stored.
     */
    public void setValue(Object obj, int i)
            throws SectionDatabaseException
    {
        if(pending == null)
            pending = new MessageSettings(this, current);
        int j = 0;
        switch(i)
        {
            default:
                throw new SectionDatabaseException(4);

            case 0: // '\0'
            {
                String s = (String)obj;
                try
                {
                    // Formats the text once against the ten empty args, with a leading
                    // placeholder, to reject bad format patterns. A failure becomes
                    // SectionDatabaseException(8) and leaves pending.text unchanged.
                    MessageFormatter.format((new StringBuffer("{0} ")).append(s).toString(), formatArgs);
                }
                catch(Exception exception)
                {
                    System.out.println(exception);
                    throw new SectionDatabaseException(8);
                }
                pending.text = s;
                break;
            }

            case 1: // '\001'
                pending.enabled = ((Boolean)obj).booleanValue();
                break;

            case 2: // '\002'
            case 5: // '\005'
            case 8: // '\b'
            case 11: // '\013'
            case 14: // '\016'
            case 17: // '\021'
            case 20: // '\024'
            case 23: // '\027'
            case 26: // '\032'
            {
                int slot = (i - 2) / 3;
                pending.typeCodes[slot] = ((ItemList)obj).getSelectedValue();
                break;
            }

            case 3: // '\003'
            case 6: // '\006'
            case 9: // '\t'
            case 12: // '\f'
            case 15: // '\017'
            case 18: // '\022'
            case 21: // '\025'
            case 24: // '\030'
            case 27: // '\033'
            {
                int slot = (i - 3) / 3;
                pending.valueCodes[slot] = ((ItemList)obj).getSelectedValue();
                break;
            }

            case 4: // '\004'
            case 7: // '\007'
            case 10: // '\n'
            case 13: // '\r'
            case 16: // '\020'
            case 19: // '\023'
            case 22: // '\026'
            case 25: // '\031'
            case 28: // '\034'
            {
                int slot = (i - 3) / 3;
                pending.numericValues[slot] = ((ItemList)obj).getSelectedValue();
                break;
            }
        }
    }

    /**
     * Builds i entries labelled with the alarm-number text for 1..i and valued 0..i-1. For i = 3
     * the values are 0, 1 and 2, and i = 0 gives an empty list.
     */
    public ItemList defaultAlarmList(int i)
            throws SectionDatabaseException
    {
        Object args[] = new Object[1];
        PooledItem entries[] = new PooledItem[i];
        for(int j = 0; j < i; j++)
        {
            args[0] = new Integer(j + 1);
            entries[j] = PooledItem.obtain(MessageFormatter.format(ResourceCache.getString("defaultAlarmNumberKey"), args), j, true);
        }

        return new ItemList(entries);
    }

    /**
     * Same numbering as defaultAlarmList, but with the batch field label text.
     */
    public ItemList defaultBatchFields(int i)
            throws SectionDatabaseException
    {
        Object args[] = new Object[1];
        PooledItem entries[] = new PooledItem[i];
        for(int j = 0; j < i; j++)
        {
            args[0] = new Integer(j + 1);
            entries[j] = PooledItem.obtain(MessageFormatter.format(ResourceCache.getString("defaultBatchFieldKey"), args), j, true);
        }

        return new ItemList(entries);
    }

    /**
     * Writes the header lines and then current as a MESSAGES block tagged with the message number;
     * message 4 gets #(MESSAGES-4). Pending edits are not written, so they must be applied first.
     */
    public void writeMessage(ConfigWriter blockwriter, String headerLines[], String s, int defaultBlockIndex)
            throws IOException
    {
        String tag = (new StringBuffer("#(MESSAGES-")).append(Integer.toString(messageNumber)).append(")").toString();
        // A block index of 0 is replaced by defaultBlockIndex and kept in current, so later writes
        // reuse it.
        if(current.blockIndex == 0)
            current.blockIndex = defaultBlockIndex;
        blockwriter.writeLines(headerLines);
        writeBlockEx(blockwriter, "MESSAGES", tag, current.blockIndex, messageNumber, current.text, current.enabled, current.typeCodes, current.valueCodes, current.numericValues);
    }

    /**
     * Emits the header fields BLOCKEX, block index, tag and type. Section 3 (the enabled flag)
     * follows only when enabled. Then comes section 2 with length 10 (number plus nine numeric
     * values), then section 1. load reads this exact layout, which is why its cursor starts at 3
     * and its value count is the length minus 1. Each array must hold at least nine entries.
     */
    public static void writeBlockEx(ConfigWriter blockwriter, String blockType, String tag, int blockIndex, int number, String text, boolean enabled, int typeCodes[], int valueCodes[], int numericValues[])
            throws IOException
    {
        blockwriter.writeString("BLOCKEX");
        blockwriter.writeInt(blockIndex);
        blockwriter.writeString(tag);
        blockwriter.writeString(blockType);
        if(enabled)
        {
            blockwriter.writeInt(3);
            blockwriter.writeInt(1);
            blockwriter.writeBoolean(enabled);
        }
        blockwriter.writeInt(2);
        blockwriter.writeInt(10);
        blockwriter.writeInt(number);
        for(int k = 0; k < 9; k++)
            blockwriter.writeInt(numericValues[k]);

        blockwriter.writeInt(1);
        // 21 = 1 number + 1 text + 1 slot count + 18 pair fields.
        blockwriter.writeInt(21);
        blockwriter.writeInt(number);
        blockwriter.writeString(text);
        blockwriter.writeInt(9);
        for(int l = 0; l < 9; l++)
        {
            blockwriter.writeInt(typeCodes[l]);
            blockwriter.writeInt(valueCodes[l]);
        }

        blockwriter.endBlock();
    }

    /**
     * Writes a disabled block in which every slot is zero except slot 0, set by kind. Kind 0 sets
     * type 14 with empty text, and 1 copies the text with type 15. Kinds 2 and 3 use the text {1}
     * with type 12 or 8 and value count. Kind 5 makes count line breaks with type 13, and kind 4
     * or any other leaves everything empty. Example: kind 5 with count 2 gives two CRLF pairs.
     */
    public static void writeSimpleBlock(ConfigWriter blockwriter, String blockType, String tag, int blockIndex, int number, int kind, String text, int count)
            throws IOException
    {
        String content = "";
        int typeCodes[] = new int[9];
        int valueCodes[] = new int[9];
        int numericValues[] = new int[9];
        for(int i1 = 0; i1 < 9; i1++)
        {
            typeCodes[i1] = 0;
            valueCodes[i1] = 0;
            numericValues[i1] = 0;
        }

        switch(kind)
        {
            case 4: // '\004'
            default:
                break;

            case 1: // '\001'
                content = new String(text);
                typeCodes[0] = 15;
                break;

            case 0: // '\0'
                typeCodes[0] = 14;
                break;

            case 2: // '\002'
                content = "{1}";
                typeCodes[0] = 12;
                valueCodes[0] = count;
                break;

            case 3: // '\003'
                content = "{1}";
                typeCodes[0] = 8;
                valueCodes[0] = count;
                break;

            case 5: // '\005'
            {
                // Here count is the number of CRLF pairs; zero gives an empty text.
                StringBuffer stringbuffer = new StringBuffer(count);
                for(int n = 0; n < count; n++)
                    stringbuffer.append("\r\n");

                content = stringbuffer.toString();
                typeCodes[0] = 13;
                break;
            }
        }
        writeBlockEx(blockwriter, blockType, tag, blockIndex, number, content, false, typeCodes, valueCodes, numericValues);
    }

    /**
     * Drops the edits without applying them; current is unchanged.
     */
    public void discardPending()
    {
        pending = null;
    }

    /**
     * Writes each item whose access is MEDIUM or OFF as one CRLF-terminated line, in item order,
     * and skips HIGH items. Every cell is handed back with ViewCell.recycle after use, so none is
     * kept past its iteration.
     */
    public void writeText(Writer writer)
            throws IOException, SectionDatabaseException
    {
        for(int i = 0; i < 29; i++)
        {
            ViewCell sectionitem = getItem(i);
            Priority accesslevel = sectionitem.getAccess();
            if(accesslevel == Priority.MEDIUM || accesslevel == Priority.OFF)
            {
                sectionitem.writeTo(writer);
                writer.write("\r\n");
            }
            ViewCell.recycle(sectionitem);
        }

    }

    /**
     * Static accessor that MessageSettings uses to reach the owner's instrument.
     */
    public static InstrumentConfig getInstrument(MessageData messagedata)
    {
        return messagedata.instrument;
    }

    /**
     * Set by load when anything was skipped, clamped or reset; cleared by the constructor and
     * applyPending.
     */
    public boolean unrecognised;
    public InstrumentConfig instrument;
    /**
     * Ten empty strings, filled in the static block, that let setValue test-format text with
     * placeholders {0} to {9}.
     */
    public static Object formatArgs[] = new Object[10];
    public int messageNumber;
    /**
     * Committed settings: filled by load, written by writeMessage, and logged as the old value by
     * logChanges.
     */
    public MessageSettings current;
    /**
     * Edit copy, null when nothing is being edited; created by setValue and cleared by
     * applyPending or discardPending.
     */
    public MessageSettings pending;
    /**
     * View kind for each item, indexed like the items: 0 is the text, 1 the flag, and 2 to 28 are
     * lists.
     */
    public static final ViewKind itemTypes[] = {
            ViewKind.TEXT, ViewKind.FLAG, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST,
            ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST,
            ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST, ViewKind.LIST
    };
    /**
     * Size of each item passed to ViewCell.create; the text item gets 80.
     */
    public static final int itemSizes[] = {
            80, 1, 1, 1, 1, 1, 1, 1, 1, 1, 
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 
            1, 1, 1, 1, 1, 1, 1, 1, 1
    };


    static 
    {
        usNumberFormat = NumberFormat.getInstance(Locale.US);
        // Every placeholder gets a value, so the test format in setValue never lacks an argument.
        for(int i = 0; i < 10; i++)
            formatArgs[i] = "";

    }
}
