package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_EthernetIPSectionItem;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

/**
 * The EthernetIPSection class is the top level view wrapper for the EthernetIP config table.
 * It shows its own items on the page, and also wraps the tables themselves.
 *
 *  There are two tables, the input table and the output table.
 *
 *  This class collates information from these two components and writes it
 *  to the configuration.
 */
public final class EthernetIPSection extends LimitedValueField {
    // common database identifier
    public static final String sectionCode = Integer.toString(24);
    /**
     * Not read or written by any shown code; kept only as a static alongside the other per-class
     * state.
     */
    public static int instanceCount = 0;
    /**
     * Static, so one status subscription is shared by every instance: addViews opens it only while
     * null and removeViews unregisters and nulls it, so the last view to close ends it for all.
     */
    public static EServerValue eServerValue = null;
    public OptionsSection sectionSource;

    public ImageTextButton defaultTableButton = null;
    public ImageTextButton switchViewButton = null;
    public ImageTextButton wizardButton = null;

    /**
     * Display mode cycles 1 -> 2 -> 1 on the switch-view button; 0 is never set here.
     */
    public int viewMode = 1;
    /**
     * Selects the table: 0 is the input table, 1 the output table. It indexes channels directly,
     * so it must stay in 0..channels.length-1.
     */
    public int selectedIndex;
    public TableState tableState;

    public String workingDir = System.getProperty("local_working.userdir");
    public String fileSeparator = System.getProperty("file.separator");

    /**
     * Two tokens written first on the block line; with sectionCode "24" the second token is "24]".
     */
    public static final String[] blockHeader = {"[ETHERNET_IP", "" + sectionCode + "]"};

    public static final String[][] fileFilters = {{"", ".uht"}};

    /**
     * Always two tables: index 0 holds the inputs and index 1 the outputs, each sized for 200
     * entries.
     */
    public EthernetIpSection[] channels;
    public ViewSet page = null;
    public PooledNode wizardDialog;
    public EipWizardDialog wizardPanel;
    /**
     * Static flags set when a parsed entry value is positive or the table is edited, and for the
     * input table also when it is imported; saveTo resets any table whose flag
     * is still false to defaults before writing, then sets the flag.
     */
    public static boolean inputLoaded = false;
    public static boolean outputLoaded = false;
    public StatusHandler statusHandler = null;

    /**
     * Holds the block id and the files used to import and export the table.
     */
    class TableState {
        public int blockId;
        public File inputFile;
        public File outputFile;

        {
            // Zero means no block id yet; saveTo then takes the current edit index.
            blockId = 0;
            // Import and export both start on the same file in the working directory, so an export
            // overwrites the default import source.
            inputFile = MivirioUIClient.fileAccess.resolveFile(workingDir + fileSeparator + "eiptable.uht");
            outputFile = MivirioUIClient.fileAccess.resolveFile(workingDir + fileSeparator + "eiptable.uht");
        }
    }

    /**
     * Constructor.
     * 
     * @param dbIn the first section database.
     * @param dbi the section database passed on to the tables.
     * @param opts the options section
     * @exception SectionDatabaseException if a database error occurs
     */
    public EthernetIPSection(SectionDatabase dbIn, SectionDatabase dbi, OptionsSection opts) throws SectionDatabaseException {
        super(dbIn, dbi, "EthernetIP", sectionCode);

        sectionSource = opts;

        statusHandler = new StatusHandler(this);

        tableState = new TableState();

        // The constructor fixes the array at two tables, and code elsewhere indexes [0] and [1]
        // without checks.
        channels = new EthernetIpSection[2];
        channels[0] = new EthernetIpSection(dbi, opts, 200, 0);
        channels[1] = new EthernetIpSection(dbi, opts, 200, 1);
    }

    /**
     * Initialise this section.
     * @exception SectionDatabaseException if a database error occurs during initialisation
     */
    public void initialise() throws SectionDatabaseException {
        // Enabled if either table had pending changes to commit; the OR keeps one table's result
        // from hiding the other's.
        enabled = false;
        for (int t = 0; t < channels.length; t++) {
            enabled |= channels[t].commit();
        }
    }

