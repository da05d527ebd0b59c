/*
 * Holds the batch section of an instrument configuration: a mode switch between one shared batch
 * and one batch per group, a batch selector, a repeat flag, thirteen stored text values and an
 * array of BatchData entries that carry the per-batch items. Parameter offsets 0 to 15 belong to
 * the section itself, while offsets from 16 upward are passed to batches[selectedBatch] with 16
 * subtracted. Edits are staged: setValue changes activeMode and a copy of the text values,
 * initialise commits them into stagedMode and savedValues, and handleLockFailure rolls them back.
 * saveTo writes the batch blocks followed by the static wiring row templates, and the text values
 * travel separately through saveBatchList and loadBatchList.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_BatchSectionItem;
import mivirio.recorder.enum_.ENUM_InstrumentOrGroupMode;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Mode 0 writes one BATCH block for the selected batch; any other mode writes a numbered block per
 * batch, and page-key navigation between batches works only when the mode is exactly 1.
 */
public final class BatchSection extends LimitedValueField
{
    /**
     * Placed in the second field of both header templates, so every written header carries 8
     * whatever the size of the batches array.
     */
    public static final String maxBatches    = Integer.toString(8);

    /**
     * Last committed mode. initialise copies activeMode into it, logEdits reports it as the old
     * value and handleLockFailure restores activeMode from it, so it differs from activeMode only
     * while a mode edit is pending.
     */
    public int                 stagedMode    = 0;

    /**
     * Index into batches for every offset of 16 and above. It is set from the offset 1 list,
     * stepped by page keys, walked by dumpTo and reset to 0 by reload2 when the array shrinks
     * below it.
     */
    public int                 selectedBatch = 0;

    /**
     * Mode currently being edited; setValue offset 0 writes it, and validate forces it to 1 when
     * it meets a numbered header.
     */
    public int                 activeMode    = 0;

    /**
     * Accumulates across validate calls through |=, so one true result stays true until initialise
     * clears it.
     */
    public boolean             changed       = false;

    public OptionsSection      settings;
    public SectionGroups       recordFactory;
    public ReportSection       session;

    /**
     * Read from option 188. When it is 0 the section is invisible, saveTo and dumpTo write nothing
     * and reload returns false.
     */
    public int                 enabledState;

    /**
     * Shared by getBatchLabel, which wants two digits, and saveTo, which wants three, so each
     * caller sets the minimum digit count right before formatting.
     */
    public static final NumberFormat numberFormat;

    /**
     * Set by initialise when a mode change is committed, cleared by saveTo and handleLockFailure;
     * while it is false isWired answers false for every key.
     */
    public boolean             pendingApply  = false;
    /**
     * Backs offset 2. getParameter forces it false whenever option 129 is 0, and a false value
     * hides offsets 3 to 15.
     */
    public boolean             repeatEnabled = false;

    /**
     * Static, so all instances share one array and each constructor call replaces it. Slot 0 is
     * always refilled from the macAddressKey resource or its default text; slots 1 to 12 hold the
     * list file texts, and offset n from 3 to 15 maps to slot n - 3.
     */
    public static String[]     savedValues   = null;
    /**
     * Null unless offsets 4 to 15 are being edited. setValue creates it as a full copy of
     * savedValues on the first write, so getValue and isEdited can read any slot from whichever
     * array is current.
     */
    public String[]            pendingValues = null;

    /**
     * saveBatchList opens this path directly; loadBatchList resolves it through the client's file
     * access first.
     */
    public static final String batchListPath = System.getProperty("working.configdir") + "/sdb/BatchList.uht";

    // @formatter:off
    
    public static String[] batchHeader          = {"[BATCH", maxBatches + "]" };
    /**
     * saveTo overwrites the third field with the one-based batch number and a closing bracket, for
     * example "3]" for batches[2]; validate reads the number back from that position.
     */
    public static String[] batchIndexedHeader   = {"[BATCH_{1}",maxBatches, null };
    
