/*
 * Keeps a client-side copy of one group's batch settings and exchanges them with the recorder as
 * typed field records. readValues decodes an incoming stream of (type code, value) pairs into the
 * BatchInfo held in batchData, then hands each registered ValueHandler a clone. The thermocouple
 * status string bypasses batchData and goes straight to the handlers as text, and the
 * display-dialog flag can drive the main window's group selection. The send methods work the other
 * way: they pack chosen fields into a pooled buffer, wrap it in a request sized from that buffer
 * and pass it to the base class. onAttach and readValues are synchronized on the instance, so a
 * newly attached handler never gets a half-updated snapshot.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

/** Encapsulates information related to a group's batch. Supports sending batch commands, obtaining batch details,
  * and forwarding the thermocouple status.
*/
public final class GroupBatch
    extends DataBlock
{
    /**
     * Wire type codes for the fields, starting null. The field is static, so one array set through
     * setFieldTypes serves every GroupBatch instance.
     */
    public static short [] shortValues = null;
    /**
     * Field names in position order. The case numbers in readValues and the positions passed to
     * getFieldType by the send methods follow this order, so inserting or reordering a name shifts
     * them all (ThermocoupleCheck, for example, is position 33). On the wire, booleans travel as a
     * short, integer and enumerate fields as an int, doubles as a double and text as a string.
     */
    public static final String[] fieldNames22 = {
        "Enabled",              // boolean
        "UseCounter",           // boolean
        "ComplexBatch",         // boolean
        "BatchInstMode",        // boolean
        "BatchRunning",         // boolean
        "BatchFieldsInUse",     // integer
        "OnStartClearNFields",  // integer
        "Field1Desc",           // String
        "Field2Desc",           // String
        "Field3Desc",           // String
        "Field4Desc",           // String
        "Field5Desc",           // String
        "Field6Desc",           // String
        "Field1Data",           // String
        "Field2Data",           // String
        "Field3Data",           // String
        "Field4Data",           // String
        "Field5Data",           // String
        "Field6Data",           // String
        "StartBatch",           // boolean
        "StopBatch",            // boolean
        "ActionedBy",           // String
        "Duration",             // double
        "StartTime",            // double
        "Field7Desc",           // String
        "Field8Desc",           // String
        "Field9Desc",           // String
        "Field10Desc",          // String
        "Field7Data",           // String
        "Field8Data",           // String
        "Field9Data",           // String
        "Field10Data",          // String
        "BatchDisplayDialog",   // boolean
        "ThermocoupleCheck",    // enumerate
        "ThermocoupleStatus",   // String
        "PreBatchAdjust",       // boolean
        "PostBatchAdjust"       // boolean
    };

    /**
     * Live batch state, created by the first readValues call and then updated in place, so it
     * stays null until data arrives; listeners only ever receive clones of it.
     */
    public BatchInfo batchData = null;
    public String    groupName;           // text identifying group
    /**
     * Also decides in updateBatchDisplay whether display-dialog changes reach the main window.
     */
    public int       groupId;

    /**
     * The block name is the group name with a prefix, e.g. group "3" gives "GroupBatch_3"; id and
     * name are also kept locally for updateBatchDisplay.
     */
    public GroupBatch(int groupId, String groupName)
    {
        super("GroupBatch_"+groupName, groupId, fieldNames22);
        this.groupName = groupName; this.groupId = groupId;
    }//constructor

    /**
     * Registers the handler with its parameter. If batch data has already been read, it then
     * pushes a clone at once, so the handler starts from the current state instead of waiting for
     * the next update. Because it is synchronized, it cannot run between readValues' field updates
     * and its notification.
     */
    public synchronized void onAttach(ValueHandler vh, Object dm)
    {
        super.addEntry(vh, dm);
        if (batchData != null) {
            vh.handleEvent((BatchInfo)batchData.clone());
        }
    }//onAttach

    /**
     * Public way to register a handler; does exactly what onAttach does.
     */
    public void addListener(ValueHandler vh, Object dm)
    {
        onAttach(vh, dm);
    }

    public short [] getFieldTypes() {
        return shortValues;
    }

    /**
     * Writes the static field, so the codes apply to all GroupBatch instances, not only this one.
     */
    public void setFieldTypes(short[] fTypes) {
        this.shortValues = fTypes;
    }

    /**
     * Decodes one update. Each record is a 2-byte type code followed by a value whose width
     * depends on the field: booleans are a short where any nonzero value means true, counts are an
     * int, times are doubles and text is a string. Records are read until fewer than 2 bytes
     * remain. Listeners are notified once at the end with a single clone. If an IOException stops
     * the read, it is logged and nobody is notified, but fields already decoded stay in batchData.
     */
    public synchronized void readValues(DataByteArrayInputStream dbais, long t)
    {
        try {
        int type = 0;
        short varType = 0;

        // Created before the accept check, so onAttach can tell from null whether any stream has
        // been received yet.
        if (batchData == null) {
            batchData = new BatchInfo();
        }

        // A rejected stream returns before any field is decoded and notifies nobody; batchData may
        // still have just been created empty.
        if (!accept(dbais)) {
            return;
        }

        while (true) {
            if (dbais.available() < (2)) {
                break;
            }
            varType = dbais.readShort();
            // Maps the wire code to a position in fieldNames22; the case numbers below are those
            // positions.
            type = indexOfFieldType(varType);
            switch (type) {
                case 0:
                    batchData.enabled = true;
                    if (dbais.readShort() == 0)
                    {
                        batchData.enabled = false;
                    }
                    break;
                case 1: // UseCounter
                    batchData.useCounter = true;
                    if (dbais.readShort() == 0) {
                        batchData.useCounter = false;
                    }
                    break;
                case 2: // ComplexBatch
                    batchData.complex = true;
                    if (dbais.readShort() == 0) {
                        batchData.complex = false;
                    }
                    break;
                case 3: // BatchInstMode
                    batchData.instanceMode = true;
                    if (dbais.readShort() == 0) {
                        batchData.instanceMode = false;
                    }
                    break;
                case 4: // Running
                    batchData.running = true;
                    if (dbais.readShort() == 0) {
                        batchData.running = false;
                    }
                    break;
                case 5: // Fields in use
                    batchData.fieldsInUse = dbais.readInt();
                    break;
                case 6: // on start, clear N fields
                    batchData.clearNFields = dbais.readInt();
                    break;
                case 7: // Description Field 1
                case 8:
                case 9:
                case 10:
                case 11:
                case 12: // Description Field 6
                    // Positions 7 to 12 land in fieldDescs[0] to [5], e.g. position 9 (Field3Desc)
                    // writes fieldDescs[2].
                    batchData.fieldDescs[type-7] = dbais.readString();
                    break;
                case 13: // Data Field 1
                case 14:
                case 15:
                case 16:
                case 17:
                case 18: // Data Field 6
                    // Positions 13 to 18 land in fieldData[0] to [5], e.g. position 15
                    // (Field3Data) writes fieldData[2].
                    batchData.fieldData[type-13] = dbais.readString();
                    break;
                case 19: // Start
                    batchData.start = true;
                    if (dbais.readShort() == 0) {
                        batchData.start = false;
                    }
                    break;
                case 20: // Stop
                    batchData.stop = true;
                    if (dbais.readShort() == 0) {
                        batchData.stop = false;
                    }
                    break;
                case 21: // Actioned by
                    batchData.actionedBy = dbais.readString();
                    break;
                case 22: // Duration
                    batchData.duration = dbais.readDouble();
                    break;
                case 23: // Start time
                    batchData.startTime = dbais.readDouble();
                    break;
                case 24: // Description Field 7
                case 25:
                case 26:
                case 27: // Description Field 10
                    // 24 minus 18 gives index 6, so Field7Desc to Field10Desc fill fieldDescs[6]
                    // to [9], right after the first six.
                    batchData.fieldDescs[type-11-7] = dbais.readString();
                    break;
                case 28: // Data Field 7
                case 29:
                case 30:
                case 31: // Data Field 10
                    // 28 minus 22 gives index 6, so Field7Data to Field10Data fill fieldData[6] to
                    // [9].
                    batchData.fieldData[type-9-13] = dbais.readString();
                    break;
                case 32:
                    batchData.displayDialog = true;
                    if (dbais.readShort() == 0)
                    {
                        batchData.displayDialog = false;
                    }
                    // Acted on at once, using instanceMode as already stored, so the outcome
                    // depends on whether BatchInstMode arrived earlier in this update or in a
                    // previous one.
                    updateBatchDisplay(batchData.displayDialog, batchData.instanceMode);
                    break;
                case 33: // not used
                    // ThermocoupleCheck: the int is read only to move past it, and its value is
                    // not kept.
                    dbais.readInt();
                    break;
                case 34: // status
                    // ThermocoupleStatus is not stored in batchData; each handler gets it through
                    // handleText as soon as it is read.
                    String status = dbais.readString();
                    notifyStatus(status);
                    break;
                case 35: // PreBatchAdjust
                    batchData.preBatchAdjust = true;
                    if (dbais.readShort() == 0) {
                        batchData.preBatchAdjust = false;
                    }
                    break;
                case 36: // PostBatchAdjust
                    batchData.postBatchAdjust = true;
                    if (dbais.readShort() == 0) {
                        batchData.postBatchAdjust = false;
                    }
                    break;
                default:
                    // An unknown position is logged with its raw code, and the loop goes on to
                    // read the next 2 bytes as a type code.
                    System.out.println("Invalid field, Index:"+varType+", Pos:"+indexOfFieldType(varType));
                    ErrorLog.logError("Invalid field", new Exception());
            } //switch
        } //while

        // Reached only when the whole stream decoded without an IOException.
        notifyBatchChanged();

        } //try
        catch(IOException e) {
            ErrorLog.logError(e.getMessage(), e);
        }
    }//readValues

    /**
     * Returns a clone so callers can change the copy without touching the live state. batchData
     * must already exist, which means readValues has run at least once.
     */
    public BatchInfo getBatchData()
    {
        return (BatchInfo)batchData.clone();
    }//getBatchData

    /**
     * Sends only the ThermocoupleCheck field (position 33), as one type code plus the given 4-byte
     * int.
     */
    public void sendBatchOption(int field33Type)
    {
        PooledDataOutput pdo = PooledDataOutput.obtain();
        pdo.writeShort(getFieldType(33)); // ThermocoupleCheck
        pdo.writeInt(field33Type);
        // The request is created after the body is written because its size comes from the buffer.
        // The body is then copied in, and the pooled buffer is returned before sending.
        PooledDataOutput msg = createRequest(pdo.size());
        pdo.copyTo(msg);
        PooledDataOutput.recycle(pdo);
        super.send(msg);
    }//sendBatchOption

    /**
     * Sends the data fields in use, a start flag and the actioning user in one request. Fields 1
     * to 6 use positions 13 to 18, and fields 7 onward use positions from 28, taken from fieldData
     * in order. E.g. with fieldsInUse 8: six records for 13 to 18 from fieldData[0] to [5], then
     * start and who, then 28 and 29 from fieldData[6] and [7]. With fieldsInUse 4, only 13 to 16
     * go before start, and nothing comes after who.
     */
    public void sendBatchData(BatchInfo bd)
    {
        PooledDataOutput pdo = PooledDataOutput.obtain();
        int maxToSend = bd.fieldsInUse > 6 ? 6 : bd.fieldsInUse;

        for (int i = 0; i < maxToSend; i++)
        {
            pdo.writeShort(getFieldType(13 + i));
            pdo.writeNullTerminatedString(bd.fieldData[i]);
        }
        pdo.writeShort(getFieldType(19)); // start
        // 1 is the boolean true encoding for StartBatch.
        pdo.writeShort(1);
        pdo.writeShort(getFieldType(21)); // who
        pdo.writeNullTerminatedString(bd.actionedBy);
        // Counts only the fields beyond the first six; with six or fewer in use, nothing is sent
        // here.
        int remainingToSend = bd.fieldsInUse > 6 ? bd.fieldsInUse-6 : 0;

        for (int q = 0; q < remainingToSend; q++)
        {
            pdo.writeShort(getFieldType(28 + q)); // 28,29,30,31
            pdo.writeNullTerminatedString(bd.fieldData[q+6]); // fieldData[6] holds Field7Data
        }
        PooledDataOutput msg = createRequest(pdo.size());
        pdo.copyTo(msg);
        PooledDataOutput.recycle(pdo);
        super.send(msg);
    }//sendBatchData

    /**
     * Same record layout as sendBatchData but without the StartBatch record, so the fields and
     * user are sent without starting a batch.
     */
    public void sendBatchWithoutStart(BatchInfo bd)
    {
        PooledDataOutput pdo = PooledDataOutput.obtain();
        int fields = bd.fieldsInUse > 6 ? 6 : bd.fieldsInUse;
        // send the first 6 fields
        // 13,14,15,16,17,18
        for (int i = 0; i < fields; i++)
        {
            pdo.writeShort(getFieldType(13 + i));
            pdo.writeNullTerminatedString(bd.fieldData[i]);
        }
        pdo.writeShort(getFieldType(21)); // who
        pdo.writeNullTerminatedString(bd.actionedBy);
        int remainingToSend = bd.fieldsInUse > 6 ? bd.fieldsInUse-6 : 0;
        // send the remaining fields
        // 28,29,30,31
        for (int q = 0; q < remainingToSend; q++)
        {
            pdo.writeShort(getFieldType(28 + q)); // 28,29,30,31
            pdo.writeNullTerminatedString(bd.fieldData[q+6]); // fieldData[6] holds Field7Data
        }
        PooledDataOutput msg = createRequest(pdo.size());
        pdo.copyTo(msg);
        PooledDataOutput.recycle(pdo);
        super.send(msg);
    }//sendBatchWithoutStart

    /**
     * Sends StopBatch as 1 together with the actioning user; actionedBy is the only field read
     * from bd.
     */
    public void sendStopBatch(BatchInfo bd)
    {
        PooledDataOutput pdo = PooledDataOutput.obtain();
        pdo.writeShort(getFieldType(20)); // stop
        pdo.writeShort(1);
        pdo.writeShort(getFieldType(21)); // who
        pdo.writeNullTerminatedString(bd.actionedBy);
        PooledDataOutput msg = createRequest(pdo.size());
        pdo.copyTo(msg);
        PooledDataOutput.recycle(pdo);
        super.send(msg);
    }//sendStopBatch

    /**
     * All handlers share the one clone made here, so a change one handler makes to it is seen by
     * the handlers after it. Each entry target is cast to ValueHandler, the type onAttach
     * registers.
     */
    public void notifyBatchChanged()
    {
        BatchInfo clone = (BatchInfo) batchData.clone();
        BlockEntry [] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ValueHandler) entries[i].target).handleEvent(clone);
    }//notifyBatchChanged

    /**
     * Only group id 125 reacts, and only when ClientFlags.hoverSelect is set and a dialog is to be
     * shown. Outside instance mode, the main window selects the index equal to the numeric group
     * name minus one (name "3" selects index 2). In instance mode, it refreshes the current group,
     * but only for the group named "1". groupName is parsed as an integer in both branches.
     */
    private void updateBatchDisplay(boolean displayDialog, boolean instanceMode)
    {
        if (groupId == 125)
        {
            if (displayDialog && !instanceMode && ClientFlags.hoverSelect) {
                MivirioUIClient.mainWindow.selectGroup(Integer.parseInt(groupName) - 1);
            }
            else if (displayDialog && instanceMode && ClientFlags.hoverSelect)
            {
                Integer chanNumber = new Integer(groupName);
                if (chanNumber.intValue() == 1) {
                    MivirioUIClient.mainWindow.refreshCurrentGroup();
                }
            }
        }
    }//updateBatchDisplay

    /**
     * Forwards the status text to each registered handler without keeping a copy.
     */
    private void notifyStatus(String status)
    {
        BlockEntry [] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ValueHandler) entries[i].target).handleText(status);
    }//notifyStatus

} //GroupBatch
