/*
 * Keeps the system-wide settings (area name, three screen saver values, modbus instances, flag and
 * limit, two locale values, an alarm wire flag, an operator-list switch and 13 operator strings)
 * and writes them as the SYSTEM part of a configuration. validate parses incoming blocks into the
 * committed `current` values. setValue stages edits in a separate `pending` object and
 * `pendingStrings` array, which getValue and isEdited read, until initialise promotes them or
 * handleLockFailure drops them. saveTo writes the static template tables in a fixed order,
 * patching a few cells from `current` first. The operator strings also live in an OperatorList.uht
 * file, which saveOperatorList and loadOperatorList write and read.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_SystemSectionItem;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

// Section SYSTEM

public final class SystemSection
		extends LimitedValueField {
	/**
	 * Shared boxed bounds and defaults used by setValue's clamping and by the SectionValues
	 * constructor. Integer is immutable, so assigning the same instance to several fields is
	 * harmless.
	 */
	public static final Integer MAX_999 = new Integer(999);
	public static final Integer MAX_247 = new Integer(247);
	public static final Integer MAX_100 = new Integer(100);
	public static final Integer DEFAULT_50 = new Integer(50);
	public static final Integer MAX_59 = new Integer(59);
	public static final Integer DEFAULT_30 = new Integer(30);
	public static final Integer MAX_23 = new Integer(23);
	public static final Integer DEFAULT_12 = new Integer(12);
	public static final Integer MIN_10 = new Integer(10);
	public static final Integer MIN_1 = new Integer(1);
	public static final Integer ZERO = new Integer(0);
	/**
	 * Passed to the superclass and placed as the second token of every template header row below,
	 * e.g. "[SYSTEM_TASKS", "6", "1]".
	 */
	public static final String SECTION_VERSION =
		Integer.toString(6);
	/**
	 * One shared US-locale formatter that saveTo switches to at least two integer digits before
	 * formatting modbus group indices, so index 3 becomes "03".
	 */
	public static final NumberFormat indexFormat =
		NumberFormat.getInstance(Locale.US);
	/**
	 * Parameter 10. It is not part of SectionValues, so setValue applies it at once rather than
	 * staging it, and getParameter clears it when option 129 is 0.
	 */
	public boolean operatorListEnabled = false;
	/**
	 * Committed operator-list slots. Slot 0 holds the "macAddressKey" resource (or "") and slots 1
	 * to 12 come from the operator list file. Parameters 11 to 23 map to slot parameter - 11, so
	 * parameter 11 reads slot 0.
	 */
	public String[] storedStrings = null;
	/**
	 * Null until the first edit of parameters 11 to 23. It then holds a full 13-slot copy of
	 * storedStrings with the edits applied, which initialise copies back.
	 */
	public String[] pendingStrings = null;
	/**
	 * Resolved once when the class loads, from the working.configdir system property.
	 */
	public static final String OPERATOR_LIST_PATH = System
			.getProperty("working.configdir") + "/sdb/OperatorList.uht";
	/**
	 * Committed values: filled by validate, promoted from pending by initialise, and read by
	 * saveTo and the plain getters.
	 */
	public SectionValues current;
	/**
	 * Staged edits, or null when nothing is staged. getValue prefers it over current.
	 */
	public SectionValues pending;
	/**
	 * Cached option 183. saveTo uses it as the number of batch labels written and of read/write
	 * queue pairs attached.
	 */
	public int modbusCount;
	/**
	 * Cached option 230. When it is 0, getParameter uses HIGH priority for cells 4 to 6 and saveTo
	 * writes acknowledgeSection rather than acknowledgeSectionAlt.
	 */
	public int mode;
	/**
	 * Cached option 143. When it is 0, cells 4 to 6 get MEDIUM priority, unless mode is also 0,
	 * which raises them to HIGH.
	 */
	public int legacyMode;
	/**
	 * Set by validate when it skips unexpected records or runs off the end of a block. Only
	 * initialise and reload2 clear it, so it carries over between validate calls.
	 */
	public boolean unrecognised;
	/**
	 * Each template is a list of token rows passed as a whole to ConfigWriter.writeLines. The
	 * first row is the section header: bracketed name, version and section number.
	 */
	public static final String[][] tasksSection = { { "[SYSTEM_TASKS",
			SECTION_VERSION, "1]" },
			{ "TASK", "1", "1", "", "0", "0" },
			{ "TASK", "1", "1", "", "0", "0" },
			{ "TASK_MODE", "1", "1", "", "1", "1" },
			{ "TASK_MODE", "1", "1", "", "1", "1" },
			{ "TASK_EVENT", "1", "1", "", "", "0" },
			{ "TASK_BREAKOUT", "1", "1", "", "signal_outputs" } };
	public static final String[][] acknowledgeSection = {
			{ "[SYSTEM_ACKNOWLEDGE", SECTION_VERSION, "2]" },
			{ "BLOCK", "1", "1", "", "", "BOOLCTRL", "1", "3",
					"", "#CH+TOTALISERS+MATHS+COUNTERS", "" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "YYY",
					"WIRE", "1", "1", "GROUP_gg", "ALL", "0", "", "GROUP",
					"gg" } };
	/**
	 * Identical to acknowledgeSection except for the BLOCK row's parameter tokens; saveTo writes
	 * it when mode is not 0.
	 */
	public static final String[][] acknowledgeSectionAlt = {
			{ "[SYSTEM_ACKNOWLEDGE", SECTION_VERSION, "2]" },
			{ "BLOCK", "1", "1", "", "", "BOOLCTRL", "2", "1", "2", "1",
					"3", "", "#CH+TOTALISERS+MATHS+COUNTERS", "" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "YYY",
					"WIRE", "1", "1", "GROUP_gg", "ALL", "0", "", "GROUP",
					"gg" } };
	public static final String[][] alarmStatusSection = {
			{ "[SYSTEM_ALARM_STATUS", SECTION_VERSION, "3]" },
			{ "BLOCK", "1", "1", "", "", "", "1", "3",
					"", "#CH+TOTALISERS+MATHS+COUNTERS", "" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "YYY",
					"WIRE", "1", "1", "GROUP_gg", "ALL", "0", "", "GROUP",
					"gg" } };
	public static final String[][] acknowledgeStatusSection = {
			{ "[SYSTEM_ACKNOWLEDGE_STATUS", SECTION_VERSION, "4]" },
			{ "BLOCK", "1", "1", "", "", "", "1", "3",
					"", "#CH+TOTALISERS+MATHS+COUNTERS", "" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "YYY",
					"WIRE", "1", "1", "GROUP_gg", "ALL", "0", "", "GROUP",
					"gg" } };
	public static final String[][] alarmMessageSection = {
			{ "[SYSTEM_ALARM_MESSAGE", SECTION_VERSION, "5]" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "YYY",
					"WIRE", "1", "1", "GROUP_gg", "ALL", "0", "", "GROUP",
					"0" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "YYY",
					"WIRE", "1", "1", "", "ALL", "0", "", "ALARM",
					"0" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "YYY",
					"WIRE", "1", "1", "GROUP_gg", "ALL", "0", "", "GROUP",
					"0" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "YYY",
					"WIRE", "1", "1", "", "ALL", "0", "", "",
					"0" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "YYY",
					"WIRE", "1", "1", "", "ACKS", "0", "", "",
					"0" } };
	/**
	 * The null in row 2, cell 8 is a slot that saveTo fills with "1" or "0" from
	 * current.alarmWireFlag before writing. The BLOCK row's count tokens "#1+(2*23)" and "23" go
	 * with its 23-entry name list. The short variant uses 19 and omits the last four names.
	 */
	public static final String[][] instrumentAlarmSection = {
			{ "[SYSTEM_INSTRUMENT_ALARM", SECTION_VERSION, "6]" },
			{ "BLOCK", "1", "1", "IALMREF", "", "IALMREF", "1", "#1+(2*23)", "23", "",
					"", "", "",
					"", "",
					"", "",
					"", "",
					"", "",
					"", "", "",
					"", "",
					"", "",
					"", "",
					"", "", "",
					"", "dreFail_File", "dreFail_QueueOverflow", "fdDiskWorn", "fdDiskCorrupt",
					"userPartitionCorrupt", "systemPartitionCorrupt", "historyPartitionCorrupt", "networkBootFail",
					"userPartitionFull", "sntpServerFailure", "timeSyncFailure", "nv_memory_full", "",
					"ftpArchivingTooSlow", "mediaArchivingTooSlow", "ftpArchivingFileLost", "mediaArchivingFileLost",
					"screensPartitionCorrupt", "networkDHCPFail", "outputChannelFailure", "activeDirectoryServerFail" },
			{ "", "1", "1", "", "", "", "2", "1",
					null,
					"1", "#1+10", "10",
					"", "", "",
					"", "", "",
					"", "", "",
					"" },
			{ "WIRE", "1", "1", "ALL_CERR", "OUT", "0",
					"IALMWIRE", "", "0" },
			{ "WIRE", "1", "1", "ARCHIVE", "M_FAIL", "0",
					"IALMWIRE", "", "1" },
			{ "WIRE", "1", "1", "ARCHIVE", "M_FULL", "0",
					"IALMWIRE", "", "2" },
			{ "WIRE", "1", "1", "ARCHIVE", "M_MISS", "0",
					"IALMWIRE", "", "3" },
			{ "ATTACH_W_QUEUE", "1", "1", "", "IALMREF", "", "0" },
			{ "ATTACH_W_QUEUE", "1", "1", "", "IALMWIRE", "", "0" },
			{ "ATTACH_W_QUEUE", "1", "", "", "IALMREF", "", "0" },
			{ "ATTACH_W_QUEUE", "1", "", "", "IALMWIRE", "", "0" },
			{ "WIRE", "1", "#FTP", "ARCHIVE", "", "0", "IALMWIRE", "", "4" },
			{ "WIRE", "1", "#FTP", "ARCHIVE", "FTPSFAIL", "0", "IALMWIRE",
					"", "5" },
			{ "WIRE", "1", "#MATHS", "ALL_MERR", "OUT", "0", "IALMWIRE",
					"", "6" },
			{ "WIRE", "1", "#REPORT", "PLERROR", "OUT", "0", "IALMWIRE",
					"", "7" },
			{ "WIRE", "1", "#REPORT", "POERROR", "OUT", "0", "IALMWIRE",
					"", "8" },
			{ "WIRE", "1", "#REPORT", "PSERROR", "OUT", "0", "IALMWIRE",
					"", "9" },
			{ "//TBD WIRE FOR DISK OVERDRIVE AND REFERENCE SOURCES" }
	};
	/**
	 * Written instead of the long variant when ClientFlags.autoScale or
	 * SectionDatabaseManager.m_saveAsHydra is set, always together with errorSectionShort.
	 */
	public static final String[][] instrumentAlarmSectionShort = {
			{ "[SYSTEM_INSTRUMENT_ALARM", SECTION_VERSION, "6]" },
			{ "BLOCK", "1", "1", "IALMREF", "", "IALMREF", "1", "#1+(2*19)", "19", "",
					"", "", "",
					"", "",
					"", "",
					"", "",
					"", "",
					"", "", "",
					"", "",
					"", "", "", "",
					"dreFail_File", "dreFail_QueueOverflow", "fdDiskWorn", "fdDiskCorrupt", "userPartitionCorrupt",
					"systemPartitionCorrupt", "historyPartitionCorrupt", "networkBootFail", "userPartitionFull",
					"sntpServerFailure", "timeSyncFailure", "nv_memory_full", "", "ftpArchivingTooSlow",
					"mediaArchivingTooSlow", "ftpArchivingFileLost", "mediaArchivingFileLost" },
			{ "", "1", "1", "", "", "", "2", "1", null, "1", "#1+10", "10",
					"", "", "",
					"", "", "",
					"", "", "",
					"" },
			{ "WIRE", "1", "1", "ALL_CERR", "OUT", "0", "IALMWIRE", "", "0" },
			{ "WIRE", "1", "1", "ARCHIVE", "M_FAIL", "0", "IALMWIRE", "", "1" },
			{ "WIRE", "1", "1", "ARCHIVE", "M_FULL", "0", "IALMWIRE", "", "2" },
			{ "WIRE", "1", "1", "ARCHIVE", "M_MISS", "0", "IALMWIRE", "", "3" },
			{ "ATTACH_W_QUEUE", "1", "1", "", "IALMREF", "", "0" },
			{ "ATTACH_W_QUEUE", "1", "1", "", "IALMWIRE", "", "0" },
			{ "ATTACH_W_QUEUE", "1", "", "", "IALMREF", "", "0" },
			{ "ATTACH_W_QUEUE", "1", "", "", "IALMWIRE", "", "0" },
			{ "WIRE", "1", "#FTP", "ARCHIVE", "", "0", "IALMWIRE", "", "4" },
			{ "WIRE", "1", "#FTP", "ARCHIVE", "FTPSFAIL", "0", "IALMWIRE",
					"", "5" },
			{ "WIRE", "1", "#MATHS", "ALL_MERR", "OUT", "0", "IALMWIRE",
					"", "6" },
			{ "WIRE", "1", "#REPORT", "PLERROR", "OUT", "0", "IALMWIRE",
					"", "7" },
			{ "WIRE", "1", "#REPORT", "POERROR", "OUT", "0", "IALMWIRE",
					"", "8" },
			{ "WIRE", "1", "#REPORT", "PSERROR", "OUT", "0", "IALMWIRE",
					"", "9" },
			{ "//TBD WIRE FOR DISK OVERDRIVE AND REFERENCE SOURCES" }
	};
	public static final String[][] printerErrorSection = {
			{ "[SYSTEM_PRINTER_ERROR", SECTION_VERSION, "24]" },
			{ "BLOCK", "1", "#REPORT", "PSERROR", "", "BOOL_OR", "1", "1",
					"4" },
			{ "BLOCK", "1", "#REPORT", "PLERROR", "", "BOOL_OR", "1", "1",
					"4" },
			{ "BLOCK", "1", "#REPORT", "POERROR", "", "BOOL_OR", "1", "1",
					"4" } };
	/**
	 * The counts "#10+23" and "23" here match the 23 instrument alarm entries above, as "#10+19"
	 * and "19" in errorSectionShort match the short list. Keep each error table in step with its
	 * instrument alarm table when changing either.
	 */
	public static final String[][] errorSection = {
			{ "[SYSTEM_ERROR", SECTION_VERSION, "7]" },
			{ "BLOCK", "1", "1", "", "", "BOOL_OR", "1", "1", "#10+23" },
			{ "RANGE_WIRE", "1", "1", "10", "0", "1", "aa", "0", "1", "YYY",
					"WIRE", "1", "1", "IALMWIRE", "OUT", "aa", "", "", "aa" },
			{ "RANGE_WIRE", "1", "1", "23", "0", "1", "aa", "10", "1", "bb",
					"WIRE", "1", "1", "IALMREF", "OUT", "aa", "", "", "bb" } };
	public static final String[][] errorSectionShort = {
			{ "[SYSTEM_ERROR", SECTION_VERSION, "7]" },
			{ "BLOCK", "1", "1", "", "", "BOOL_OR", "1", "1", "#10+19" },
			{ "RANGE_WIRE", "1", "1", "10", "0", "1", "aa", "0", "1", "YYY",
					"WIRE", "1", "1", "IALMWIRE", "OUT", "aa", "", "", "aa" },
			{ "RANGE_WIRE", "1", "1", "19", "0", "1", "aa", "10", "1", "bb",
					"WIRE", "1", "1", "IALMREF", "OUT", "aa", "", "", "bb" } };
	public static final String[][] channelErrorSection = {
			{ "[SYSTEM_CHANNEL_ERROR", SECTION_VERSION, "8]" },
			{ "BLOCK", "1", "1", "ALL_CERR", "", "CERR", "1", "3", "",
					"ChannelErrorPreText", "ChannelErrorPostText" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "xxx", "0", "1", "yyy",
					"WIRE", "1", "1", "", "ERROR", "0", "ALL_CERR", "",
					"xxx" },
			{ "ATTACH_W_QUEUE", "1", "1", "", "ALL_CERR", "", "0" },
			{ "BLOCK", "1", "#MATHS", "ALL_MERR", "", "CERR", "1", "3",
					"#MATHS", "MathsErrorPreText",
					"MathsErrorPostText" },
			{ "RANGE_WIRE", "1", "#MATHS", "#MATHS", "0", "1", "xxx",
					"0", "1", "yyy", "WIRE", "1", "1", "", "ERROR", "0",
					"ALL_MERR", "", "xxx" },
			{ "ATTACH_W_QUEUE", "1", "#MATHS", "", "ALL_MERR", "", "0" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "zzz",
					"RANGE_WIRE", "1", "1", "", "0", "1", "xxx",
					"0", "1", "yyy", "WIRE", "1", "1", "",
					"ERROR", "0", "", "", "xxx" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "zzz",
					"RANGE_WIRE", "1", "1", "#MATHS", "0", "1",
					"xxx", "0", "1", "yyy", "WIRE", "1", "1",
					"", "ERROR", "0", "", "", "xxx" } };
	/**
	 * Same as queuesSectionShort except for the "12000" queue tokens, which are "5000" in the
	 * short form; saveTo chooses between them on the same condition as the instrument alarm
	 * tables.
	 */
	public static final String[][] queuesSection = {
			{ "[SYSTEM_QUEUES", SECTION_VERSION, "9]" },
			{ "QUEUE", "1", "1", "", "12000", "2" },
			{ "QUEUE", "1", "1", "", "12000", "2" },
			{ "", "1", "", "", "", "", "1", "1", "" },
			{ "", "1", "", "", "", "", "0" } };
	public static final String[][] queuesSectionShort = {
			{ "[SYSTEM_QUEUES", SECTION_VERSION, "9]" },
			{ "QUEUE", "1", "1", "", "5000", "2" },
			{ "QUEUE", "1", "1", "", "5000", "2" },
			{ "", "1", "", "", "", "", "1", "1", "" },
			{ "", "1", "", "", "", "", "0" } };
	public static final String[][] alarmAckWiresSection = {
			{ "[SYSTEM_ALARM_ACK_WIRES", SECTION_VERSION, "10]" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "zz", "0", "0", "",
					"RANGE_WIRE", "1", "1", "", "zz", "",
					"xxxx", "0", "1", "yyy", "WIRE", "1", "1", "", "OUT",
					"xxxx", "", "", "0" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "zz", "0", "0", "",
					"RANGE_WIRE", "1", "1", "#MATHS", "", "",
					"xxxx", "0", "1", "yyy", "WIRE", "1", "1", "", "OUT",
					"xxxx", "", "", "0" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "zz", "0", "0", "",
					"RANGE_WIRE", "1", "1", "#TOTALISERS", "", "",
					"xxxx", "0", "1", "yyy", "WIRE", "1", "1", "", "OUT",
					"xxxx", "", "", "0" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "zz", "0", "0", "",
					"RANGE_WIRE", "1", "1", "#COUNTERS",
					"#((CH+MATHS+TOTALISERS)*AC)+zz", "",
					"xxxx", "0", "1", "yyy", "WIRE", "1", "1", "", "OUT",
					"xxxx", "", "", "0" } };
	public static final String[][] channelToAlarmWiresSection = {
			{ "[SYSTEM_CHANNEL_TO_ALARM_WIRES", SECTION_VERSION, "11]" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "xxx", "0", "0", "",
					"RANGE_WIRE", "1", "1", "", "0", "1",
					"yy", "0", "0", "", "WIRE", "1", "1", "", "",
					"0", "", "INPUT", "0" },
			{ "RANGE_WIRE", "1", "1", "#MATHS", "0", "1", "xxx", "0", "0", "",
					"RANGE_WIRE", "1", "1", "", "0", "1",
					"yy", "0", "0", "", "WIRE", "1", "1", "", "",
					"0", "", "INPUT", "0" },
			{ "RANGE_WIRE", "1", "1", "#TOTALISERS", "0", "1", "xxx", "0", "0",
					"", "RANGE_WIRE", "1", "1", "", "0",
					"1", "yy", "0", "0", "", "WIRE", "1", "1", "", "",
					"0", "", "INPUT", "0" },
			{ "RANGE_WIRE", "1", "1", "#COUNTERS", "0", "1", "xxx", "0", "0",
					"", "RANGE_WIRE", "1", "1", "", "0",
					"1", "yy", "0", "0", "", "WIRE", "1", "1", "", "",
					"0", "", "INPUT", "0" } };
	public static final String[][] allPvsSection = {
			{ "[SYSTEM_ALL_PVS", SECTION_VERSION, "12]" },
			{ "BLOCK", "1", "1", "", "", "PV_ARRAY", "1", "1",
					"#CH+MATHS+TOTALISERS+COUNTERS" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "xxx", "0", "1", "yyy",
					"WIRE", "1", "1", "", "", "0", "", "", "xxx" },
			{ "RANGE_WIRE", "1", "1", "#MATHS", "0", "1", "xxx", "", "1",
					"yyy", "WIRE", "1", "1", "", "", "0", "", "", "yyy" },
			{ "RANGE_WIRE", "1", "1", "#TOTALISERS", "0", "1", "xxx",
					"#CH+MATHS", "1", "yyy", "WIRE", "1", "1",
					"", "", "0", "", "", "yyy" },
			{ "RANGE_WIRE", "1", "1", "#COUNTERS", "0", "1", "xxx",
					"#CH+MATHS+TOTALISERS", "1", "yyy", "WIRE", "1", "1",
					"", "", "0", "", "", "yyy" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "zzz",
					"RANGE_WIRE", "1", "1", "", "0", "1",
					"xxx", "0", "1", "yyy", "WIRE", "1", "1", "",
					"", "0", "", "", "xxx" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "zzz",
					"RANGE_WIRE", "1", "1", "#MATHS", "0", "1",
					"xxx", "", "1", "yyy", "WIRE", "1", "1", "", "",
					"0", "", "", "yyy" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "zzz",
					"RANGE_WIRE", "1", "1", "#TOTALISERS", "0",
					"1", "xxx", "#CH+MATHS", "1", "yyy", "WIRE", "1",
					"1", "", "", "0", "", "", "yyy" },
			{ "RANGE_WIRE", "1", "1", "", "0", "1", "gg", "0", "1", "zzz",
					"RANGE_WIRE", "1", "1", "#COUNTERS", "0",
					"1", "xxx", "#CH+MATHS+TOTALISERS", "1", "yyy", "WIRE", "1",
					"1", "", "", "0", "", "", "yyy" } };
	public static final String[][] pointIdentArraySection = {
			{ "[SYSTEM_POINT_IDENT_ARRAY", SECTION_VERSION, "13]" },
			{ "ARRAY", "1", "", Integer.toString(37),
					"#CH+MATHS+TOTALISERS+COUNTERS" },
			{ "ARRAY", "1", "", Integer.toString(37),
					"#CH+MATHS+TOTALISERS+COUNTERS+EV" } };
	public static final String[][] alarmIdentArraySection = {
			{ "[SYSTEM_ALARM_IDENT_ARRAY", SECTION_VERSION, "14]" },
			{ "ARRAY", "1", "1", Integer.toString(38),
					"#((CH+MATHS+TOTALISERS+COUNTERS)*AC)" } };
	public static final String[][] groupIdentArraySection = {
			{ "[SYSTEM_GROUP_IDENT_ARRAY", SECTION_VERSION, "15]" },
			{ "ARRAY", "1", "1", Integer.toString(36), "" } };
	public static final String[][] batterySection = {
			{ "[SYSTEM_BATTERY", SECTION_VERSION, "16]" },
			{ "BLOCK", "1", "1", "BATTERY", "", "BATTERY", "1", "1", "50" } };
	/**
	 * saveTo overwrites row 1 cell 1 with current.localeNumber, and cells 8 and 9 with the two
	 * locale values, before writing. The initial "12" and "0" equal the SectionValues defaults.
	 */
	public static final String[][] localeSection = {
			{ "[SYSTEM_LOCALE", SECTION_VERSION, "17]" },
			{ "BLOCK", "1", "1", "LOCALE", "", "LOCALE", "2", "2", "12",
					"0", "1", "0" } };
	/**
	 * The null in row 1, cell 8 is replaced by current.areaName, and cell 1 by current.areaNumber,
	 * in saveTo before the table is written.
	 */
	public static final String[][] areanameSection = {
			{ "[SYSTEM_AREANAME", SECTION_VERSION, "18]" },
			{ "BLOCK", "1", "1", "AREANAME", "", "USTR20", "1", "1", null }
	};
	/**
	 * The three nulls (cells 8 to 10 of row 1) receive the three screen saver values, and cell 1
	 * the screen saver block index, in saveTo.
	 */
	public static final String[][] screenSaverSection = {
			{ "[SYSTEM_SCREEN_SAVER", SECTION_VERSION, "19]" },
			{ "BLOCK", "1", "1", "SCRNSAVE", "", "SCRNSAVE", "1", "3", null,
					null, null }
	};
	/**
	 * A single header row written with writeLine; the two modbus BLOCK lines that follow it are
	 * assembled token by token in saveTo.
	 */
	public static final String[] modbusHeader =
		{ "[SYSTEM_MODBUS", SECTION_VERSION, "20", "1]" };
	/**
	 * Written right after the two modbus BLOCK lines and before the per-group queue attachments.
	 */
	public static final String[][] modbusWiresSection = {
			{ "RANGE_WIRE", "1", "#MODBUS", "", "0", "1", "gg", "0", "1",
					"YYY", "WIRE", "1", "#MODBUS", "GROUP_gg",
					"ALL", "0", "MODBUS", "GROUPS", "gg" },
			{ "WIRE", "1", "#MODBUS", "", "OUT", "0", "MODBUS", "", "0" },
			{ "WIRE", "1", "#MODBUS", "", "ALL", "0", "MODBUS", "ALARM",
					"0" },
			{ "WIRE", "1", "#MODBUS", "", "ALL", "0", "MODBUS", "", "0" },
			{ "WIRE", "1", "#MODBUS", "AREANAME", "OUT", "0", "MODBUS",
					"AREANAME", "0" },
			{ "WIRE", "1", "#MODBUS", "ALL_CERR", "OUT", "0", "MODBUS",
					"CHANSTAT", "0" },
			{ "WIRE", "1", "#MODBUS", "ARCHIVE", "M_FULL", "0", "MODBUS",
					"MEDFULL", "0" },
			{ "WIRE", "1", "#MODBUS&(1-VERSION2_3FEATURE)",
					"ARCHIVE", "M_MISS", "0", "MODBUS", "MEDIA", "0" },
			{ "WIRE", "1", "#MODBUS&VERSION2_3FEATURE",
					"ARCHIVE", "M_SIZE", "0", "MODBUS", "MEDSIZE", "0" },
			{ "WIRE", "1", "#MODBUS", "MODBUS", "", "0", "", "ANY", "1" } };
	/**
	 * Cells 2, 3 and 6 of this row and of attachWriteQueue are rewritten for each group index in
	 * saveTo's modbus loop, so the null in cell 3 is replaced before any write.
	 */
	public static final String[] attachReadQueue = { "ATTACH_R_QUEUE", "1", "1", null,
			"MODBUS", "GRPINQ", "0" };
	public static final String[] attachWriteQueue = { "ATTACH_W_QUEUE", "1", "1", null,
			"MODBUS", "", "0" };
	public static final String[][] powerupSection = {
			{ "[SYSTEM_POWERUP", SECTION_VERSION, "21]" },
			{ "BLOCK", "1", "", "POWERUP", "", "POWERUP", "1", "0" } };
	public static final String[][] abSwitchingSection = {
			{ "[AB_SWITCHING", SECTION_VERSION, "22]" },
			{ "BLOCK", "1", "#AB_SWITCHING", "ZONEB", "", "BOOLCOPY", "1", "1",
					"#CH+TOTALISERS+MATHS+COUNTERS" },
			{ "BLOCK", "1", "#AB_SWITCHING", "COLOURB", "", "BOOLCOPY", "1",
					"1", "#CH+TOTALISERS+MATHS+COUNTERS" },
			{ "BLOCK", "1", "#AB_SWITCHING", "ZONEBOR", "", "BOOLAROR", "1",
					"2", "", "#CH+TOTALISERS+MATHS+COUNTERS" },
			{ "BLOCK", "1", "#AB_SWITCHING", "COLORBOR", "", "BOOLAROR", "1",
					"2", "", "#CH+TOTALISERS+MATHS+COUNTERS" },
			{ "WIRE", "1", "#AB_SWITCHING", "ZONEB", "OUT", "0", "ZONEBOR",
					"", "" },
			{ "WIRE", "1", "#AB_SWITCHING", "COLOURB", "OUT", "0", "COLORBOR",
					"", "" } };
	public static final String[][] jobsPackSection = {
			{ "[JOBS_PACK", SECTION_VERSION, "23]" },
			{ "BLOCK", "1", "#JOBS_PACK&(TOTALISERS)",
					"TGRPPROR", "", "BOOLAROR", "1", "2", "",
					"#TOTALISERS" },
			{ "BLOCK", "1", "#JOBS_PACK&(TOTALISERS)",
					"TGRPENOR", "", "BOOLAAND", "1", "2", "",
					"#TOTALISERS" },
			{ "BLOCK", "1", "#JOBS_PACK&(COUNTERS)",
					"CGRPPROR", "", "BOOLAROR", "1", "2", "", "#COUNTERS" },
			{ "BLOCK", "1", "#JOBS_PACK&(COUNTERS)",
					"CGRPENOR", "", "BOOLAAND", "1", "2", "", "#COUNTERS" },
			{ "BLOCK", "1", "#JOBS_PACK", "ALENGPOR", "", "BOOLAAND", "1",
					"2", "", "#CH+TOTALISERS+MATHS+COUNTERS" },
			{ "BLOCK", "1", "#JOBS_PACK", "ALENPTCP", "", "BOOLCOPY", "1",
					"#CH+TOTALISERS+MATHS+COUNTERS",
					"#CH+TOTALISERS+MATHS+COUNTERS" } };
	public static final String[][] trialSection = {
			{ "[SYSTEM_TRIAL", SECTION_VERSION, "25]" },
			{ "BLOCK", "1", "", "TRIAL", "", "TRIAL", "1", "1", "43200" },
			{ "ATTACH_W_QUEUE", "1", "", "", "TRIAL", "TSYSTEMQ", "0" },
			{ "ATTACH_W_QUEUE", "1", "", "", "TRIAL", "", "0" } };
	/**
	 * Written as a single row directly after powerupSection.
	 */
	public static final String[] powerupQueue =
		{ "ATTACH_W_QUEUE", "1", "", "", "POWERUP", "", "0" };
	public static final String[][] webServerSection = {
			{ "[SYSTEM_WEB_SERVER", SECTION_VERSION, "26]" },
			{ "BLOCK", "1", "#WEB_SERVER", "WEBSERV", "", "WEBSERV", "1", "1",
					"" },
			{ "WIRE", "1", "#WEB_SERVER", "IALMREF", "KEYTEXT", "0", "WEBSERV",
					"IALMREF", "0" },
			{ "WIRE", "1", "#WEB_SERVER", "IALMWIRE", "KEYTEXT", "0",
					"WEBSERV", "IALMWIRE", "0" },
			{ "WIRE", "1", "#WEB_SERVER", "", "GLOBAL", "0", "WEBSERV",
					"ALARM", "0" },
			{ "WIRE", "1", "#WEB_SERVER", "", "GLOBAL", "0", "WEBSERV", "",
					"0" },
			{ "WIRE", "1", "#WEB_SERVER", "AREANAME", "OUT", "0", "WEBSERV",
					"AREANAME", "0" },
			{ "WIRE", "1", "#WEB_SERVER", "", "OUT", "0", "WEBSERV", "",
					"0" } };
	/**
	 * Source of the option values read by number (129, 143, 181, 183, 230, 231), and of the
	 * database whose descriptor writes the operator list header.
	 */
	public OptionsSection settings;
	/**
	 * Supplies the batch count that bounds the modbus block index in saveTo, and the batch labels
	 * written after "#MODBUS".
	 */
	public BatchSection modbusTable;

	//------------------------------------------------------------------------------
	public SystemSection(final SectionDatabase sectionDatabase,
			final SectionDatabase sourceDatabase,
			final OptionsSection optionsSection,
			final BatchSection batchSection)
			throws SectionDatabaseException {
		// Registers this section under the name "System" with the shared version string.
		super(sectionDatabase, sourceDatabase, "System", SECTION_VERSION);

		// Stash references to the options and batch sections.
		this.settings = optionsSection;
		this.modbusTable = batchSection;

		// Read the option values used by this section once here.
		this.modbusCount =
			((Integer) settings
				.getValue(183)).intValue();
		this.mode = ((Integer) settings
			.getValue(230)).intValue();
		this.legacyMode = ((Integer) settings
			.getValue(143)).intValue();

		// Initialise the contained 'current' values instance.
		current = new SectionValues();
		unrecognised = false;

		// Thirteen slots: the resource-derived slot 0 plus twelve operator strings. getOperators,
		// saveOperatorList and the 11 to 23 parameter mapping all depend on this size.
		storedStrings = new String[13];

		if (ResourceCache.contains("macAddressKey")) {
			storedStrings[0] =
				ResourceCache.getString("macAddressKey");
		} else {
			storedStrings[0] = "";
		}

		for (int i = 1; i < 13; i++) {
			storedStrings[i] = "";
		}

		// Marks the section for reload; addViews calls reloadIfRequired before any views are
		// built.
		this.setReloadRequired(true);
	}

	//------------------------------------------------------------------------------
	public void initialise() {
		// Promotes staged edits. enabled ends up true only when a pending object existed.
		unrecognised = false;
		this.enabled = false;
		if (pending != null) {
			current = pending;
			pending = null;
			this.enabled = true;
		}
		// Copies slot by slot into the existing storedStrings array rather than replacing it, then
		// drops the staging array.
		if (pendingStrings != null) {
			for (int i = 0; i < 13; i++) {
				storedStrings[i] = pendingStrings[i];
			}
			pendingStrings = null;
		}
	}

	//------------------------------------------------------------------------------
	public boolean validate(final Vector block) {
		// block.firstElement() is a header vector whose element 2 holds the type code. The data
		// vector is element 1, or element 2 for type 6; its element 1 is the block index, and from
		// element 6 it holds records laid out as [id, length, length values]. Skipping a record
		// adds length + 2: with id 4 and length 3 at element 6, the next record starts at 6 + 3 +
		// 2 = 11.
		try {
			final int typeCode = NumberFormatter.parseInt((StringBuffer) ((Vector) block
				.firstElement()).elementAt(2));
			// Type 18, the area name block. Records are skipped until one with id 1, whose first
			// value (index + 2) is the name.
			if (typeCode == Integer.parseInt("18")) {
				final Vector blockData = (Vector) block.elementAt(1);
				// Skip ahead to the area string record.
				int index = 6;
				while (NumberFormatter.parseInt((StringBuffer) blockData.elementAt(index)) != 1) {
					index +=
						NumberFormatter.parseInt((StringBuffer) blockData
							.elementAt(index + 1));
					index += 2;

					this.unrecognised = true;
				}
				current.areaNumber =
					NumberFormatter.parseInt((StringBuffer) blockData.elementAt(1));
				current.areaName = blockData.elementAt(index + 2).toString();
			}
			// Type 19, the screen saver block. The three integers are the first three values of
			// the id 1 record.
			if (typeCode == Integer.parseInt("19")) {
				final Vector blockData = (Vector) block.elementAt(1);
				// Skip ahead to the screen saver record.
				int index = 6;
				while (NumberFormatter.parseInt((StringBuffer) blockData.elementAt(index)) != 1) {
					index +=
						NumberFormatter.parseInt((StringBuffer) blockData
							.elementAt(index + 1));
					index += 2;

					this.unrecognised = true;
				}
				current.screenSaverNumber =
					NumberFormatter.parseInt((StringBuffer) blockData.elementAt(1));
				current.screenSaver1 =
					new Integer(NumberFormatter.parseInt((StringBuffer) blockData
						.elementAt(index + 2)));
				current.screenSaver2 =
					new Integer(NumberFormatter.parseInt((StringBuffer) blockData
						.elementAt(index + 3)));
				current.screenSaver3 =
					new Integer(NumberFormatter.parseInt((StringBuffer) blockData
						.elementAt(index + 4)));
			}
			// Type 20, the modbus block. The first loop stops at id 1, 2 or 3; skipped ids above 3
			// set unrecognised, while ids of 0 or less are skipped silently.
			if (typeCode == Integer.parseInt("20")) {
				final Vector blockData = (Vector) block.elementAt(1);
				// Skip ahead to the parameter list
				int index = 6;
				int i;
				while ((i = NumberFormatter.parseInt((StringBuffer) blockData.elementAt(index))) != 1 && i != 2
						&& i != 3) {
					index +=
						NumberFormatter.parseInt((StringBuffer) blockData
							.elementAt(index + 1));
					index += 2;
					if (i > 3) {
						this.unrecognised = true;
					}
				}
				// Only an id 3 record carries modbusInstances. If id 1 or 2 is reached first, the
				// previous value is kept.
				if (i == 3) {
					current.modbusInstances =
						new Integer(NumberFormatter.parseInt((StringBuffer) blockData.elementAt(index + 2)));
				}
				// The second loop skips ids 2 and 3 until the id 1 record. Offsets +8 and +9 match
				// where saveTo writes modbusFlag and modbusLimit after that record's leading "1".
				while ((i = NumberFormatter.parseInt((StringBuffer) blockData.elementAt(index))) != 1) {
					index +=
						NumberFormatter.parseInt((StringBuffer) blockData.elementAt(index + 1));
					index += 2;
					if (i > 3) {
						this.unrecognised = true;
					}
				}
				current.modbusNumber =
					NumberFormatter.parseInt((StringBuffer) blockData.elementAt(1));
				current.modbusFlag =
					((StringBuffer) blockData.elementAt(index + 8)).charAt(0) == '1';
				current.modbusLimit =
					new Integer(NumberFormatter.parseInt((StringBuffer) blockData
						.elementAt(index + 9)));
			}
			// Type 17, the locale block. Records with ids above 2 are skipped and flagged. Values
			// are read only when an id 2 record is found; otherwise localeNumber and both values
			// stay as they were.
			if (typeCode == Integer.parseInt("17")) {
				final Vector blockData = (Vector) block.elementAt(1);
				// Skip ahead to the parameter list
				int index = 6;
				int i;
				while ((i = NumberFormatter.parseInt((StringBuffer) blockData.elementAt(index))) > 2) {
					index +=
						NumberFormatter.parseInt((StringBuffer) blockData
							.elementAt(index + 1));
					index += 2;
					this.unrecognised = true;
				}
				if (NumberFormatter.parseInt((StringBuffer) blockData.elementAt(index)) == 2) {
					current.localeNumber =
						NumberFormatter.parseInt((StringBuffer) blockData.elementAt(1));
					current.localeValue1 =
						new Integer(NumberFormatter.parseInt((StringBuffer) blockData
							.elementAt(index + 2)));
					current.localeValue2 =
						new Integer(NumberFormatter.parseInt((StringBuffer) blockData
							.elementAt(index + 3)));
				}
			}
			// Type 6, the instrument alarm block. Its record list comes from block element 2, and
			// the flag is read only when element 5 names "IALMWIRE".
			if (typeCode == Integer.parseInt("6")) {
				// Skip ahead to the parameter list
				final int numberOffset = 6;
				int index = numberOffset;
				final Vector blockData = (Vector) block.elementAt(2);

				if (blockData.elementAt(index - 1).toString().equals("IALMWIRE")) {
					int i;
					while ((i = NumberFormatter.parseInt((StringBuffer) blockData.elementAt(index))) > 2) {
						index +=
							NumberFormatter.parseInt((StringBuffer) blockData
								.elementAt(index + 1));
						index += 2;
						this.unrecognised = true;
					}
					// alarmWireFlag is true only when the first character of the id 2 record's
					// first value is '1'.
					if (i == 2) {
						current.alarmWireFlag =
							((StringBuffer) blockData.elementAt(index + 2)).charAt(0) == '1';
					}
				}

				// Reload the operator list.
				loadOperatorList();
			}
		} catch (final ArrayIndexOutOfBoundsException anyError) {
			this.unrecognised = true;
		}
		// Log an error message if the keys have not been recognised.
		if (unrecognised) {
			System.out.println("SystemSection unrecognised");
		}
		return this.unrecognised;
	}

	//------------------------------------------------------------------------------
	public void addViews(final ViewSet viewSet, final Container addedToDialog)
			throws SectionDatabaseException {
		// Brings cached state up to date before the superclass builds views from getParameter.
		reloadIfRequired();
		// Now invoke the superclass method to do the GUI work.
		super.addViews(viewSet, addedToDialog);
	}

	//------------------------------------------------------------------------------
	public void reload2() {
		// Refreshes the cached options and clears unrecognised; current, pending and the operator
		// strings are left untouched.
		this.modbusCount =
			((Integer) settings.getValue(183)).intValue();
		this.mode = ((Integer) settings
			.getValue(230)).intValue();
		this.legacyMode = ((Integer) settings
			.getValue(143)).intValue();
		this.unrecognised = false;
	}

	//------------------------------------------------------------------------------
	public ViewCell getParameter(final int index) throws SectionDatabaseException {
		// Builds the view cell for one parameter index: label from the resource named by the enum
		// key, the value from getValue, and an edited flag from isEdited.
		final String labelText = ResourceCache.getString(ENUM_CSDB_SystemSectionItem.keyText(index));
		Priority priority = Priority.OFF;
		Priority showInGrid = Priority.OFF;
		Priority modbusPriority = Priority.OFF;

		// The priority of the modbus cells depends on the legacy and mode options.
		if (legacyMode == 0) {
			priority = Priority.MEDIUM;
		}
		if (mode == 0) {
			priority = Priority.HIGH;
		}

		// Grid priority, used only for the three screen saver cells 1 to 3.
		if (ClientFlags.showGrid) {
			showInGrid = Priority.HIGH;
		}

		switch (index) {
		case 0:
			return ViewCell.create(this, index, getValue(index), labelText,
				Priority.OFF, ViewKind.TEXT, this.isEdited(index),
				20);

		case 1:
		case 2:
			return ViewCell.create(this, index, getValue(index), labelText,
				showInGrid, ViewKind.NUMBER, this.isEdited(index),
				ResourceCache.getString("percentKey"), 3);

		case 3:
			return ViewCell.create(this, index, getValue(index), labelText,
				showInGrid, ViewKind.NUMBER, this.isEdited(index),
				ResourceCache.getString("minutesUnitsKey"), 2);

		case 4:
			return ViewCell.create(this, index, getValue(index), labelText,
				priority, ViewKind.NUMBER, this.isEdited(index),
				3);

		case 5:
			return ViewCell.create(this, index, getValue(index), labelText,
				priority, ViewKind.BOOLEAN, this.isEdited(index),
				1);

		case 6:
			return ViewCell.create(this, index, getValue(index), labelText,
				priority, ViewKind.NUMBER, this.isEdited(index),
				ResourceCache.getString("secondsKey"), 3);

		case 7:
		case 8:
			return ViewCell.create(this, index, getValue(index), labelText,
				Priority.OFF, ViewKind.NUMBER, this.isEdited(index),
				2);

		case 9:
			return ViewCell.create(this, index, getValue(index), labelText,
				Priority.OFF, ViewKind.BOOLEAN, this.isEdited(index),
				1);

		// Building this cell has a side effect: when option 129 is 0 it also switches
		// operatorListEnabled off, which changes the priorities that cells 11 to 23 compute
		// afterwards.
		case 10:
			if (((Integer) settings
				.getValue(129)).intValue() == 0) {
				modbusPriority = Priority.HIGH;
				operatorListEnabled = false;
			}
			return ViewCell.create(this, index, getValue(index), labelText,
				modbusPriority, ViewKind.BOOLEAN, this.isEdited(index),
				1);

		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
			// Only the first operator cell starts at MEDIUM; 12 to 23 start at OFF. All are raised
			// to HIGH when the list is disabled or option 129 is 0. With the list enabled and
			// option 129 set to 1, cell 11 is MEDIUM and the rest OFF.
			if (index == 11) {
				modbusPriority = Priority.MEDIUM;
			}
			if (!operatorListEnabled
					|| ((Integer) settings
						.getValue(129))
						.intValue() == 0) {
				modbusPriority = Priority.HIGH;
			}
			return ViewCell.create(this, index, getValue(index), labelText,
				modbusPriority, ViewKind.TEXT, this.isEdited(index),
				60);

		// Any index outside 0 to 23 fails with code 4, as in readValue and setValue.
		default:
			throw new SectionDatabaseException(4);
		}
	}

	//------------------------------------------------------------------------------
	public Object getValue(final int parameterIndex)
			throws SectionDatabaseException {
		// Shows staged values when an edit is in progress. For 11 to 23, readValue separately
		// prefers pendingStrings.
		final SectionValues dataSource;
		if (pending == null) {
			dataSource = current;
		} else {
			dataSource = pending;
		}
		return readValue(parameterIndex, dataSource);
	}

	//------------------------------------------------------------------------------
	public Object getItemValue(final int parameterIndex)
			throws SectionDatabaseException {
		// Returns committed values only: storedStrings for 11 to 23 and current for the rest,
		// ignoring any pending edits.
		if (parameterIndex > 10
			&& parameterIndex < 24) {
			return storedStrings[parameterIndex - 11];
		} else {
			return readValue(parameterIndex, current);
		}
	}

	//------------------------------------------------------------------------------
	private Object readValue(final int parameterIndex, final SectionValues dataSource)
			throws SectionDatabaseException {
		// Maps a parameter index to a field of the given snapshot. Booleans come back boxed, and
		// index 10 reads operatorListEnabled whatever snapshot is passed.
		switch (parameterIndex) {
		case 0:
			return dataSource.areaName;

		case 1:
			return dataSource.screenSaver1;

		case 2:
			return dataSource.screenSaver2;

		case 3:
			return dataSource.screenSaver3;

		case 4:
			return dataSource.modbusInstances;

		case 5:
			return dataSource.modbusFlag ? Boolean.TRUE : Boolean.FALSE;

		case 6:
			return dataSource.modbusLimit;

		case 7:
			return dataSource.localeValue1;

		case 8:
			return dataSource.localeValue2;

		case 9:
			return dataSource.alarmWireFlag ? Boolean.TRUE : Boolean.FALSE;

		case 10:
			return operatorListEnabled ? Boolean.TRUE : Boolean.FALSE;

		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
			if (pendingStrings == null) {
				return storedStrings[parameterIndex
					- 11];
			} else {
				return pendingStrings[parameterIndex
					- 11];
			}
		default:
			throw new SectionDatabaseException(4);
		}
	}

	//------------------------------------------------------------------------------
	public boolean isEdited(final int index) {
		// Compares staged against committed values field by field. setValue creates pending on
		// every edit, including of strings, so a null pending means nothing is staged.
		if (pending == null) {
			return false;
		} else {
			switch (index) {
			case 0:
				return !current.areaName.equals(pending.areaName);

			case 1:
				return !current.screenSaver1.equals(pending.screenSaver1);

			case 2:
				return !current.screenSaver2.equals(pending.screenSaver2);

			case 3:
				return !current.screenSaver3.equals(pending.screenSaver3);

			case 4:
				return !current.modbusInstances.equals(pending.modbusInstances);

			case 5:
				return current.modbusFlag != pending.modbusFlag;

			case 6:
				return !current.modbusLimit.equals(pending.modbusLimit);

			case 7:
				return !current.localeValue1.equals(pending.localeValue1);

			case 8:
				return !current.localeValue2.equals(pending.localeValue2);

			case 9:
				return current.alarmWireFlag != pending.alarmWireFlag;

			// Never reported as edited, because operatorListEnabled is changed directly rather
			// than staged.
			case 10:
				return false;

			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				// A string counts as edited only when its slot differs by equals from the stored
				// one. Once staged, the other slots are copies and compare equal.
				if (pendingStrings == null) {
					return false;
				} else {
					return !pendingStrings[index
						- 11].equals(storedStrings[index
						- 11]);
				}
			default:
				return false;
			}
		}
	}

	//------------------------------------------------------------------------------
	public String getItemKey(final int index) {
		return ENUM_CSDB_SystemSectionItem.keyText(index);
	}

	//------------------------------------------------------------------------------
	public String keyName() {
		return "ENUM_SystemSection";
	}

	//------------------------------------------------------------------------------
	public void handleLockFailure() {
		// Drops staged values and strings. operatorListEnabled, already applied by setValue, is
		// not rolled back.
		pending = null;
		pendingStrings = null;
	}

	//------------------------------------------------------------------------------
	public void setParameter(final ViewCell viewCell, final int parameterIndex)
			throws SectionDatabaseException {
		Object newValue;

		// Transfer the parameter entered by the operator to the pending
		// SectionValues object. If this is the first time in, create it.
		// Prevent values outside a certain range from being transferred to
		// ensure they are valid.
		newValue = viewCell.getValue();
		setValue(newValue, parameterIndex);
	}

	//------------------------------------------------------------------------------
	public void setValue(Object newValue, int parameterIndex)
			throws SectionDatabaseException {
		// The first edit creates pending using the SectionValues constructor's values.
		if (pending == null) {
			pending = new SectionValues();
		}

		// if user changes the name or area it should no longer be undefined but area 0 until saved
		switch (parameterIndex) {
		// Resetting a block's index to 0 here makes saveTo give it the current edit index once
		// initialise promotes pending.
		case 0:
			pending.areaName = newValue.toString();
			pending.areaNumber = 0;
			break;

		// Clamped to 10 to 100: an entry of 5 is stored as MIN_10 and 150 as MAX_100.
		case 1:
			pending.screenSaver1 = (Integer) newValue;
			int int1 = pending.screenSaver1.intValue();
			if (int1 < 10) {
				pending.screenSaver1 = MIN_10;
			} else if (int1 > 100) {
				pending.screenSaver1 = MAX_100;
			}
			pending.screenSaverNumber = 0;
			break;

		// Clamped to 0 to 100; e.g. -3 becomes ZERO.
		case 2:
			pending.screenSaver2 = (Integer) newValue;
			int1 = pending.screenSaver2.intValue();
			if (int1 < 0) {
				pending.screenSaver2 = ZERO;
			} else if (int1 > 100) {
				pending.screenSaver2 = MAX_100;
			}
			pending.screenSaverNumber = 0;
			break;

		// Clamped to 0 to 999.
		case 3:
			pending.screenSaver3 = (Integer) newValue;
			int1 = pending.screenSaver3.intValue();
			if (int1 < 0) {
				pending.screenSaver3 = ZERO;
			} else if (int1 > 999) {
				pending.screenSaver3 = MAX_999;
			}
			pending.screenSaverNumber = 0;
			break;

		// Clamped to 1 to 247: 0 becomes MIN_1 and 300 becomes MAX_247.
		case 4:
			pending.modbusInstances = (Integer) newValue;
			int1 = pending.modbusInstances.intValue();
			if (int1 < 1) {
				pending.modbusInstances = MIN_1;
			} else if (int1 > 247) {
				pending.modbusInstances = MAX_247;
			}
			pending.modbusNumber = 0;
			break;

		// newValue must be a Boolean here; the cast fails otherwise.
		case 5:
			pending.modbusFlag = ((Boolean) newValue).booleanValue();
			pending.modbusNumber = 0;
			break;

		// Clamped to 0 to 999.
		case 6:
			pending.modbusLimit = (Integer) newValue;
			int1 = pending.modbusLimit.intValue();
			if (int1 < 0) {
				pending.modbusLimit = ZERO;
			} else if (int1 > 999) {
				pending.modbusLimit = MAX_999;
			}
			pending.modbusNumber = 0;
			break;

		// Clamped to 0 to 23; e.g. 25 becomes MAX_23.
		case 7:
			pending.localeValue1 = (Integer) newValue;
			int1 = pending.localeValue1.intValue();
			if (int1 < 0) {
				pending.localeValue1 = ZERO;
			} else if (int1 > 23) {
				pending.localeValue1 = MAX_23;
			}
			pending.localeNumber = 0;
			break;

		// Clamped to 0 to 59.
		case 8:
			pending.localeValue2 = (Integer) newValue;
			int1 = pending.localeValue2.intValue();
			if (int1 < 0) {
				pending.localeValue2 = ZERO;
			} else if (int1 > 59) {
				pending.localeValue2 = MAX_59;
			}
			pending.localeNumber = 0;
			break;

		// Unlike the other fields, no block index is reset for this one.
		case 9:
			pending.alarmWireFlag = ((Boolean) newValue).booleanValue();
			break;

		// Applied straight to the field, so it takes effect before initialise and survives
		// handleLockFailure.
		case 10:
			operatorListEnabled = ((Boolean) newValue).booleanValue();
			break;

		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
			// On the first string edit, copies all 13 committed slots, so slots not edited keep
			// their stored text once the copy is written back.
			if (pendingStrings == null) {
				pendingStrings = new String[13];
				for (int i = 0; i < 13; i++) {
					pendingStrings[i] = storedStrings[i];
				}
			}
			pendingStrings[parameterIndex
				- 11] = (String) newValue;
			break;

		default:
			throw new SectionDatabaseException(4);
		}
	}

	//------------------------------------------------------------------------------
	public int getDescriptor() {
		return 24;
	}

	//------------------------------------------------------------------------------
	public void saveTo(final ConfigWriter configWriter)
			throws IOException {
		// Index used for blocks that have none yet.
		final int firstFragment =
			((InstrumentConfig) getDatabase().getCurrentDescriptor())
				.getEditIndex();

		// Blocks without an index take the edit index.
		if (this.current.areaNumber == 0) {
			// Updates current in place, so later saves keep this index rather than recomputing it.
			this.current.areaNumber = firstFragment;
		}
		if (this.current.screenSaverNumber == 0) {
			this.current.screenSaverNumber = firstFragment;
		}
		if (this.current.localeNumber == 0) {
			this.current.localeNumber = firstFragment;
		}

		// Write out the tasks section mods as above.
		configWriter.writeLines(tasksSection);

		// Write out the acknowledge section; its layout depends on the mode option.
		if (mode == 0) {
			configWriter.writeLines(acknowledgeSection);
		} else {
			configWriter.writeLines(acknowledgeSectionAlt);
		}

		// Write out the alarm status section mods as above.
		configWriter.writeLines(alarmStatusSection);

		// Write out the acknowledge status section mods as above.
		configWriter.writeLines(acknowledgeStatusSection);

		// Write out the alarm message section mods as above.
		configWriter.writeLines(alarmMessageSection);

		// Write out the instrument alarm section mods as above.
		// Set the alarm wire flag.
		if (current.alarmWireFlag) {
			// These tables are static and shared, so the patched cell remains after the save. Both
			// variants are set so that whichever one is written below carries the flag.
			instrumentAlarmSection[2][8] = "1";
			instrumentAlarmSectionShort[2][8] = "1";
		} else {
			instrumentAlarmSection[2][8] = "0";
			instrumentAlarmSectionShort[2][8] = "0";
		}

		// Use the shorter sections when autoScale is set or when saving as Hydra.
		if (!ClientFlags.autoScale
			&& !SectionDatabaseManager.m_saveAsHydra) {
			configWriter.writeLines(instrumentAlarmSection);
			configWriter.writeLines(errorSection);
		} else {
			configWriter.writeLines(instrumentAlarmSectionShort);
			configWriter.writeLines(errorSectionShort);
		}

		// Write out the channel error section mods as above.
		configWriter.writeLines(channelErrorSection);

		// Write out the queues section mods as above.
		if (!ClientFlags.autoScale
			&& !SectionDatabaseManager.m_saveAsHydra) {
			configWriter.writeLines(queuesSection);
		} else {
			configWriter.writeLines(queuesSectionShort);
		}

		// Write out the alarm ack wires section mods as above.
		configWriter.writeLines(alarmAckWiresSection);

		// Write out the channel to alarm wires section mods as above.
		configWriter.writeLines(channelToAlarmWiresSection);

		// Write out the all pvs section mods as above.
		configWriter.writeLines(allPvsSection);

		// Write out the point ident array section mods as above.
		configWriter.writeLines(pointIdentArraySection);

		// Write out the alarm ident array section mods as above.
		configWriter.writeLines(alarmIdentArraySection);

		// Write out the group ident array section mods as above.
		configWriter.writeLines(groupIdentArraySection);

		// Write out the battery section mods as above.
		configWriter.writeLines(batterySection);

		// Write out the locale section, writing indices and tokens.
		localeSection[1][1] = Integer.toString(current.localeNumber);
		// Fills the shared template with committed locale values just before writing it.
		localeSection[1][8] = current.localeValue1.toString();
		localeSection[1][9] = current.localeValue2.toString();
		configWriter.writeLines(localeSection);

		// Write out the area name section, writing indices and tokens.
		areanameSection[1][1] = Integer.toString(current.areaNumber);
		areanameSection[1][8] = current.areaName;
		configWriter.writeLines(areanameSection);

		// Write out the screen saver section, writing indices and tokens.
		screenSaverSection[1][1] = Integer.toString(current.screenSaverNumber);
		screenSaverSection[1][8] = current.screenSaver1.toString();
		screenSaverSection[1][9] = current.screenSaver2.toString();
		screenSaverSection[1][10] = current.screenSaver3.toString();
		configWriter.writeLines(screenSaverSection);

		// Write out the printer error section mods as above.
		configWriter.writeLines(printerErrorSection);

		// Write out the modbus wires section, writing indices and tokens etc.
		if (current.modbusNumber == 0) {
			current.modbusNumber = firstFragment;
		} else if (current.modbusNumber < modbusTable.getBatchCount()) {
			// Keep the modbus index at or beyond the batch count.
			current.modbusNumber = modbusTable.getBatchCount();
		}
		// The header is followed by two modbus BLOCK lines with opposite guards: the first uses
		// current.modbusNumber and optional records, the second uses fixed index 1 and only the id
		// 1 record.
		configWriter.writeLine(modbusHeader);
		configWriter.write("BLOCK");
		configWriter.write(current.modbusNumber);
		configWriter.write("#MODBUS&VERSION1_7FEATURE");
		configWriter.write("MODBUS");
		configWriter.write("");
		configWriter.write("MODBUS");
		// The id 3 record (length 2: instances, then 1 or 0 from option 231) is written only when
		// instances is not 1 or option 231 is positive. When it is omitted, validate keeps its
		// prior modbusInstances.
		if (current.modbusInstances.intValue() != 1
			|| ((Integer) SystemSection.this.settings
				.getValue(231))
				.intValue() > 0) {
			configWriter.write("3");
			configWriter.write("2");
			configWriter.write(current.modbusInstances);
			if (((Integer) SystemSection.this.settings
				.getValue(231))
				.intValue() > 0) {
				configWriter.write("1");
			} else {
				configWriter.write("0");
			}
		}
		// An optional id 2 record of length 1, written when option 181 is positive; validate's
		// loops skip it.
		if (((Integer) SystemSection.this.settings
			.getValue(181)).intValue() > 0) {
			configWriter.write("2");
			configWriter.write("1");
			configWriter.write("#COUNTERS");
		}
		// Start of the id 1 record. The flag and limit tokens below land 8 and 9 positions after
		// this "1", where validate reads them back.
		configWriter.write("1");
		configWriter.write("");
		configWriter.write("");
		configWriter.write("");
		configWriter.write("#MATHS");
		configWriter.write("#TOTALISERS");
		configWriter.write("");
		configWriter.write("#BATCH");
		configWriter.write(current.modbusFlag);
		configWriter.write(current.modbusLimit);
		configWriter.write("#MODBUS");
		// Writes modbusCount labels taken from the batch table, indices 0 to modbusCount - 1.
		for (int i = 0; i < modbusCount; i++) {
			configWriter.write(modbusTable.getBatchLabel(i));
		}
		configWriter.endLine();
		configWriter.write("BLOCK");
		configWriter.write(1);
		configWriter.write("#MODBUS&(1-VERSION1_7FEATURE)");
		configWriter.write("MODBUS");
		configWriter.write("");
		configWriter.write("MODBUS");
		configWriter.write("1");
		configWriter.write("");
		configWriter.write("");
		configWriter.write("");
		configWriter.write("#MATHS");
		configWriter.write("#TOTALISERS");
		configWriter.write("");
		configWriter.write("#BATCH");
		configWriter.write(current.modbusFlag);
		configWriter.write(current.modbusLimit);
		configWriter.write("#MODBUS");
		for (int i = 0; i < modbusCount; i++) {
			configWriter.write(modbusTable.getBatchLabel(i));
		}
		configWriter.endLine();
		configWriter.writeLines(modbusWiresSection);
		// For each group index the shared queue rows are rewritten and written. For i = 3: cell 2
		// becomes "03&MODBUS", cell 3 "GROUPQ03" and cell 6 "03".
		indexFormat.setMinimumIntegerDigits(2);
		for (int i = 0; i < modbusCount; i++) {
			final String indexString = indexFormat.format(i);
			attachReadQueue[2] = "" + indexString + "&MODBUS";
			attachWriteQueue[2] = "" + indexString + "&MODBUS";
			attachReadQueue[3] = "GROUPQ" + indexString;
			attachWriteQueue[3] = "GROUPQ" + indexString;
			attachReadQueue[6] = indexString;
			attachWriteQueue[6] = indexString;
			configWriter.writeLine(attachReadQueue);
			configWriter.writeLine(attachWriteQueue);
		}
		// A further line that reuses the modbus block index and instance count.
		configWriter.write("BLOCKEX");
		configWriter.write(current.modbusNumber);
		configWriter.write("#VERSION3_0FEATURE&SERIAL_COMMS&MODBUS");
		configWriter.write("SCOMMS");
		configWriter.write("1");
		configWriter.write("1");
		configWriter.write(current.modbusInstances);
		configWriter.endLine();

		// Write out the powerup section mods as above.
		configWriter.writeLines(powerupSection);

		// Write out the powerup queue mods as above.
		configWriter.writeLine(powerupQueue);

		// Write out the A/B switching section mods as above.
		configWriter.writeLines(abSwitchingSection);

		// Write out the jobs pack section mods as above.
		configWriter.writeLines(jobsPackSection);

		// Write out the trial section sections mods as above.
		configWriter.writeLines(trialSection);

		// Write out the web server section mods as above.
		configWriter.writeLines(webServerSection);

		// Now write out the OperatorList.uht file.
		if (!ClientFlags.autoScale) {
			saveOperatorList();
		}
	}

	//------------------------------------------------------------------------------
	public void saveOperatorList() {
		// Writes only when option 129 is non-zero: the descriptor header, then the 13 committed
		// storedStrings as one line. Staged pendingStrings are not written.
		if (((Integer) settings.getValue(129))
			.intValue() != 0) {
			try {
				System.out.println("Writing OperatorList.uht");

				final FallbackFileOutputStream fileOutputStream =
					new FallbackFileOutputStream(OPERATOR_LIST_PATH);
				final ConfigWriter configWriter =
					new ConfigWriter(fileOutputStream, false);

				((InstrumentConfig) settings.getDatabase().getCurrentDescriptor()).writeHeader(configWriter);

				configWriter.writeLine(storedStrings);
				configWriter.flush();
				configWriter.close();
			} catch (final Exception fileError) {
				// Any failure while writing is reported to the user in an error dialog instead of
				// being thrown.
				ErrorDialog.createError("menuSystem", fileError, 4,
					4).show();
			}
		}
	}

	//------------------------------------------------------------------------------
	public void loadOperatorList() {
		// Clears all slots first, so a missing file, option 129 being 0, or a read error leaves
		// slots 1 to 12 empty.
		storedStrings[0] = "";
		for (int i = 1; i < 13; i++) {
			storedStrings[i] = "";
		}

		try {
			if (((Integer) settings
				.getValue(129)).intValue() != 0) {
				final File inputFile =
					MivirioUIClient.fileAccess.resolveFile(OPERATOR_LIST_PATH);
				if (inputFile.exists()) {
					final FileInputStream fileInputStream =
						MivirioUIClient.fileAccess.openInput(inputFile);
					final Vector header = new Vector();
					final Vector record = new Vector();
					final TokenReader tokenReader =
						new TokenReader(new BufferedInputStream(
							fileInputStream), "HEADER");
					// The first record is the header and is discarded. The second record's
					// elements 1 to 12 fill the slots with the same numbers, and its element 0 is
					// ignored. A record of 5 elements fills slots 1 to 4 and leaves 5 to 12 empty.
					tokenReader.readRecord(header);
					tokenReader.readRecord(record);
					for (int i = 1; i < 13 && i < record.size(); i++) {
						storedStrings[i] = record.elementAt(i).toString();
					}
					tokenReader.close();
				}
			}
		} catch (final Exception fileError) {
			// Read errors are only logged, so the slots stay as cleared above.
			System.out
				.println("An Exception Occurred Reading the OperatorList.uht");
		} finally {
			// Slot 0 always comes from the resource, never from the file, even when loading
			// failed.
			if (ResourceCache.contains("macAddressKey")) {
				storedStrings[0] =
					ResourceCache.getString("macAddressKey");
			} else {
				storedStrings[0] = "";
			}
		}
	}

	//------------------------------------------------------------------------------
	public Integer getModbusAddress() {
		// Returns the committed modbusInstances value (parameter 4), not a staged edit.
		return current.modbusInstances;
	}

	//------------------------------------------------------------------------------
	public boolean isAlarmEnabled() {
		// Committed alarmWireFlag; any staged change is ignored until initialise.
		return current.alarmWireFlag;
	}

	//------------------------------------------------------------------------------
	public String getAreaName() {
		// Committed area name, ignoring any staged change.
		return current.areaName;
	}

	//------------------------------------------------------------------------------
	public ItemList getOperators() {
		// Wraps each committed slot with its index 0 to 12, so slot 0 is included.
		final PooledItem[] items = new PooledItem[13];
		for (int i = 0; i < 13; i++) {
			items[i] = PooledItem.obtain(storedStrings[i], i);
		}
		return new ItemList(items);
	}

	// @formatter:off
	private class SectionValues {
		public Integer screenSaver1;
		public Integer screenSaver2;
		public Integer screenSaver3;
		public Integer modbusInstances;
		public boolean modbusFlag;
		public boolean alarmWireFlag;
		public Integer modbusLimit;
		public int modbusNumber;
		public String areaName;
		public int areaNumber;
		public int screenSaverNumber;
		public int localeNumber;
		public Integer localeValue1;
		public Integer localeValue2;

		//--------------------------------------------------------------------
		public SectionValues() {
			// The default area name is empty when showUnits is set, and otherwise the
			// "defaultAreanameKey" resource text.
			if (ClientFlags.showUnits) { 
				this.areaName = "";
			} else {
				this.areaName = ResourceCache.getString("defaultAreanameKey");
			}

			// The defaults lie inside setValue's clamp ranges: screen saver 100, 50 and 30, one
			// modbus instance with the flag on and limit 0, locale 12 and 0, and the alarm wire
			// off.
			this.screenSaver1 = MAX_100;
			this.screenSaver2 = DEFAULT_50;
			this.screenSaver3 = DEFAULT_30;
			this.modbusInstances = MIN_1;
			this.modbusFlag = true;
			this.modbusNumber = 0;
			this.areaNumber = 0;
			this.modbusLimit = ZERO;
			this.screenSaverNumber = 0;
			this.localeNumber = 0;
			this.localeValue1 = DEFAULT_12;
			this.localeValue2 = ZERO;
			this.alarmWireFlag = false;
		}
	}

	// @formatter:on
	//------------------------------------------------------------------------
}