    /**
     * Validates each of the tables.
     * @exception SectionDatabaseException if a database error occurs
     */
    public void release() throws SectionDatabaseException {
        for (int t = 0; t < channels.length; t++) {
            channels[t].validate();
        }
    }

    /**
     * Reads the EthernetIP table entries from the parsed data of a config file.
     *  
     * @param dataVector containing the configcontent
     * @return true if the data was not recognised
     */
    public boolean validate(Vector dataVector) {
        // True means the data was not recognised. Mismatched entry counts, a skipped field group
        // or a short vector all set it.
        boolean errorCode = false;

        try {
            Vector firstLineVector = (Vector) dataVector.firstElement();
            int index = firstLineVector.size();
            // A two-token first line is the block header written by saveTo. Any other first line
            // is a per-table line whose third token picks the table.
            if (index == 2) {
                Vector secondLineVector = (Vector) dataVector.elementAt(1);
                // Field groups start at token 5. Each group's token after the index holds 1 for
                // the wanted group; other groups are skipped using the length held two tokens on.
                // For example, at index 5 a length of 3 moves the scan to 10.
                index = 5;
                // A line with no group marked 1 runs off the end and ends in the index exception
                // below, so the data is reported as unrecognised.
                while (NumberFormatter.parseInt((StringBuffer) secondLineVector.elementAt(index + 1)) != 1) {
                    errorCode = true;
                    index = index + NumberFormatter.parseInt((StringBuffer) secondLineVector.elementAt(index + 2));
                    index = index + 2;
                }
                tableState.blockId = NumberFormatter.parseInt((StringBuffer) secondLineVector.elementAt(1));
                // number of input and output entries
                int number1 = (NumberFormatter.parseInt((StringBuffer) secondLineVector.elementAt(index + 3)));
                int number2 = (NumberFormatter.parseInt((StringBuffer) secondLineVector.elementAt(index + 4)));
                // Different counts make the whole block unrecognised and no entries are loaded.
                if (number1 != number2) { // Check to number of inputs matches the number of outputs
                    errorCode = true;
                } else {
                    // Each table holds only 200 entries, so larger counts are cut to 200. The
                    // entry lines for the cut entries are then never read, and the output lines
                    // are taken from the wrong place in the file.
                    if (number1 > 200) {
                        number1 = 200; // limiting to 200
                    }
                    if (number2 > 200) {
                        number2 = 200; // limiting to 200
                    }
                    for (int channelId = 0; channelId < number1; channelId++) { // loop for channels
                        // Lines 0 and 1 are headers, so input entry n is on line n+2 and output
                        // entry n on line count1+n+2.
                        secondLineVector = (Vector) dataVector.elementAt(channelId + 2);
                        // Entry lines start their group scan at token 3, two tokens earlier than
                        // the header line.
                        index = 3;
                        while (NumberFormatter.parseInt((StringBuffer) secondLineVector.elementAt(index + 2)) != 1) {
                            errorCode = true;
                            index = index + NumberFormatter.parseInt((StringBuffer) secondLineVector.elementAt(index + 3));
                            index = index + 2;
                        }
                        Vector lineVector = (Vector) dataVector.elementAt(channelId + 2);
                        String elementName = lineVector.elementAt(index + 4).toString();
                        String elemntValue = lineVector.elementAt(index + 5).toString();
                        channels[0].setEntry(elementName, elemntValue, channelId);

                        {
                            if (elemntValue.length() > 0) {
                                // A value that is not numeric throws NumberFormatException, which
                                // the catch below reports as unrecognised data.
                                if (Integer.parseInt(elemntValue) > 0) {
                                    inputLoaded = true;
                                }
                            }
                        }
                    }
                    for (int channelId = 0; channelId < number2; channelId++) { // loop for channels  
                        secondLineVector = (Vector) dataVector.elementAt(number1 + channelId + 2);
                        index = 3;
                        while (NumberFormatter.parseInt((StringBuffer) secondLineVector.elementAt(index + 2)) != 1) {
                            errorCode = true;
                            index = index + NumberFormatter.parseInt((StringBuffer) secondLineVector.elementAt(index + 3));
                            index = index + 2;
                        }
                        Vector lineVector = (Vector) dataVector.elementAt(number1 + channelId + 2);
                        String elementName = lineVector.elementAt(index + 4).toString();
                        String elemntValue = lineVector.elementAt(index + 5).toString();
                        channels[1].setEntry(elementName, elemntValue, channelId);

                        {
                            if (elemntValue.length() > 0) {
                                if (Integer.parseInt(elemntValue) > 0) {
                                    outputLoaded = true;
                                }
                            }
                        }
                    }
                }
            } else {
                int number = NumberFormatter.parseInt((StringBuffer) firstLineVector.elementAt(2));
                // The header token is 1-based, so 1 picks the input table and 2 the output table;
                // any other number gives the index exception and the data counts as unrecognised.
                errorCode |= channels[number - 1].checkVector(dataVector);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            errorCode = true;
        } catch (NumberFormatException e) {
            errorCode = true;
        }
        if (errorCode) {
            System.out.println("EthernetIPConfigSection unrecognised");
        }
        return errorCode;
    }

    /**
     * Adds the Ethernet IP views.
     * @param viewSet the view collection being followed and updated
     * @param sourceContainer the source container with the visual elements
     * @exception SectionDatabaseException if a database error occurs
     */
    public void addViews(ViewSet viewSet, Container sourceContainer) throws SectionDatabaseException {
        page = viewSet;
        FileDialog2 d = FileDialogRequest.fileDialogFor(false);
        if (d != null) {
            d.setDefaultExtension(".uht");
            d.setFilters(fileFilters);
            d.setFilterIndex(0);
        }

        if(MivirioUIClient.session == null) {
            System.out.println("I AM NULL!!!!");
        }
        
        // Only one status subscription is opened for all instances, and only when not in legacy
        // mode and a session exists.
        if (!ClientFlags.legacyMode && eServerValue == null && MivirioUIClient.session != null) {
            eServerValue = (EServerValue) MivirioUIClient.session.openValue("EServerValue", 1000,  ""  );
            eServerValue.applyTo(statusHandler, this);
        }

        for (int index = 0; index < channels.length; index++) {
            channels[index].setDisplayMode(viewMode);
            channels[index].setDisplay(viewSet);
        }

        super.addViews(viewSet, sourceContainer);
    }

    public void reload2() throws SectionDatabaseException {
    }

    /**
     * For a displayable value indexes and retrieves view data from the subordinate channels 
     * according to the current selected index.
     * The index is then modified to index a fixed position within the channel object.
     * The returned object is given the parent descriptor and the correct index.
     * @param paramIdx the item index.
     * @return ViewCell the field descriptor. 
     * @exception SectionDatabaseException if an internal error occurs
     */
    public ViewCell getParameter(int paramIdx) throws SectionDatabaseException {
        Priority priority = Priority.OFF;
        // Indexes 0-6 are this section's own fields; 7 and up map to item index-7 of the selected
        // table. For example, 9 is item 2.
        if (paramIdx < 7) {
            String keyText = ResourceCache.getString(ENUM_CSDB_EthernetIPSectionItem.keyText(paramIdx));
            switch (paramIdx) {
                case 0:
                    if (selectedIndex == 1) {
                        priority = Priority.HIGH;
                    }
                    return ViewCell.create(this, paramIdx, fetchValue(paramIdx), keyText, priority, ViewKind.FILE_IMPORT, false, 30);
                case 1:
                    if (selectedIndex == 1) {
                        priority = Priority.HIGH;
                    }
                    return ViewCell.create(this, paramIdx, fetchValue(paramIdx), keyText, priority, ViewKind.FILE_EXPORT, false, 30);
                case 2:
                    return ViewCell.create(this, paramIdx, statusHandler.status, keyText, Priority.MEDIUM, ViewKind.LABEL, false, 20);
                case 3:
                    // The computed priority is not used; the cell is always built with HIGH.
                    if (statusHandler.statusCode == 2 || statusHandler.statusCode == 0) {
                        priority = Priority.HIGH;
                    }
                    // Suspend button; setValue sends the suspend only when statusCode is not 2.
                    return ViewCell.create(this, paramIdx, Boolean.FALSE, keyText, Priority.HIGH, ViewKind.ACTION_BUTTON, isEdited(paramIdx), 1);
                case 4:
                    if (statusHandler.statusCode != 2) {
                        priority = Priority.HIGH;
                    }
                    // Resume button; setValue sends the resume only when statusCode is 2.
                    return ViewCell.create(this, paramIdx, Boolean.FALSE, keyText, Priority.HIGH, ViewKind.ACTION_BUTTON, isEdited(paramIdx), 1);
                case 5:
                    return ViewCell.create(this, paramIdx, fetchValue(paramIdx), keyText, Priority.MEDIUM, ViewKind.TEXT, false, 1);
                case 6:
                    String emptyString;
                    // The label shows the data direction of the selected table: 0 as server to
                    // client, 1 as client to server.
                    if (selectedIndex == 0) {
                        emptyString = " " + ResourceCache.getString("EIPServer") + " --> " + ResourceCache.getString("EIPClient");
                    } else {
                        emptyString = " " + ResourceCache.getString("EIPClient") + " --> " + ResourceCache.getString("EIPServer");
                    }
                    ItemList augmentList = createIoGroups();
                    augmentList.selectByValue(selectedIndex);
                    return ViewCell.create(this, paramIdx, augmentList, keyText, priority, ViewKind.SELECTION, false, emptyString, 2);
                default:
                    throw new SectionDatabaseException(4);
            }
        } else {
            // The cell comes from the table but takes this section as its descriptor and the outer
            // index, so edits come back through setParameter with the offset still added.
            ViewCell cell = channels[selectedIndex].getItem(paramIdx - 7);
            cell.setDescriptor(this);
            cell.setIndex(paramIdx);
            return (cell);
        }
    }

    /**
     * Supplies the basic table (not the channels) state for the given index
     * @param index the required index
     * @return the value for the index
     * @exception SectionDatabaseException if a bad index was used, or an underlying 
     * database error occurs
     */
    public Object getValue(int index) throws SectionDatabaseException {
        return lookupValue(index, tableState);
    }

    /**
     * Supplies the basic table (not the channels) state for the given index
     * @param index the required index
     * @return the value for the index
     * @exception SectionDatabaseException if a bad index was used, or an underlying 
     * database error occurs
     */
    public Object getItemValue(int index) throws SectionDatabaseException {
        return lookupValue(index, tableState);
    }

    private Object lookupValue(int i, TableState require) throws SectionDatabaseException {
        // Index 2, the status label, has no stored value and throws like an index out of range;
        // the label reads the status straight from statusHandler.
        if (i < 7) {
            switch (i) {
                case 0:
                    return (require.inputFile);
                case 1:
                    return (require.outputFile);
                case 3:
                    return (Boolean.FALSE);
                case 4:
                    return (Boolean.FALSE);
                case 5:
                    return (new String(""));
                case 6:
                    // Gives the selected table as the selection value, matching createIoGroups
                    // values 0 and 1.
                    return (new Integer(selectedIndex));
            }
            throw new SectionDatabaseException(4);
        } else {
            return channels[selectedIndex].getValue(i - 7);
        }
    }


    /**
     * Tests whether the section has been edited
     * @return boolean true if it has
     */
    public boolean edited() {
        for (int i = 0; i < channels.length; i++) {
            if (channels[i].hasChanges()) {
                // Any table edit clears the block id, so the next saveTo takes a fresh edit index.
                tableState.blockId = 0;
                return true;
            }
        }

        return false;
    }

    /**
     * Tests whether the item at the given index has been edited
     * @return boolean true if it has
     */
    public boolean isEdited(int i) {
        // None of the section's own fields ever report as edited; only table items do.
        if (i < 7) {
            switch (i) {
                case 0:
                case 1:
                case 5:
                case 2:
                case 3:
                case 4:
                case 6:    
                    return (false);
            }
            return (false);
        } else {
            return channels[selectedIndex].isChanged(i - 7);
        }
    }

    /**
     * Get the Ethernet configuration item key text.
     */
    public String getItemKey(int i) {
        if (i < 7) {
            return (ENUM_CSDB_EthernetIPSectionItem.keyText(i));
        } else {
            return channels[selectedIndex].getKeyText(i - 7);

        }
    }


    /**
     * Return the key name for this section.
     * @return the key name
     */
    public String keyName() {
        return ("ENUM_EthernetIPSection");
    }

    /**
     * Discards pending changes in the tables.
     */
    public void handleLockFailure() {
        for (int i = 0; i < channels.length; i++) {
            channels[i].reset();
        }
    }

    /**
     * Removes views and sessions context from the section.
     * @param viewSet the view set from which views should be removed
     * @param p the parent container being dismantled
     * @exception ParameterException should the operation fail for any reason.
     */
    public void removeViews(ViewSet viewSet, Container p) throws ParameterException {
        // Also ends the subscription other instances share, because it is static.
        if (!ClientFlags.legacyMode && eServerValue != null) {
            eServerValue.unregister(statusHandler);
            eServerValue = null;
        }

        for (int index = 0; index < channels.length; index++) {
            channels[index].onChange();
        }

        super.removeViews(viewSet, p);
    }


    /**
     * Sets the value described by a parameter .
     * 
     * @param source the value to be set
     * @param index the index of the field value to be set
     * @exception SectionDatabaseException is thrown if an internal error occurs
     */
    public void setParameter(ViewCell source, int index) throws SectionDatabaseException {
        setValue(source.getValue(), index);
    }

    /**
     * Sets the value by index .
     * 
     * @param source the value to be set
     * @param index the index of the field value to be set
     * @exception SectionDatabaseException is thrown if an internal error occurs
     */
    public void setValue(Object source, int index) throws SectionDatabaseException {
        if (index < 7) {
            switch (index) {
                case 0:
                      tableState.inputFile = (File) source; 
                      // Import runs only for a file that has content; an empty or missing file
                      // just becomes the chosen path.
                      if (((File) source).length() > 0) {
                          transferTable((File) source, true);
                      } 
                    break;
                case 1:
                        tableState.outputFile = (File) source; 
                        // Export always writes, even when the file already exists.
                        transferTable((File) source, false);
                    break;
                case 3:
                    if (!ClientFlags.legacyMode && eServerValue != null) {
                        if (statusHandler.statusCode != 2) {
                            // Suspend is sent only when not already in status 2; resume below is
                            // its mirror image.
                            eServerValue.sendServerSuspend(true);
                        }
                    }
                    break;
                case 4:
                    if (!ClientFlags.legacyMode && eServerValue != null) {
                        if (statusHandler.statusCode == 2) {
                            eServerValue.sendServerResume(true);
                        }
                    }
                    break;
                case 5:
                    break;
                case 6:
                    {
                        // Changing this selection changes which table every index of 7 or more
                        // reads from and writes to.
                        selectedIndex = ((ItemList) source).getSelectedValue();
                    }
                    break;
                default:
                    throw new SectionDatabaseException(4);
            }
        } else {
            channels[selectedIndex].setValue(source, index - 7);
            if (selectedIndex == 0) {
                inputLoaded = true;
            } else {
                outputLoaded = true;
            }
        }
    }


    /**
     * Creates a list of enumerations for IO groups
     * @return the list as an ItemList
     * @exception SectionDatabaseException if an error occurs
     */
    public ItemList createIoGroups() throws SectionDatabaseException {
        // The array takes its size from channels but fills exactly two slots, matching the fixed
        // pair of tables.
        PooledItem[] pooledItems = new PooledItem[channels.length];
        pooledItems[0] = PooledItem.obtain(ResourceCache.getString("EthernetIPInputIO"), 0);
        pooledItems[1] = PooledItem.obtain(ResourceCache.getString("EthernetIPOutputIO"), 1);
        return new ItemList(pooledItems);
    }
    

    /**
     * Does nothing for this section.
     * @param log the trail log to be written to
     * @exception SectionDatabaseException if an access error occurs
     */
    public void logEdits(AuditTrailLog log) throws SectionDatabaseException {
    }

    /**
     * The item id describing this object.
     * @return the descriptor
     */
    public int getDescriptor() {
        return 207;
    }


    public boolean visible() {
        {
            try {
                // Hidden when option 240 is 0 or there are no tables; otherwise it follows access
                // item (1, 15). Any database error hides the section.
                if (((Integer) sectionSource.getValue(240)).intValue() == 0 || channels.length == 0) {
                    return false;
                } else {
                    return (Boolean) super.accessDb.getDataValue(1, 15);
                }
            } catch (SectionDatabaseException ex) {
                ErrorLog.logError("Error getting access permission", ex);
                return false;
            }
        }
    }

    // write the information in the file
    public void saveTo(ConfigWriter w) throws java.io.IOException {
        // Keeps a block id taken from an earlier load. Only 0, set at start or after an edit,
        // makes it take the current edit index.
        if (tableState.blockId == 0) {
            tableState.blockId = ((InstrumentConfig) getDatabase().getCurrentDescriptor()).getEditIndex();
        }
        w.writeTokens(blockHeader);
        w.writeToken("BLOCK");
        w.writeNumber(tableState.blockId);
        w.writeToken("#ETHERNET_IP");
        w.writeToken("EIP_SERV");
        w.writeToken("O");
        w.writeToken("EIP_SERV");
        w.writeToken("1");
        w.writeToken("2");
        // Input count then output count, in the order validate reads them back at group positions
        // +3 and +4.
        w.writeNumber(channels[0].getCount());
        w.writeNumber(channels[1].getCount());
        w.endLine();

        try {
            // A table that never loaded a positive value, and was not imported or edited, is reset
            // to defaults and committed before it is written. Errors here are dropped, so the
            // write goes ahead either way.
            if (!inputLoaded) {
                channels[0].reset(false);
                channels[0].commit();
                inputLoaded = true;
            }
            if (!outputLoaded) {
                channels[1].reset(false);
                channels[1].commit();
                outputLoaded = true;
            }
        } catch (SectionDatabaseException ex) {
        }
        // The output table takes the input table's committed count, so both write the same number
        // of entries. validate rejects a block whose two counts differ.
        channels[1].setCommittedCount(channels[0].getCommittedCount());       
        
        for (int index = 0; index < channels.length; index++) {
            channels[index].writeItems(w, null, tableState.blockId, sectionCode);           
        }
        // The four wires that follow connect the suspend and resume commands, the status and the
        // connection state between the block and SCM. Each uses the block id written above.
        w.writeToken("WIRE");
        w.writeNumber(tableState.blockId);
        w.writeToken("#ETHERNET_IP");
        w.writeToken("SCM");
        w.writeToken("EIPS_SUS");
        w.writeToken("0");
        w.writeToken("EIP_SERV");
        w.writeToken("EIPS_SUS");
        w.writeToken("0");
        w.endLine();
        w.writeToken("WIRE");
        w.writeNumber(tableState.blockId);
        w.writeToken("#ETHERNET_IP");
        w.writeToken("SCM");
        w.writeToken("EIPS_RES");
        w.writeToken("0");
        w.writeToken("EIP_SERV");
        w.writeToken("EIPS_RES");
        w.writeToken("0");
        w.endLine();
        w.writeToken("WIRE");
        w.writeNumber(tableState.blockId);
        w.writeToken("#ETHERNET_IP");
        w.writeToken("EIP_SERV");
        w.writeToken("EIPS_STS");
        w.writeToken("0");
        w.writeToken("SCM");
        w.writeToken("EIPS_STS");
        w.writeToken("0");
        w.endLine();
        w.writeToken("WIRE");
        w.writeNumber(tableState.blockId);
        w.writeToken("#ETHERNET_IP");
        w.writeToken("EIP_SERV");
        w.writeToken("EIPS_CON");
        w.writeToken("0");
        w.writeToken("SCM");
        w.writeToken("EIPS_CON");
        w.writeToken("0");
        w.endLine();
    }

    public void dumpTo(java.io.Writer w) throws java.io.IOException, SectionDatabaseException {
    }

    /**
     * @return true if there are any tables
     */
    public boolean reload() {
        return channels.length > 0;
    }

    /**
     * Handles page key press.
     * Keys 3 and 4 move the selection to the previous or next table.
     * @param keyCode  the key code
     * @return boolean  the result - true if the key press has been dealt with 
     */
    public boolean handlePageFixedKeyPress(int keyCode){
        switch(keyCode){
        case 3:
            {
                int count = 0;
                count = selectedIndex - 1;
                // Stops at the first table; key 4 below stops at the last, so the index stays
                // valid.
                if(count > -1){
                    selectedIndex = count;
                }
            }
            break;
        case 4:
            {
                int count = 0;
                count = selectedIndex + 1;
                if(count < channels.length){
                    selectedIndex = count;
                }
            }
            break;
        }

        return super.handlePageFixedKeyPress(keyCode);
    }

    public void addOptionKeys(Container c) {

        super.addOptionKeys(c);
        wizardButton = new ImageTextButton(ResourceCache.getString("buttonEIPWizard"));
        wizardButton.setName(ResourceCache.getString("buttonEIPWizard"));

        wizardButton.addActionListener(this);
        c.add(wizardButton);

        defaultTableButton = new ImageTextButton(ResourceCache.getString("buttonDefaultTable"));
        defaultTableButton.setName(ResourceCache.getString("buttonDefaultTable"));
        defaultTableButton.addActionListener(this);
        c.add(defaultTableButton);

        switchViewButton = new ImageTextButton(ResourceCache.getString("buttonSwitchView"));
        switchViewButton.setName(ResourceCache.getString("buttonSwitchView"));
        switchViewButton.addActionListener(this);
        c.add(switchViewButton);
    }

    public void removeOptionKeys(Container c) {
        wizardButton.removeActionListener(this);
        defaultTableButton.removeActionListener(this);
        switchViewButton.removeActionListener(this); 
        c.remove(wizardButton);
        c.remove(defaultTableButton);
        c.remove(switchViewButton);
        super.removeOptionKeys(c);
    }

    public void actionPerformed(ActionEvent e) {
        String commandString = ((Component) e.getSource()).getName();
        if (commandString.equals(ResourceCache.getString("buttonDefaultTable"))) {
            // Resets only the table now selected.
            channels[selectedIndex].reset(false);
        } else if (commandString.equals(ResourceCache.getString("buttonSwitchView"))) {
            viewMode++;
            if (viewMode == 3) {
                viewMode = 1;
            }
            for (int index = 0; index < channels.length; index++) {
                channels[index].setDisplayMode(viewMode);
                channels[index].refreshDisplay();
            }
        } else if (commandString.equals(ResourceCache.getString("buttonEIPWizard"))) {

            openWizard();

        } else {
            super.actionPerformed(e);
        }
    }


    public void transferTable(File f, boolean bInput) {

        boolean result = true;
        String Mes = ResourceCache.getString("EthernetIPImportFail");

        try {

            if (bInput) {
                int nCount = 0;
                FileInputStream fis = new FileInputStream(f);
                InputStreamReader fisr = new InputStreamReader(fis);
                BufferedReader in = new BufferedReader(fisr);
                // The input table is cleared before parsing, so a failed import leaves it partly
                // filled. The reader is not closed if an exception is thrown.
                channels[0].reset(true);
                inputLoaded = true;
                String strLine;
                while ((strLine = in.readLine()) != null) {
                    strLine = strLine.trim();
                    // lines starting with '#' or 'H' are comments and headers
                    if (strLine.length() > 0 && strLine.charAt(0) != '#' && strLine.charAt(0) != 'H'
                            && !channels[0].setParsedValue(strLine, nCount++)) {
                        // A rejected line marks the import as failed but parsing carries on; the
                        // line still uses up an entry slot.
                        result = false;
                    }

                }

                in.close();
            } else {

                FileOutputStream fos = new FileOutputStream(f);
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                BufferedWriter out = new BufferedWriter(osw);

                // HEADER, ETHERNET_IP_SERVER, 1
                out.write("HEADER, ETHERNET_IP_SERVER, 1\r\n");
                out.write("######################################################################################################################\r\n");
                out.write(ResourceCache.getString("EthernetIPTemplateHelp1"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp2"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp3"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp4"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp5"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp6"));
                out.write("#\r\n");
                out.write(ResourceCache.getString("EthernetIPTemplateHelp7"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp8"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp9"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp10"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp11"));
                out.write("#\r\n");
                out.write(ResourceCache.getString("EthernetIPTemplateHelp12"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp13"));
                out.write(ResourceCache.getString("EthernetIPTemplateHelp14"));
                out.write("######################################################################################################################\r\n");
                // Writes only non-empty keys from the selected table's 200 slots, so the file has
                // no gaps even when the table does.
                for (int t = 0; t < 200; t++) {
                    String elemntValue = channels[selectedIndex].getKey(t);
                    if (elemntValue.length() > 0) {
                        out.write(elemntValue + "\r\n");                       
                    }
                }
                out.flush();
                out.close();
                ErrorDialog.createError(f.getName(), ResourceCache.getString("EthernetIPSaveDone"), 4, 0).awaitResultCode();


            }

        } catch (Exception e) {
            // Any exception, I/O or parse, replaces the message with the general failure text
            // shown in finally.
            result = false;
            Mes = ResourceCache.getString("EthernetIPFail4");

        } finally {
            if (!result) {
                ErrorDialog.createError(ResourceCache.getString("EthernetIPErrorDialog"), Mes, 4, 0).awaitResultCode();
            }
        }
    }

    private void openWizard() {

        // The wizard always fills the input table, whatever table is selected.
        wizardPanel = new EipWizardDialog(this, MivirioUIClient.mainWindow.suppressible, 48, 75, 100);

        wizardDialog = PooledNode.obtain(wizardPanel);
        wizardDialog.setRank(6);
        wizardDialog.setAppPriority(3);
        wizardDialog.postTask();

    }

    public void refreshWizard() {

        // Fails with a NullPointerException if the wizard was never opened, because wizardDialog
        // is set only in openWizard.
        wizardDialog.refresh();
    }

    public void applyChannelSettings(int index, boolean bIn, boolean bOut, boolean bParam, boolean bAE, boolean bEM, String AEvalue, String EMValue, boolean bReset) {

        channels[0].fillItems(index, bIn, bOut, bParam, bAE, bEM, AEvalue, EMValue, bReset);
        inputLoaded = true;
        refreshWizard();
        channels[0].refreshDisplay();
    }

    public static String getWorkingDir(EthernetIPSection component) {return component.workingDir;}
    public static String getFileSeparator(EthernetIPSection component) {return component.fileSeparator;}
    public static ViewSet getPage(EthernetIPSection component) {return component.page;}
}
