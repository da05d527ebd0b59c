/*
 * Holds the batch state behind the batch editor for one group. It keeps the block's currentBatch,
 * an editable clone in workingBatch, and the GroupBatch and GroupConfig blocks fetched by
 * setGroup. getViewDescriptor turns this state into thirteen rows, and setValue writes edited
 * entries into workingBatch. saveBatch, storeBatch and stopBatch stamp the current user and send
 * workingBatch through the batch block. setGroup must run before kill or any send, since only it
 * sets batch and config.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class BatchEditorBase extends ItemBase {
    /**
     * True while the entries describe a batch that has not been sent; it sets used entry rows to
     * Priority.OFF and keeps the summary row at HIGH.
     */
    public boolean newBatch;
    /**
     * Set by setValue; cleared by kill and by BatchListener when a different batch arrives.
     */
    public boolean edited;
    /**
     * Loaded from the config database the first time an entry row is built, then reused.
     */
    public InstrumentConfig descriptor;
    public BatchInfo currentBatch;
    /**
     * Clone of currentBatch that setValue edits, so currentBatch is left as received.
     */
    public BatchInfo workingBatch;
    public GroupBatch batch;
    public GroupConfig config;
    public ClientContext context;
    /**
     * Set by the config adapter's setName; shown in row 0 and in instance-mode titles.
     */
    public String name;
    public String group;
    public BatchListener batchListener;
    public GroupViewAdapter configListener;

    public BatchEditorBase(ClientContext context) {
        this.descriptor = null;
        this.edited = false;
        this.context = context;
        this.newBatch = false;
        this.name = "";
        this.batchListener = new BatchListener(this);
        this.configListener = new GroupViewAdapter() {
            public void setName(String name) {
                BatchEditorBase.this.name = name;
            }
        };
        // Gives currentBatch and workingBatch a value before any group is attached.
        setBatch(new BatchInfo());
    }

    /**
     * Row map: 0 is the name, 1 the running status, 2 to 11 the ten fields at index row - 2, and
     * 12 a summary of all used fields; any other row throws.
     */
    public ViewDescriptor getViewDescriptor(int row) {
        Priority udpateAccess = Priority.HIGH;
        Priority entryAccess = Priority.HIGH;
        // Used entries become OFF for a new batch and stay HIGH otherwise; fields at or past
        // fieldsInUse are HIGH either way.
        if (this.newBatch) {
            entryAccess = Priority.OFF;
        }
        if (this.currentBatch.running && !this.newBatch) {
            udpateAccess = Priority.MEDIUM;
        }
        ViewDescriptor vd = null;
        switch (row) {
            case 0:
                vd = ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("ENUM_batchIndexItem"), this.name, "", this.currentBatch.instanceMode ? Priority.HIGH : Priority.MEDIUM, false, 20, false, true);
                break;
            case 1:
                vd = ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("batchStatus"), this.currentBatch.running ? ResourceCache.getString("batchRunning") : ResourceCache.getString("batchNotRunning"), "", this.newBatch ? Priority.HIGH : Priority.MEDIUM, false, 20, false, true);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                if (this.descriptor == null) {
                    this.descriptor = (InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
                }
                ItemList batchList;
                // If the batch list can't be read, an empty list is offered instead.
                try { batchList = this.descriptor.getBatchList(); } catch (SectionDatabaseException e) { batchList = new ItemList(); }
                vd = ViewDescriptor.obtain(ViewKind.TEXT_ENTRY, "", this.currentBatch.fieldDescs[row - 2], this.workingBatch.fieldData[row - 2], 0, "<", row - 2 < this.currentBatch.fieldsInUse ? entryAccess : Priority.HIGH, false, 60, false, false, batchList);
                break;
            case 12:
                // Summary of all used fields, descriptions padded to a common width
                StringBuffer temp = new StringBuffer();
                int width = 0;
                int maxLen = 0;
                int cols = LookAndFeelConfig.getInt("Param_TextWrapWidth", 22);
                // The first pass finds the longest description among used fields, so every data
                // value starts one column past it.
                for (int i = 0; i < this.currentBatch.fieldsInUse; i++) {
                    int length = this.currentBatch.fieldDescs[i].length();
                    if (length > maxLen) {
                        maxLen = length;
                    }
                }
                for (int i2 = 0; i2 < this.currentBatch.fieldsInUse; i2++) {
                    temp.append(this.currentBatch.fieldDescs[i2]);
                    for (int j = this.currentBatch.fieldDescs[i2].length(); j < maxLen + 1; j++) {
                        temp.append(" ");
                    }
                    temp.append(new StringBuffer().append(this.currentBatch.fieldData[i2]).append("\n").toString());
                    // Each line's width is rounded up by adding cols minus lineLen mod cols. With
                    // cols 22, lineLen 14 adds 8 to give 22, and lineLen 22 adds a full 22 to give
                    // 44. With fieldsInUse 0 the text is empty and the width is 0.
                    int lineLen = maxLen + 1 + this.currentBatch.fieldData[i2].length();
                    width += lineLen + (cols - (lineLen % cols));
                }
                vd = ViewDescriptor.obtain(ViewKind.TEXT, "", "", temp.toString(), "", udpateAccess, false, width, false, false);
                break;
            default:
                throw new IllegalArgumentException(new StringBuffer().append("Invalid Index ").append(row).append(" passed to getViewDescriptor").toString());
        }
        return vd;
    }

    public int itemCount() {
        // Must match the rows getViewDescriptor accepts, 0 to 12.
        return 13;
    }

    /**
     * Detaches this editor from both blocks; batch and config are set only by setGroup.
     */
    public void kill() {
        this.batch.removeEntries(this);
        this.config.removeEntries(this);
        this.edited = false;
    }

    public boolean edited() {
        return this.edited;
    }

    public void setGroup(String groupName) {
        this.newBatch = false;
        // Blocks are fetched only on first use or a group change, but currentBatch is reread and
        // both listeners reattached on every call.
        if (!groupName.equals(this.group) || this.batch == null) {
            this.group = groupName;
            this.batch = (GroupBatch) this.context.getBlock("GroupBatch_", 1000, this.group);
            this.config = (GroupConfig) this.context.getBlock("GroupConfig_", 1000, this.group);
        }
        this.currentBatch = this.batch.getBatchData();
        this.batch.onAttach(this.batchListener, this);
        this.config.applyTo(this.configListener, this);
    }

    public void setValue(int row, Object data) throws LocalizedException {
        switch (row) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // Marks the editor edited, which makes the dialog refuse a login timeout with code
                // 0.
                this.workingBatch.fieldData[row - 2] = (String) data;
                this.edited = true;
                return;
            default:
                throw new IllegalArgumentException(new StringBuffer().append("Invalid Index ").append(row).append(" passed to setValue").toString());
        }
    }

    public void saveBatch() {
        // If the user lookup fails, the error is logged and the batch is still sent with its
        // previous actionedBy; storeBatch and stopBatch do the same.
        try {
            this.workingBatch.actionedBy = (String) MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(0, 6);
        } catch (SectionDatabaseException e) {
            ErrorLog.logError("Error getting batch access permission", e);
        }
        this.batch.sendBatchData(this.workingBatch);
    }

    public void storeBatch() {
        try {
            this.workingBatch.actionedBy = (String) MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(0, 6);
        } catch (SectionDatabaseException e) {
            ErrorLog.logError("Error getting batch access permission", e);
        }
        this.batch.sendBatchWithoutStart(this.workingBatch);
    }

    public void stopBatch() {
        try {
            this.workingBatch.actionedBy = (String) MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(0, 6);
        } catch (SectionDatabaseException e) {
            ErrorLog.logError("Error getting batch access permission", e);
        }
        this.batch.sendStopBatch(this.workingBatch);
    }

    public void setBatch(BatchInfo data) {
        this.currentBatch = data;
        // Cloning keeps edits made in workingBatch apart from currentBatch.
        this.workingBatch = (BatchInfo) this.currentBatch.clone();
    }

    public void setNewBatch(boolean value) {
        this.newBatch = value;
    }
}
