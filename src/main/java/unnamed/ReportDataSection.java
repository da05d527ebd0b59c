package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_ReportDataItem;
import mivirio.recorder.enum_.ENUM_ReportFieldStyles;
import mivirio.recorder.enum_.ENUM_ReportFieldTypes;
import mivirio.recorder.enum_.ENUM_ReportFieldsList;
import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Contains the logic and storage for Report Data Strings.
 */
final public class ReportDataSection {
    
    /**
     * Set by loadSection when the first row has more than three fields, and cleared again by
     * applyPending.
     */
    public boolean unrecognised = false;//the section was not recognised as a Report Data Section
    
    /**
     *the state of the settings within the section
     */
    public class ReportState {
        public String descriptor;
        public int blockCount;
        public int spareCount;
        public int wireNumber;
        /**
         * Each item array holds one slot per field, ten in all, indexed by field number 0 to 9.
         */
        public int[] itemTypes;
        public int[] itemStyles;
        public int[] itemGroups;
        public int[] itemPoints;
        public int[] itemLineFeeds;
        public int[] itemMessages;
        public String[] itemLabels;
    
        /**
         * Builds the default state. The descriptor is built from the outer section's
         * displayNumber, so displayNumber must be set before the first ReportState is created.
         */
        public ReportState() {
            Object[] reportArgs = new Object[1];
            reportArgs[0] = ReportDataSection.getDisplayNumber(ReportDataSection.this);
            this.descriptor = MessageFormatter.format(ResourceCache.getString("defaultReportDescriptor"), reportArgs);
            this.wireNumber = 0;
        
            this.blockCount = 0;
            this.spareCount = 0;
        
            this.itemTypes = new int[10];
            this.itemStyles = new int[10];
            this.itemGroups = new int[10];
            this.itemPoints = new int[10];
            this.itemMessages = new int[10];
            this.itemLineFeeds = new int[10];
            this.itemLabels = new String[10];
        
            for (int i=0; i<10; i++) {
                this.itemTypes[i] = 0;
                this.itemStyles[i] = 0;
                this.itemGroups[i] = 0;
                this.itemPoints[i] = 0;
                this.itemMessages[i] = 0;
                // Line feeds default to 1 while every other numeric setting defaults to 0.
                this.itemLineFeeds[i] = 1;
                this.itemLabels[i] = "";
            }
        }

        /**
         * Copies source; the wire number starts again at 0, so the next write assigns it.
         */
        public ReportState(ReportState source) {
            this.descriptor = source.descriptor;
            this.wireNumber = 0;
            this.blockCount = source.blockCount;
            this.spareCount = source.spareCount;
            this.itemTypes = (int[])source.itemTypes.clone();
            this.itemStyles = (int[])source.itemStyles.clone();
            this.itemGroups = (int[])source.itemGroups.clone();
            this.itemPoints = (int[])source.itemPoints.clone();
            this.itemMessages = (int[])source.itemMessages.clone();
            this.itemLineFeeds = (int[])source.itemLineFeeds.clone();
            this.itemLabels = (String[])source.itemLabels.clone();
        }
    }
    
    /**
     * This formatter is shared by every section. Each user sets three minimum integer digits
     * before formatting, so index 5 becomes "005".
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    
    /**
     * Items are numbered 0 to 71. Item 0 is the descriptor and item 1 is the block count. Items 2
     * onward form ten fields of seven items each, in this order: type, group, text, message,
     * point, line feed, style. For example, item 24 gives (24 - 3) / 7 = 3, which is the group of
     * the fourth field.
     */
    public int sectionIndex;
    public String paddedNumber;
    public String displayNumber;
    public OptionsSection dataSource;
    public InstrumentConfig instrument;
    public ReportState current = null;
    public ReportState pending = null;
    public MessagesSection messages;
    
    /**
     * Creates a new ReportDataSection.
     *
     * @param index the 0-based position of this section within the database
     * @param dataSource the section containing the option values
     * @param database the section database
     * @param messages the messages section to write the stored messages to
     * @param instrument the instrument providing the group, message and point lists
     */
    public ReportDataSection(int index, OptionsSection dataSource, SectionDatabase database, MessagesSection messages, InstrumentConfig instrument)
                throws SectionDatabaseException  {
    
        //creates a new ReportDataSection
        this.instrument = instrument;
        this.sectionIndex = index;
        this.messages = messages;
    
        numberFormat.setMinimumIntegerDigits(3);
        // Zero-based and padded, for example index 4 gives "004". It is used in the written report
        // name and reference.
        this.paddedNumber = numberFormat.format(this.sectionIndex);
    
        // One-based, for example index 4 gives "5". It is used in the default descriptor and the
        // audit text.
        this.displayNumber = Integer.toString(this.sectionIndex + 1);
    
        this.dataSource = dataSource;
    
        // Must come after displayNumber is assigned, because the ReportState constructor reads it.
        this.current = new ReportState();
    }
    