    /**
     * Wiring row templates of 19 fields each. Before every write saveTo sets field 1 to the batch
     * count, sets field 2 to a feature tag or "0" and copies field 2 into field 12. The arrays are
     * static and changed in place, so those fields keep whatever the last save put there.
     */
    public static String[][] standardRows       = 
    {{"RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","FLD_DESC","0","SCM","BTCHDESC",   "nn"},        
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","FLD_DATA","0","SCM","BTCHDATA",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","SRC_NAME","0","SCM","BTCHACTN",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","RUNNING ","0","SCM","BTCHACTV",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","INSTMODE","0","SCM","BTCHINMD",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","CPLXMODE","0","SCM","BTCHCPLX",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","CLR_NEW", "0","SCM","BTCHCLRN",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","ENABLE",  "0","SCM","BTCHENBL",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"SCM","BTCHSTRT",  "nn","BATCH","STARTI",  "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"SCM","BTCHSTOP",  "nn","BATCH","STOPI",   "nn"},
                                                                                       
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","FLD_DESC","0","DRE","BTCHDESC",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","FLD_DATA","0","DRE","BTCHDATA",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","SRC_NAME","0","DRE","BTCHACTN",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","RUNNING ","0","DRE","BTCHACTV",   "nn"},                                                                                  
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","STARTO",  "0","DRE","BTCHSTRT",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","STOPO",   "0","DRE","BTCH_END",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","USEBNAME",  "0","DRE","BTCHBYNA",   "nn"},                                                                                  
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","ENABLE",  "0","DRE","BTCHENBL",   "nn"},                                                                                  
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","STRTTIME", "0","DRE","BTCHSTTT",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","STRT_SEG", "0","DRE","BTCHSTTS",   "nn"},
    };
    
       
    /**
     * Written beside indexedCountRow; whichever of the two matches activeMode gets the
     * VERSION1_7FEATURE tag and the other gets "0".
     */
    public static String[] useCountRow = { "RANGE_WIRE",null,"1","#GR","0","1","nn", "0","1","YYY", "WIRE","1",null,"BATCH","USECOUNT","0","SCM","BTCHUCNT",   "nn"};
    
    /**
     * Tagged VERSION4_1FEATURE when the single-batch mode is active; paired with indexedTimeRows.
     */
    public static String[][] timeRows =
    {{"RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","STARTT",  "0","SCM","BTCHSTTT", "nn"},        
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","DURATION","0","SCM","BTCH_DUR", "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","JDIALOGO","0","SCM","BTCHDLG",  "nn"}
    };
                                                  
    /**
     * Tagged VERSION5_1FEATURE when the single-batch mode is active; paired with
     * indexedAdjustRows.
     */
    public static String[][] adjustRows =
    {{"RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","PREADJ","0","SCM","PREADJ",  "nn"},        
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","POSTADJ","0","SCM","POSTADJ","nn"}
    };
    
    
    /**
     * Written, together with indexedModbusRows, only when option 230 is positive.
     */
    public static String[][] modbusRows =
    {{"RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","STARTO",   "0","MODBUS","BSTRT_IP",  "nn"},        
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","STOPO",    "0","MODBUS","BSTOP_IP",  "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"MODBUS","BSTRT_OP", "nn","BATCH","STARTI",   "#GR+nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"MODBUS","BSTOP_OP", "nn","BATCH","STOPI",    "#GR+nn"},                                                                                                  
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","FLD_DATA", "0","MODBUS","BTCHTXT",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","RUNNING ", "0","MODBUS","BTCHRUN",   "nn"}
    };  
    
    
    
    /**
     * Counterparts of standardRows with BATCHnn where those rows carry BATCH. Each standard
     * template is written alongside its indexed one, and only the member that matches activeMode
     * is tagged.
     */
    public static String[][] indexedRows       = 
    {
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","FLD_DESC","0","SCM","BTCHDESC",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","FLD_DATA","0","SCM","BTCHDATA",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","SRC_NAME","0","SCM","BTCHACTN",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","RUNNING ","0","SCM","BTCHACTV",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","INSTMODE","0","SCM","BTCHINMD",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","CPLXMODE","0","SCM","BTCHCPLX",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","CLR_NEW", "0","SCM","BTCHCLRN",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","ENABLE",  "0","SCM","BTCHENBL",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"SCM","BTCHSTRT",    "nn","BATCHnn","STARTI",  "0"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"SCM","BTCHSTOP",    "nn","BATCHnn","STOPI",   "0"},
    
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","FLD_DESC","0","DRE","BTCHDESC",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","FLD_DATA","0","DRE","BTCHDATA",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","SRC_NAME","0","DRE","BTCHACTN",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","RUNNING ","0","DRE","BTCHACTV",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","STARTO",  "0","DRE","BTCHSTRT",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","STOPO",   "0","DRE","BTCH_END",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","USEBNAME","0","DRE","BTCHBYNA",     "nn"},                                                                                  
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","ENABLE",  "0","DRE","BTCHENBL",     "nn"},                                                                                  
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","STRTTIME","0","DRE","BTCHSTTT",     "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","STRT_SEG","0","DRE","BTCHSTTS",     "nn"},
    };
    
    /**
     * Indexed form of useCountRow, tagged only when the mode is not 0.
     */
    public static String[] indexedCountRow     = {"RANGE_WIRE",null,"1","#GR","0","1","nn",    "0","1","YYY","WIRE","1",null,"BATCHnn","USECOUNT","0","SCM","BTCHUCNT",   "nn"};
    
    /**
     * Indexed form of timeRows, carrying the same VERSION4_1FEATURE tag when the mode is not 0.
     */
    public static String[][] indexedTimeRows =
    {{"RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","STARTT",   "0","SCM","BTCHSTTT",   "nn"},        
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","DURATION", "0","SCM","BTCH_DUR",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","JDIALOGO", "0","SCM","BTCHDLG",    "nn"}
    };
                                                 
    /**
     * Indexed form of adjustRows, carrying the same VERSION5_1FEATURE tag when the mode is not 0.
     */
    public static String[][] indexedAdjustRows =
    {{"RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","PREADJ","0","SCM","PREADJ",  "nn"},        
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","POSTADJ","0","SCM","POSTADJ","nn"}
    };  
    
    /**
     * Indexed form of modbusRows, tagged "#MODBUS&BATCH" when the mode is not 0 and written only
     * when option 230 is positive.
     */
    public static String[][] indexedModbusRows =
    {{"RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","STARTO",   "0","MODBUS","BSTRT_IP",  "nn"},        
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","STOPO",    "0","MODBUS","BSTOP_IP",  "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"MODBUS","BSTRT_OP",  "nn","BATCHnn","STARTI", "1"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"MODBUS","BSTOP_OP",  "nn","BATCHnn","STOPI",   "1"},                                                                                                  
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","FLD_DATA", "0","MODBUS","BTCHTXT",   "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","RUNNING ", "0","MODBUS","BTCHRUN",   "nn"}
    };                                                 

    /**
     * Written, together with indexedMessageRows, only when option 203 is positive.
     */
    public static String[][] messageRows  = 
    {{ "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","RUNNING ","0","MESSAGES","BTCHRUN", "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","FLD_DESC","0","MESSAGES","BTCHDESC", "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","FLD_DATA","0","MESSAGES","BTCHDATA", "nn"}
    };
    
    
    /**
     * Indexed form of messageRows, sharing their tag when the mode is not 0.
     */
    public static String[][] indexedMessageRows =
    {{"RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","RUNNING", "0","MESSAGES","BTCHRUN",  "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","FLD_DESC","0","MESSAGES","BTCHDESC",  "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","FLD_DATA","0","MESSAGES","BTCHDATA",  "nn"}
    };
    
    /**
     * Field 16 starts null; saveTo fills it with RPT_ and a three-digit report number and repeats
     * all three rows once for each report counted by option 205.
     */
    public static String[][] reportRows  = 
    {{ "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","RUNNING","0",null,"BTCHRUN", "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","FLD_DESC","0",null,"BTCHDESC", "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCH","FLD_DATA","0",null,"BTCHDATA", "nn"}
    };
    
    
    /**
     * Indexed form of reportRows, filled the same way per report.
     */
    public static String[][] indexedReportRows =
    {{"RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","RUNNING", "0",null,"BTCHRUN",  "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","FLD_DESC","0",null,"BTCHDESC",  "nn"},
    { "RANGE_WIRE",null,"1","#GR","0","1","nn",   "0","1","YYY","WIRE","1",null,"BATCHnn","FLD_DATA","0",null,"BTCHDATA",  "nn"}
    };
    // @formatter:on
    
    public BatchData[]         batches;

    static
    {
        // Locale.US keeps the digit output of getBatchLabel and saveTo independent of the default
        // locale.
        numberFormat = NumberFormat.getInstance(Locale.US);
    }

    /**
     * Reads the batch count from option 183 and creates one BatchData per batch, each given its
     * index. savedValues is reset here rather than loaded from the list file, and
     * setReloadRequired(true) flags the section for reloadIfRequired, which addViews calls.
     */
    public BatchSection(SectionDatabase sdb, SectionDatabase capsdb, OptionsSection os, SectionGroups sg, ReportSection rs) throws SectionDatabaseException
    {
        super(sdb, capsdb, "Batch", maxBatches);
        settings = os;
        recordFactory = sg;
        session = rs;
        // Options 183 and 188 must hold Integer values; any other type fails construction with a
        // ClassCastException.
        int batchCount = ((Integer) settings.getValue(183)).intValue();
        enabledState = ((Integer) settings.getValue(188)).intValue();
        savedValues = new String[13];
        // Slot 0 comes from the resource cache when present, otherwise from the fixed default
        // text; loadBatchList applies the same rule.
        if (ResourceCache.contains("macAddressKey"))
            savedValues[0] = ResourceCache.getString("macAddressKey");
        else
            savedValues[0] = "00:00:00:00:00:00";

        for (int i = 1; i < 13; i++)
            savedValues[i] = "";
        batches = new BatchData[batchCount];
        for (int i = 0; i < batches.length; i++)
        {
            batches[i] = new BatchData(i, this, settings);
        }

        setReloadRequired(true);

    }

    /**
     * Commits staged edits and sets enabled when anything was committed. The isEdited(0) test has
     * to run before stagedMode is synced, because after the copy both modes are equal and the
     * sequence reset would be skipped.
     */
    public void initialise()
    {
        enabled = false;

        if (isEdited(0))
        {
            for (int i = 0; i < batches.length; i++)
                batches[i].resetSequence();
            ((InstrumentConfig) settings.getDatabase().getCurrentDescriptor()).setSuppressSave(true);
            pendingApply = true;
        }

        if (stagedMode != activeMode)
        {
            stagedMode = activeMode;
            enabled = true;
        }
        if (pendingValues != null)
        {
            // Copies slot by slot into the shared savedValues array instead of swapping in the
            // pending array.
            for (int i = 0; i < 13; i++)
                savedValues[i] = pendingValues[i];
            pendingValues = null;
            enabled = true;
        }

        // The non-short-circuit |= calls commitPending on every batch, even after one has returned
        // true.
        for (int i = 0; i < batches.length; i++)
            enabled |= batches[i].commitPending();
        changed = false;
    }

    /**
     * Parses a loaded section. The first element of parameterValues must be the header Vector, and
     * its first token picks between the single-batch layout and one numbered block.
     */
    public boolean validate(Vector parameterValues)
    {
        try
        {
            Vector header = (Vector) parameterValues.firstElement();

            // A first token equal to "[BATCH" means the single-batch layout. Every batch then
            // parses the same records, and the method returns early without printing the message.
            if (header.firstElement().toString().equals(batchHeader[0]))
            {
                for (int i = 0; i < batches.length; i++)
                    changed |= batches[i].parseBatchData(parameterValues);
                loadBatchList();
                return changed;
            } else
            {
                // Any other header is treated as a numbered block, so both modes become 1 without
                // counting as a mode edit. Element 2 holds the number saveTo wrote as j + 1, so
                // block 3 is parsed by batches[2].
                stagedMode = 1;
                activeMode = 1;
                int offset = NumberFormatter.parseInt((StringBuffer) header.elementAt(2));
                changed |= batches[offset - 1].parseBatchData(parameterValues);
                loadBatchList();
            }
        } catch (ArrayIndexOutOfBoundsException e)
        {
            changed = true;
        }
        // Prints whenever changed is true, including a true carried over from an earlier call.
        if (changed)
            System.out.println("BatchSection unrecognised");
        return changed;
    }

    public void addViews(ViewSet view, Container container) throws SectionDatabaseException
    {
        // Runs before the inherited views are built, so a pending reload happens first.
        reloadIfRequired();
        super.addViews(view, container);
    }

    /**
     * Resizes batches to option 183 while keeping existing entries. Growing from 2 to 4 keeps and
     * re-templates entries 0 and 1 and creates entries 2 and 3. Shrinking from 4 to 2 copies
     * entries 0 and 1, throws at index 2, resets selectedBatch to 0 if it was 2 or 3, and finally
     * installs the two kept entries.
     */
    public void reload2() throws SectionDatabaseException
    {
        int batchCount = ((Integer) settings.getValue(183)).intValue();
        enabledState = ((Integer) settings.getValue(188)).intValue();
        BatchData[] old_bew = batches;
        BatchData[] bew = new BatchData[batchCount];
        try
        {
            int i = 0;
            for (i = 0; i < old_bew.length; i++)
            {
                bew[i] = old_bew[i];
                bew[i].applyTemplate();
            }
            for (; i < bew.length; i++)
            {
                bew[i] = new BatchData(i, this, settings);
            }
        } catch (ArrayIndexOutOfBoundsException e)
        {
            // Only the shrinking case reaches this check; when the array grows, selectedBatch
            // stays valid.
            if (selectedBatch >= bew.length)
                selectedBatch = 0;
        } finally
        {
            // Runs whether or not the copy threw, so batches always takes the new length.
            batches = bew;
        }
    }

    /**
     * Builds the view cell for an offset and decides its access. Option 101 equal to 0 makes every
     * offset except the batch selector read-only, and a later HIDDEN assignment overrides that.
     */
    public ViewCell getParameter(int id) throws SectionDatabaseException
    {
        ViewCell si = null;
        Priority al = Priority.EDITABLE;
        if (((Integer) settings.getValue(101)).intValue() == 0)
        {
            if (id != 1)
                al = Priority.READ_ONLY;
        }
        if (id == 0)
        {
            si = ViewCell.create(this, id, getValue(id), ResourceCache.getString(ENUM_CSDB_BatchSectionItem.keyText(id)), al, ViewKind.LIST,
                    stagedMode != activeMode, 2);
        } else if (id == 1)
        {
            // The batch selector is hidden in single-batch mode.
            if (activeMode == 0)
                al = Priority.HIDDEN;
            si = ViewCell.create(this, id, getValue(id), ResourceCache.getString(ENUM_CSDB_BatchSectionItem.keyText(id)), al, ViewKind.LIST, false, 2);

        } else if (id == 2)
        {
            // Option 129 at 0 hides the repeat flag and also clears repeatEnabled, which hides
            // offsets 3 to 15 as well.
            if (((Integer) settings.getValue(129)).intValue() == 0)
            {
                al = Priority.HIDDEN;
                repeatEnabled = false;
            }
            si = ViewCell.create(this, id, getValue(id), ResourceCache.getString(ENUM_CSDB_BatchSectionItem.keyText(id)), al, ViewKind.BOOLEAN, isEdited(id),
                    1);
        } else if (id < 16)
        {
            // Offset 3 shows savedValues[0]; it is read-only here, and setValue ignores writes to
            // it.
            if (id == 3)
                al = Priority.READ_ONLY;

            if (!repeatEnabled || ((Integer) settings.getValue(129)).intValue() == 0)
                al = Priority.HIDDEN;
            si = ViewCell.create(this, id, getValue(id), ResourceCache.getString(ENUM_CSDB_BatchSectionItem.keyText(id)), al, ViewKind.TEXT, isEdited(id), 60);
        } else
        {
            // The batch builds its own cell from a local index, so id 20 becomes item 4 of
            // batches[selectedBatch]. The cell is then rebound to this section and to the
            // section-wide id.
            BatchData bd = batches[selectedBatch];
            int bi = id - 16;
            si = bd.buildItem(bi, al);
            si.setDescriptor(this);
            si.setIndex(id);
        }

        return si;
    }

    public Object getItemValue(int offset) throws SectionDatabaseException
    {
        // Always null; item values are served through getValue.
        return null;
    }

    public Object getValue(int offset) throws SectionDatabaseException
    {
        if (offset == 1)
        {
            // The selector list comes from recordFactory, with the entry whose value equals
            // selectedBatch selected.
            ItemList il = recordFactory.buildIdList();
            il.selectByValue(selectedBatch);
            return il;
        } else if (offset == 0)
        {
            ItemList il = ENUM_InstrumentOrGroupMode.getList();
            // With exactly one batch, item 1 of the mode list is unchecked before the current mode
            // is selected.
            if (batches.length == 1)
                il.getItem(1).setChecked(false);
            il.selectByValue(activeMode);
            return il;
        } else if (offset == 2)
        {
            return (repeatEnabled ? Boolean.TRUE : Boolean.FALSE);
        } else if (offset < 16)
        {
            // Reads the pending copy while one exists, so the view shows uncommitted text; offset
            // 3 returns slot 0.
            if (pendingValues == null)
                return savedValues[offset - 3];
            else
                return pendingValues[offset - 3];
        } else
        {
            // Passes the local index to the selected batch, so offset 16 is item 0 of that batch.
            return batches[selectedBatch].getItemValue(offset - 16);
        }
    }

    /**
     * Checks the section's own offsets 0 to 15 and then asks each batch whether it has changes,
     * stopping at the first hit.
     */
    public boolean edited()
    {
        for (int i = 0; i < 16; i++)
            if (isEdited(i))
                return true;
        for (int i = 0; i < batches.length; i++)
        {
            if (batches[i].hasChanges())
                return true;
        }
        return false;
    }

    public boolean isEdited(int offset)
    {
        boolean value = false;
        switch (offset)
        {
            case 0:
                // True exactly while a mode change waits for initialise.
                value = (stagedMode != activeMode);
                break;
            case 1:
                break;
            default:
                if (offset < 16 && offset >= 4)
                {
                    // Without a pending copy nothing can differ. With one, for example after
                    // setValue("x", 5), slot 2 is compared with savedValues[2] and offset 5
                    // reports an edit unless that slot already held "x".
                    if (pendingValues == null)
                        value = false;
                    else
                        value = !pendingValues[offset - 3].equals(savedValues[(offset - 3)]);
                } else
                    value = batches[selectedBatch].isChanged(offset - 16);
        }
        return value;
    }

    /**
     * Writes one audit entry per edited item, in the form display name, cell, the "was" text, and
     * then the old value.
     */
    public void logEdits(AuditTrailLog atl) throws SectionDatabaseException
    {
        if (isEdited(0))
        {
            // The mode change is logged only when its cell is not hidden; the old value is shown
            // by selecting stagedMode in a fresh mode list.
            ViewCell si = getParameter(0);
            if (si.getAccess() != Priority.HIDDEN)
            {
                StringBuffer sb = new StringBuffer();
                sb.append(getDisplayName());
                sb.append(' ');
                sb.append(si);
                sb.append(' ');
                sb.append(ResourceCache.getString("auditTrailWasKey"));
                sb.append(' ');
                ItemList il = (ItemList) getValue(0);
                il.selectByValue(stagedMode);
                sb.append(il);
                atl.logObject(sb);
            }
        }

        // Offset 3 can never differ, because setValue skips it, so entries come only from offsets
        // 4 to 15, each logged with its saved slot.
        for (int i = 3; i < 16; i++)
        {
            if (isEdited(i))
            {
                ViewCell si = getParameter(i);
                StringBuffer sb = new StringBuffer();
                sb.append(getDisplayName());
                sb.append(' ');
                sb.append(si);
                sb.append(' ');
                sb.append(ResourceCache.getString("auditTrailWasKey"));
                sb.append(' ');
                sb.append(savedValues[(i - 3)]);
                atl.logObject(sb);
            }
        }

        // Each batch writes its own entries behind a prefix: "Name) " in single-batch mode, "Name
        // GroupName) " otherwise, with the group name taken from recordFactory for the same index.
        StringBuffer prefix = new StringBuffer();
        for (int i = 0; i < batches.length; i++)
        {
            prefix.setLength(0);
            if (activeMode == 0)
            {
                prefix.append(getDisplayName());
                prefix.append(") ");
            } else
            {
                prefix.append(getDisplayName());
                prefix.append(' ');
                prefix.append(recordFactory.getGroupName(i));
                prefix.append(") ");
            }
            batches[i].writeAuditTrail(atl, prefix);
        }
    }

    /**
     * Uses the sequence of the first batch, and falls back to the current descriptor's edit index
     * when that sequence is 0.
     */
    public int getBatchCount()
    {
        int val = 0;
        if (batches[0] != null)
        {
            val = batches[0].getSequence();
        }
        if (val == 0)
            val = ((InstrumentConfig) getDatabase().getCurrentDescriptor()).getEditIndex();
        return val;
    }

    /**
     * Single-batch mode always gives "BATCH"; otherwise the number is padded to two digits, so an
     * offset of 3 gives "BATCH03".
     */
    public String getBatchLabel(int offset)
    {
        if (activeMode == 0)
            return "BATCH";
        else
        {
            // Set again on every call because saveTo leaves the shared formatter at three digits.
            numberFormat.setMinimumIntegerDigits(2);
            return "BATCH" + numberFormat.format(offset);
        }
    }

    public int getActiveMode()
    {
        return activeMode;
    }

    public int getStagedMode()
    {
        return stagedMode;
    }

    public String getItemKey(int offset)
    {
        if (offset < 16)
            return ENUM_CSDB_BatchSectionItem.keyText(offset);
        else
            return BatchData.getItemKey(offset - 16);
    }

    public String keyName()
    {
        return "ENUM_BatchSection";
    }

    /**
     * Rolls back every staged edit: the mode returns to the committed value, every batch is reset,
     * pending texts are dropped and pendingApply is cleared.
     */
    public void handleLockFailure()
    {
        activeMode = stagedMode;
        for (int i = 0; i < batches.length; i++)
            batches[i].reset();
        pendingValues = null;
        pendingApply = false;
    }

    public void setParameter(ViewCell c, int offset) throws SectionDatabaseException
    {
        setValue(c.getValue(), offset);
    }

    /**
     * Stores an edited value by offset: 0 and 1 read the selected value of an ItemList, 2 takes a
     * Boolean, 3 is ignored, 4 to 15 go to the pending copy, and 16 upward go to the selected
     * batch.
     */
    public void setValue(Object o, int offset) throws SectionDatabaseException
    {
        if (offset == 1)
        {
            ItemList il = (ItemList) o;
            selectedBatch = il.getSelectedValue();
        } else if (offset == 0)
        {
            ItemList il = (ItemList) o;
            activeMode = il.getSelectedValue();
        } else if (offset == 2)
        {
            repeatEnabled = ((Boolean) o).booleanValue();
        } else if (offset != 3)
        {
            if (offset < 16)
            {
                // Copy on first write: the pending array starts as a full copy of savedValues, so
                // slots that were not edited still compare equal in isEdited.
                if (pendingValues == null)
                {
                    pendingValues = new String[13];
                    for (int i = 0; i < 13; i++)
                        pendingValues[i] = savedValues[i];
                }
                pendingValues[offset - 3] = (String) o;
            } else
            {
                batches[selectedBatch].setItemValue(o, offset - 16);
            }
        }
    }

    public int getDescriptor()
    {
        return 37;
    }

    public boolean visible()
    {
        // enabledState 0 hides the section whatever the inherited visibility says.
        if (enabledState == 0)
            return false;
        else
            return super.visible();
    }

    /**
     * Writes the section records only when enabledState is not 0. Options 230, 203 and 205 decide
     * whether the modbus, message and report rows are written, and the report count gives the
     * number of report repetitions.
     */
    public void saveTo(ConfigWriter cw) throws IOException
    {
        if (enabledState != 0)
        {
            int modbus = ((Integer) settings.getValue(230)).intValue();
            int messages = ((Integer) settings.getValue(203)).intValue();
            int report = ((Integer) settings.getValue(205)).intValue();
            int currentCount = ((InstrumentConfig) getDatabase().getCurrentDescriptor()).getEditIndex();
            int ftCount = ((Integer) settings.getValue(183)).intValue();
            // The batch count written into field 1 of every row is the first batch's sequence, or
            // the current edit index when that sequence is 0, the same rule getBatchCount uses.
            int bCount = batches[0].getSequence();
            if (bCount == 0)
                bCount = currentCount;
            String batch = Integer.toString(bCount);

            // rows of the active mode carry their feature tag, rows of the other mode are written disabled ("0")
            if (activeMode == 0)
            {
                cw.writeRecord(batchHeader);
                // Only the selected batch writes its block in single-batch mode, under the plain
                // "[BATCH" header.
                batches[selectedBatch].writeBlock(cw, currentCount, activeMode, ftCount);

                for (int i = 0; i < standardRows.length; i++)
                {
                    standardRows[i][1] = batch;
                    standardRows[i][2] = "#BATCH";
                    standardRows[i][12] = standardRows[i][2];
                    cw.writeRecord(standardRows[i]);
                }
                for (int i = 0; i < indexedRows.length; i++)
                {
                    indexedRows[i][1] = batch;
                    indexedRows[i][2] = "0";
                    indexedRows[i][12] = indexedRows[i][2];
                    cw.writeRecord(indexedRows[i]);
                }

                useCountRow[1] = batch;
                useCountRow[2] = "#BATCH&VERSION1_7FEATURE";
                useCountRow[12] = useCountRow[2];
                cw.writeRecord(useCountRow);
                indexedCountRow[1] = batch;
                indexedCountRow[2] = "0";
                indexedCountRow[12] = indexedCountRow[2];
                cw.writeRecord(indexedCountRow);

                for (int i = 0; i < timeRows.length; i++)
                {
                    timeRows[i][1] = batch;
                    timeRows[i][2] = "#BATCH&VERSION4_1FEATURE";
                    timeRows[i][12] = timeRows[i][2];
                    cw.writeRecord(timeRows[i]);
                }
                for (int i = 0; i < adjustRows.length; i++)
                {
                    adjustRows[i][1] = batch;
                    adjustRows[i][2] = "#BATCH&VERSION5_1FEATURE";
                    adjustRows[i][12] = adjustRows[i][2];
                    cw.writeRecord(adjustRows[i]);
                }
                for (int i = 0; i < indexedTimeRows.length; i++)
                {
                    indexedTimeRows[i][1] = batch;
                    indexedTimeRows[i][2] = "0";
                    indexedTimeRows[i][12] = indexedTimeRows[i][2];
                    cw.writeRecord(indexedTimeRows[i]);
                }
                for (int i = 0; i < indexedAdjustRows.length; i++)
                {
                    indexedAdjustRows[i][1] = batch;
                    indexedAdjustRows[i][2] = "0";
                    indexedAdjustRows[i][12] = indexedAdjustRows[i][2];
                    cw.writeRecord(indexedAdjustRows[i]);
                }

                if (modbus > 0)
                {
                    for (int i = 0; i < modbusRows.length; i++)
                    {
                        modbusRows[i][1] = batch;
                        modbusRows[i][2] = "#BATCH&MODBUS";
                        modbusRows[i][12] = modbusRows[i][2];
                        cw.writeRecord(modbusRows[i]);
                    }
                    for (int i = 0; i < indexedModbusRows.length; i++)
                    {
                        indexedModbusRows[i][1] = batch;
                        indexedModbusRows[i][2] = "0";
                        indexedModbusRows[i][12] = indexedModbusRows[i][2];
                        cw.writeRecord(indexedModbusRows[i]);
                    }
                }
                if (messages > 0)
                {
                    for (int i = 0; i < messageRows.length; i++)
                    {
                        messageRows[i][1] = batch;
                        messageRows[i][2] = "#MESSAGES&BATCH&VERSION3_4FEATURE";
                        messageRows[i][12] = messageRows[i][2];
                        cw.writeRecord(messageRows[i]);
                    }
                    for (int i = 0; i < indexedMessageRows.length; i++)
                    {
                        indexedMessageRows[i][1] = batch;
                        indexedMessageRows[i][2] = "0";
                        indexedMessageRows[i][12] = indexedMessageRows[i][2];
                        cw.writeRecord(indexedMessageRows[i]);
                    }
                }
                if (report > 0)
                {
                    for (int j = 0; j < report; j++)
                    {
                        // For report 7 this produces "RPT_007" in field 16 and the tag
                        // "#MESSAGES&BATCH&(REPORT-007)"; the digit count is reset on each pass
                        // because getBatchLabel uses two.
                        numberFormat.setMinimumIntegerDigits(3);
                        String r = "RPT_" + numberFormat.format(j);
                        String s = "#MESSAGES&BATCH&(REPORT-" + numberFormat.format(j) + ")";
                        for (int i = 0; i < reportRows.length; i++)
                        {
                            reportRows[i][1] = batch;
                            reportRows[i][2] = s;
                            reportRows[i][12] = reportRows[i][2];
                            reportRows[i][16] = r;
                            cw.writeRecord(reportRows[i]);
                        }
                        for (int i = 0; i < indexedReportRows.length; i++)
                        {
                            indexedReportRows[i][1] = batch;
                            indexedReportRows[i][2] = "0";
                            indexedReportRows[i][12] = indexedReportRows[i][2];
                            indexedReportRows[i][16] = r;
                            cw.writeRecord(indexedReportRows[i]);
                        }
                    }
                }
            } else
            {
                // Each batch gets its own header with its one-based number, so batches[0] is
                // written under "1]", followed by its block.
                for (int j = 0; j < batches.length; j++)
                {
                    batchIndexedHeader[2] = Integer.toString(j + 1) + "]";

                    cw.writeRecord(batchIndexedHeader);

                    batches[j].writeBlock(cw, currentCount, activeMode, ftCount);
                }

                for (int i = 0; i < indexedRows.length; i++)
                {
                    indexedRows[i][1] = batch;
                    indexedRows[i][2] = "#BATCH";
                    indexedRows[i][12] = indexedRows[i][2];
                    cw.writeRecord(indexedRows[i]);
                }
                for (int i = 0; i < standardRows.length; i++)
                {
                    standardRows[i][1] = batch;
                    standardRows[i][2] = "0";
                    standardRows[i][12] = standardRows[i][2];
                    cw.writeRecord(standardRows[i]);
                }

                indexedCountRow[1] = batch;
                indexedCountRow[2] = "#BATCH&VERSION1_7FEATURE";
                indexedCountRow[12] = indexedCountRow[2];
                cw.writeRecord(indexedCountRow);
                useCountRow[1] = batch;
                useCountRow[2] = "0";
                useCountRow[12] = useCountRow[2];
                cw.writeRecord(useCountRow);

                for (int i = 0; i < indexedTimeRows.length; i++)
                {
                    indexedTimeRows[i][1] = batch;
                    indexedTimeRows[i][2] = "#BATCH&VERSION4_1FEATURE";
                    indexedTimeRows[i][12] = indexedTimeRows[i][2];
                    cw.writeRecord(indexedTimeRows[i]);
                }
                for (int i = 0; i < indexedAdjustRows.length; i++)
                {
                    indexedAdjustRows[i][1] = batch;
                    indexedAdjustRows[i][2] = "#BATCH&VERSION5_1FEATURE";
                    indexedAdjustRows[i][12] = indexedAdjustRows[i][2];
                    cw.writeRecord(indexedAdjustRows[i]);
                }
                for (int i = 0; i < timeRows.length; i++)
                {
                    timeRows[i][1] = batch;
                    timeRows[i][2] = "0";
                    timeRows[i][12] = timeRows[i][2];
                    cw.writeRecord(timeRows[i]);
                }
                for (int i = 0; i < adjustRows.length; i++)
                {
                    adjustRows[i][1] = batch;
                    adjustRows[i][2] = "0";
                    adjustRows[i][12] = adjustRows[i][2];
                    cw.writeRecord(adjustRows[i]);
                }

                if (modbus > 0)
                {
                    for (int i = 0; i < indexedModbusRows.length; i++)
                    {
                        indexedModbusRows[i][1] = batch;
                        indexedModbusRows[i][2] = "#MODBUS&BATCH";
                        indexedModbusRows[i][12] = indexedModbusRows[i][2];
                        cw.writeRecord(indexedModbusRows[i]);
                    }
                    for (int i = 0; i < modbusRows.length; i++)
                    {
                        modbusRows[i][1] = batch;
                        modbusRows[i][2] = "0";
                        modbusRows[i][12] = modbusRows[i][2];
                        cw.writeRecord(modbusRows[i]);
                    }
                }
                if (messages > 0)
                {
                    for (int i = 0; i < indexedMessageRows.length; i++)
                    {
                        indexedMessageRows[i][1] = batch;
                        indexedMessageRows[i][2] = "#MESSAGES&BATCH&VERSION3_4FEATURE";
                        indexedMessageRows[i][12] = indexedMessageRows[i][2];
                        cw.writeRecord(indexedMessageRows[i]);
                    }
                    for (int i = 0; i < messageRows.length; i++)
                    {
                        messageRows[i][1] = batch;
                        messageRows[i][2] = "0";
                        messageRows[i][12] = "0";
                        cw.writeRecord(messageRows[i]);
                    }
                }
                if (report > 0)
                {
                    for (int j = 0; j < report; j++)
                    {
                        numberFormat.setMinimumIntegerDigits(3);
                        String r = "RPT_" + numberFormat.format(j);
                        String s = "#MESSAGES&BATCH&(REPORT-" + numberFormat.format(j) + ")";
                        for (int i = 0; i < reportRows.length; i++)
                        {
                            indexedReportRows[i][1] = batch;
                            indexedReportRows[i][2] = s;
                            indexedReportRows[i][12] = indexedReportRows[i][2];
                            indexedReportRows[i][16] = r;
                            cw.writeRecord(indexedReportRows[i]);
                        }
                        for (int i = 0; i < indexedReportRows.length; i++)
                        {
                            reportRows[i][1] = batch;
                            reportRows[i][2] = "0";
                            reportRows[i][12] = "0";
                            reportRows[i][16] = r;
                            cw.writeRecord(reportRows[i]);
                        }
                    }
                }
            }
            // The list file is skipped when ClientFlags.autoScale is set.
            if(!ClientFlags.autoScale)
                saveBatchList();
        }
        // Cleared even when enabledState is 0 and nothing was written.
        pendingApply = false;
    }

    /**
     * Writes the current descriptor's header and then all 13 savedValues as a single record, only
     * when option 129 is not 0. Any failure shows an error dialog and waits for its result before
     * returning.
     */
    public void saveBatchList()
    {
        if (((Integer) settings.getValue(129)).intValue() != 0)
        {
            try
            {
                System.out.println("Writing BatchList.uht");
                FallbackFileOutputStream f = new FallbackFileOutputStream(batchListPath);
                ConfigWriter cw = new ConfigWriter(f, false);

                ((InstrumentConfig) settings.getDatabase().getCurrentDescriptor()).writeHeader(cw);
                cw.writeRecord(savedValues);

                cw.flush();
                cw.close();
                f = null;
            } catch (Exception e)
            {
                ErrorDialog.createError("menuSystem", e, 4, 4).awaitResultCode();
            }
        }
    }

    /**
     * Clears slots 1 to 12 and then refills them from the list file when option 129 is not 0 and
     * the file exists. Slot 0 of the file is never used; the finally block always sets it from the
     * resource cache or the default text.
     */
    public void loadBatchList()
    {
        savedValues[0] = "00:00:00:00:00:00";
        for (int i = 1; i < 13; i++)
            savedValues[i] = "";

        try
        {
            if (((Integer) settings.getValue(129)).intValue() != 0)
            {
                File f = MivirioUIClient.fileAccess.resolveFile(batchListPath);
                if (f.exists())
                {
                    FileInputStream fr = MivirioUIClient.fileAccess.openInput(f);
                    Vector header = new Vector();
                    Vector r = new Vector();

                    // The first record read is the header and is discarded; the second holds the
                    // values.
                    TokenReader tr = new TokenReader(new BufferedInputStream(fr), "HEADER");
                    tr.readRecord(header);
                    tr.readRecord(r);
                    // A record shorter than 13 fields fills only the slots it has, so a record of
                    // 5 fields sets slots 1 to 4 and leaves slots 5 to 12 empty.
                    for (int i = 1; (i < 13) && (i < r.size()); i++)
                    {
                        savedValues[i] = r.elementAt(i).toString();
                    }
                    tr.close();
                    tr = null;
                    header = null;
                    r = null;
                    fr = null;
                }
            }
        } catch (Exception e)
        {
            // A read failure is only printed, so the slots keep the values set before the read:
            // the empty strings, or any values already copied.
            System.out.println("An Exception Occurred Reading the BatchList.uht");
        } finally
        {
            if (ResourceCache.contains("macAddressKey"))
                savedValues[0] = ResourceCache.getString("macAddressKey");
            else
                savedValues[0] = "00:00:00:00:00:00";
        }
    }

    public void dumpTo(Writer writer) throws IOException, SectionDatabaseException
    {
        if (enabledState != 0)
        {
            // in group mode every batch is dumped in turn
            if (activeMode != 0)
            {
                // selectedBatch is walked through every index and restored afterward; getParameter
                // and getValue read offsets 16 and above from batches[selectedBatch], and a
                // separator goes between consecutive batches.
                int index = selectedBatch;
                selectedBatch = 0;
                while (selectedBatch < batches.length)
                {
                    if (selectedBatch != 0)
                    {
                        writer.write("\r\n--------------------\r\n\r\n");
                    }
                    super.dumpTo(writer);
                    selectedBatch++;
                }
                selectedBatch = index;
            } else
                super.dumpTo(writer);
        }
    }

    /**
     * Reports whether the section takes part in reloading, true whenever enabledState is not 0.
     */
    public boolean reload()
    {
        if (enabledState == 0)
            return false;
        else
            return true;
    }

    public boolean handlePageFixedKeyPress(int keyCode)
    {
        // In mode 1, key 3 moves to the previous batch and key 4 to the next, clamped to the
        // array: at batch 0, key 3 computes -1 and leaves the selection unchanged. The key is then
        // always passed on to the inherited handler.
        if (activeMode == 1)
        {
            int offset = 0;
            switch (keyCode)
            {
                case 3:
                    offset = selectedBatch - 1;
                    if (offset > -1)
                        selectedBatch = offset;
                    break;
                case 4:
                    offset = selectedBatch + 1;
                    if (offset < batches.length)
                        selectedBatch = offset;
                    break;
            }
        }
        return super.handlePageFixedKeyPress(keyCode);
    }

    /**
     * Answers only while pendingApply is set: key 0 asks the selected batch whether wiring is
     * needed, key 1 asks the batch at index, and any other key gives false.
     */
    public boolean isWired(int key, int index)
    {
        boolean editable = false;
        if (pendingApply)
        {
            switch (key)
            {
                case 0:
                    editable = batches[selectedBatch].isWireNeeded();
                    break;
                case 1:
                    editable = batches[index].isWireNeeded();
                    break;
            }
        }
        return editable;
    }

    /**
     * Wraps each of the 13 savedValues in a PooledItem tagged with its slot number, in slot order.
     */
    public ItemList buildRecord()
    {
        PooledItem[] r = new PooledItem[13];
        for (int i = 0; i < 13; i++)
            r[i] = PooledItem.obtain(savedValues[i], i);
        return new ItemList(r);
    }

}
