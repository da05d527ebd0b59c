/*
 * Represents one instrument configuration. The constructor reads the instrument descriptor.
 * resetSections or loadSections then build the section objects over one shared SectionDatabase,
 * and the write and export methods store them either in a single-file layout or as an index file
 * plus one file per section. Until one of those two methods runs, every section field is null, so
 * every getter that delegates to a section depends on that order. Entries are addressed by one
 * combined index laid out as channels, then maths, then totalisers, then counters, using counts
 * cached from the options section; most per-entry getters walk these blocks by subtracting each
 * count in turn. applyConfiguration rereads those counts, keeps the previous ones for mapIndex,
 * and hands the result to publishReadyFlag, which writes files and then waits for the ready flag
 * file to disappear.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_ReportJobDestinations;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Writer;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class InstrumentConfig extends SectionSettings {

    /**
     * Reads the descriptor stream as token records, and the reader is closed at the end. The type
     * record supplies instrumentType and productKey. The next read refills that same Vector with
     * the header fields that every OptionsSection later receives. A further read, when it does not
     * return -1, overrides descriptorValue.
     */
    public InstrumentConfig(
            InputStream inputstream,
            Vector vector,
            SectionDatabase sectiondatabase,
            String s) throws IOException
    {
        TokenReader configreader;
        Vector record;
        int i;
        database = sectiondatabase;
        sections = new Vector();
        descriptors = vector;
        configName = s;
        new BufferedInputStream(inputstream);
        configreader = new TokenReader(new BufferedInputStream(inputstream), "[Hydra Instrument Descriptor]");
        Vector records = new Vector();
        configreader.readRecords(records);
        // The record after the first one read is the type record: its first field is the
        // instrument type and its second the resource key for the product title.
        record = (Vector) records.elementAt(1);
        StringBuffer sbparsed = (StringBuffer) record.firstElement();
        instrumentType = NumberFormatter.parseInt(sbparsed);
        // This constructor only ever turns these process-wide flags on, and only outside legacy
        // mode; a type not listed leaves them as they were. Type 36, 37, 32 or 33 sets autoScale,
        // which makes loadSections, writeSections, writeAll, clearSection and saveOptions take
        // their single-file paths.
        if(
                (instrumentType == 36 || instrumentType == 37 || instrumentType == 32 || instrumentType == 33)
                        && !ClientFlags.legacyMode)
            ClientFlags.autoScale = true;
        if((instrumentType == 39 || instrumentType == 38) && !ClientFlags.legacyMode)
            ClientFlags.showUnits = true;
        if(instrumentType == 40 && !ClientFlags.legacyMode)
            ClientFlags.showLabels = true;
        // m_saveAsIndex is the type that writeShortHeader always writes, and that writeHeader
        // writes in legacy mode unless a conversion is running, so it starts out equal to the
        // parsed type.
        SectionDatabaseManager.m_saveAsIndex = instrumentType;
        productKey = record.elementAt(1).toString();
        // record is refilled by the next read, so the header fields are the record after the type
        // record.
        configreader.readRecords(record);
        headerFields = record;
        // Default before the optional override: type 37 gives 0, every other type gives 1.
        if(instrumentType == 37)
            descriptorValue = 0;
        else
            descriptorValue = 1;
        Vector overrideRecords = new Vector();
        // The second record of this read is taken and its second field parsed with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException out of the
        // constructor.
        if((i = configreader.readRecords(overrideRecords)) != -1)
            descriptorValue = Integer.parseInt(((Vector) overrideRecords.elementAt(1)).elementAt(1).toString());
        configreader.close();
    }

    /**
     * Persists the configuration and raises the ready flag. On every path, including the early
     * returns and any exception, the finally block advances editIndex by one.
     */
    public void publishReadyFlag() throws SectionDatabaseException, IOException  {
        try    {
            // unsaved acts as a one-shot skip. After applyConfiguration has bumped the version
            // with a change and cleared unsaved, this call only sets it back to true, so one
            // change does not bump the version twice. Later calls bump it each time.
            if(unsaved) {
                SectionDatabaseManager.singleton.incrementConfigVersion();
            } else {
                this.unsaved = true;
            }
            // With neither hoverSelect nor printEnabled set, nothing is written; only the unsaved
            // and editIndex bookkeeping happens.
            if (!ClientFlags.hoverSelect && !ClientFlags.printEnabled)
                return;
            if (!OptionsSection.autoConfiguring)    {
                FileOutputStream out;
                // While firstSave is set, the whole database goes to new.uht; after that only the
                // modified part goes to modified.uht, until resetSections or applyConfiguration
                // sets firstSave again. markUnsaved clears it, so the next save writes
                // modified.uht.
                if (this.firstSave)
                {
                    System.out.println("Saving Configuration as NEW!");
                    out = new FileOutputStream(System.getProperty("working.configdir") + "/sdb/" + "new.uht");
                    super.database.write(out, false);
                    out.close();
                }
                else
                {
                    out = new FileOutputStream(System.getProperty("working.configdir") + "/sdb/" + "modified.uht");
                    super.database.writeModified(out, false);
                    out.close();
                }
                this.firstSave = false;
                // The ready file holds a single byte: FileOutputStream.write(int) keeps the low 8
                // bits of 1 OR m_removeAdjustCode, so bit 0 is always set.
                out = new FileOutputStream(System.getProperty("working.configdir") + "/sdb/" + "ready.txt");
                out.write(1 | SectionDatabaseManager.m_removeAdjustCode);
                out.close();
                // The ready file is resolved through fileAccess and polled below; the method does
                // not return until that file no longer exists.
                File readyFile = MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") + "/sdb/" + "ready.txt");
                // wait until the ready flag has been picked up and removed
                while(readyFile.exists()) {
                    try {
                        // Polls once a second. An interrupt is caught and ignored, so the wait
                        // continues until the file is gone.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                File errorFile = MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") + "/sdb/" + "error.uhe");
                // If an error file is present once the ready flag is gone, it is read in full into
                // a pooled stream and its message is shown in a dialog titled with the product
                // title. The stream goes back to the pool afterwards, and the file itself is left
                // in place.
                if(errorFile.exists())    {
                    DataByteArrayInputStream stream = DataByteArrayInputStream.getStream();
                    stream.append(MivirioUIClient.fileAccess.openInput(System.getProperty("working.configdir") + "/sdb/" + "error.uhe"), (int) errorFile.length());
                    ErrorDialog.create(getTitle(), stream.readMessage(), 4, 4).show();
                    DataByteArrayInputStream.freeStream(stream);
                }
                return;
            }
            // Reached only while OptionsSection.autoConfiguring is set: the whole database is
            // written to current.uht, and no ready flag is raised.
            FileOutputStream out = new FileOutputStream(System.getProperty("working.configdir") + "/sdb/" + "current.uht");
            super.database.write(out, false);
            out.close();
        }    finally    {
            this.editIndex++;
        }
    }

    /**
     * Brings the in-memory configuration in line with the options section, under the database
     * lock. Counts are snapshotted into the prev fields before being reread, sections receive the
     * change while both layouts are known, deferred sections are loaded before refresh, and only
     * then is the result saved. When change is null, no section gets applyChange and no version is
     * bumped here.
     */
    public void applyConfiguration(AuditTrailLog change) throws SectionDatabaseException, IOException {
        synchronized(super.database) {
            if(ClientFlags.dataManager && MivirioUIClient.fileAccess != null)
                MivirioUIClient.fileAccess.releaseAll();
            if(!OptionsSection.autoConfiguring)
                optionsSection.refresh();
            // The prev counts keep the old layout while the new counts are read, so mapIndex can
            // translate old combined indexes during applyChange, initialise and refresh below. For
            // example, with previous counts of 8 channels and 4 maths and a new count of 10
            // channels, old index 9 (maths entry 1) maps to 11.
            prevChannelCount = channelCount;
            prevMathsCount = mathsCount;
            prevTotalizerCount = totalizerCount;
            prevCounterCount = counterCount;
            prevBatchCount = batchCount;
            channelCount = ((Integer)optionsSection.getValue(176)).intValue();
            mathsCount = ((Integer)optionsSection.getValue(179)).intValue();
            totalizerCount = ((Integer)optionsSection.getValue(180)).intValue();
            counterCount = ((Integer)optionsSection.getValue(181)).intValue();
            batchCount = ((Integer)optionsSection.getValue(182)).intValue();
            option89 = ((Integer)optionsSection.getValue(89)).intValue();
            option92 = ((Integer)optionsSection.getValue(92)).intValue();
            option93 = ((Integer)optionsSection.getValue(93)).intValue();
            option94 = ((Integer)optionsSection.getValue(94)).intValue();
            option95 = ((Integer)optionsSection.getValue(95)).intValue();
            option97 = ((Integer)optionsSection.getValue(97)).intValue();
            option98 = ((Integer)optionsSection.getValue(98)).intValue();
            option172 = ((Integer)optionsSection.getValue(172)).intValue();
            option143 = ((Integer)optionsSection.getValue(143)).intValue();
            option144 = ((Integer)optionsSection.getValue(144)).intValue();
            option146 = ((Integer)optionsSection.getValue(146)).intValue();
            option147 = ((Integer)optionsSection.getValue(147)).intValue();
            option117 = ((Integer)optionsSection.getValue(117)).intValue();
            option118 = ((Integer)optionsSection.getValue(118)).intValue();
            option101 = ((Integer)optionsSection.getValue(101)).intValue();
            // The combined index covers channels, maths, totalisers and counters only; batchCount
            // is kept apart and has its own list in getBatchList.
            totalCount = channelCount + mathsCount + totalizerCount + counterCount;
            option184 = ((Integer)optionsSection.getValue(184)).intValue();
            option185 = ((Integer)optionsSection.getValue(185)).intValue();
            option259 = ((Integer)optionsSection.getValue(259)).intValue();
            option187 = ((Integer)optionsSection.getValue(187)).intValue();
            option183 = ((Integer)optionsSection.getValue(183)).intValue();
            option203 = ((Integer)optionsSection.getValue(203)).intValue();
            option188 = ((Integer)optionsSection.getValue(188)).intValue();
            option230 = ((Integer)optionsSection.getValue(230)).intValue();
            option231 = ((Integer)optionsSection.getValue(231)).intValue();
            option233 = ((Integer)optionsSection.getValue(233)).intValue();
            option234 = ((Integer)optionsSection.getValue(234)).intValue();
            option204 = ((Integer)optionsSection.getValue(204)).intValue();
            option205 = ((Integer)optionsSection.getValue(205)).intValue();
            option195Enabled = ((Integer)optionsSection.getValue(195)).intValue() > 0;
            // Each section applies the change first: the loop body casts the element, and the
            // update clause then calls applyChange on it. The version is then bumped with the
            // change and unsaved is cleared, so publishReadyFlag below does not bump the version
            // again. Finally the change is sent and emptied, so it cannot be applied twice.
            if(change != null) {
                LimitedValueField host;
                for(Enumeration enumeration = getSections().elements(); enumeration.hasMoreElements(); host.applyChange(change))
                    host = (LimitedValueField)enumeration.nextElement();
                SectionDatabaseManager.singleton.incrementConfigVersion(change);
                unsaved = false;
                change.sendAll();
                change.clear();
            }
            LimitedValueField section;
            // Same loop shape: each element is cast in the body and initialised in the update
            // clause.
            for(Enumeration enumeration = getSections().elements(); enumeration.hasMoreElements(); section.initialise())
                section = (LimitedValueField)enumeration.nextElement();
            // Loads every deferred section from its file before the refresh pass; in autoScale or
            // legacy mode it does nothing.
            saveOptions();
            // Refresh runs as a separate pass, only after every section has been initialised.
            for(Enumeration enumeration = getSections().elements(); enumeration.hasMoreElements(); (section = (LimitedValueField)enumeration.nextElement()).refresh());
            try {
                // Forces the save below to write the full database to new.uht rather than only the
                // modified part. During autoconfiguration, publishReadyFlag writes current.uht
                // instead and ignores firstSave.
                if(!OptionsSection.autoConfiguring)
                    firstSave = true;
                publishReadyFlag();
            } catch(IOException ioexception) {
                // An IOException from saving is shown to the user and not rethrown; a
                // SectionDatabaseException still propagates.
                ErrorDialog.create("AutoconfigureKey", ioexception, 4, 4).showError();
            } finally {
                // Whatever the outcome of the save, the two layouts are made equal again.
                // Afterwards mapIndex returns its input for any valid index and throws for any
                // index past the counters.
                prevChannelCount = channelCount;
                prevMathsCount = mathsCount;
                prevTotalizerCount = totalizerCount;
                prevCounterCount = counterCount;
                prevBatchCount = batchCount;
            }
        }
    }

    // maps an index in the previous channel layout onto the current layout
    public int mapIndex(int i)    {
        // Each block is checked against the old count first and then against the new one, and an
        // entry whose block has shrunk below it throws. Example: previous counts of 8 channels, 4
        // maths and 2 totalisers, current counts of 6 channels and 4 maths. Index 7 is an old
        // channel, but 7 ≥ 6, so it throws. Index 12 gives 12−8 = 4, which is past the maths
        // block, then 4−4 = 0, a totaliser, so the result is 0+6+4 = 10 if at least one totaliser
        // remains.
        if(i < prevChannelCount) {
            if(i < channelCount)
                return i;
            else
                throw new ArrayIndexOutOfBoundsException();
        }
        int index = i - prevChannelCount;
        if(index < prevMathsCount) {
            if(index < mathsCount)
                return index + channelCount;
            else
                throw new ArrayIndexOutOfBoundsException();
        }
        index -= prevMathsCount;
        if(index < prevTotalizerCount) {
            if(index < totalizerCount)
                return index + channelCount + mathsCount;
            else
                throw new ArrayIndexOutOfBoundsException();
        }
        index -= prevTotalizerCount;
        if(index < prevCounterCount) {
            if(index < counterCount)
                return index + channelCount + mathsCount + totalizerCount;
            else
                throw new ArrayIndexOutOfBoundsException();
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    public String getName(int i)    {
        return batchSection.getBatchLabel(i);
    }

    /**
     * Returns the batch section's active mode as it stands; nothing is counted here.
     */
    public int getChannelTotal()    {
        return batchSection.getActiveMode();
    }

    public int getMathsTotal()    {
        return batchSection.getStagedMode();
    }

    public void resetCache()    {
        batchSection.loadBatchList();
    }

    public int getCountTotal()    {
        return batchSection.getBatchCount();
    }

    public ItemList getChannelList()    {
        return batchSection.buildRecord();
    }

    public ItemList getOperatorList()    {
        return systemSection.getOperators();
    }

    public ItemList getGroupList() throws SectionDatabaseException    {
        return groupSection.buildIdList();
    }

    public int getInputCount()    {
        // Number of inputs for the instrument type: 1 for types 32 and 33, 2 for types 34, 35, 37,
        // 38 and 39, and 0 for any other type, including 36 and 40. getReportDestinationList and
        // isChannelUsed use it as the upper bound on input numbers.
        switch(instrumentType)    {
            case 32: // ' '
            case 33: // '!'
                return 1;

            case 34: // '"'
            case 35: // '#'
                return 2;

            case 37: // '%'
                return 2;

            case 38: // '&'
            case 39: // '''
                return 2;

            default:
                return 0;
        }
    }

    public boolean isEnabled(int i)    {
        // Options value 104 above zero enables every input, except that input 1 of a type 37
        // instrument follows options value 126 instead. Example: type 37 with value 104 = 1 and
        // value 126 = 0 gives true for input 0 and false for input 1.
        boolean flag = ((Integer)optionsSection.getValue(104)).intValue() > 0;
        if(instrumentType == 37 && i == 1)
            flag = ((Integer)optionsSection.getValue(126)).intValue() > 0;
        return flag;
    }

    public boolean isVisible(int i)    {
        // Same shape as isEnabled, using options values 191 and 213.
        boolean flag = ((Integer)optionsSection.getValue(191)).intValue() > 0;
        if(instrumentType == 37 && i == 1)
            flag = ((Integer)optionsSection.getValue(213)).intValue() > 0;
        return flag;
    }

    public ItemList getMessageList()     throws SectionDatabaseException  {
        return messagesSection.getChannelList();
    }

    public ItemList getEventList()     throws SectionDatabaseException  {
        // 5 is the list position of eventSection, so its deferred data is loaded before its list
        // is built. The same holds for the other clearSection calls here: each number is the
        // position of the section read next (6 event buttons, 13 timer, 14 serial comms, 17 demand
        // write, 18 comms, 19 report).
        clearSection(5);
        return eventSection.getChannelList();
    }

    public ItemList getEventButtonList()     throws SectionDatabaseException  {
        clearSection(6);
        return eventButtonSection.getChannelList();
    }

    public boolean isLogging()    {
        // Logging is on when options value 105 is above zero.
        return ((Integer)optionsSection.getValue(105)).intValue() > 0;
    }

    /**
     * Builds an alarm label from the combined index and a suffix. For example, with 10 channels, i
     * = 12 and suffix = 5 give "AM002_05". An index past the counter block throws.
     */
    public String getLabel(int i, int suffix)    {
        // numberFormat is one static instance shared by every caller, and this method changes its
        // minimum digit count twice; each label method sets the count it needs right before
        // formatting. Example: 4 channels, 2 maths and 3 totalisers, with i = 7 and suffix 1. Then
        // 7−4 = 3, 3−2 = 1 < 3, giving "AT001_01".
        numberFormat.setMinimumIntegerDigits(3);
        String s;
        if(i < channelCount)
            s = "AL" + numberFormat.format(i);
        else
        {
            int index = i - channelCount;
            if(index < mathsCount)
                s = "AM" + numberFormat.format(index);
            else
            {
                index -= mathsCount;
                if(index < totalizerCount)
                    s = "AT" + numberFormat.format(index);
                else
                {
                    index -= totalizerCount;
                    if(index >= counterCount)
                        throw new ArrayIndexOutOfBoundsException();
                    s = "AC" + numberFormat.format(index);
                }
            }
        }
        // Suffixes get at least two digits: 5 becomes "05", while 123 stays "123".
        numberFormat.setMinimumIntegerDigits(2);
        return s + "_" + numberFormat.format(suffix);
    }

    public String getChannelLabel(int i)    {
        // "CHAN_" and "MATH_" carry an underscore and "TOTAL" and "COUNT" do not, so every label
        // is eight characters long for indexes up to 999. Example: 4 channels, 2 maths and 3
        // totalisers with i = 10 gives 10−4−2−3 = 1, so the result is "COUNT001".
        numberFormat.setMinimumIntegerDigits(3);
        if(i < channelCount)
            return "CHAN_" + numberFormat.format(i);
        i -= channelCount;
        if(i < mathsCount)
            return "MATH_" + numberFormat.format(i);
        i -= mathsCount;
        if(i < totalizerCount)
            return "TOTAL" + numberFormat.format(i);
        i -= totalizerCount;
        if(i < counterCount)
            return "COUNT" + numberFormat.format(i);
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * The label of each entry: a channel's tag, a maths entry's units, a totaliser's or counter's
     * item name. Each section is reloaded first, if deferred.
     */
    public String getUnits(int i)     throws SectionDatabaseException  {
        if(i < channelCount)    {
            channelSection.reloadIfRequired();
            return channelSection.getChannelTag(i);
        }
        i -= channelCount;
        if(i < mathsCount)    {
            mathsSection.reloadIfRequired();
            return mathsSection.getUnits(i);
        }
        i -= mathsCount;
        if(i < totalizerCount)    {
            totaliserSection.reloadIfRequired();
            return totaliserSection.getItemName(i);
        }
        i -= totalizerCount;
        if(i < counterCount)    {
            counterSection.reloadIfRequired();
            return counterSection.getItemName(i);
        } else    {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    public String getDisplayName(int i)    {
        // Numbering restarts at zero in each block and is not padded: with 4 channels, i = 5 gives
        // "(MATHS-1)". An index past the counters throws.
        if(i < channelCount)
            return "(CH-" + i + ")";
        i -= channelCount;
        if(i < mathsCount)
            return "(MATHS-" + i + ")";
        i -= mathsCount;
        if(i < totalizerCount)
            return "(TOTALISERS-" + i + ")";
        i -= totalizerCount;
        if(i < counterCount)
            return "(COUNTERS-" + i + ")";
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Builds one item per combined index, labelled by getUnits, with obtain also given the
     * combined index. Items of each kind whose flag is false are disabled but kept, so an item's
     * position still equals its combined index. Example: 2 channels and 1 maths with mathsEnabled
     * false gives three items, of which item 2 is disabled. getUnits throws if totalCount exceeds
     * the four counts, so those fields must agree.
     */
    public ItemList 
        getChannelList(
            boolean channelsEnabled,
            boolean mathsEnabled,
            boolean totalisersEnabled,
            boolean countersEnabled)     throws SectionDatabaseException
    {
        PooledItem choices[] = new PooledItem[totalCount];
        for(int i = 0; i < totalCount; i++)    {
            choices[i] = PooledItem.obtain(getUnits(i), i);
            if(!channelsEnabled && i < channelCount)
                choices[i].setEnabled(false);
            if(!mathsEnabled && i >= channelCount && i < channelCount + mathsCount)
                choices[i].setEnabled(false);
            if(!totalisersEnabled && i >= channelCount + mathsCount && i < (channelCount + mathsCount) + totalizerCount)
                choices[i].setEnabled(false);
            if(!countersEnabled && i >= (channelCount + mathsCount + totalizerCount) && i < ((channelCount + mathsCount + totalizerCount) + counterCount))
                choices[i].setEnabled(false);
        }

        return new ItemList(choices);
    }

    public ItemList getBatchList()     throws SectionDatabaseException  {
        // One item per batch, labelled from the timer section (list position 13) after its
        // deferred data is loaded; a batchCount of zero gives an empty list.
        clearSection(13);
        PooledItem choices[] = new PooledItem[batchCount];
        for(int i = 0; i < batchCount; i++)
            choices[i] = PooledItem.obtain(timerSection.getBatchLabel(i), i);

        return new ItemList(choices);
    }

    public String getChannelName(int i)     throws SectionDatabaseException  {
        // Same block walk as getUnits, but without first reloading a deferred section.
        if(i < channelCount)
            return channelSection.getChannelName(i);
        i -= channelCount;
        if(i < mathsCount)
            return mathsSection.getChannelName(i);
        i -= mathsCount;
        if(i < totalizerCount)
            return totaliserSection.getChannelName(i);
        i -= totalizerCount;
        if(i < counterCount)
            return counterSection.getChannelName(i);
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    public int getDecimals(int i)     throws SectionDatabaseException  {
        if(i < channelCount)
            return channelSection.getDecimals(i);
        i -= channelCount;
        if(i < mathsCount)
            return mathsSection.getDecimals(i);
        i -= mathsCount;
        if(i < totalizerCount)
            return totaliserSection.getDecimals(i);
        i -= totalizerCount;
        if(i < counterCount)
            return counterSection.getDecimals(i);
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    public boolean isActive(int i)     throws SectionDatabaseException  {
        // Only maths entries can be inactive, depending on whether the maths section reports them
        // edited; channels, totalisers and counters within range always count as active. An index
        // past the counter block throws, as in the other walks.
        if(i < channelCount)
            return true;
        i -= channelCount;
        if(i < mathsCount)
            return mathsSection.isEdited(i);
        i -= mathsCount;
        if(i < totalizerCount)
            return true;
        if(i - totalizerCount < counterCount)
            return true;
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    public ItemList getOptionList(boolean flag)     throws SectionDatabaseException  {
        return mcDeviceSection.getChannelList(flag);
    }

    public ItemList getEmailRecipientList() throws SectionDatabaseException    {
        return commsSection.getRemoteList();
    }

    public ItemList getEmailList()     throws SectionDatabaseException  {
        clearSection(18);
        return commsSection.getChannelList();
    }

    public ItemList getReportNumberList()     throws SectionDatabaseException  {
        clearSection(19);
        return reportSection.getChannelList();
    }

    public ItemList getReportDestinationList()     throws SectionDatabaseException  {
        // Every item of the list from ENUM_ReportJobDestinations is disabled first, and then item
        // 0 is re-enabled. For each input number i, item i+1 is enabled and renamed to the serial
        // comms tag for that input when the tag is non-null and the input is visible. Example:
        // type 32 has one input, so only items 0 and 1 can end up enabled. The list must hold at
        // least getInputCount()+1 items.
        ItemList list = ENUM_ReportJobDestinations.getList();
        clearSection(14);
        for(int i = 0; i < list.size(); i++)
            list.getItem(i).setEnabled(false);

        list.getItem(0).setEnabled(true);
        for(int i = 0; i < getInputCount(); i++)
        {
            PooledItem entry = list.getItem(i + 1);
            String s = serialCommsSection.getChannelTag(i);
            if(s != null && isVisible(i))
            {
                entry.setEnabled(true);
                entry.setText(s);
            }
        }

        return list;
    }

    public ItemList getSectionList(int i)     throws SectionDatabaseException  {
        // Selectors 0 to 9 form their own numbering, which is neither a list position nor a file
        // id. setEnabled uses the same numbering, while appendValue uses 1 to 6 in a different
        // order. Any other value throws.
        switch(i)
        {
            default:
                throw new ArrayIndexOutOfBoundsException();

            case 0: // '\0'
                return getGroupList();

            case 1: // '\001'
                return channelSection.getChannelList();

            case 2: // '\002'
                return getEventList();

            case 3: // '\003'
                return getMessageList();

            case 4: // '\004'
                return mathsSection.getChannelList();

            case 5: // '\005'
                return totaliserSection.getChannelList();

            case 6: // '\006'
                return counterSection.getChannelList();

            case 7: // '\007'
                return timerSection.getChannelList();

            case 8: // '\b'
                return getOutputList();

            case 9: // '\t'
                return getDemandWriteList();
        }
    }

    public Integer getStatusTwo()    {
        return systemSection.getModbusAddress();
    }

    public boolean hasStatusTwo()    {
        return systemSection.isAlarmEnabled();
    }

    public ItemList getDemandWriteList()     throws SectionDatabaseException  {
        clearSection(17);
        return demandWriteSection.getChannelList();
    }

    public ItemList getOutputList()     throws SectionDatabaseException  {
        return outputSection.getChannelList();
    }

    public boolean hasOptions()    {
        return serialCommsSection.hasOptions();
    }

    public int getVersionCount()    {
        // Returns a fixed count of 6, whatever the instrument type.
        return 6;
    }

    public void clearChannel(int i)    {
        // The same index goes to all four sections, without translation through the combined
        // index.
        channelSection.clearChannel(i);
        mathsSection.clearChannel(i);
        outputSection.clearChannel(i);
        demandWriteSection.clearChannel(i);
    }

    public boolean 
        setEnabled(
            int i,
            int j,
            int k,
            int l,
            boolean flag,
            boolean flag1)
    {
            switch(i) {
            case 0:   
                return groupSection.setEnabled(j, k, l, flag, flag1);
               
            case 1:   
                return channelSection.setEnabled(j, k, l, flag, flag1);
               
            case 2:   
                return eventSection.setEnabled(j, k, l, flag, flag1);
               
            case 3:   
                return messagesSection.setEnabled(j, k, l, flag, flag1);
               
            case 4:   
                return mathsSection.setEnabled(j, k, l, flag, flag1);
            case 5:  
                return totaliserSection.setEnabled(j, k, l, flag, flag1);
               
            case 6:   
                return counterSection.setEnabled(j, k, l, flag, flag1);
               
            case 7:   
                return timerSection.setEnabled(j, k, l, flag, flag1);
               
            case 8:   
                return outputSection.setEnabled(j, k, l, flag, flag1);
               
            case 9:   
                return demandWriteSection.setEnabled(j, k, l, flag, flag1);
               
            }
        throw new ArrayIndexOutOfBoundsException();
    }

    public void 
        appendValue(
            int i,
            int j,
            int k,
            StringBuffer stringbuffer)     throws SectionDatabaseException  {
        // Selectors 1 to 6 here run channel, maths, totaliser, counter, timer, event; 0 and
        // anything above 6 throw.
        switch(i) {
            case 1:        
                channelSection.appendValue(j, k, stringbuffer);
                break;

            case 2:        
                mathsSection.appendValue(j, k, stringbuffer);
                break;

            case 3:        
                totaliserSection.appendValue(j, k, stringbuffer);
                break;

            case 4:        
                counterSection.appendValue(j, k, stringbuffer);
                break;

            case 5:        
                timerSection.appendValue(j, k, stringbuffer);
                break;

            case 6:        
                eventSection.appendValue(j, k, stringbuffer);
                break;

            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    public FunctionSnapshot getChannelInfo(int i)     throws SectionDatabaseException  {
        if(i < channelCount)
            return channelSection.getChannelInfo(i);
        i -= channelCount;
        if(i < mathsCount)
            return mathsSection.getChannelInfo(i);
        i -= mathsCount;
        if(i < totalizerCount)
            return totaliserSection.getChannelInfo(i);
        i -= totalizerCount;
        if(i < counterCount)
            return counterSection.getChannelInfo(i);
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    public String getChannelId(int i)    {
        // Builds a reference text relative to the start of the block: with 4 channels and 2 maths,
        // i = 7 gives 7−4 = 3, then 3−2 = 1, so the result is "#CH+MATHS+1". A channel is just its
        // number, such as "3".
        if(i < channelCount)
            return Integer.toString(i);
        i -= channelCount;
        if(i < mathsCount)
            return "#CH+" + Integer.toString(i);
        i -= mathsCount;
        if(i < totalizerCount)
            return "#CH+MATHS+" + Integer.toString(i);
        i -= totalizerCount;
        if(i < counterCount)
            return "#CH+MATHS+TOTALISERS+" + Integer.toString(i);
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    public String getSlotName(int i)     throws SectionDatabaseException  {
                return userLinSection.getUserLinValue(i);
    }

    public ItemList getSlotList()     throws SectionDatabaseException  {
                return userLinSection.getChannelList();
    }

    public int getFormat()    {
        // Options value 196, returned as stored.
        return ((Integer)optionsSection.getValue(196)).intValue();
    }

    /**
     * Reads a printer driver file into the static entries array and returns whether a reference
     * driver file existed to compare against. Field 1 of the header is the incoming version, and
     * field 3 is the number of driver blocks. When the reference version is greater than the
     * incoming one, both streams are closed and invalidVersionNumber is thrown; an equal or older
     * reference version is accepted. Any IOException is rethrown as LocalizedParseException
     * carrying the exception's text.
     */
    public static boolean readHeader(InputStream inputstream)     throws LocalizedParseException  {
        BufferedInputStream bufferedinputstream = new BufferedInputStream(inputstream);
        int i = 0;
        int j = 0;
        int k = 0;
        Vector header = new Vector();
        boolean flag = false;
        try        {
            TokenReader configreader = new TokenReader(bufferedinputstream, "HEADER");
            i = configreader.readRecord(header);
            StringBuffer sb = (StringBuffer)header.elementAt(1);
            int version = NumberFormatter.parseInt(sb);

            // Validate the current Printer Driver file does exist, otherwise this may be the first time that this
            // file is being read, in which case we do not need to compare versions.
            File refFile = MivirioUIClient.fileAccess.resolveFile(SectionDatabaseManager.PRINTER_DRIVERS_FILE);
            if (refFile.exists())
            {
                BufferedInputStream refbuff = new BufferedInputStream(MivirioUIClient.fileAccess.openInput(refFile));
                TokenReader refread = new TokenReader(refbuff, "HEADER");
                Vector refZero = new Vector();
                refread.readRecord(refZero);
                int versionCheck = NumberFormatter.parseInt((StringBuffer)refZero.elementAt(1));
                if (versionCheck > version)
                {
                    bufferedinputstream.close();
                    refbuff.close();
                    throw new LocalizedParseException("invalidVersionNumber", 0);
                }

                flag = true;
            }

            // The array is sized from field 3 of the header and never grown, so a file with more
            // driver blocks than that count throws ArrayIndexOutOfBoundsException, which is not
            // caught here.
            PrinterDriverInfo drivers[] = new PrinterDriverInfo[NumberFormatter.parseInt((StringBuffer)header.elementAt(3))];
            
            // i starts as the result of the header read, so if that read returned -1, no block is
            // read. Otherwise the block whose read returns -1 is still imported before the loop
            // stops.
            while(i != -1)
            {
                Vector block = new Vector();
                i = configreader.readRecords(block);
                drivers[k] = new PrinterDriverInfo();
                drivers[k++].importDrivers(block);
                configreader.recycle(block);
            }

            bufferedinputstream.close();
            // entries is replaced only after every block has been imported, so a failure partway
            // through leaves the previous array in place.
            entries = drivers;
        }
        catch(IOException ioexception)
        {
            throw new LocalizedParseException(ioexception.toString(), 0);
        }

        return flag;
    }

    public void 
        saveChannel(
            int i,
            File file)     throws IOException, LocalizedParseException  {
        // Calls userLinSection.loadFile with slot i and the file, while loadChannel below calls
        // saveFile.
        userLinSection.loadFile(i, file);
    }

    public boolean isChannelUsed(int i)    {
        // Inputs at or past getInputCount() count as unused without asking the serial comms
        // section, so for a type with no inputs every index counts as unused.
        if(i > getInputCount() - 1)
            return false;
        else
            return serialCommsSection.isChannelUsed(i);
    }

    public void 
        loadChannel(
            int i,
            File file) throws IOException        {
        userLinSection.saveFile(i, file);
    }

    public int getEditIndex()    {
        return this.editIndex;
    }

    // maps a section id read from a configuration file to its position in the section list
    private int sectionIndex(int i)    {
        Vector sectionList = getSections();
        // Example: file id 3 goes to position 1, which holds groupSection, and id 1 goes to
        // position 21, the options section. The table covers ids 1 to 24 and hits each position
        // from 0 to 23 exactly once.
        switch(i)        {
            case 1: // '\001'
                return 21;

            case 2: // '\002'
                return 2;

            case 3: // '\003'
                return 1;

            case 4: // '\004'
                return 5;

            case 5: // '\005'
                return 22;

            case 6: // '\006'
                return 0;

            case 7: // '\007'
                return 4;

            case 8: // '\b'
                return 9;

            case 9: // '\t'
                return 10;

            case 10: // '\n'
                return 11;

            case 11: // '\013'
                return 3;

            case 12: // '\f'
                return 14;

            case 13: // '\r'
                return 7;

            case 14: // '\016'
                return 12;

            case 15: // '\017'
                return 13;

            case 16: // '\020'
                return 8;

            case 17: // '\021'
                return 15;

            case 18: // '\022'
                return 16;

            case 19: // '\023'
                return 17;

            case 20: // '\024'
                return 6;

            case 21: // '\025'
                return 23;

            case 22: // '\026'
                return 18;

            case 23: // '\027'
                return 19;

            case 24: // '\030'
                return 20;

            default:
                // Any other id maps to the last list entry. After loadSections that entry is the
                // UnknownSection; after resetSections, which appends no catch-all, it is
                // eventInputSection.
                return sectionList.size() - 1;
        }
    }

    public String getTitle()    {
        // The title is the resource string for the product key read in the constructor.
        return ResourceCache.getString(productKey);
    }

    /** The template's name is its product name, as the header of a saved file gives it. */
    public String getSectionName()    {
        return getTitle();
    }

    public int getInstrumentType()    {
        return instrumentType;
    }

    public boolean isHydraType()    {
        return instrumentType == 34 || instrumentType == 40 || instrumentType == 35 || instrumentType == 39 || instrumentType == 38;
    }

    public String getProductName()    {
        return systemSection.getAreaName();
    }

    /**
     * Rebuilds every section from defaults instead of from files, under the database lock, and
     * resets editIndex to 1 and firstSave to true.
     */
    public void resetSections() throws SectionDatabaseException    {
        synchronized(super.database)    {
            sections = new Vector();
            Vector sectionList = getSections();
            sectionList.removeAllElements();
            editIndex = 1;
            // The true argument and the three counts go to this OptionsSection constructor; the
            // counts are the values held before the reset, because they are reread from the new
            // section only afterwards.
            optionsSection = new OptionsSection(super.database, database, headerFields, descriptors, true, mathsCount, totalizerCount, counterCount);
            channelCount = ((Integer)optionsSection.getValue(176)).intValue();
            mathsCount = ((Integer)optionsSection.getValue(179)).intValue();
            totalizerCount = ((Integer)optionsSection.getValue(180)).intValue();
            counterCount = ((Integer)optionsSection.getValue(181)).intValue();
            batchCount = ((Integer)optionsSection.getValue(182)).intValue();
            option89 = ((Integer)optionsSection.getValue(89)).intValue();
            option92 = ((Integer)optionsSection.getValue(92)).intValue();
            option93 = ((Integer)optionsSection.getValue(93)).intValue();
            option94 = ((Integer)optionsSection.getValue(94)).intValue();
            option95 = ((Integer)optionsSection.getValue(95)).intValue();
            option97 = ((Integer)optionsSection.getValue(97)).intValue();
            option98 = ((Integer)optionsSection.getValue(98)).intValue();
            option172 = ((Integer)optionsSection.getValue(172)).intValue();
            option143 = ((Integer)optionsSection.getValue(143)).intValue();
            option144 = ((Integer)optionsSection.getValue(144)).intValue();
            option146 = ((Integer)optionsSection.getValue(146)).intValue();
            option147 = ((Integer)optionsSection.getValue(147)).intValue();
            option117 = ((Integer)optionsSection.getValue(117)).intValue();
            option118 = ((Integer)optionsSection.getValue(118)).intValue();
            option101 = ((Integer)optionsSection.getValue(101)).intValue();
            totalCount = channelCount + mathsCount + totalizerCount + counterCount;
            option184 = ((Integer)optionsSection.getValue(184)).intValue();
            option185 = ((Integer)optionsSection.getValue(185)).intValue();
            option259 = ((Integer)optionsSection.getValue(259)).intValue();
            option187 = ((Integer)optionsSection.getValue(187)).intValue();
            option183 = ((Integer)optionsSection.getValue(183)).intValue();
            option203 = ((Integer)optionsSection.getValue(203)).intValue();
            option188 = ((Integer)optionsSection.getValue(188)).intValue();
            option230 = ((Integer)optionsSection.getValue(230)).intValue();
            option231 = ((Integer)optionsSection.getValue(231)).intValue();
            option233 = ((Integer)optionsSection.getValue(233)).intValue();
            option234 = ((Integer)optionsSection.getValue(234)).intValue();
            option204 = ((Integer)optionsSection.getValue(204)).intValue();
            option205 = ((Integer)optionsSection.getValue(205)).intValue();
            option195Enabled = ((Integer)optionsSection.getValue(195)).intValue() > 0;
            option240Enabled = ((Integer)optionsSection.getValue(240)).intValue() > 0;
            // The prev counts are set equal to the new ones, so mapIndex returns its input
            // unchanged until the next applyConfiguration.
            prevChannelCount = channelCount;
            prevMathsCount = mathsCount;
            prevTotalizerCount = totalizerCount;
            prevCounterCount = counterCount;
            prevBatchCount = batchCount;
            // Construction order follows the constructor arguments. The device section comes
            // before channel, maths, output, demand write and serial comms; channel comes before
            // groups; groups come before archive, views and serial comms; and messages and report
            // come before batch. Moving a line above the section it receives would pass null.
            mcDeviceSection = new MCDeviceSection(super.database, database, optionsSection);
            channelSection = new ChannelSection(super.database, database, optionsSection, mcDeviceSection);
            groupSection = new SectionGroups(super.database, database, optionsSection, channelSection);
            eventSection = new EventSection(super.database, database);
            eventButtonSection = new EventButtonSection(super.database, database);
            eventInputSection = new EventInputSection(super.database, database, optionsSection);
            messagesSection = new MessagesSection(super.database, database, this);
            reportSection = new ReportSection(super.database, database, optionsSection, messagesSection, this);
            batchSection = new BatchSection(super.database, database, optionsSection, groupSection, reportSection);
            serverCommsSection = new ServerCommsManagerSection(super.database, database, optionsSection, batchSection);
            systemSection = new SystemSection(super.database, database, optionsSection, batchSection);
            archiveSection = new ArchiveSection(super.database, database, optionsSection, channelSection, groupSection);
            // The groups section is created before the archive section, so its archive link can
            // only be set here, afterwards.
            groupSection.archiveSection = archiveSection;
            mathsSection = new MathsSection(super.database, database, optionsSection, mcDeviceSection);
            totaliserSection = new TotaliserSection(super.database, database, optionsSection);
            counterSection = new CounterSection(super.database, database, optionsSection);
            timerSection = new TimerSection(super.database, database, optionsSection);
            viewsSection = new ViewsSection(super.database, database, optionsSection, groupSection);
            serialCommsSection = new SerialCommsSection(super.database, database, optionsSection, groupSection, mcDeviceSection);
            userLinSection = new UserLinSection(super.database, database, optionsSection);
            outputSection = new OutputSection(super.database, database, optionsSection, mcDeviceSection);
            demandWriteSection = new DemandWriteSection(super.database, database, optionsSection, mcDeviceSection);
            commsSection = new CommsSection(super.database, database, optionsSection);
            ethernetIPSection = new EthernetIPSection(super.database, database, optionsSection);
            // reset static flags of the Ethernet/IP section
            EthernetIPSection.inputLoaded = false;
            EthernetIPSection.outputLoaded = false;
            // Each loop value is the list position its section takes. sectionIndex, clearSection
            // and the getters that pass positions all depend on this order, and for 0 to 23 the
            // default branch is never taken.
            for(int i = 0; i < 24; i++)
            switch(i)
            {
                case 0: // '\000'
                    sectionList.addElement(systemSection);
                    break;

                case 1: // '\001'
                    sectionList.addElement(groupSection);
                    break;

                case 2: // '\002'
                    sectionList.addElement(channelSection);
                    break;

                case 3: // '\003'
                    sectionList.addElement(viewsSection);
                    break;

                case 4: // '\004'
                    sectionList.addElement(archiveSection);
                    break;

                case 5: // '\005'
                    sectionList.addElement(eventSection);
                    break;

                case 6: // '\006'
                    sectionList.addElement(eventButtonSection);
                    break;

                case 7: // '\007'
                    sectionList.addElement(messagesSection);
                    break;

                case 8: // '\b'
                    sectionList.addElement(userLinSection);
                    break;

                case 9: // '\t'
                    sectionList.addElement(batchSection);
                    break;

                case 10: // '\n'
                    sectionList.addElement(mathsSection);
                    break;

                case 11: // '\013'
                    sectionList.addElement(totaliserSection);
                    break;

                case 12: // '\f'
                    sectionList.addElement(counterSection);
                    break;

                case 13: // '\r'
                    sectionList.addElement(timerSection);
                    break;

                case 14: // '\016'
                    sectionList.addElement(serialCommsSection);
                    break;

                case 15: // '\017'
                    sectionList.addElement(mcDeviceSection);
                    break;

                case 16: // '\020'
                    sectionList.addElement(outputSection);
                    break;

                case 17: // '\021'
                    sectionList.addElement(demandWriteSection);
                    break;

                case 18: // '\022'
                    sectionList.addElement(commsSection);
                    break;

                case 19: // '\023'
                    sectionList.addElement(reportSection);
                    break;

                case 20: // '\024'
                    sectionList.addElement(ethernetIPSection);
                    break;

                case 21: // '\025'
                    sectionList.addElement(optionsSection);
                    break;

                case 22: // '\026'
                    sectionList.addElement(serverCommsSection);
                    break;

                case 23: // '\027'
                    sectionList.addElement(eventInputSection);
                    break;

                default:
                    System.out.println("Can't get here!");
                    break;
            }
            // Makes the next publishReadyFlag write the full database to new.uht.
            firstSave = true;
            return;
        }
    }

    /**
     * Opens a section or config file and checks its header. Outside legacy mode the expected
     * signature is just HEADER; in legacy mode it also names the instrument type, UHT and the
     * format, "1" when flag is true and "2" otherwise. The header must have exactly 9 fields, with
     * UHT in field 2 and format 1 or 2 in field 3. The returned reader is positioned after
     * whatever was read here.
     */
    public TokenReader readSection(BufferedInputStream bufferedinputstream, boolean flag)     throws IOException  {        
        TokenReader configreader;
        try        {
            Vector header = new Vector();
            // Each call replaces the sections field, so it holds only the latest file's header at
            // position 0 plus any records read when the header read returned -3.
            sections = new Vector();
            if(ClientFlags.legacyMode)
            {
                if(flag)
                    configreader = new TokenReader(bufferedinputstream, "HEADER," + instrumentType + "," + "UHT" + "," + "1");
                else
                    configreader = new TokenReader(bufferedinputstream, "HEADER," + instrumentType + "," + "UHT" + "," + "2");
            } else
            {
                configreader = new TokenReader(bufferedinputstream, "HEADER");
            }
            int i = configreader.readRecord(header);
            if(header.size() != 9)
                throw new IOException("Invalid Header Line");
            // The type check runs only in legacy mode; outside it, a file for another instrument
            // type passes this header check.
            if(ClientFlags.legacyMode && NumberFormatter.parseInt((StringBuffer)header.elementAt(1)) != instrumentType)
                throw new IOException("ReadHeader::Invalid file type for this descripor");
            if(!header.elementAt(2).toString().equals("UHT"))
                throw new IOException("Wrong File Extension");
            if(!header.elementAt(3).toString().equals("2") && !header.elementAt(3).toString().equals("1"))
                throw new IOException("Incompatable Version");
            if(i == -3)
                configreader.readRecords(sections);
            sections.insertElementAt(header, 0);
        }
        catch(IOException ioexception)
        {
            // On a header failure the stream is reset before the exception propagates. That needs
            // a mark set on the stream beforehand; without one, BufferedInputStream.reset throws
            // its own IOException instead.
            bufferedinputstream.reset();
            throw ioexception;
        }
        return configreader;
    }

    /**
     * Loads a saved configuration, rebuilds the sections and returns true when any section's
     * validate reported a change. flag true selects the single-file layout, in which every record
     * comes through configreader. flag false selects the multi-file layout, in which the options
     * section comes from its own file and the other sections come from theirs or are deferred.
     */
    public boolean 
        loadSections(TokenReader configreader, boolean flag)     throws IOException, SectionDatabaseException  {
        synchronized(super.database)        {
            Vector sectionList = getSections();
            sectionList.removeAllElements();
            String s = "";
            Vector header = new Vector();
            String configPath;
            // Outside legacy mode the single-file layout reads its header from current_v1.uht;
            // every other case reads current.uht.
            if(!ClientFlags.legacyMode && flag)
                configPath = System.getProperty("working.configdir") + "/sdb/" + "current_v1.uht";
            else
                configPath = System.getProperty("working.configdir") + "/sdb/" + "current.uht";
            configStream = new BufferedInputStream(MivirioUIClient.fileAccess.openInput(configPath));
            TokenReader headerReader = new TokenReader(configStream, "HEADER");
            headerReader.readRecord(header);
            setConfigDescriptor(header.elementAt(5).toString(),    // Last Edited
                    header.elementAt(6).toString(),    // Config Name
                    header.elementAt(7).toString());   // Product name

            // The stored edit index is read from field 4 and advanced by one, and by one more when
            // the saved config name differs from this one in the multi-file layout. Example: a
            // stored 7 with a different name gives 9; a stored 7 with flag true gives 8.
            editIndex = Integer.parseInt(header.elementAt(4).toString());
            System.out.println("READING CONFIGURATION EDIT INDEX (" + editIndex + ")");
            editIndex++;
            if(!header.elementAt(6).toString().equals(configName) && !flag)
                editIndex++;
            // headerFields and descriptors come from the constructor; unlike in resetSections,
            // this OptionsSection constructor gets no default flag or counts.
            optionsSection = new OptionsSection(super.database, database, headerFields, descriptors);
            
            Vector block;
            int endOfFile;
            Vector optionsHeader;
            // The options block comes from its own file only in the multi-file layout without
            // autoScale. Its reader is kept in sectionReader so that the block can be recycled
            // back into the reader it came from.
            if(!flag && !ClientFlags.autoScale)
            {
                String optionsPath = System.getProperty("working.configdir") + "/sdb/" + optionsSection.getSectionFileName();
                configFile = MivirioUIClient.fileAccess.resolveFile(optionsPath);
                configStream = new BufferedInputStream(MivirioUIClient.fileAccess.openInput(optionsPath));
                sectionReader = readSection(configStream, flag);
                if(sectionReader == null)
                    throw new IOException("Failed to open configuration file" + optionsPath);
                block = new Vector();
                endOfFile = sectionReader.readRecords(block);
                optionsHeader = (Vector)block.elementAt(0);
            } else
            {
                block = new Vector();
                endOfFile = configreader.readRecords(block);
                optionsHeader = (Vector)block.elementAt(0);
            }
            // The first record must read "[OPTIONS" followed by the current options section
            // version and "]". Any other header throws SectionDatabaseException(0) before any counts are
            // read.
            if(!optionsHeader.elementAt(0).toString().equals("[OPTIONS") || !optionsHeader.elementAt(1).toString().equals(new StringBuffer().append(OptionsSection.sectionVersion).append("]").toString()))
            {
                System.out.println("Not a valid options section found");
                throw new SectionDatabaseException(0);
            }
            // changed starts from the options section's result and is ORed with every later
            // validate, so a single changed section makes the method return true.
            boolean changed = false | optionsSection.validate(block);
            if(flag || ClientFlags.autoScale)
                configreader.recycle(block);
            else
                sectionReader.recycle(block);
            channelCount = ((Integer)optionsSection.getValue(176)).intValue();
            mathsCount = ((Integer)optionsSection.getValue(179)).intValue();
            totalizerCount = ((Integer)optionsSection.getValue(180)).intValue();
            counterCount = ((Integer)optionsSection.getValue(181)).intValue();
            batchCount = ((Integer)optionsSection.getValue(182)).intValue();
            option89 = ((Integer)optionsSection.getValue(89)).intValue();
            option92 = ((Integer)optionsSection.getValue(92)).intValue();
            option93 = ((Integer)optionsSection.getValue(93)).intValue();
            option94 = ((Integer)optionsSection.getValue(94)).intValue();
            option95 = ((Integer)optionsSection.getValue(95)).intValue();
            option97 = ((Integer)optionsSection.getValue(97)).intValue();
            option98 = ((Integer)optionsSection.getValue(98)).intValue();
            option172 = ((Integer)optionsSection.getValue(172)).intValue();
            option143 = ((Integer)optionsSection.getValue(143)).intValue();
            option144 = ((Integer)optionsSection.getValue(144)).intValue();
            option146 = ((Integer)optionsSection.getValue(146)).intValue();
            option147 = ((Integer)optionsSection.getValue(147)).intValue();
            option117 = ((Integer)optionsSection.getValue(117)).intValue();
            option118 = ((Integer)optionsSection.getValue(118)).intValue();
            option101 = ((Integer)optionsSection.getValue(101)).intValue();
            totalCount = channelCount + mathsCount + totalizerCount + counterCount;
            option184 = ((Integer)optionsSection.getValue(184)).intValue();
            option185 = ((Integer)optionsSection.getValue(185)).intValue();
            option259 = ((Integer)optionsSection.getValue(259)).intValue();
            option187 = ((Integer)optionsSection.getValue(187)).intValue();
            option183 = ((Integer)optionsSection.getValue(183)).intValue();
            option203 = ((Integer)optionsSection.getValue(203)).intValue();
            option188 = ((Integer)optionsSection.getValue(188)).intValue();
            option230 = ((Integer)optionsSection.getValue(230)).intValue();
            option231 = ((Integer)optionsSection.getValue(231)).intValue();
            option233 = ((Integer)optionsSection.getValue(233)).intValue();
            option234 = ((Integer)optionsSection.getValue(234)).intValue();
            option204 = ((Integer)optionsSection.getValue(204)).intValue();
            option205 = ((Integer)optionsSection.getValue(205)).intValue();
            option195Enabled = ((Integer)optionsSection.getValue(195)).intValue() > 0;
            option240Enabled = ((Integer)optionsSection.getValue(240)).intValue() > 0;
            // After a load the old and new layouts are the same, so mapIndex returns its input
            // unchanged.
            prevChannelCount = channelCount;
            prevMathsCount = mathsCount;
            prevTotalizerCount = totalizerCount;
            prevCounterCount = counterCount;
            prevBatchCount = batchCount;
            // Same construction order and list positions as in resetSections; the notes there
            // apply here as well.
            mcDeviceSection = new MCDeviceSection(super.database, database, optionsSection);
            channelSection = new ChannelSection(super.database, database, optionsSection, mcDeviceSection);
            groupSection = new SectionGroups(super.database, database, optionsSection, channelSection);
            eventSection = new EventSection(super.database, database);
            eventButtonSection = new EventButtonSection(super.database, database);
            eventInputSection = new EventInputSection(super.database, database, optionsSection);
            messagesSection = new MessagesSection(super.database, database, this);
            reportSection = new ReportSection(super.database, database, optionsSection, messagesSection, this);
            batchSection = new BatchSection(super.database, database, optionsSection, groupSection, reportSection);
            serverCommsSection = new ServerCommsManagerSection(super.database, database, optionsSection, batchSection);
            systemSection = new SystemSection(super.database, database, optionsSection, batchSection);
            archiveSection = new ArchiveSection(super.database, database, optionsSection, channelSection, groupSection);
            groupSection.archiveSection = archiveSection;
            mathsSection = new MathsSection(super.database, database, optionsSection, mcDeviceSection);
            totaliserSection = new TotaliserSection(super.database, database, optionsSection);
            counterSection = new CounterSection(super.database, database, optionsSection);
            timerSection = new TimerSection(super.database, database, optionsSection);
            viewsSection = new ViewsSection(super.database, database, optionsSection, groupSection);
            serialCommsSection = new SerialCommsSection(super.database, database, optionsSection, groupSection, mcDeviceSection);
            userLinSection = new UserLinSection(super.database, database, optionsSection);
            outputSection = new OutputSection(super.database, database, optionsSection, mcDeviceSection);
            demandWriteSection = new DemandWriteSection(super.database, database, optionsSection, mcDeviceSection);
            commsSection = new CommsSection(super.database, database, optionsSection);
            ethernetIPSection = new EthernetIPSection(super.database, database, optionsSection);
            for(int i = 0; i < 24; i++)
            switch(i)
            {
                case 0: // '\000'
                    sectionList.addElement(systemSection);
                    break;

                case 1: // '\001'
                    sectionList.addElement(groupSection);
                    break;

                case 2: // '\002'
                    sectionList.addElement(channelSection);
                    break;

                case 3: // '\003'
                    sectionList.addElement(viewsSection);
                    break;

                case 4: // '\004'
                    sectionList.addElement(archiveSection);
                    break;

                case 5: // '\005'
                    sectionList.addElement(eventSection);
                    break;

                case 6: // '\006'
                    sectionList.addElement(eventButtonSection);
                    break;

                case 7: // '\007'
                    sectionList.addElement(messagesSection);
                    break;

                case 8: // '\b'
                    sectionList.addElement(userLinSection);
                    break;

                case 9: // '\t'
                    sectionList.addElement(batchSection);
                    break;

                case 10: // '\n'
                    sectionList.addElement(mathsSection);
                    break;

                case 11: // '\013'
                    sectionList.addElement(totaliserSection);
                    break;

                case 12: // '\f'
                    sectionList.addElement(counterSection);
                    break;

                case 13: // '\r'
                    sectionList.addElement(timerSection);
                    break;

                case 14: // '\016'
                    sectionList.addElement(serialCommsSection);
                    break;

                case 15: // '\017'
                    sectionList.addElement(mcDeviceSection);
                    break;

                case 16: // '\020'
                    sectionList.addElement(outputSection);
                    break;

                case 17: // '\021'
                    sectionList.addElement(demandWriteSection);
                    break;

                case 18: // '\022'
                    sectionList.addElement(commsSection);
                    break;

                case 19: // '\023'
                    sectionList.addElement(reportSection);
                    break;

                case 20: // '\024'
                    sectionList.addElement(ethernetIPSection);
                    break;

                case 21: // '\025'
                    sectionList.addElement(optionsSection);
                    break;

                case 22: // '\026'
                    sectionList.addElement(serverCommsSection);
                    break;

                case 23: // '\027'
                    sectionList.addElement(eventInputSection);
                    break;

                default:
                    System.out.println("Can't get here!");
                    break;
            }
            // catch-all section for records that belong to no known section
            sectionList.addElement(new UnknownSection(super.database, database));
            Vector sectionsByIndex = getSections();
            // The single-file loop reads one block after another from configreader. endOfFile
            // holds the result of the previous read, so a -1 from the options block means no
            // further block is read.
            if(flag || ClientFlags.autoScale)
            {
                System.out.println("Reading configuration in Hydra format...");
                do
                {
                    if(endOfFile == -1)
                        break;
                    try
                    {
                        block = new Vector();
                        endOfFile = configreader.readRecords(block);
                        // A block's id is the second field of its first record. sectionIndex turns
                        // it into a list position, and ids not in the table land on the
                        // UnknownSection at the end.
                        int index = sectionIndex(NumberFormatter.parseInt((StringBuffer)((Vector)block.firstElement()).elementAt(1)));
                        LimitedValueField sec = (LimitedValueField)sectionsByIndex.elementAt(index);
                        changed |= sec.validate(block);
                        configreader.recycle(block);
                    }
                    catch(ArrayIndexOutOfBoundsException _ex)
                    {
                        // An ArrayIndexOutOfBoundsException, such as one from a first record with
                        // fewer than two fields, hands the block to the last section and ends the
                        // loop, so any records after it are not read.
                        LimitedValueField sec = (LimitedValueField)sectionsByIndex.lastElement();
                        changed |= sec.validate(block);
                        configreader.recycle(block);
                        break;
                    }
                } while(true);
                // Outside autoScale, a single-file load is immediately rewritten in the multi-file
                // layout.
                if(!ClientFlags.autoScale)
                    convertLegacyConfig();
            } else
            {
                boolean done = false;
                // Ids start at 2 because id 1, the options section, was read above. done is never
                // set in this method, so all ids 2 to 24 are visited.
                for(int i = 2; i < 25 && !done; i++)
                {
                    // Only ids 2 to 24 are handled here, since in this branch the options section
                    // was read from its own file above.
                    LimitedValueField host = (LimitedValueField)sectionsByIndex.elementAt(sectionIndex(i));
                    int status = 0;
                    // In legacy mode, or when the section is marked for reload, its file is read
                    // now. Otherwise the section is only marked, and its file is read later by
                    // reloadIfRequired, which clearSection, saveOptions and getUnits call.
                    if(ClientFlags.legacyMode || host.isReloadRequired())
                    {
                        String sectionPath = System.getProperty("working.configdir") + "/sdb/" + host.getSectionFileName();
                        // Position 20, the Ethernet/IP section, is read only when options value
                        // 240 is set; otherwise it keeps the state it was constructed with.
                        if(sectionIndex(i) != 20 || option240Enabled)
                            readSectionFile(sectionPath);
                    } else
                    {
                        host.setReloadRequired(true);
                    }
                }

            }
            return changed;
        }
    }

    public void markUnsaved()    {
        // After this call, the next publishReadyFlag writes only the modified part, to
        // modified.uht.
        firstSave = false;
    }

    /**
     * Builds the timestamp written into headers; DateFormat style 3 is SHORT, 2 is MEDIUM and 1 is
     * LONG. zh and ko get a short date in the default locale with a medium UK time, ja gets a long
     * date with a medium time, and ru gets a short UK date with a medium time in the default
     * locale; each of these ends with a space. Other locales get a long date and time with no
     * trailing space, which setConfigDescriptor depends on.
     */
    private String formatTimestamp() {
        Locale locale = Locale.getDefault();
        Date date = new Date();
        String s;
        if(locale.getLanguage().compareTo("zh") == 0)
        {
            s = DateFormat.getDateInstance(3).format(date).concat((new StringBuffer()).append(" ").append(DateFormat.getTimeInstance(2, Locale.UK).format(date)).append(" ").toString());
        }
        else if (locale.getLanguage().compareTo("ko") == 0)
        {
            s = DateFormat.getDateInstance(3).format(date).concat((new StringBuffer()).append(" ").append(DateFormat.getTimeInstance(2, Locale.UK).format(date)).append(" ").toString());
        }
        else if (locale.getLanguage().compareTo("ja") == 0)
        {
            s = (new StringBuffer()).append(DateFormat.getDateTimeInstance(1, 2).format(date)).append(" ").toString();
        }
        else if (locale.getLanguage().compareTo("ru") == 0)
        {
            s = DateFormat.getDateInstance(3, Locale.UK).format(date).concat((new StringBuffer()).append(" ").append(DateFormat.getTimeInstance(2).format(date)).append(" ").toString());
        }
        else
        {
            s = DateFormat.getDateTimeInstance(1, 1).format(date);
        }
        return s;
    }

    /**
     * The field order written here is what readSection and loadSections read back: 0 HEADER,
     * 1 type, 2 UHT, 3 format version, 4 edit index, 5 timestamp, 6 config name, 7 product name, 8
     * description. That makes the 9 fields readSection requires.
     */
    public void writeHeader(ConfigWriter blockwriter) throws IOException, SectionDatabaseException  {
        blockwriter.addField("HEADER");

        // In legacy mode, unless a conversion is running, field 1 carries m_saveAsIndex and field
        // 7 carries the saved-as descriptor name, instead of this instance's type and title.
        if(ClientFlags.legacyMode && !SectionDatabaseManager.m_bConvert)
        blockwriter.addField(SectionDatabaseManager.m_saveAsIndex);
        else
        blockwriter.addField(instrumentType);
        blockwriter.addField("UHT");
        // Format "1" marks a single-file (Hydra) layout and "2" the multi-file layout.
        // readSection accepts only these two values.
        if(ClientFlags.autoScale || SectionDatabaseManager.m_saveAsHydra)
        blockwriter.addField("1");
        else
        blockwriter.addField("2");
        // The edit index is written as it stands; loadSections adds one or two when reading it
        // back.
        blockwriter.addField(String.valueOf(editIndex));
        String s = formatTimestamp();
        blockwriter.addField(s);
        blockwriter.addField(configName);
        if(ClientFlags.legacyMode && !SectionDatabaseManager.m_bConvert)
        blockwriter.addField(SectionDatabaseManager.m_saveAsDatabaseDescriptorName);
        else
        blockwriter.addField(ResourceCache.getString(productKey));
        // The description comes from database value (0, 6) and is cut to its first 25 characters,
        // so a 30-character text loses its last 5.
        StringBuffer stringbuffer = new StringBuffer(database.getDataValue(0, 6).toString());
        if(stringbuffer.length() > 25)
            stringbuffer.setLength(25);
        blockwriter.addField(stringbuffer);
        blockwriter.endLine();
        // The in-memory descriptor gets the same timestamp that was just written, so the values
        // shown match the saved header.
        setConfigDescriptor(s, configName, ResourceCache.getString(productKey));
    }

    /**
     * Writes a single-file header whatever the mode: format "1", m_saveAsIndex as the type, the
     * saved-as descriptor name, and the description without truncation. It still has 9 fields, so
     * readSection accepts it.
     */
    public void writeShortHeader(ConfigWriter blockwriter) throws IOException, SectionDatabaseException    {
        blockwriter.addField("HEADER");
        blockwriter.addField(SectionDatabaseManager.m_saveAsIndex);
        blockwriter.addField("UHT");
        blockwriter.addField("1");
        blockwriter.addField(String.valueOf(editIndex));
        blockwriter.addField(formatTimestamp());
        blockwriter.addField(configName);
        blockwriter.addField(SectionDatabaseManager.m_saveAsDatabaseDescriptorName);
        blockwriter.addField(database.getDataValue(0, 6));
        blockwriter.endLine();
    }

    /**
     * Writes four CRLF-terminated lines: the product title, the timestamp, the config name and the
     * description. The description is cast to String, so a value of any other type throws
     * ClassCastException.
     */
    public void writeText(Writer writer) throws IOException, SectionDatabaseException    {
        writer.write(ResourceCache.getString(productKey));
        writer.write("\r\n");
        writer.write(formatTimestamp());
        writer.write("\r\n");
        writer.write(configName);
        writer.write("\r\n");
        writer.write((String)database.getDataValue(0, 6));
        writer.write("\r\n");
    }

    /**
     * With autoScale, every section is written inline into blockwriter in file-id order 1 to 24.
     * Otherwise each section goes to its own file, headed by writeHeader, and blockwriter gets one
     * line per file name, forming the index.
     */
    public void writeSections(ConfigWriter blockwriter) throws IOException, SectionDatabaseException
    {
        Vector sectionList = getSections();
        if(ClientFlags.autoScale)
        {
            for(int i = 1; i < 25; i++)
            {
                LimitedValueField host = (LimitedValueField)sectionList.elementAt(sectionIndex(i));
                host.saveTo(blockwriter);
            }

        } else
        {
            for(int i = 1; i < 25; i++)
            {
                LimitedValueField host = (LimitedValueField)sectionList.elementAt(sectionIndex(i));
                writeSectionFile(MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") + "/sdb/" + host.getSectionFileName()), host);
                blockwriter.addField(host.getSectionFileName());
                blockwriter.endLine();
            }

        }
        // With false, setReloadRequired clears suppressSave and does not call saveOptions.
        setReloadRequired(false);
    }

    /**
     * Like writeSections with autoScale. In the multi-file layout it writes the index to
     * current.uht itself, then writes a .mod file named after each section that is enabled, or
     * after every section while suppressSave is set, and lists those section names in blockwriter.
     */
    public void writeAll(ConfigWriter blockwriter) throws IOException, SectionDatabaseException
    {
        Vector sectionList = getSections();
        if(ClientFlags.autoScale)
        {
            for(int i = 1; i < 25; i++)
            {
                LimitedValueField host = (LimitedValueField)sectionList.elementAt(sectionIndex(i));
                host.saveTo(blockwriter);
            }

        } else
        {
            FileOutputStream current = new FileOutputStream(System.getProperty("working.configdir") + "/sdb/" + "current.uht");
            ConfigWriter currentWriter = new ConfigWriter(current, false);
            writeHeader(currentWriter);
            for(int i = 1; i < 25; i++)
            {
                LimitedValueField host = (LimitedValueField)sectionList.elementAt(sectionIndex(i));
                currentWriter.addField(host.getSectionFileName());
                currentWriter.endLine();
            }

            currentWriter.flush();
            current.close();
            // A separate pass that runs after the index is closed; a disabled section gets no .mod
            // file and no line unless suppressSave is on.
            for(int i = 1; i < 25; i++)
            {
                LimitedValueField host = (LimitedValueField)sectionList.elementAt(sectionIndex(i));
                if(host.isEnabled() || isSuppressSave())
                {
                    writeSectionFile(MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") + "/sdb/" + host.getSectionName() + ".mod"), host);
                    blockwriter.addField(host.getSectionName());
                    blockwriter.endLine();
                }
            }

        }
        setReloadRequired(false);
    }

    /**
     * Rewrites the sections just loaded in single-file form as the multi-file layout. The index,
     * with a full header, goes to CURRENT_CONFIG_FILE_NAME as given, and each section goes to its
     * own file under the sdb directory. The file of that name under the sdb directory is then
     * deleted if present, and a dialog reports the conversion. writeHeader runs once for the index
     * and once per section, so each file gets a freshly built timestamp.
     */
    public void convertLegacyConfig() throws IOException, SectionDatabaseException
    {
        ErrorLog.logError("PLEASE WAIT WHILE JAVA CONVERTS THE ORIGINAL CONFIG FILE INTO THE NEW MULTI FILE SYSTEM", null);
        FileOutputStream current = new FileOutputStream(SectionDatabaseManager.CURRENT_CONFIG_FILE_NAME);
        ConfigWriter currentWriter = new ConfigWriter(current, false);
        writeHeader(currentWriter);
        Vector vector = getSections();
        for(int i = 1; i < 25; i++)
        {
            LimitedValueField host = (LimitedValueField)vector.elementAt(sectionIndex(i));
            writeSectionFile(MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") + "/sdb/" + host.getSectionFileName()), host);
            currentWriter.addField(host.getSectionFileName());
            currentWriter.endLine();
        }

        currentWriter.flush();
        current.close();
        File start = MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") + "/sdb/" + SectionDatabaseManager.CURRENT_CONFIG_FILE_NAME);
        if(start.exists())
        {
            System.out.println("DELETING " + System.getProperty("working.configdir") + "/sdb/" + SectionDatabaseManager.CURRENT_CONFIG_FILE_NAME);
            start.delete();
        }
            ErrorDialog.create("ConfigConvertTitle", "ConfigConvertContent", 4, 4).show();
    }

    /**
     * Each section file starts with a full header, so readSection can check it on reading.
     */
    public void 
            writeSectionFile(File file, LimitedValueField host)
            throws IOException, SectionDatabaseException
    {
        System.out.println("Creating (" + file + ")");
        FileOutputStream fileoutput = new FileOutputStream(file);
        ConfigWriter sectionWriter = new ConfigWriter(fileoutput, false);
        // writeHeader also updates the in-memory descriptor, so after several files it holds the
        // timestamp of the last file written.
        writeHeader(sectionWriter);
        host.saveTo(sectionWriter);
        sectionWriter.flush();
        fileoutput.close();
    }

    /**
     * Writes the configuration into zipoutputstream, which the caller creates and closes.
     * saveOptions first loads every deferred section, so saveTo writes what was read from the
     * files. When m_saveAsHydra is false, the zip gets a config.uht index with a full header, one
     * entry per section with its own header, and raw copies of the operator list and batch list
     * when those files exist. Otherwise config.uht alone holds the short header and every section
     * inline. The method is synchronized on this object, not on the database.
     */
    public synchronized void 
            exportZip(ZipOutputStream zipoutputstream, boolean flag) throws IOException, SectionDatabaseException
    {
        File start = null;
        Vector sectionList = getSections();
        saveOptions();
        zipoutputstream.putNextEntry(new ZipEntry("config.uht"));
        ConfigWriter entryWriter = new ConfigWriter(zipoutputstream, false);
        if(!SectionDatabaseManager.m_saveAsHydra)
        {
            writeHeader(entryWriter);
            LimitedValueField host;
            for(int i = 1; i < 25; i++)
            {
                host = (LimitedValueField)sectionList.elementAt(sectionIndex(i));
                entryWriter.addField(host.getSectionFileName());
                entryWriter.endLine();
            }

            entryWriter.flush();
            zipoutputstream.closeEntry();
            for(int i = 1; i < 25; i++)
            {
                host = (LimitedValueField)sectionList.elementAt(sectionIndex(i));
                zipoutputstream.putNextEntry(new ZipEntry(host.getSectionFileName()));
                // flag reaches only the writers for the section entries; the index entry and the
                // single-file entry use false.
                entryWriter = new ConfigWriter(zipoutputstream, flag);
                writeHeader(entryWriter);
                host.saveTo(entryWriter);
                entryWriter.flush();
                zipoutputstream.closeEntry();
            }

            start = MivirioUIClient.fileAccess.resolveFile(SystemSection.OPERATOR_LIST_PATH);
            if(start.exists())
            {
                BufferedInputStream bufferedinputstream = new BufferedInputStream(MivirioUIClient.fileAccess.openInput(start));
                byte content[] = MivirioUIClient.readAllBytes(bufferedinputstream);
                bufferedinputstream.close();
                zipoutputstream.putNextEntry(new ZipEntry("OperatorList.uht"));
                zipoutputstream.write(content);
                zipoutputstream.closeEntry();
            }

            start = MivirioUIClient.fileAccess.resolveFile(BatchSection.batchListPath);
            if(start.exists())
            {
                BufferedInputStream bufferedinputstream = new BufferedInputStream(MivirioUIClient.fileAccess.openInput(start));
                byte content[] = MivirioUIClient.readAllBytes(bufferedinputstream);
                bufferedinputstream.close();
                zipoutputstream.putNextEntry(new ZipEntry("BatchList.uht"));
                zipoutputstream.write(content);
                zipoutputstream.closeEntry();
            }

        } else
        {
            writeShortHeader(entryWriter);
            for(int i = 1; i < 25; i++)
            {
                LimitedValueField host = (LimitedValueField)sectionList.elementAt(sectionIndex(i));
                host.saveTo(entryWriter);
            }

            entryWriter.flush();
            zipoutputstream.closeEntry();
        }
    }

    /**
     * Reads one section file, given as a path, into whichever sections its blocks name.
     * readSection gets false, so in legacy mode the signature must carry format 2. Blocks are read
     * until a read returns -1, and that last block is still validated. An
     * ArrayIndexOutOfBoundsException while handling a block, or an IOException from a read, ends
     * the loop early; the IOException case is treated as an empty file, and the defaults are kept.
     */
    public void readSectionFile(String sectionName)     throws IOException, SectionDatabaseException
    {
        int i = 0;
        int j = 0;
        Vector block = null;
        Vector vector = getSections();
        boolean flag = false;
        BufferedInputStream input;
        TokenReader configreader;
        try
        {
            MivirioUIClient.fileAccess.resolveFile(sectionName);
            input = new BufferedInputStream(MivirioUIClient.fileAccess.openInput(sectionName));
            configreader = readSection(input, false);
        }
        catch(IOException _ex)
        {
            System.out.println("Problem with file header signature (usually product type)" + _ex);
            throw _ex;
        }
        // readSection never returns null, so the exception after this block is reached only
        // if that changes.
        if(configreader != null)
        {
            while(i != -1)    {
                try    {
                    block = new Vector();
                    i = configreader.readRecords(block);
                    // Blocks are routed by their own id, so one file can feed several sections;
                    // ids not in the table go to the last section in the list.
                    j = sectionIndex(NumberFormatter.parseInt((StringBuffer)((Vector)block.firstElement()).elementAt(1)));
                    LimitedValueField target = (LimitedValueField)vector.elementAt(j);
                    flag |= target.validate(block);
                } catch(ArrayIndexOutOfBoundsException _ex) {
                    configreader.recycle(block);
                    break;
                } catch(IOException _ex) {
                    System.out.println("Empty section file found, continuing with defaults");
                    configreader.recycle(block);
                    break;
                }
                configreader.recycle(block);
            }
            // j is the position of the last block that was mapped, or 0 if none was, and only that
            // section has its reload flag cleared.
            LimitedValueField section = (LimitedValueField)vector.elementAt(j);
            section.setReloadRequired(false);
            input.close();
            return;
        }
        throw new IOException("Failed to open section config file" + sectionName);
    }

    /**
     * Loads every deferred section for file ids 2 to 24. Id 1, the options section, is built
     * directly by loadSections and resetSections. Nothing happens in autoScale or legacy mode.
     */
    public void saveOptions()    {
        if(ClientFlags.autoScale || ClientFlags.legacyMode)
            return;
        Vector vector = getSections();
        for(int i = 2; i < 25; i++)
        {
            LimitedValueField host = (LimitedValueField)vector.elementAt(sectionIndex(i));
            host.reloadIfRequired();
        }

    }

    /**
     * idx is a list position, not a file id: position 5 is the event section, while file id 5
     * would map to position 22. In autoScale nothing is done.
     */
    public void clearSection(int idx)    {
        if(!ClientFlags.autoScale)        {
            Vector vector = getSections();        

            LimitedValueField host = (LimitedValueField)vector.elementAt(idx);
            host.reloadIfRequired();
        }
    }

    /**
     * Sets suppressSave, which writeAll reads. True also loads every deferred section through
     * saveOptions; false does not.
     */
    public void setReloadRequired(boolean flag)    {
        suppressSave = flag;
        if(flag)
            saveOptions();
    }

    public void setSuppressSave(boolean flag)    {
        suppressSave = flag;
    }

    public boolean isSuppressSave()    {
        return suppressSave;
    }

    /**
     * timestamp comes from formatTimestamp, and everything from its last space onward is dropped.
     * For zh, ko, ja and ru the timestamp ends with a space, so only that space is removed. For
     * other locales the last word of the date-time text is removed. A string with no space makes
     * lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
     */
    private void setConfigDescriptor(String timestamp, String name, String productName)    {
        SectionDatabaseManager.singleton.m_configSoftVersion = name;
        timestamp = timestamp.substring(0, timestamp.lastIndexOf(' '));
        SectionDatabaseManager.singleton.m_configLastEdited = timestamp;
        SectionDatabaseManager.singleton.m_configProductType = productName;
    }

    public int getStartIndex()        {
        return archiveSection.getIndex();
    }

    public int getEndIndex()    {
        return archiveSection.getQueueCount();
    }

    public SectionDatabase database;
    /**
     * One of the type codes parsed in the constructor; getInputCount, isEnabled, isVisible and the
     * headers all depend on it.
     */
    public int instrumentType;
    public String configName;
    /**
     * Written into every header. loadSections sets it from the saved header, resetSections sets it
     * to 1, and each publishReadyFlag call adds one.
     */
    public int editIndex;
    /**
     * Replaced by readSection on each call.
     */
    public Vector sections;
    public Vector descriptors;
    /**
     * Descriptor header fields from the constructor, passed to every OptionsSection.
     */
    public Vector headerFields;
    /**
     * Starts true. applyConfiguration clears it after bumping the version with a change, and
     * publishReadyFlag sets it back.
     */
    public boolean unsaved = true;
    /**
     * When true, writeAll writes a .mod file for every section, not only for the enabled ones.
     */
    public boolean suppressSave = false;
    /**
     * Resource key for the product title, taken from the second field of the descriptor's type
     * record.
     */
    public String productKey;
    /**
     * The section fields stay null until resetSections or loadSections assigns them; the same
     * objects are also held in the section list at fixed positions.
     */
    public OptionsSection optionsSection = null;
    public ChannelSection channelSection = null;
    public SectionGroups groupSection = null;
    public EventSection eventSection = null;
    public EventButtonSection eventButtonSection = null;
    public EventInputSection eventInputSection = null;
    public BatchSection batchSection = null;
    public ServerCommsManagerSection serverCommsSection = null;
    public SystemSection systemSection = null;
    public ArchiveSection archiveSection = null;
    public TotaliserSection totaliserSection = null;
    public MathsSection mathsSection = null;
    public ViewsSection viewsSection = null;
    public SerialCommsSection serialCommsSection = null;
    public MessagesSection messagesSection = null;
    public CounterSection counterSection = null;
    public TimerSection timerSection = null;
    public UserLinSection userLinSection = null;
    public MCDeviceSection mcDeviceSection = null;
    public OutputSection outputSection = null;
    public DemandWriteSection demandWriteSection = null;
    public CommsSection commsSection = null;
    public ReportSection reportSection = null;
    public EthernetIPSection ethernetIPSection = null;
    /**
     * Block counts from before the current applyConfiguration, read by mapIndex; at all other
     * times they equal the current counts.
     */
    public int prevChannelCount = 0;
    public int prevMathsCount = 0;
    public int prevTotalizerCount = 0;
    public int prevCounterCount = 0;
    public int prevBatchCount = 0;
    /**
     * Block sizes of the combined index, from options values 176, 179, 180 and 181; batchCount
     * comes from value 182.
     */
    public int channelCount = 0;
    public int mathsCount = 0;
    public int totalizerCount = 0;
    public int counterCount = 0;
    public int batchCount = 0;
    public int option89 = 0;
    public int option92 = 0;
    public int option93 = 0;
    public int option94 = 0;
    public int option95 = 0;
    public int option97 = 0;
    public int option98 = 0;
    public int option172 = 0;
    public int option143 = 0;
    public int option144 = 0;
    public int option146 = 0;
    public int option147 = 0;
    public int option117 = 0;
    public int option118 = 0;
    public int option101 = 0;
    /**
     * Sum of the four block sizes, excluding batches; it is the length of the list built by
     * getChannelList.
     */
    public int totalCount = 0;
    public int option184 = 0;
    public int option185 = 0;
    public int option259 = 0;
    public int option187 = 0;
    public int option183 = 0;
    public int option203 = 0;
    public int option230 = 0;
    public int option231 = 0;
    public int option233 = 0;
    public int option234 = 0;
    public int option204 = 0;
    public int option205 = 0;
    public int option188 = 0;
    public boolean option195Enabled = false;
    public boolean option240Enabled = false;
    /**
     * 0 for type 37 and 1 for any other type, unless the descriptor's extra record overrides it.
     */
    public int descriptorValue = 0;
    /**
     * Selects a full write to new.uht rather than a write of the modified part on the next
     * publishReadyFlag.
     */
    public boolean firstSave = true;
    public File configFile = null;
    public String spareText = "";
    public String spareName = "";
    public String sparePath = "";
    public BufferedReader reader = null;
    public FileOutputStream output = null;
    public ConfigWriter blockWriter = null;
    public TokenReader sectionReader = null;
    public BufferedInputStream configStream = null;
    /**
     * Driver records from the last successful readHeader; shared by all instances and null until
     * then.
     */
    public static PrinterDriverInfo entries[] = null;
    /**
     * One US-locale format shared by all instances. The label methods set its minimum digit count
     * before each use, and it keeps whatever count the last call left.
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

}