    /**
     * Applies the pending changes to this section.
     *
     * @return true if there were pending changes to apply
     *
     * @see #isChanged
     * @see #getValue
     */
    public boolean applyPending() throws SectionDatabaseException {
        //copies pending data to active
        this.unrecognised = false;
        
        // The pending state replaces current as a whole object and is not merged field by field.
        // Afterwards isChanged reports false for every item.
        if (this.pending != null) {
            this.current = this.pending;
            this.pending = null;
            
            return true;
        }
        
        return false;
    }

    /**
     * Writes the recorded changes to an audit log.
     *
     * @param log the log to receive the changes
     *
     * @see AuditTrailLog#logObject
     * @see #applyPending
     */
    public void writeAuditLog(AuditTrailLog log) throws SectionDatabaseException {
        
        Object[] numberArg = new Object[1];
        StringBuffer tempString = new StringBuffer();
        tempString.setLength(0);
        
        tempString.append(this.sectionIndex + 1);
        tempString.append(')');
        tempString.append(this.current.descriptor);
        tempString.append(' ');
        // Everything up to tempLen is the shared prefix. Each entry truncates back to this length,
        // so entries do not run into each other.
        int tempLen = tempString.length();
    
        for (int i = 0; i < 72; i++) {
            // isChanged is only true while pending exists, so the createItem(i, this.pending)
            // calls below always get a non-null state.
            if (isChanged(i)) {
                ViewCell item = getItem(i);
                //skip items that are not in use
                if (item.getAccess() != Priority.HIGH) { 
                    tempString.setLength(tempLen);

                    switch (i) {
                        //group field
                        case 3: case 10: case 17: case 24: case 31: 
                        case 38: case 45: case 52: case 59: case 66: {
                            // Turns the item index into a one-based field number, for example item
                            // 24 gives ((24 - 3) / 7) + 1 = 4.
                            numberArg[0] = new Integer(((i - 3) / 7) + 1);
                            tempString.append(MessageFormatter.format(ResourceCache.getString("fieldGroupAuditKey"), numberArg));
                            tempString.append(' ');
                            tempString.append(createItem(i, this.pending).getDisplayText());
                            break;
                        }
                        //text field, logged with its raw previous value
                        case 4: case 11: case 18: case 25: case 32: 
                        case 39: case 46: case 53: case 60: case 67: {
                            numberArg[0] = new Integer(((i - 4) / 7) + 1);
                            tempString.append(MessageFormatter.format(ResourceCache.getString("fieldTextAuditKey"), numberArg));
                            tempString.append(' ');
                            tempString.append(createItem(i, this.pending).getDisplayText());
                            tempString.append(' ');
                            tempString.append(ResourceCache.getString("auditTrailWasKey"));
                            tempString.append(' ');
                            // The old text is read with readValue, not through a ViewCell. The
                            // continue skips the shared "was" suffix below, so it is not appended
                            // twice.
                            tempString.append(readValue(i, this.current));
                            log.logObject(tempString);
                            continue;
                        }
                        //message field
                        case 5: case 12: case 19: case 26: case 33: 
                        case 40: case 47: case 54: case 61: case 68: {
                            numberArg[0] = new Integer(((i - 5) / 7) + 1);
                            tempString.append(MessageFormatter.format(ResourceCache.getString("fieldMessageAuditKey"), numberArg));
                            tempString.append(' ');
                            tempString.append(createItem(i, this.pending).getDisplayText());
                            break;
                        }
                        case 6: case 13: case 20: case 27: case 34: 
                        case 41: case 48: case 55: case 62: case 69: {
                            numberArg[0] = new Integer(((i - 6) / 7) + 1);
                            tempString.append(MessageFormatter.format(ResourceCache.getString("fieldPointAuditKey"), numberArg));
                            tempString.append(' ');
                            tempString.append(createItem(i, this.pending).getDisplayText());
                            break;
                        }
                        case 7: case 14: case 21: case 28: case 35: 
                        case 42: case 49: case 56: case 63: case 70: {
                            numberArg[0] = new Integer(((i - 7) / 7) + 1);
                            tempString.append(MessageFormatter.format(ResourceCache.getString("fieldLineFeedAuditKey"), numberArg));
                            tempString.append(' ');
                            tempString.append(createItem(i, this.pending).getDisplayText());
                            break;
                        }
                        case 8: case 15: case 22: case 29: case 36: 
                        case 43: case 50: case 57: case 64: case 71: {
                            numberArg[0] = new Integer(((i - 8) / 7) + 1);
                            tempString.append(MessageFormatter.format(ResourceCache.getString("fieldStyleAuditKey"), numberArg));
                            tempString.append(' ');
                            tempString.append(createItem(i, this.pending).getDisplayText());
                            break;
                        }
                        default: {
                            // Reached for items 0 and 1 and for the field type items. These append
                            // the cell itself rather than a key and display text.
                            tempString.append(item);
                        }
                    }
                    tempString.append(' ');
                    tempString.append(ResourceCache.getString("auditTrailWasKey"));
                    tempString.append(' ');
                    tempString.append(createItem(i, this.current).getDisplayText());
                    log.logObject(tempString);
                }
            }
        }
        // Leaves the buffer holding only the prefix again.
        tempString.setLength(tempLen);
    }
    
