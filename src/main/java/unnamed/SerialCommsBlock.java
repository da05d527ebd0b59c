/*
 * Holds one serial communications configuration section: it reads the section from tokenised
 * config lines, shows each setting to an editing view by integer index, buffers edits and writes
 * the section back out. Indices 0 to 24 are fixed settings, 25 onward are per-group printout
 * flags, and any index at or past 25+groupCount goes to groupManager with that offset subtracted.
 * Edits go into pendingSettings, a copy of currentSettings made on the first change; reads prefer
 * the pending copy, isChanged compares the two, and applyPendingChanges or discardPending end the
 * edit. writeBlock emits tagged blocks in the order 6, 5, 4, 3, 2, 1, and parseConnectionData
 * walks them in that same order. Static session objects are shared by all instances and
 * reference-counted through acquire and release.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_SerialCommsSectionItem;
import mivirio.recorder.enum_.ENUM_SerialCommsBaudRate;
import mivirio.recorder.enum_.ENUM_SerialCommsConnectionType;
import mivirio.recorder.enum_.ENUM_SerialCommsDataBits;
import mivirio.recorder.enum_.ENUM_SerialCommsParity;
import mivirio.recorder.enum_.ENUM_SerialCommsProtocol;
import mivirio.recorder.enum_.ENUM_SerialCommsStopBits;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class SerialCommsBlock {

    /**
     * Shared boxed constants, used as defaults in SerialCommsSettings and as clamp bounds in
     * setValue. Each is a separate instance made with new Integer, so compare values with equals
     * rather than ==, as isChanged does.
     */
    public static final Integer ZERO = new Integer(0);
    public static final Integer ONE = new Integer(1);
    public static final Integer TEN = new Integer(10);
    public static final Integer THIRTEEN = new Integer(13);
    public static final Integer FIFTY = new Integer(50);
    /**
     * Upper bound that setValue applies to the slave address, and also to retries, terminator and
     * line ending, so each is kept in 0..127.
     */
    public static final Integer MAX_ADDRESS = new Integer(127);
    public static final Integer HUNDRED = new Integer(100);
    public static final Integer TWO_HUNDRED_FIFTY = new Integer(250);
    public static final Integer ONE_THOUSAND = new Integer(1000);
    public static final Integer THREE_THOUSAND = new Integer(3000);

    /**
     * Written as the second field of the section header line, which reads "[SERIAL_COMMS", "12",
     * then the comms version followed by "]".
     */
    public static final String BLOCK_VERSION = Integer.toString(12);
    /**
     * Set by parseConnectionData when it meets an unknown tag or a header line with more than
     * three items. Only applyPendingChanges clears it; parsing does not reset it first.
     */
    public boolean unrecognised = false; // used to report errors

    public OptionsSection instrument;
    public SectionGroups channelNames;
    public MCDeviceSection connectionManager;
    /**
     * active and editable feed the access priority that getDescriptor computes. active is also
     * pushed to groupManager through updateEnabled, while editable is only read locally.
     */
    public boolean active = false;  // MC active flag.
    public boolean editable = false; // MC editable flag
    // templates for generating blocks for user ASCII printouts.
    // used in writeBlock.
    public static final String groupTemplate[] = {
        "ATTACH_W_QUEUE", "1", "1", null, null, "GROUPQ", "0"
    };
    public static final String wireTemplate[] = {
        "WIRE", "1", "1", "ASCPRNT", "PRINTBLK", "0", "SCOMMS", "PRINTBLK", "0"
    };
    /**
     * The US locale keeps the digits ASCII. writeBlock sets a minimum of two integer digits on
     * this shared formatter before it formats group numbers, so group 3 becomes "03".
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    // number of groups
    public int groupCount;
    /**
     * Selects the header suffix and the group1 name in writeBlock and drives several locks:
     * version 2 makes mode 3 the default in SerialCommsSettings, locks indices 2, 3 and 5 to 9 in
     * getDescriptor, and disables protocol items 0 to 2.
     */
    public int commsVersion; // Communications version
    /**
     * Static, so one port session and one parameter store serve every instance. They exist only
     * from the first acquire to the matching last release, and they stay null in legacy mode,
     * where getDescriptor and setValue do not touch them.
     */
    public static SerialCommsValueItem portSession;
    public static SerialCommsToggleItem parameterStore;
    /**
     * Changes only when ClientFlags.legacyMode is false. Calls to acquire and release must balance
     * under the same flag setting for the count to come back to zero.
     */
    public static int openCount = 0; // number of acquire calls not yet released
    public AscPrintBlock groupManager; // manage group printout
    /**
     * pendingSettings is null while there are no edits. setValue creates it as a copy of
     * currentSettings on the first change, and getValue, getDescriptor, getMode and getReportName
     * read it in place of the current set whenever it exists.
     */
    public SerialCommsSettings currentSettings, pendingSettings;

    public SerialCommsBlock(OptionsSection instrument, SectionGroups channelNames,
                     MCDeviceSection connectionManager,
                     int commsVersion, boolean enabled, boolean editable)
        throws SectionDatabaseException {

        // commsVersion must be set before SerialCommsSettings is built, because the default
        // constructor reads it back through this block to choose mode 3 for version 2.
        this.commsVersion=commsVersion;
        this.instrument = instrument;
        this.channelNames = channelNames;
        this.connectionManager = connectionManager;
        // The group count comes from instrument value 183, read as an Integer. refresh re-reads
        // the same value later and resizes the group flags to match.
        groupCount = ((Integer) this.instrument.getValue(183)).intValue();

        currentSettings = new SerialCommsSettings(this,groupCount);

        this.active = enabled;
        this.editable = editable;
        // groupManager starts in the default mode of the new settings and with the editable flag
        // as it was passed in.
        groupManager =
          new AscPrintBlock(instrument,channelNames,this.commsVersion,currentSettings.mode,this.editable);
     }

     /**
      * Commits pending edits, if there are any, by making the pending copy current, and then lets
      * groupManager commit its own edits. It returns true when either side had something to
      * commit.
      */
     public boolean applyPendingChanges() throws SectionDatabaseException  {

        boolean changed = false;
        unrecognised = false;

        if (pendingSettings != null) {
            // Leaving mode 2 resets the connection manager's sections for this comms version.
            // setValue posts a warning to the user for the same transition when the mode is first
            // edited.
            if (currentSettings.mode == 2 &&
                pendingSettings.mode != 2 ) {
                connectionManager.resetSections(commsVersion);
            }
            // The pending object replaces the current one as a whole, with no field-by-field
            // merge, so fields that were not edited come from the copy that setValue made.
            currentSettings = pendingSettings;
            pendingSettings = null;
            groupManager.updateEnabled(active);
            changed = true;
        }

        // A non-short-circuit OR, so groupManager.commitPending always runs even when the
        // settings have already changed.
        return changed | groupManager.commitPending();
    }

     /**
      * Loads currentSettings straight from parsed config lines and leaves pendingSettings alone.
      * data is a Vector of lines, and each line is a Vector of StringBuffer tokens. The method
      * returns true when the layout was not recognised.
      */
     public boolean parseConnectionData(Vector data) {

        // line blocks for serial comms section
        Vector firstLine, el;
        boolean ascPrint, modbus;
        int i,next,tag;

        // the first line has at most 3 items for a recognised block
        firstLine = (Vector)data.firstElement();
        // writeBlock's header line has exactly three fields. A longer first line marks an unknown
        // layout, so all parsing is skipped.
        if (firstLine.size() <= 3) {
            el = (Vector) data.elementAt(1);

            currentSettings.changeCount = NumberFormatter.parseInt((StringBuffer)el.elementAt(1));

            // tagged parameter blocks start at position 6, each tag is followed by its length.
            // tag 6 multidrop modem parameters
            // tag 5 connection type
            // tag 4 wire enabled
            // tag 3 mode and ascii print groups
            // tag 2 modbus parameters
            // tag 1 general serial comms. parameters
            next=6;
            // These flags record whether tag 3 or tag 2 was seen. The mode can come from tag 3,
            // tag 2 or tag 1, and it is taken from the first of those present.
            modbus=false;
            ascPrint=false;
            // multiDrop is reset here because only a tag 6 block sets it, so a missing tag 6 means
            // it is off.
            currentSettings.multiDrop=false;

            // skip over unknown tags
            for (; (tag = NumberFormatter.parseInt((StringBuffer)el.elementAt(next))) != 1 && tag != 2 && tag != 3
                    && tag != 4 && tag != 5 && tag != 6;
                    next += NumberFormatter.parseInt((StringBuffer)el.elementAt(next+1)), next += 2) {
                // Each step adds the block's length token plus 2 for the tag and length tokens
                // themselves. For example, an unknown tag 9 with length 3 at token 6 moves next to
                // 11. Any such block marks the data as unrecognised, but parsing still goes on.
                unrecognised = true;
            }

            // tag 6, multi-drop modem parameters
            if (tag == 6) {
                // Tag 6 items follow its tag and length in this order: prefix, retries, suffix,
                // delay, init string and hangup delay. These are the six items that writeBlock
                // announces.
                currentSettings.multiDrop=true;
                currentSettings.dialPrefix = el.elementAt(next+2).toString();
                currentSettings.dialRetries =  new Integer(NumberFormatter.parseInt((StringBuffer)el.elementAt(next+3)));
                currentSettings.dialSuffix = el.elementAt(next+4).toString();
                currentSettings.dialDelay = new Integer(NumberFormatter.parseInt((StringBuffer)el.elementAt(next+5)));
                currentSettings.initString = el.elementAt(next+6).toString();
                currentSettings.hangupDelay = new Integer(NumberFormatter.parseInt((StringBuffer)el.elementAt(next+7)));
                // This loop starts on the tag 6 block itself. Tag 6 is not in 1..5, so the loop
                // steps past it, and past any unknown blocks after it, to the next known tag.
                for (; (tag = NumberFormatter.parseInt((StringBuffer)el.elementAt(next))) != 1 && tag != 2 && tag != 3
                        && tag != 4 && tag != 5;
                        next += NumberFormatter.parseInt((StringBuffer)el.elementAt(next+1)), next += 2) {}
            }

            // tag 5, connection type
            if (tag == 5) {
                // Tag 5 holds a single item, the connection type.
                currentSettings.connectionType = NumberFormatter.parseInt((StringBuffer)el.elementAt(next+2));
                if (ClientFlags.showUnits) {
                    // With showUnits the stored type is overridden to 1, the same value the
                    // default constructor picks and the only one getValueFrom leaves enabled.
                    currentSettings.connectionType = 1;
                }
                for (; (tag = NumberFormatter.parseInt((StringBuffer)el.elementAt(next))) != 1 && tag != 2 && tag != 3
                        && tag != 4;
                        next += NumberFormatter.parseInt((StringBuffer)el.elementAt(next+1)), next += 2) {}
            }

            // tag 4, wire enabled
            if (tag == 4) {
                // Token next+2 is the comms version that writeBlock writes first, so the wire flag
                // is read from the first character of token next+3, where '1' means on.
                currentSettings.wireEnabled = (((StringBuffer)el.elementAt(next+3)).charAt(0) == '1');
                for (; (tag = NumberFormatter.parseInt((StringBuffer)el.elementAt(next))) != 1 && tag != 2 && tag != 3;
                        next += NumberFormatter.parseInt((StringBuffer)el.elementAt(next+1)), next += 2) {}
            }

            // Ascii printout records
            if (tag == 3) {
                ascPrint = true;
                // Tag 3 carries the mode at next+2 and the comms version at next+3.
                currentSettings.mode = NumberFormatter.parseInt((StringBuffer)el.elementAt(next+2));
                NumberFormatter.parseInt((StringBuffer)el.elementAt(next+3));

                groupManager.updateEnabled(active);

                next += NumberFormatter.parseInt((StringBuffer)el.elementAt(next+1));
                next += 2;
            }

            // modbus parameters
            if (tag == 2 || tag == 3)  {
                modbus=true;
                // When tag 3 was present its mode wins. writeBlock sets this slot to 0 once the
                // mode has been written in tag 3.
                if (!ascPrint) {
                    currentSettings.mode = NumberFormatter.parseInt((StringBuffer)el.elementAt(next+2));
                }
                currentSettings.pollIntervalMs = new Integer(NumberFormatter.parseInt((StringBuffer)el.elementAt(next+3)));
                currentSettings.wireCheck = (((StringBuffer)el.elementAt(next+4)).charAt(0) == '1');
                // Token next+5 holds the "#MCDEVICE" marker and is skipped; next+6 is the modbus
                // device flag.
                currentSettings.modbusDevice = (((StringBuffer)el.elementAt(next+6)).charAt(0) == '1');
                next += NumberFormatter.parseInt((StringBuffer)el.elementAt(next+1));
                next += 2;
            }

            // Without tags 3 and 2, the mode comes from the general block. There, next+2 is the
            // "#GR" marker and next+3 is the mode slot.
            if  (!modbus && !ascPrint) {
                currentSettings.mode = NumberFormatter.parseInt((StringBuffer)el.elementAt(next+3));
            }

            // From here next points at the general block, whose tag is not checked. Its items run
            // "#GR", mode, baud rate, stop bits, parity, data bits, turnaround, slave address,
            // retries, terminator and line ending, then one flag per group.
            currentSettings.baudRate = NumberFormatter.parseInt((StringBuffer)el.elementAt(next+4));
            currentSettings.stopBits = NumberFormatter.parseInt((StringBuffer)el.elementAt(next+5));
            currentSettings.parity = NumberFormatter.parseInt((StringBuffer)el.elementAt(next+6));
            currentSettings.dataBits = NumberFormatter.parseInt((StringBuffer)el.elementAt(next+7));
            currentSettings.turnaroundDelay = new Integer(NumberFormatter.parseInt((StringBuffer)el.elementAt(next+8)));
            currentSettings.slaveAddress = new Integer(NumberFormatter.parseInt((StringBuffer)el.elementAt(next+9)));
            currentSettings.retries = new Integer(NumberFormatter.parseInt((StringBuffer)el.elementAt(next+10)));
            currentSettings.terminator = new Integer(NumberFormatter.parseInt((StringBuffer)el.elementAt(next+11)));
            currentSettings.lineEnding = new Integer(NumberFormatter.parseInt((StringBuffer)el.elementAt(next+12)));

            // group parameters.
            for (i = 0; i < groupCount; i++) {
                // The flag for group i is at next+13+i. With groupCount 4, for example, the flags
                // occupy tokens next+13 to next+16.
                currentSettings.groupEnabled[i] = (((StringBuffer)el.elementAt(next+13+i)).charAt(0) == '1');
            }

            if (ascPrint) {
                groupManager.loadData((Vector)data.elementAt(4+groupCount-1),currentSettings.mode);
            }
        } else {
            NumberFormatter.parseInt((StringBuffer)firstLine.elementAt(3));
            unrecognised=true;
        }

        if (unrecognised) {
            System.out.println("Serial Comms Connection Data unrecognised");
        }
        return unrecognised;
    }

     public void acquire() throws SectionDatabaseException {
        if (!ClientFlags.legacyMode) {
            // Only the first acquire, which takes the count from 0 to 1, creates the shared
            // session objects and the printout queue. Later calls only add to the count.
            if (openCount++ == 0) {
                portSession = new SerialCommsValueItem();
                parameterStore = new SerialCommsToggleItem();
                groupManager.acquireQueue();
            }
        }
     }

     public void release() throws ParameterException {
        if (!ClientFlags.legacyMode) {
            // Only the last release kills and nulls both shared objects and releases the printout
            // queue for all instances.
            if (--openCount == 0) {
                portSession.kill();
                portSession = null;
                parameterStore.kill();
                parameterStore = null;
                AscPrintBlock.releaseQueue();
            }
         }
     }

     /**
      * The new flag is passed on to groupManager so its enabled state follows. setEditable changes
      * only the flag that getDescriptor reads.
      */
     public void setActive(boolean active) {
        this.active = active;
        groupManager.updateEnabled(this.active);
     }

     public void setEditable(boolean editable) {
        this.editable = editable;
     }

     /**
      * Re-reads the group count and resizes the group flags in currentSettings. It then falls back
      * to defaults when mode 3 is in use but instrument value 205 is not positive.
      */
     public void refresh() throws SectionDatabaseException  {

        groupCount = ((Integer)instrument.getValue(183)).intValue();
        // New groups default to enabled, matching the default constructor.
        boolean[] newgroupenable = new boolean[groupCount];
        int i;

        for (i = 0; i < groupCount; i++) {
            newgroupenable[i]=true;
        }
        // copy enabled status from existing ones.
        for (i = 0; i < currentSettings.groupEnabled.length; i++) {
            try {
                if (currentSettings.groupEnabled[i]) {
                    newgroupenable[i] = true;
                }else  {
                    newgroupenable[i] = false;
                }
            }catch(ArrayIndexOutOfBoundsException e) {}
        }

        currentSettings.groupEnabled = newgroupenable;
        groupManager.wrapGroupCount();

        // Reset to default settings when parameter 205 is not set in mode 3.
        if (((Integer)instrument.getValue(205)).intValue()<=0 &&
             currentSettings.mode == 3) {

            // Defaults are rebuilt, and groupManager is told the new enabled state and mode. The
            // default mode is 0 unless the comms version is 2.
            currentSettings = new SerialCommsSettings(this,groupCount);
            groupManager.updateEnabled(active);
            groupManager.setPrintMode(currentSettings.mode);
        }


    }

     /**
      * Builds the view cell for one index and chooses its kind and access priority. Priority
      * starts at OFF, becomes MEDIUM when the block is inactive and HIGH when it is not editable
      * or a rule locks the item. export writes only OFF and MEDIUM cells.
      */
     public ViewCell getDescriptor(final int index) throws SectionDatabaseException {

        Priority priority;
        SerialCommsSettings view;
        ViewCell cell;
        String label;
        InstrumentConfig current;
        int i;

        // With groupCount 4, for example, indices 0 to 28 are local and index 29 becomes
        // groupManager item 0.
        if (index>=26+groupCount-1) {
            cell=groupManager.createItem(index - (26+groupCount-1));
        } else {

            // Pending values are shown while edits exist, so locks that depend on the mode follow
            // the edited mode.
            if (pendingSettings==null) {
                view=currentSettings;
            } else {
                view=pendingSettings;
            }

            priority = Priority.OFF;
            if (!active) {
                priority=Priority.MEDIUM;
            }

            if (!editable) {
                priority=Priority.HIGH;
            }

            // Index 2, the text cell tied to the port session, and index 3, the button, are locked
            // in legacy mode or when instrument value 123 is zero.
            if ((ClientFlags.legacyMode || ((Integer)instrument.getValue(123)).intValue()== 0) &&
                (index == 2 || index ==3)) {
                priority=Priority.HIGH;

            }

            // comms version 2 locks out these settings.
            if (commsVersion == 2 &&
                (index == 5 || index == 6 || index ==7 || index == 9 || index == 8 || index == 2 || index == 3 )) {
                    priority=Priority.HIGH;
                }

            // connection type is locked for other instrument types unless showing units
            current = ((InstrumentConfig)instrument.getDatabase().getCurrentDescriptor());
            // The rules run in order, and later ones override earlier ones. With showUnits, the
            // connection type at index 5 ends up MEDIUM even when the block is not editable.
            if (current.getInstrumentType() != 34 &&
                current.getInstrumentType() != 40 &&
                current.getInstrumentType() != 35 && !ClientFlags.showUnits &&
                index == 5) {
                priority=Priority.HIGH;
            }

            if (ClientFlags.showUnits && index == 5) {
               priority=Priority.MEDIUM;
            }

            if (index < 25) {
                // Indices below 25 take their labels from a lookup by index. Index 0 has no case
                // and falls to the default, which throws, so callers such as export skip it.
                label = ResourceCache.getString(ENUM_CSDB_SerialCommsSectionItem.keyText(index));

                switch(index) {

                    case 1:
                        // The wire checkbox can be edited only in mode 3.
                        if (view.mode != 3)
                            priority = Priority.HIGH;
                        cell = ViewCell.create(getValue(index),label,priority,
                                    ViewKind.CHECKBOX, isChanged(index),1);
                        break;
                    case 2:
                        cell = ViewCell.create("",label,priority,
                                    ViewKind.TEXT, isChanged(index),10);

                        // portSession exists only after acquire and outside legacy mode, so a
                        // descriptor for index 2 must be built between acquire and release.
                        if (!ClientFlags.legacyMode) {
                            portSession.setMode(commsVersion);
                            cell.attachTo(portSession,0);
                        }
                        break;
                    case 3:
                        cell= ViewCell.create(Boolean.FALSE,label,priority,
                            ViewKind.BUTTON,isChanged(index),1);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        cell=ViewCell.create(getValue(index),label,priority,
                            ViewKind.LIST, isChanged(index),1);
                        break;
                    case 9:
                        // The serial line fields from index 9 to 21 are locked in every mode
                        // except mode 0.
                        if (view.mode != 0) {
                            priority = Priority.HIGH;
                        }
                        cell=ViewCell.create(getValue(index),label,priority,
                                ViewKind.LIST, isChanged(index),1);
                        break;
                    case 10:
                        if (view.mode != 0) {
                            priority = Priority.HIGH;
                        }
                        cell=ViewCell.create(getValue(index),label,priority,
                                ViewKind.NUMBER,isChanged(index),
                                ResourceCache.getString("millisecondsKey"),4);
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        if (view.mode != 0) {
                            priority = Priority.HIGH;
                        }
                        cell=ViewCell.create(getValue(index),label,priority,
                                ViewKind.NUMBER,isChanged(index),3);
                        break;

                    // Modem parameters
                    case 15:
                        if (view.mode != 0) {
                            priority = Priority.HIGH;
                        }

                        // Lock out modem parameters when "VERSION5_4FEATURE"
                        // is not in the options field.
                        if (!instrument.isOptionEnabled("VERSION5_4FEATURE"))
                            priority = Priority.HIGH;
                        // Even in mode 0 the modem switch stays locked unless the instrument has
                        // that option enabled.
                        cell=ViewCell.create(getValue(index),label,priority,
                                ViewKind.CHECKBOX, isChanged(index),1);
                        break;
                    case 16:
                    case 18:
                    case 20:
                        if (view.mode != 0) {
                            priority = Priority.HIGH;
                        }
                        // The dial text fields and the delay fields after them stay locked until
                        // the modem switch at index 15 is on in the shown settings.
                        if (!view.multiDrop) {
                            priority = Priority.HIGH;
                        }
                        cell=ViewCell.create(getValue(index),label,priority,
                                ViewKind.TEXT,isChanged(index),20);
                        break;
                    case 17:
                    case 19:
                    case 21:
                        if (view.mode != 0) {
                            priority = Priority.HIGH;
                        }
                        if (!view.multiDrop) {
                            priority = Priority.HIGH;
                        }
                        cell=ViewCell.create(getValue(index),label,priority,
                                ViewKind.NUMBER, isChanged(index),
                                ResourceCache.getString("secondsKey"),4);
                        break;

                    // modbus parameters
                    case 22:
                        // The modbus items 22 to 24 are unlocked only in mode 2.
                        if (view.mode != 2) {
                            priority = Priority.HIGH;
                        }
                        cell=ViewCell.create(getValue(index),label,priority,
                                ViewKind.NUMBER, isChanged(index),
                                ResourceCache.getString("millisecondsKey"),4);
                        break;
                    case 23:
                        if (view.mode != 2) {
                            priority = Priority.HIGH;
                        }
                        cell=ViewCell.create(getValue(index),label,priority,
                                ViewKind.CHECKBOX, isChanged(index),1);
                        break;
                    case 24:
                        if (view.mode != 2) {
                            priority = Priority.HIGH;
                        }
                        cell=ViewCell.create(getValue(index),label,priority,
                                ViewKind.CHECKBOX, isChanged(index),1);
                        break;
                    default:
                        throw new SectionDatabaseException(4);
                }
            } else {
                // ASCII print group parameters
                i = index - 25;
                // Group indices start at 25, so index 27 is group 2. An
                // ArrayIndexOutOfBoundsException while building the cell is rethrown as
                // SectionDatabaseException(4).
                try{
                     if (view.mode != 0) {
                         priority = Priority.HIGH;
                     }
                     cell=ViewCell.create(getValue(index),
                             channelNames.getGroupName(i), priority, ViewKind.CHECKBOX,
                             isChanged(index),1);
                    }
                catch(ArrayIndexOutOfBoundsException e)
                 { throw(new SectionDatabaseException(4));
                 }
            }
        }
        return cell;
    }

     /**
      * Returns the value shown for editing, which comes from the pending settings when they exist.
      * getStoredValue reads the committed values instead.
      */
     public Object getValue (final int index) throws SectionDatabaseException {

        SerialCommsSettings view;

        if (index >= (26+groupCount-1)) {
             return groupManager.getValue(index - (26+groupCount-1));
        }

        if (pendingSettings==null) {
            view=currentSettings;
        } else {
            view=pendingSettings;
        }

        return getValueFrom(index,view);
    }

     public Object getStoredValue (final int index) throws SectionDatabaseException {

        if (index >= (26+groupCount-1)) {
             return groupManager.getCommittedValue(index - (26+groupCount-1));
        }

        return getValueFrom(index,currentSettings);
    }

    /**
     * Maps an index to a field of the given settings. List indices return the enum's ItemList with
     * the stored code selected, and boolean fields return the shared Boolean constants.
     */
    private Object getValueFrom (final int index, SerialCommsSettings view)  throws SectionDatabaseException {
        ItemList list;
        int i;

        switch(index) {

            case 1:
                return view.wireEnabled ? Boolean.TRUE : Boolean.FALSE;

            case 2:
                return new Double(0);

            case 3:
                return Boolean.FALSE;

            case 4:
                // Protocol choices are disabled item by item, by position, from instrument values
                // and the comms version. Under version 2, items 0 to 2 are all disabled.
                list = ENUM_SerialCommsProtocol.getList();
                list.selectByValue(view.mode);

               if (((Integer)instrument.getValue(123)).intValue() == 0) {
                  list.getItem(1).setEnabled(false);
               }

              if (((Integer)instrument.getValue(144)).intValue() == 0) {
                  list.getItem(2).setEnabled(false);
              }

              InstrumentConfig current =
                ((InstrumentConfig)instrument.getDatabase().getCurrentDescriptor());

              if (current.getInstrumentType() == 37 && commsVersion==1) {
                  list.getItem(2).setEnabled(false);
                  list.getItem(1).setEnabled(false);
              }

              if (commsVersion == 2) {
                  list.getItem(2).setEnabled(false);
                  list.getItem(1).setEnabled(false);
                  list.getItem(0).setEnabled(false);
              }

              // Item 3 is disabled when instrument value 118 is zero, except under comms version
              // 2, and it is disabled under showUnits whatever that value is.
              if (((Integer)instrument.getValue(118)).intValue() == 0 && commsVersion != 2) {
                  list.getItem(3).setEnabled(false);
              }

              if (ClientFlags.showUnits) {
                  list.getItem(3).setEnabled(false);
              }
                 return list;
            case 5:
               list=ENUM_SerialCommsConnectionType.getList();
               list.selectByValue(view.connectionType);
                if (ClientFlags.showUnits) {
                    // showUnits leaves connection type item 0 disabled, in keeping with the forced
                    // type 1.
                    list.getItem(0).setEnabled(false);
                }
                return list;

            case 6:
                list=ENUM_SerialCommsBaudRate.getList();
                list.selectByValue(view.baudRate);
                return list;

             case 7:
                list=ENUM_SerialCommsStopBits.getList();
                list.selectByValue(view.stopBits);
                return list;

             case 8:
                list=ENUM_SerialCommsParity.getList();
                list.selectByValue(view.parity);
                return list;

             case 9:
                list=ENUM_SerialCommsDataBits.getList();
                list.selectByValue(view.dataBits);
                return list;

             case 10:
                 return view.turnaroundDelay;

             case 11:
                 return view.slaveAddress;

             case 12:
                 return view.retries;

             case 13:
                 return view.terminator;

             case 14:
                 return view.lineEnding;

            // Modem parameters
            case 15:
                return view.multiDrop ? Boolean.TRUE : Boolean.FALSE;

            case 16:
                return view.dialPrefix;

            case 17:
                 return view.dialRetries;

            case 18:
                return view.dialSuffix;

             case 19:
                 return view.dialDelay;

             case 20:
                 return view.initString;

             case 21:
                 return view.hangupDelay;


             // modbus parameters
             case 22:
                 return view.pollIntervalMs;

             case 23:
                 return view.wireCheck ? Boolean.TRUE : Boolean.FALSE;

             case 24:
                 return view.modbusDevice ? Boolean.TRUE : Boolean.FALSE;

             // ASCII print parameters
             default:
                 // Indices 25 and above map to the group flags. An index past the array becomes
                 // SectionDatabaseException(4).
                 i = index - 25;
                 try {
                      return view.groupEnabled[i] ? Boolean.TRUE : Boolean.FALSE;
                 } catch(ArrayIndexOutOfBoundsException e) {
                    throw new SectionDatabaseException(4);
                 }
        }
    }

     public boolean isModified() {

        // calls isChanged to get answer.
        for (int i = 0; i < 26+groupCount-1; i++) {
            if (isChanged(i)) {
                return true;
            }
        }

        return groupManager.hasEdits();
    }

     /**
      * Compares current and pending field by field: int and boolean fields with ==, Integer and
      * String fields with equals. Indices 0, 2 and 3 are never reported as changed.
      */
     public boolean isChanged (final int index) {

        boolean modified = false;

        if (index>=26+groupCount-1) {
            modified = groupManager.isEdited(index - (26+groupCount-1));
        } else {
            // nothing is changed without pending settings.
            if (pendingSettings == null) {
                // With no pending copy, every local index counts as unchanged.
                return modified;
            }
            switch(index) {

                case 0:
                   modified = false;
                   break;
                case 1:
                    modified = !(this.currentSettings.wireEnabled == this.pendingSettings.wireEnabled);
                    break;
                case 2:
                   modified = false;
                   break;
                case 3:
                   modified = false;
                   break;
                case 4:
                    modified = !(this.currentSettings.mode == this.pendingSettings.mode);
                    break;
                 case 5:
                    modified = !(this.currentSettings.connectionType == this.pendingSettings.connectionType);
                    break;
                 case 6:
                    modified =  ! (this.currentSettings.baudRate == this.pendingSettings.baudRate);
                    break;
                 case 7:
                    modified =  ! (this.currentSettings.stopBits == this.pendingSettings.stopBits);
                    break;
                 case 8:
                    modified = ! (this.currentSettings.parity == this.pendingSettings.parity);
                    break;
                 case 9:
                    modified =  ! (this.currentSettings.dataBits == this.pendingSettings.dataBits);
                    break;
                 case 10:
                    modified =  ! (this.currentSettings.turnaroundDelay.equals(this.pendingSettings.turnaroundDelay));
                    break;
                 case 11:
                    modified = ! (this.currentSettings.slaveAddress.equals(this.pendingSettings.slaveAddress));
                    break;
                 case 12:
                    modified = ! (this.currentSettings.retries.equals(this.pendingSettings.retries));
                    break;
                 case 13:
                    modified =  ! (this.currentSettings.terminator.equals(this.pendingSettings.terminator));
                    break;
                 case 14:
                    modified =  ! (this.currentSettings.lineEnding.equals(this.pendingSettings.lineEnding));
                    break;

                // Multidrop modem parameters
                case 15:
                    modified =  !(this.currentSettings.multiDrop==this.pendingSettings.multiDrop);
                    break;
                case 16:
                    modified = !(this.currentSettings.dialPrefix.equals(this.pendingSettings.dialPrefix));
                    break;
                case 17:
                    modified = !(this.currentSettings.dialRetries.equals(this.pendingSettings.dialRetries));
                    break;
                case 18:
                    modified = !(this.currentSettings.dialSuffix.equals(this.pendingSettings.dialSuffix));
                    break;
                case 19:
                    modified = !(this.currentSettings.dialDelay.equals(this.pendingSettings.dialDelay));
                    break;
                case 20:
                    modified = !(this.currentSettings.initString.equals(this.pendingSettings.initString));
                    break;
                case 21:
                    modified = !(this.currentSettings.hangupDelay.equals(this.pendingSettings.hangupDelay));
                    break;

                 // modbus parameters
                 case 22:
                    modified = !(this.currentSettings.pollIntervalMs.equals(this.pendingSettings.pollIntervalMs));
                    break;
                 case 23:
                    modified = !(this.currentSettings.wireCheck == this.pendingSettings.wireCheck);
                    break;
                 case 24:
                    modified = !(this.currentSettings.modbusDevice == this.pendingSettings.modbusDevice);
                    break;

                // ASCII print parameters.
                default:
                     int i = index - 25;
                     modified = this.currentSettings.groupEnabled[i] != this.pendingSettings.groupEnabled[i];
            }
        }
        return modified;
    }

     /**
      * Drops all local edits, refreshes groupManager's enabled state from the active flag, and
      * reverts groupManager's own edits.
      */
     public void discardPending() {
        pendingSettings = null;
        groupManager.updateEnabled(active);
        groupManager.revert();
    }

     /**
      * Routes a cell by index: groupManager items receive the cell itself, while local indices
      * receive only its value through setValue.
      */
     public void setParameter(ViewCell cell, int index) throws SectionDatabaseException {

        if (index>=26+groupCount-1) {
            groupManager.setValue(cell,index - (26+groupCount-1));
        }else{
            setValue(cell.getValue(),index);
        }

    }

    /**
     * Applies one edit to pendingSettings, creating it first as a copy of currentSettings. Each
     * stored edit resets changeCount to 0, so the next writeBlock takes the caller's count.
     */
    public void setValue(final Object value, final int index)
            throws SectionDatabaseException {

        ItemList list;
        int i;

        // Index 2 is display-only and is ignored. Index 3 acts as a button: outside legacy mode it
        // sets parameterStore for this comms version, and it returns without creating pending
        // settings.
        if(index==2) {
            return;
        } else if (index==3) {
            try {
                if (!ClientFlags.legacyMode) {
                    parameterStore.setValue(commsVersion, Boolean.TRUE);
                }
            } catch(LocalizedException e) {}

            return;
        }

        // changes are kept in the pending settings until applied.
        if (pendingSettings==null) {
            pendingSettings=new SerialCommsSettings(this,currentSettings);
        }

        switch(index) {
            case 1:
                pendingSettings.wireEnabled = ((Boolean)value).booleanValue();
                break;
            case 4:
                list=(ItemList)value;

                // A mode change also rewrites other pending fields and tells groupManager the new
                // print mode. Moving into or out of mode 3 marks the current instrument descriptor
                // to suppress saving.
                pendingSettings.mode=list.getSelectedValue();
                pendingSettings.changeCount = 0;

                // Leaving mode 2 posts a warning. applyPendingChanges later resets the connection
                // manager's sections for the same transition.
                if (currentSettings.mode == 2 &&
                     this.pendingSettings.mode != 2) {
                    ErrorDialog.createError("warning", "serialSlavesWillBeDefaulted", 4, 4).postTask();
                }

                // Modes 1 and 2 force data bits code 1. Mode 3 forces the wire on and parity code
                // 2, and every other mode gets parity code 0. These match the mode 3 defaults in
                // SerialCommsSettings.
                if (pendingSettings.mode == 1 ||
                    pendingSettings.mode == 2) {
                        pendingSettings.dataBits = 1;
                }

                if (pendingSettings.mode == 3)  {
                    pendingSettings.wireEnabled = true;
                }

                // keep groupManager in step.
                groupManager.setPrintMode(pendingSettings.mode);

               if (pendingSettings.mode == 3) {
                    pendingSettings.parity=2;
                } else {
                  pendingSettings.parity=0;
                }

                // switching into or out of mode 3 suppresses saving.
                if ((currentSettings.mode ==3 &&
                     this.pendingSettings.mode != 3) ||
                    (currentSettings.mode != 3 &&
                     this.pendingSettings.mode == 3)) {
                     ((InstrumentConfig)instrument.getDatabase().
                            getCurrentDescriptor()).setSuppressSave(true);
                }
                break;

            case 5:
               list=(ItemList)value;
               pendingSettings.connectionType=list.getSelectedValue();
               pendingSettings.changeCount = 0;
               break;
            case 6:
               list=(ItemList)value;
               pendingSettings.baudRate=list.getSelectedValue();
               pendingSettings.changeCount = 0;
               break;
            case 7:
               list=(ItemList)value;
               pendingSettings.stopBits=list.getSelectedValue();
               pendingSettings.changeCount = 0;
               break;
            case 8:
               list=(ItemList)value;
               pendingSettings.parity=list.getSelectedValue();
               pendingSettings.changeCount = 0;
               break;
            case 9:
               list=(ItemList)value;
               pendingSettings.dataBits=list.getSelectedValue();
               pendingSettings.changeCount = 0;
               break;
            case 10:
                pendingSettings.turnaroundDelay=(Integer)value;
                // Negative values become 0, values from 1 to 49 become 50, values above 3000
                // become 3000, and 0 itself stays 0. For example, 20 is stored as 50 and 4000 as
                // 3000.
                i = pendingSettings.turnaroundDelay.intValue();
                if (i<0) {
                    pendingSettings.turnaroundDelay = ZERO;
                }else
                    if (i > 0 && i < 50) {
                        pendingSettings.turnaroundDelay = FIFTY;
                } else {
                    if (i > 3000)
                        pendingSettings.turnaroundDelay = THREE_THOUSAND;
                }

                pendingSettings.changeCount = 0;
                break;
            case 11:
                 pendingSettings.slaveAddress = (Integer)value;
                 // Clamped into 0..127, so 200 is stored as 127 and -5 as 0. Cases 12 to 14 apply
                 // the same bounds.
                 i = pendingSettings.slaveAddress.intValue();
                 if (i<0) {
                        pendingSettings.slaveAddress = ZERO;
                 } else {
                     if (i>127) {
                         pendingSettings.slaveAddress = MAX_ADDRESS;
                     }
                 }
                 pendingSettings.changeCount = 0;
                 break;

            case 12:
                 pendingSettings.retries = (Integer)value;
                 i = pendingSettings.retries.intValue();
                 if (i<0) {
                        pendingSettings.retries = ZERO;
                    } else {
                        if (i>127) {
                         pendingSettings.retries = MAX_ADDRESS;
                     }
                 }
                 pendingSettings.changeCount = 0;
                 break;

            case 13:
                 pendingSettings.terminator=(Integer)value;
                 i = pendingSettings.terminator.intValue();
                 if (i<0) {
                        pendingSettings.terminator = ZERO;
                    } else {
                        if (i>127) {
                            pendingSettings.terminator = MAX_ADDRESS;
                        }
                 }
                 pendingSettings.changeCount = 0;
                 break;

             case 14:
                 pendingSettings.lineEnding = (Integer)value;
                 i = pendingSettings.lineEnding.intValue();
                 if (i<0) {
                        pendingSettings.lineEnding = ZERO;
                    } else {
                        if (i>127) {
                            pendingSettings.lineEnding = MAX_ADDRESS;
                        }
                 }
                 pendingSettings.changeCount = 0;
                 break;

             // modem parameters
             case 15:
                 pendingSettings.multiDrop = ((Boolean)value).booleanValue();
                 pendingSettings.changeCount = 0;
                 break;
             case 16:
                 // Text fields are trimmed before they are stored. The numeric modem fields in
                 // cases 17, 19 and 21 are stored without any clamping.
                 pendingSettings.dialPrefix = value.toString().trim();
                 pendingSettings.changeCount = 0;
                 break;
             case 17:
                 pendingSettings.dialRetries = (Integer)value;
                 pendingSettings.changeCount = 0;
                 break;
             case 18:
                 pendingSettings.dialSuffix = value.toString().trim();
                 pendingSettings.changeCount = 0;
                 break;
             case 19:
                 pendingSettings.dialDelay= (Integer)value;
                 pendingSettings.changeCount = 0;
                 break;
             case 20:
                 pendingSettings.initString = value.toString().trim();
                 pendingSettings.changeCount = 0;
                 break;
             case 21:
                 pendingSettings.hangupDelay = (Integer)value;
                 pendingSettings.changeCount = 0;
                 break;

             // modbus parameters
             case 22:
                 pendingSettings.pollIntervalMs = (Integer)value;
                 // The poll interval has a floor of 100 and no ceiling, so 40 is stored as 100.
                 if (pendingSettings.pollIntervalMs.intValue() < 100) {
                     pendingSettings.pollIntervalMs = HUNDRED;
                 }
                 pendingSettings.changeCount = 0;
                 break;
             case 23:
                 pendingSettings.wireCheck = ((Boolean)value).booleanValue();
                 pendingSettings.changeCount = 0;
                 break;
             case 24:
                 pendingSettings.modbusDevice = ((Boolean)value).booleanValue();
                 pendingSettings.changeCount = 0;
                 break;

             // ASCII print parameters
             default:
                 // Group flags are written into the pending copy's own array, which is why the
                 // copy constructor gives it a new array.
                 i = index - 25;
                 try{
                    pendingSettings.groupEnabled[i] = ((Boolean)value).booleanValue();
                    pendingSettings.changeCount = 0;
                 } catch(ArrayIndexOutOfBoundsException e) {
                     throw new SectionDatabaseException(4);
                 }
        }
    }


    // Returns the custom report or null
     public String getReportName() {

         SerialCommsSettings view = this.currentSettings;
         String name = null;

         if (pendingSettings != null) {
             view = pendingSettings;
         }

         // The printout label serves as the report name only while the effective mode, pending
         // first, is 3.
         if (view.mode==3)
            return groupManager.getLabel();

         return name;
     }

     /**
      * Returns the mode in effect for editing, pending first.
      */
     public int getMode() {
         if (pendingSettings != null) {
             return pendingSettings.mode;
         }else{
             return currentSettings.mode;
         }
     }

    /**
     * Writes only the committed settings, so pending edits are left out until applyPendingChanges.
     * The output runs: header line, BLOCK line with tagged blocks, one attach line per group, the
     * BLOCKEX modbus line, then groupManager's block.
     */
    public void writeBlock(ConfigWriter writer, int changeCount) throws IOException {

        String group1, group2, buffer = null;
        int p2=0;
        int i,xmitD;

        numberFormat.setMinimumIntegerDigits(2);

        // Settings edited since the last write carry changeCount 0 and take the caller's count.
        // The count is stored back, so later writes reuse it.
        if (this.currentSettings.changeCount == 0)
           currentSettings.changeCount = changeCount;

        String[] fields = new String[3];

        fields[0] = "[SERIAL_COMMS";
        fields[1] = BLOCK_VERSION;
        fields[2] = Integer.toString(commsVersion) + "]";
        writer.writeFields(fields);

        if (commsVersion == 0) {
            // group1 names this section's group: "SCOMMS" for version 0, otherwise "SCOMMS_" plus
            // the version, such as "SCOMMS_2". It is reused in every group line and passed to
            // groupManager.
            group1 = "SCOMMS";
        } else {
            group1 = "SCOMMS_" + commsVersion;
        }

        // Tokens 0 to 5 here are "BLOCK", the count, the feature marker, group1, "O" and "SCOMMS".
        // That is why parseConnectionData starts reading tags at token 6.
        writer.writeString("BLOCK");
        writer.writeInt(currentSettings.changeCount);

        if (commsVersion == 0 || commsVersion == 1) {
            buffer = "#SERIAL_COMMS";
            writer.writeString(buffer);
            writer.writeString(group1);
        }else {
            buffer = "#VERSION3_4FEATURE";
            writer.writeString(buffer);
            writer.writeString(group1);
        }

        writer.writeString("O");

        writer.writeString("SCOMMS");

        xmitD= ((Integer)this.instrument.getValue(144)).intValue();
        // p2 carries the mode into the tagged blocks. Once a block has written it, p2 is set to 0,
        // and parseConnectionData takes the mode from the first block that carries it.
        p2 = currentSettings.mode;

        // Each tagged block is a tag string, an item count, then the items. Tag 6 has six items,
        // in the order that parseConnectionData reads them.
        if (currentSettings.multiDrop) {
            // modem parameters
            writer.writeString("6");
            writer.writeInt(6);
            writer.writeString(currentSettings.dialPrefix);
            writer.writeInt(currentSettings.dialRetries.intValue());
            writer.writeString(currentSettings.dialSuffix);
            writer.writeInt(currentSettings.dialDelay.intValue());
            writer.writeString(currentSettings.initString);
            writer.writeInt(currentSettings.hangupDelay.intValue());
        }

        // connection type
        if (currentSettings.connectionType != 0 ) {
            // Tag 5 is written only when the connection type is not 0.
            writer.writeString("5");
            writer.writeInt(1);
            writer.writeInt(currentSettings.connectionType);
        }

        if (p2 == 3) {
            // Tag 4 is written only in mode 3 and holds the comms version and then the wire flag,
            // which is why the parser reads the flag at next+3.
            writer.writeString("4");
            writer.writeInt(2);
            writer.writeInt(commsVersion);
            writer.writeBoolean(currentSettings.wireEnabled);
        }

        if (p2 == 3 ||
            commsVersion != 0 || commsVersion != 1) {

            writer.writeString("3");
            writer.writeInt(2);
            writer.writeInt(p2);
            writer.writeInt(commsVersion);

            p2 = 0;
        }

    if (currentSettings.mode > 0 || xmitD > 0 || commsVersion != 0 ||
         commsVersion != 1) {

          writer.writeString("2");
          writer.writeInt(5);
          writer.writeInt(p2);
          writer.writeInt(currentSettings.pollIntervalMs.intValue());
          writer.writeBoolean(currentSettings.wireCheck);
          // A fixed marker token between the wire check flag and the modbus device flag. The
          // parser skips it at next+5.
          writer.writeString("#MCDEVICE");
          writer.writeBoolean(currentSettings.modbusDevice);
          p2 = 0;
      }

      
        // general parameters and group enables.
        writer.writeString("1");
        // The count 11+groupCount covers "#GR", the mode, the nine serial values and one flag per
        // group, so 4 groups give 15.
        writer.writeInt(11+groupCount);
        writer.writeString("#GR");

        writer.writeInt(p2);
        writer.writeInt(currentSettings.baudRate);
        writer.writeInt(currentSettings.stopBits);
        writer.writeInt(currentSettings.parity);
        writer.writeInt(currentSettings.dataBits);
        writer.writeInt(currentSettings.turnaroundDelay.intValue());
        writer.writeInt(currentSettings.slaveAddress.intValue());
        writer.writeInt(currentSettings.retries.intValue());
        writer.writeInt(currentSettings.terminator.intValue());
        writer.writeInt(currentSettings.lineEnding.intValue());

        for (i = 0; i < groupCount; i++) {
             writer.writeBoolean(currentSettings.groupEnabled[i]);
        }

        writer.endBlock();

        for (i = 0; i < groupCount; i++) {

            // Each group gets one line from the shared static groupTemplate, overwritten in place.
            // For i = 3 it holds "#(SERIAL_COMMS)&(GR-03)", "GROUPQ03", group1 and "03".
            group2 = numberFormat.format(i);
            groupTemplate[2] = "#(SERIAL_COMMS)&(GR-" + group2 + ")";
            groupTemplate[3] = "GROUPQ" + group2;
            groupTemplate[4] = group1;
            groupTemplate[6] = group2;
            writer.writeFields(groupTemplate);
        }

        // The BLOCKEX line repeats the tag, count and items form: an optional tag 2 with one item,
        // the comms version, then tag 1 with the wire check and modbus device flags.
        writer.writeString("BLOCKEX");
        writer.writeInt(currentSettings.changeCount);
        buffer = "#VERSION3_0FEATURE&SERIAL_COMMS&MODBUS";
        writer.writeString(buffer);
        writer.writeString("MODBUS");

        if (commsVersion!=0) {
           writer.writeString("2");
           writer.writeString("1");
           writer.writeInt(commsVersion);
        }

        writer.writeString("1");
        writer.writeString("2");
        writer.writeBoolean(currentSettings.wireCheck);
        writer.writeBoolean(currentSettings.modbusDevice);
        writer.endBlock();

        // groupManager writes its block last. That line is the one parseConnectionData later
        // passes to loadData.
        groupManager.writeBlock(writer,changeCount,"#SERIAL_COMMS&VERSION3_4FEATURE&REPORT",group1);

    }

    public int getParameterCount() {
        // Works out to 24 + groupCount plus groupManager's item count; for example, 4 groups and
        // 10 items give 38.
        return 26+groupCount-1+groupManager.getItemCount()-1;
    }

    /**
     * Writes one text line, ended by CRLF, for each setting from index 1 to 25 whose cell access
     * is MEDIUM or OFF, then appends groupManager's text. Index 0 is skipped because getDescriptor
     * throws for it, and indices 2 and 3 hold no stored value. Every cell is recycled after use.
     */
    public void export(Writer output) throws IOException, SectionDatabaseException {
        for (int i = 0; i < 26; i++) {
            ViewCell d;
            switch(i) {
                case 0:
                case 2:
                case 3:
                    break;
                default:
                d = getDescriptor(i);

                Priority p = d.getAccess();
                if(p == Priority.MEDIUM || p == Priority.OFF) {
                    d.writeTo(output);
                    output.write("\r\n");
                }
                ViewCell.recycle(d);
                break;
            }
        }
        groupManager.writeText(output);
    }

}