    /**
     * Loads this section with the contents of an unparsed database
     * section.
     *
     * @param section the section to load
     *
     * @return true if the section was not recognised
     */
    public boolean loadSection(Vector section) {
        //examines fields of REPORTDATA section
    
        Vector messageFields;
        
        // A first row with more than three fields marks the section as unrecognised, and nothing
        // is loaded.
        int fieldLimit = 3;
        if (((Vector)section.firstElement()).size() > fieldLimit) {
            this.unrecognised = true;
        } else {
            int j = 1;
            messageFields = (Vector)section.elementAt(j);
            this.current.wireNumber = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(1));
            // Starting at field 5, each group is skipped by its length plus 2, as read from field
            // j + 2, until a group with value 1 at j + 1 is found. If no such group exists,
            // elementAt throws.
            j = 5;
            //skip field groups until one with the value 1 is found
            for (; NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(j + 1)) != 1; 
                     j += NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(j + 2)) + 2);
            //get total number of blocks
            this.current.blockCount = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(j + 3));
            // k counts accepted fields and i counts rows. Rows that are not type 50 subtype 1 are
            // passed over without using up a field slot.
            int k = 0;
            int i = 0;
            // A blockCount above 10 would overflow the ten-slot item arrays.
            for (; k < this.current.blockCount; i++) {
                messageFields = (Vector)section.elementAt(i + 2);
                fieldLimit = 3;
                // Field positions match the record layout used by writeSection. Position 4 is the
                // block type, 5 the subtype, 7 the descriptor, 8 the field index, and 9 to 15 hold
                // type, style, group, label, message, point and line feed.
                int blockType = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(fieldLimit + 1));
                int subType = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(fieldLimit + 2));
                if (blockType == 50 && subType == 1) {
                    //get extra options from the data source
                    int aio1_2_3 = ((Integer)this.dataSource.getValue(101)).intValue();
                    // Each matching row repeats the descriptor, and the last row read wins.
                    this.current.descriptor = messageFields.elementAt(fieldLimit + 4).toString();
                    NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(fieldLimit + 5));
                    this.current.itemTypes[k] = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(fieldLimit + 6));
                    // Type 3 is a group field. It is only kept when option 101 is non-zero.
                    if ((this.current.itemTypes[k] == 3) && (aio1_2_3 == 0)) {
                        //group fields are not available when option 101 is off - the field becomes a line feed.
                        this.current.itemTypes[k] = 5;
                        this.current.itemStyles[k] = 0;
                        this.current.itemGroups[k] = 0;
                        this.current.itemPoints[k] = 0;
                        this.current.itemMessages[k] = 0;
                        this.current.itemLineFeeds[k] = 0;
                        this.current.itemLabels[k] = "";
                    } else {
                        //fetch the item details
                        this.current.itemStyles[k] = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(fieldLimit + 7));
                        this.current.itemGroups[k] = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(fieldLimit + 8));
                        this.current.itemPoints[k] = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(fieldLimit + 11));
                        this.current.itemMessages[k] = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(fieldLimit + 10));
                        this.current.itemLabels[k] = messageFields.elementAt(fieldLimit + 9).toString();
                        this.current.itemLineFeeds[k] = NumberFormatter.parseInt((StringBuffer)messageFields.elementAt(fieldLimit + 12));
                    }
                    k++;
                }
            }
        }
        if (this.unrecognised) {
            System.out.println("ReportData Section unrecognised");
        }
        return this.unrecognised;
    }
    
    /**
     * Turns group fields into line feeds when option 101 is off.
     */
    public void removeUnsupportedGroups() throws SectionDatabaseException {
        int aio1_2_3 = ((Integer)this.dataSource.getValue(101)).intValue();
        for (int i = 0; i < 10; i++) {
            if ((this.current.itemTypes[i] == 3) && (aio1_2_3 == 0)) {
                this.current.itemTypes[i] = 5;
                this.current.itemStyles[i] = 0;
                this.current.itemGroups[i] = 0;
                this.current.itemPoints[i] = 0;
                this.current.itemMessages[i] = 0;
                this.current.itemLineFeeds[i] = 0;
                this.current.itemLabels[i] = "";
            }
        }
    }
    
    /**
     * Calls helper method to do this job and returns an object.
     * This object can then be used to draw the section to the screen.
     *
     * @return a cell containing information about the item to draw
     *
     * @exception SectionDatabaseException
     * when an unknown item index is specified
     *
     * @see #isChanged
     */
    public ViewCell getItem(int index) throws SectionDatabaseException {
        
        ReportState item;
        if (this.pending == null) { 
            item = this.current;
        } else { 
            item = this.pending;
        }
        
        return createItem(index, item);    
    }
    
    /**
     * Builds the display cell for item i from the given state. Access defaults to OFF. It becomes
     * MEDIUM when this section's index is at or beyond option 118. It becomes HIGH when the item
     * does not apply to the field's type or the field is beyond blockCount, and HIGH overrides
     * MEDIUM.
     */
    public ViewCell createItem(int i, ReportState item) throws SectionDatabaseException {
        
        Priority access = Priority.OFF;
        //get extra option settings.
        int blockTotal = ((Integer)this.dataSource.getValue(118)).intValue();
        int aio1_2_3 = ((Integer)this.dataSource.getValue(101)).intValue();
        
        if (this.sectionIndex >= blockTotal) { 
            access = Priority.MEDIUM; 
        }
        
        if (i < 72) {
            ViewCell item2;
            switch (i) {
                case 0: {
                    String keyText = ENUM_CSDB_ReportDataItem.keyText(i);
                    // Built from the state passed in, so the audit's "was" text shows the current
                    // descriptor. The 20 and 60 passed here are the text lengths given to the cell.
                    item2 = ViewCell.create(readValue(i, item), ResourceCache.getString(keyText), access, ViewKind.TEXT,
                                            isChanged(i), 20);
                    break;
                }
                case 1: {
                    ItemList list = ENUM_ReportFieldsList.getList();
                    list.selectByValue(item.blockCount);
                    String keyText = ENUM_CSDB_ReportDataItem.keyText(i);
                    item2 = ViewCell.create(list, ResourceCache.getString(keyText), access, ViewKind.LIST,
                                            isChanged(i), 1);
                    // 1 represents the list type
                    break;
                }
                //field type
                case 2: case 9: case 16: case 23: case 30:
                case 37: case 44: case 51: case 58: case 65: {
                    int relativeIndex = (i - 2) / 7;
                    // Fields numbered at or beyond blockCount are shown as not in use.
                    if (relativeIndex >= item.blockCount) { access = Priority.HIGH; }
                    ItemList list = ENUM_ReportFieldTypes.getList();
                    if (aio1_2_3 == 0) {
                        // Unchecking list entry 3 removes the group type from the choices while
                        // option 101 is off.
                        list.getItem(3).setChecked(false); //group fields are not available when option 101 is off
                    }
                    list.selectByValue(item.itemTypes[relativeIndex]);
                    String keyText = ENUM_CSDB_ReportDataItem.keyText(i);
                    item2 = ViewCell.create(list, ResourceCache.getString(keyText), access, ViewKind.LIST,
                                            isChanged(i), 1);
                    break;
                }
                case 3: case 10: case 17: case 24: case 31:
                case 38: case 45: case 52: case 59: case 66: {
                    int analogModules = this.instrument.getChannelTotal();
                    int relativeIndex = (i - 3) / 7;
                    if ((relativeIndex >= item.blockCount)
                        || (item.itemTypes[relativeIndex] != 3) || (analogModules == 0)) {
                                access = Priority.HIGH;
                    }
                    ItemList list = this.instrument.getGroupList();
                    list.selectByValue(item.itemGroups[relativeIndex]);
                    item2 = ViewCell.create(list, ResourceCache.getString("defaultReportGroupKeyText"), access, ViewKind.LIST,
                                            isChanged(i), 1);
                    break;
                }
                //text field
                case 4: case 11: case 18: case 25: case 32:
                case 39: case 46: case 53: case 60: case 67: {
                    int relativeIndex = (i - 4) / 7;
                    if ((relativeIndex >= item.blockCount)
                        || (item.itemTypes[relativeIndex] != 1)) {
                                access = Priority.HIGH;
                    }
                    item2 = ViewCell.create(getValue(i), 
                                            ResourceCache.getString("defaultReportRawTextKeyText"), access, ViewKind.TEXT, isChanged(i),
                                            60);
                    break;
                }
                //message field
                case 5: case 12: case 19: case 26: case 33:
                case 40: case 47: case 54: case 61: case 68: {
                    int relativeIndex = (i - 5) / 7;
                    if ((relativeIndex >= item.blockCount)
                        || (item.itemTypes[relativeIndex] != 4)) {
                                access = Priority.HIGH;
                    }
                    ItemList list = this.instrument.getBatchList();
                    list.selectByValue(item.itemMessages[relativeIndex]);
                    item2 = ViewCell.create(list, ResourceCache.getString("defaultReportMsgKeyText"), access, ViewKind.LIST,
                                            isChanged(i), 1);
                    break;
                }
                case 6: case 13: case 20: case 27: case 34: case 41:
                case 48: case 55: case 62: case 69: {
                    int relativeIndex = (i - 6) / 7;
                    if ((relativeIndex >= item.blockCount)
                        || (item.itemTypes[relativeIndex] != 2)) {
                                access = Priority.HIGH;
                    }
                    ItemList list = this.instrument.getChannelList(true, true, true, true);
                    list.selectByValue(item.itemPoints[relativeIndex]);
                    item2 = ViewCell.create(list, ResourceCache.getString("defaultReportPointKeyText"), access, ViewKind.LIST,
                                            isChanged(i), 1);
                    break;
                }
                case 7: case 14: case 21: case 28: case 35:
                case 42: case 49: case 56: case 63: case 70: {
                    int relativeIndex = (i - 7) / 7;
                    if ((relativeIndex >= item.blockCount)
                        || (item.itemTypes[relativeIndex] != 5)) {
                                access = Priority.HIGH;
                    }
                    ItemList list = ENUM_ReportFieldsList.getList();
                    // Entry 0 is removed so that a line-feed field cannot select the first value
                    // of the list.
                    list.getItem(0).setChecked(false);
                    list.selectByValue(item.itemLineFeeds[relativeIndex]);
                    item2 = ViewCell.create(list, ResourceCache.getString("defaultReportLineFeed"), access, ViewKind.LIST,
                                            isChanged(i), 1);
                    break;
                }
                case 8: case 15: case 22: case 29: case 36:
                case 43: case 50: case 57: case 64: case 71: {
                    int relativeIndex = (i - 8) / 7;
                    if ((relativeIndex >= item.blockCount)
                        || (item.itemTypes[relativeIndex] == 5)) {
                                access = Priority.HIGH;
                    }
                    ItemList list = ENUM_ReportFieldStyles.getList();
                    list.selectByValue(item.itemStyles[relativeIndex]);
                    item2 = ViewCell.create(list, ResourceCache.getString("defaultReportStyleKeyText"), access, ViewKind.LIST,
                                            isChanged(i), 1);
                    break;
                }
                default: {
                    // Any index from 0 to 71 matches a case above, so only a negative index
                    // reaches here. Indexes of 72 or more are rejected by the outer check.
                    throw new SectionDatabaseException(4);
                }
            }
            return item2;
        } else {
            throw new SectionDatabaseException(4);
        }
    }
    
    
    /**
     * Gets the filtered value of a database item, taking into account any
     * changes that have been made to the ReportDataSection. Changed data is only
     * applied to the database when changes have been committed. If the
     * database is not currently in edit mode the original or unchanged value
     * is returned. In edit mode once changes have been made the modified value
     * is returned.
     *
     * @param index the index of the item to retrieve
     *
     * @return the item requested
     *
     * @see #isChanged
     * @see #setValue
     * @see #applyPending
     */
    public Object getValue(int index) throws SectionDatabaseException {
        ReportState item;
        if (this.pending == null)   { 
            item = this.current;
        } else {
            item = this.pending;
        }
        return readValue(index, item);
    }
    
    //read a value of a database item from the given data set
    private Object readValue(int index, ReportState item) throws SectionDatabaseException {
        switch (index) {
            // section descriptor
            case 0: {
                return item.descriptor;
            }
            case 1: {
                return new Integer(item.blockCount);
            }
            //field type
            case 2: case 9: case 16: case 23: case 30:
            case 37: case 44: case 51: case 58: case 65: {
                int relativeIndex = (index - 2) / 7;
                return (new Integer(item.itemTypes[relativeIndex]));
            }
            case 3: case 10: case 17: case 24: case 31:
            case 38: case 45: case 52: case 59: case 66: {
                int relativeIndex = (index - 3) / 7;
                return new Integer(item.itemGroups[relativeIndex]);
            }
            //text field
            case 4: case 11: case 18: case 25: case 32:
            case 39: case 46: case 53: case 60: case 67: {
                int relativeIndex = (index - 4) / 7;
                return item.itemLabels[relativeIndex];
            }
            //message field
            case 5: case 12: case 19: case 26: case 33:
            case 40: case 47: case 54: case 61: case 68: {
                int relativeIndex = (index - 5) / 7;
                return new Integer(item.itemMessages[relativeIndex]);
            }
            case 6: case 13: case 20: case 27: case 34:
            case 41: case 48: case 55: case 62: case 69: {
                int relativeIndex = (index - 6) / 7;
                return new Integer(item.itemPoints[relativeIndex]);
            }
            case 7: case 14: case 21: case 28: case 35:
            case 42: case 49: case 56: case 63: case 70: {
                int relativeIndex = (index - 7) / 7;
                return new Integer(item.itemLineFeeds[relativeIndex]);
            }
            case 8: case 15: case 22: case 29: case 36:
            case 43: case 50: case 57: case 64: case 71: {
                int relativeIndex = (index - 8) / 7;
                return new Integer(item.itemStyles[relativeIndex]);
            }
            default: {
                throw new SectionDatabaseException(4);
            }
        }
    }
    
    /**
     *Indicates if any changes have been made.
     *
     * @return a boolean indicating if any changes have been made since the
     * last call to applyPending
     *
     * @see #isChanged
     * @see #applyPending
     */
    public boolean hasChanges()  {      
        // Checks every item from 0 to 71. It stops early at the first difference and is false
        // whenever pending is null.
        for  (int i=0; i < 72; i++) {
            if  (isChanged(i)) { 
                return  true; 
            }
        }
        return  false;
    }
    
    /**
     *Indicates if the value has changed for an item.
     *
     * @param index the 0 based index of the item to check
     *
     * @exception ArrayIndexOutOfBoundsException when an unknown item index is
     *            specified
     *
     * @return a boolean indicating if the value has changed since the item was
     * last committed
     *
     * @see #hasChanges
     */
    public boolean isChanged(int index) {        
        if  (this.pending == null)  { 
            return  false; 
        }  else {
            switch(index) {
                //section descriptor case
                case 0:  {
                    return  (!current.descriptor.equals(
                              pending.descriptor));
                }
                case 1:  {
                    return  (this.current.blockCount 
                             != this.pending.blockCount);
                }
                //field type
                case 2: case 9: case 16: case 23: case 30:
                case 37: case 44: case 51: case 58: case 65: {
                    int relativeIndex = (index - 2) / 7;
                    return  (this.current.itemTypes[relativeIndex] 
                             != this.pending.itemTypes[relativeIndex]);             
                }
                case 3: case 10: case 17: case 24: case 31:
                case 38: case 45: case 52: case 59: case 66: {
                    int relativeIndex = (index - 3) / 7;
                    return  ((this.current.itemGroups[relativeIndex] 
                              != this.pending.itemGroups[relativeIndex])); 
                }
                //text field
                case 4: case 11: case 18: case 25: case 32:
                case 39: case 46: case 53: case 60: case 67: {
                    int relativeIndex = (index - 4) / 7;
                    return  (!(this.current.itemLabels[relativeIndex].equals(
                                this.pending.itemLabels[relativeIndex])));
                }
                //message field
                case 5: case 12: case 19: case 26: case 33:
                case 40: case 47: case 54: case 61: case 68: {
                    int relativeIndex = (index - 5) / 7;
                    return  (this.current.itemMessages[relativeIndex] 
                             != this.pending.itemMessages[relativeIndex]);
                }
                case 6: case 13: case 20: case 27: case 34:
                case 41: case 48: case 55: case 62: case 69: {
                    int relativeIndex = (index - 6) / 7;
                    return  (this.current.itemPoints[relativeIndex] 
                             != this.pending.itemPoints[relativeIndex]);
                }
                case 7: case 14: case 21: case 28: case 35:
                case 42: case 49: case 56: case 63: case 70: {
                    int relativeIndex = (index - 7) / 7;
                    return  (this.current.itemLineFeeds[relativeIndex] 
                             != this.pending.itemLineFeeds[relativeIndex]);
                }
                case 8: case 15: case 22: case 29: case 36:
                case 43: case 50: case 57: case 64: case 71: {
                    int relativeIndex = (index - 8) / 7;
                    return  (this.current.itemStyles[relativeIndex] 
                             != this.pending.itemStyles[relativeIndex]);
                }
                default:  {
                    throw  new ArrayIndexOutOfBoundsException();
                }
            }
        }
    }

    /**
     * Gets the text associated with the key asociated with the supplied item index.
     *
     * @param index the item index
     *
     * @return the key text for this item
     *
     * @see ResourceCache
     */
    public String getKeyText(int index) { 
        return ENUM_CSDB_ReportDataItem.keyText(index);
    }
    
    /**
     * Clears all pending changes for this section.
     *
     * @see #applyPending
     */
    public void clearPending() { 
        // Discards every uncommitted edit, leaving current untouched.
        this.pending = null;
    }
    
    /**
     * Sets the value of a database item to the pending value. The set value is
     * only applied to the actual database item when the pending values are
     * committed by calling the applyPending method.
     *
     * @param value the value to apply to the item
     * @param index the index of the item to set
     *
     * @see #getValue
     * @see #applyPending
     */    
    public void setValue(Object value, int index) throws SectionDatabaseException {
        if (this.pending == null) { 
            // The first edit copies current into pending, so later edits change only the copy.
            this.pending = new ReportState(this.current); 
        }
        switch (index) {
            //section descriptor
            case 0: {
                this.pending.descriptor = (String)value;
                break;
            }
            case 1: {
                this.pending.blockCount = ((ItemList)value).getSelectedValue();
                break;
            }
            //field type
            case 2: case 9: case 16: case 23: case 30:
            case 37: case 44: case 51: case 58: case 65: {
                int valueType = ((ItemList)value).getSelectedValue();
                //clear label if type is not text
                if (valueType != 1) {
                    this.pending.itemLabels[(index - 2) / 7] = "";
                }
                //reset style for line feeds
                if (valueType == 5) {
                    this.pending.itemStyles[(index - 2) / 7] = 0;
                }
                this.pending.itemTypes[(index - 2) / 7] = ((ItemList)value).getSelectedValue();
                break;
            }
            case 3: case 10: case 17: case 24: case 31:
            case 38: case 45: case 52: case 59: case 66: {
                this.pending.itemGroups[(index - 3) / 7] = ((ItemList)value).getSelectedValue();
                break;
            }
            //text field
            case 4: case 11: case 18: case 25: case 32:
            case 39: case 46: case 53: case 60: case 67: {
                String val = (String)value;
                // Labels containing a curly brace are rejected with code 8, and the pending label
                // is left unchanged.
                if  ((val.indexOf("{") != -1) || (val.indexOf("}") != -1)) { 
                    throw  new SectionDatabaseException(8); 
                }
                this.pending.itemLabels[(index - 4) / 7] = val;
                break;
            }
            //message field
            case 5: case 12: case 19: case 26: case 33:
            case 40: case 47: case 54: case 61: case 68: {
                this.pending.itemMessages[(index - 5) / 7] = ((ItemList)value).getSelectedValue();
                break;
            }
            case 6: case 13: case 20: case 27: case 34:
            case 41: case 48: case 55: case 62: case 69: {
                this.pending.itemPoints[(index - 6) / 7] = ((ItemList)value).getSelectedValue();
                break;
            }
            case 7: case 14: case 21: case 28: case 35:
            case 42: case 49: case 56: case 63: case 70: {
                this.pending.itemLineFeeds[(index - 7) / 7] = ((ItemList)value).getSelectedValue();
                break;
            }
            case 8: case 15: case 22: case 29: case 36:
            case 43: case 50: case 57: case 64: case 71: {
                this.pending.itemStyles[(index - 8) / 7] = ((ItemList)value).getSelectedValue();
                break;
            }
            default: {
                throw new SectionDatabaseException(4);
            }
        }
    }
    
    /**
     * Writes this section to a parts writer.
     *
     * @param writer the parts writer to write to
     * @param wireNumbers the fields written at the start of the section
     * @param sectionWireNumber the wire number used when none has been loaded
     */
    public void writeSection(ConfigWriter writer, String[] wireNumbers, int sectionWireNumber, String kill) throws IOException {
        
        writer.writeField(wireNumbers);
        numberFormat.setMinimumIntegerDigits(3);
        
        String reportName = "RPT_" + this.paddedNumber;
        String reportReference = "#(REPORT-" + this.paddedNumber + ")";
        
        // A wire number of 0 means none has been loaded. The fallback is stored back into current,
        // so later writes reuse it.
        if (this.current.wireNumber == 0) { 
            this.current.wireNumber = sectionWireNumber; 
        }                                
        //write the message block
        this.messages.writeMessageBlock(writer, reportName, "REPORT", reportReference, 
                  reportReference + "&(MESSAGES)", this.current.wireNumber, 
                  Integer.toString(this.current.blockCount));
        
        writer.writeField("WIRE");
        writer.writeField(this.current.wireNumber);
        writer.writeField(reportReference + "&(MESSAGES)");
        
        //write the default data
        numberFormat.setMinimumIntegerDigits(3);
        writer.writeField("MESSAGES");
        writer.writeField("MESSAGES");
        writer.writeField("0");
        writer.writeField(reportName);
        writer.writeField("MSGSBLK");
        writer.writeField("0");
        writer.endRecord();
        
        //write a block for each field
        for (int i = 0; i < this.current.blockCount; i++) {
            writer.writeField("BLOCKEX");
            writer.writeField(this.current.wireNumber);
            writer.writeField(reportReference);
            writer.writeField(reportName);
            writer.writeField(50);
            writer.writeField(1);
            // The fixed values 50 and 1 are the block type and subtype that loadSection looks for.
            writer.writeField(9);
            writer.writeField(this.current.descriptor);
            writer.writeField(i);
            writer.writeField(this.current.itemTypes[i]);
            writer.writeField(this.current.itemStyles[i]);
            writer.writeField(this.current.itemGroups[i]);
            writer.writeField(this.current.itemLabels[i]);
            writer.writeField(this.current.itemMessages[i]);
            writer.writeField(this.current.itemPoints[i]);
            writer.writeField(this.current.itemLineFeeds[i]);
            writer.endRecord();
            
            // Carries the group, point or line-feed value that matches the field type. It stays 0
            // for text fields and any other type.
            int groupPtLfMsg = 0; 
            //  format the appropriate data depending on the field type
            switch (this.current.itemTypes[i]) {
                case 2:  {
                    groupPtLfMsg = this.current.itemPoints[i];
                    break;
                }
                case 3:  {
                    groupPtLfMsg = this.current.itemGroups[i];
                    break;
                }
                case 4:  {
                    //  don't process any more
                    continue;
                }
                case 5:  {
                    groupPtLfMsg = this.current.itemLineFeeds[i];
                    break;
                }
                default: {
                    //  All other types
                }
            }
            MessageData.writeSimpleBlock(writer,
            reportName, reportReference,
            this.current.wireNumber, i,
            this.current.itemTypes[i],
            this.current.itemLabels[i],
            groupPtLfMsg);
        }
    }
    
    //  write the key text.
    public void writeText(Writer writer) throws IOException, SectionDatabaseException {
        
        for  (int i = 0; i < 72; i++) {
            switch (i) {
                default: {
                    ViewCell item = getItem(i);                    
                    //  Ignore the items that are not in use.
                    Priority access = item.getAccess();
                    if ((access == Priority.MEDIUM) || (access == Priority.OFF)) {
                        item.writeTo(writer);
                        writer.write("\r\n");
                    }
                    ViewCell.recycle(item);
                }
            }
        }
    }
    
    public static String getDisplayNumber(ReportDataSection section) {
        return section.displayNumber;
    }
    
}
