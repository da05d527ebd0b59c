/*
 * Serves fixed, table-driven configuration answers from static int tables. getTable maps a
 * table-origin code to one of seven 34-row tables. The 17-row parameterTable and the one-row
 * extraTable are read directly. From these, the methods derive access levels, flags, register
 * numbers, label arrays and checked item lists. Mode codes 1/4, 2/8 and 16 pick columns 1, 2 and 3
 * in getAccessLevel, getItemList and normalizeIndex. Most lookups check only the upper bound of
 * the row index and return -1 or a fixed fallback beyond it. The only state kept is the single
 * lazily created instance.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP2600;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

/**
 * Every method reads the static tables below and keeps no per-instance fields, so all callers of
 * getInstance see the same answers.
 */
public class ChannelConfig2 extends ItemCatalog
{
	public static ChannelConfig2 instance;
	
	/**
	 * getIndexList hands out this array object itself, so a change made through one caller's
	 * reference is seen by every other caller.
	 */
	public static final int[] keyCodes = {
			10183, 53134, 44404, 12287, 57342, 20735, 20736, 20744, 20752, 20760, 20768, 20776,
			20784, 20792, 20800, 20808, 20816, 20824, 20832, 20840, 20848, 20856, 20864, 20872, 20880, 20888, 20896,
			20904, 20912, 20920, 20928, 20936, 20944, 20952, 20960, 20976, 20984, 20992, 21000, 21008, 21016, 21024,
			21032, 21040, 21048, 21056, 21064, 21072, 21080, 21088, 21096, 21104, 21112, 21120, 21128, 21136, 21144,
			21152, 21160, 21168, 21176, 21184, 21192, 21200, 21208, 21216, 21224, 21232, 21240, 21248, 21256, 21264,
			21272, 21280, 21288, 21296, 21304, 21312, 21320, 21328, 21336, 21344, 21352, 21360, 21376, 21384, 21392,
			21400, 21400, 21408, 21416, 21424, 21432, 21440, 21448, 21456, 21464, 21472, 21480, 21496, 21512, 21520,
			21528, 24848, 24576, 24592, 5818
	};
	/**
	 * Each 34-row table has 11 columns, and column 0 equals the row index. getAccessLevel reads
	 * columns 1 to 3, getFlags and getOffset read column 4, and getDefaultValue(type, origin)
	 * reads column 5. getFlags2 reads column 6, getMaxLoop column 8, and computeRegister column 9.
	 * getTable returns this table for origin codes 2 and 3.
	 */
	public static final int[][] channelTable = { 
			{0,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{1,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{2,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{3,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{4,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{5,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{6,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{7,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{8,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{9,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{10,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{11,1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{12,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{13,1,	1,	2,	0,	5,	1,	0,	0, 0, 0},
			{14,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{15,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{16,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{17,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{18,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{19,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{20,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{21,1,	2,	2,	0,	7,	3,	0,	0, 0, 0},
			{22,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{23,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{24,1,	1,	1,	0,	7,	8,	0,	0, 0, 0},
			{25,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{26,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{27,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{28,2,	1,	1,	0,	0,	2,	0,	0, 0, 0},
			{29,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
			{30,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{31,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{32,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
			{33,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
			
	};
	/**
	 * Returned by getTable for origin codes 0 and 1; its rows hold the same values as
	 * channelTable.
	 */
	public static final int[][] channelTableAlt = { 
		{0,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{1,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{2,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{3,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{4,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{5,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{6,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{7,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{8,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{9,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{10,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{11,1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{12,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{13,1,	1,	2,	0,	5,	1,	0,	0, 0, 0},
		{14,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{15,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
		{16,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
		{17,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
		{18,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
		{19,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{20,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{21,1,	2,	2,	0,	7,	3,	0,	0, 0, 0},
		{22,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
		{23,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
		{24,1,	1,	1,	0,	7,	8,	0,	0, 0, 0},
		{25,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{26,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{27,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{28,2,	1,	1,	0,	0,	2,	0,	0, 0, 0},
		{29,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
		{30,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{31,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{32,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
		{33,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
		
};
	/**
	 * Returned by getTable for origin code 5 only.
	 */
	public static final int[][] sensorTable =  { 
		{0,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{1,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{2,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{3,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{4,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{5,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{6,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{7,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{8,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{9,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{10,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{11,1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{12,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{13,1,	1,	2,	0,	5,	1,	0,	0, 0, 0},
		{14,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{15,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
		{16,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
		{17,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
		{18,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
		{19,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{20,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{21,1,	2,	2,	0,	7,	3,	0,	0, 0, 0},
		{22,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
		{23,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
		{24,1,	1,	1,	0,	7,	8,	0,	0, 0, 0},
		{25,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{26,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{27,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{28,2,	1,	1,	0,	0,	2,	0,	0, 0, 0},
		{29,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
		{30,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
		{31,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
		{32,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
		{33,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
		
};

	/**
	 * Returned by getTable for origin code 4 only.
	 */
	public static final int[][] inputTable = { 
			{0,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{1,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{2,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{3,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{4,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{5,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{6,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{7,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{8,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{9,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{10,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{11,1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{12,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{13,1,	1,	2,	0,	5,	1,	0,	0, 0, 0},
			{14,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{15,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{16,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{17,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{18,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{19,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{20,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{21,1,	2,	2,	0,	7,	3,	0,	0, 0, 0},
			{22,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{23,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{24,1,	1,	1,	0,	7,	8,	0,	0, 0, 0},
			{25,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{26,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{27,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{28,2,	1,	1,	0,	0,	2,	0,	0, 0, 0},
			{29,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
			{30,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{31,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{32,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
			{33,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
	};
	
	/**
	 * Returned for origin codes 6 to 13. Columns 2 and 3 are 2 on every row, so getAccessLevel
	 * gives READ_ONLY here for mode codes 2, 8 and 16.
	 */
	public static final int[][] outputTable = { 
			{0,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{1,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{2,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{3,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{4,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{5,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{6,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{7,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{8,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{9,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{10,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{11,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{12,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{13,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{14,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{15,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{16,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{17,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{18,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{19,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{20,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{21,1,	2,	2,	0,	7,	3,	0,	0, 0, 0},
			{22,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{23,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{24,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{25,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{26,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{27,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{28,2,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{29,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{30,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{31,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{32,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{33,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
	};
	
	/**
	 * Returned by getTable for origin code 14 only; its rows hold the same values as outputTable.
	 */
	public static final int[][] relayTable = { 
			{0,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{1,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{2,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{3,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{4,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{5,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{6,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{7,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{8,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{9,	2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{10,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{11,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{12,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{13,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{14,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{15,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{16,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{17,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{18,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{19,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{20,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{21,1,	2,	2,	0,	7,	3,	0,	0, 0, 0},
			{22,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{23,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{24,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{25,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{26,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{27,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{28,2,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{29,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{30,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{31,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{32,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{33,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
	};
	/**
	 * Returned for origin codes 15 and 16 and for any code not listed in getTable, including
	 * negative ones.
	 */
	public static final int[][] defaultTable = { 
			{0,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{1,	1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{2,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{3,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{4,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{5,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{6,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{7,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{8,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{9,	1,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{10,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{11,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{12,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{13,1,	1,	2,	0,	5,	1,	0,	0, 0, 0},
			{14,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{15,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{16,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{17,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{18,1,	2,	2,	0,	0,	2,	0,	0, 0, 0},
			{19,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{20,1,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{21,1,	2,	2,	0,	7,	3,	0,	0, 0, 0},
			{22,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{23,1,	2,	2,	0,	7,	8,	0,	0, 0, 0},
			{24,1,	1,	1,	0,	7,	8,	0,	0, 0, 0},
			{25,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{26,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{27,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{28,2,	1,	1,	0,	0,	2,	0,	0, 0, 0},
			{29,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
			{30,2,	1,	1,	0,	5,	1,	0,	0, 0, 0},
			{31,2,	2,	2,	0,	5,	1,	0,	0, 0, 0},
			{32,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
			{33,2,	2,	1,	0,	5,	1,	0,	0, 0, 0},
	};
	
	/**
	 * Indexed directly by type, without getTable. getPrecision and normalizeIndex read column 8,
	 * getLength column 5, and getGroup column 7. computeRegister reads column 9 when called
	 * through getMinimum. A 1 in column 10 marks a row that getLabels expands from extraTable;
	 * only row 5 has it.
	 */
	public static final int[][] parameterTable = { 
			{0,		2,	1,	1,	1,	0,	2,	0,	16,	3,	0},
			{1,		1,	2,	2,	1,	0,	2,	0,	3,	4,	0},
			{2,		2,	1,	1,	1,	0,	2,	0,	16,	2,	0},
			{3,		1,	2,	2,	1,	0,	2,	0,	3,	5,	0},
			{4,		2,	1,	1,	1,	5,	1,	0,	6,	273, 0},
			{5,		1,	2,	2,	1,	0,	2,	0,	3,	1,	1},
			{6,		1,	2,	2,	1,	11,	1,	0,	3,	336, 0},
			{7,		1,	2,	2,	1,	11,	1,	1,	3,	336, 0},
			{8,		1,	2,	2,	1,	11,	1,	2,	3,	336, 0},
			{9,		1,	2,	2,	1,	11,	1,	3,	3,	336, 0},
			{10,	1,	2,	2,	1,	11,	1,	4,	3,	336, 0},
			{11,	1,	2,	2,	1,	11,	1,	5,	3,	336, 0},
			{12,	1,	2,	2,	1,	11,	1,	6,	3,	336, 0},
			{13,	1,	2,	2,	1,	11,	1,	7,	3,	336, 0},
			{14,	1,	2,	2,	1,	11,	1,	15,	3,	76, 0},
			{15,	1,	2,	2,	1,	5,	1,	0,	3,	1, 0},
			{16,	2,	1,	1,	1,	5,	1,	0,	6,	1, 0},
	
	};
	
	/**
	 * getLabels matches column 0 against parameterTable column 0. It copies columns 1 to 5 singly
	 * and then every column from 6 to the end, so adding columns lengthens its output.
	 */
	public static final int[][] extraTable = {
		{5, 5, 1, 3, 258, 7, 0, 0, 1, 7},
	};
	
	private ChannelConfig2()
	{}

	/**
	 * synchronized, so threads that call this at the same moment on first use still share one
	 * instance.
	 */
	public static synchronized ItemCatalog getInstance()
	{
		if ( instance == null ) {
			instance = new ChannelConfig2();
		}
		return instance;
	}

	
	public ItemList getScalingTypes( int mode )
	{
		ItemList list = ENUM_MCScalingTypes.getList();

		// The list comes back with item 1 unchecked, whatever mode is passed.
		list.getItem( 1 ).setChecked(false);
		
		return list;
	}
	
	public int clampToOne( int A, int B, int C )
	{
		// Clamps A into the range 1 to 3: 0 gives 1, 5 gives 3 and 2 stays 2.
		if ( A < 1 ) return 1;
		
		return (A > 3) ? 3: A;
	}
	
	public ItemList getPointTypes( int loop, int module )
	{
		ItemList list = ENUM_MCPointTypes.getList();

		// Loop codes 1, 2 and 16 uncheck items 2 and 3, and loop code 4 also unchecks item 1. Any
		// other code returns the list as obtained.
		switch ( loop )
		{
			case 1:
			case 2:
			case 16:
				list.getItem( 2 ).setChecked(false);
				list.getItem( 3 ).setChecked(false);
				break;
				
			case 4:
				list.getItem( 1 ).setChecked(false);
				list.getItem( 2 ).setChecked(false);
				list.getItem( 3 ).setChecked(false);
				break;
		}
		
		return list;
	}

	public ItemList getItemList( int bitmask )
	{
		ItemList list = null;
		PooledItem[] temp = new PooledItem[parameterTable.length];
		boolean val;
		int index;
		
		// Maps the mask to a parameterTable column: 1 or 4 gives column 1, 2 or 8 gives column 2,
		// and 16 gives column 3. Any other value falls back to column 1.
		switch ( bitmask )
		{
			case 1:
			case 4:
				index = 1;
				break;
				
			case 2:
			case 8:
				index = 2;
				break;
		
			case 16:
				index = 3;
				break;
				
			default:
				index = 1;
				break;
		}
		
		int i = 0;
		// Builds one item per parameterTable row, in row order, with the row position as its
		// index. An item is checked only when the chosen column holds 1. With bitmask 2, row 0
		// (column 2 is 1) is checked and row 1 (column 2 is 2) is not.
		while ( i < parameterTable.length )
		{
			val = false;
			
			if ( parameterTable[i][index] == 1 ) val = true;
			
			// The label comes from the text key for the row's column-0 value, looked up through
			// ResourceCache.
			temp[i] = PooledItem.obtain( ResourceCache.getString
					( ENUM_MCP2600.keyText( parameterTable[i][0])), i, val );
			i++;
		}
		
		list = new ItemList( temp );
		
		return list;
	}

	public int normalizeIndex( int index, int module )
	{
		int item, out;
		
		// Indexes past parameterTable are replaced by row 5 before any lookup. A negative index is
		// not caught and throws on the array access.
		if ( index >= 17 ) index = 5;
		
		item = parameterTable[index][8];
		switch ( module )
		{
			// For modules 1 and 4, the index is kept unless its column-8 value is 5, 6, 15 or 16
			// or its column-1 value is 2; otherwise row 5 is returned. Index 0 (column 8 is 16)
			// becomes 5, while index 1 (column 8 is 3, column 1 is 1) stays 1.
			case 1:
			case 4:
				out = parameterTable[index][1];
				
				if ( (index < 17) && (item != 15) && (item != 16)
						&& (item != 5) && (item != 6) && (out != 2) )
					return index;
				return 5;
				
			// For modules 2 and 8, a rejected index breaks out and the method returns 2. Index 1
			// (column 8 is 3) becomes 2, while index 0 (column 8 is 16, column 2 is 1) stays 0.
			case 2:
			case 8:
				out = parameterTable[index][2];
				
				if ( (index < 17) && (item != 7) && (item != 1)
						&& (item != 3) && (item != 4) && (item != 2)
						&& (out != 2) )
					return index;
				break;
				
			// Same test as modules 2 and 8, but on column 3.
			case 16:
				out = parameterTable[index][3];
				
				if ( (index < 17) && (item != 7) && (item != 1)
						&& (item != 3) && (item != 4) && (item != 2)
						&& (out != 2) )
					return index;
				break;
				
			// Unlisted module codes return the index after only the clamp above.
			default:
				return index;
		}
		
		return 2;
	}

	public Priority getAccessLevel( int a, int b, int tableOrigin, int c )
	{
		int level = 0;
		int[][] table = getTable( tableOrigin );
		
		// An unlisted b leaves level at 0, which maps to OFF. With a=1, b=2 and origin 0,
		// channelTableAlt[1][2] is 2, which gives READ_ONLY.
		switch ( b )
		{
			case 1:
			case 4:
				level = table[a][1];
				break;
				
			case 2:
			case 8:
				level = table[a][2];
				break;
				
			case 16:
				level = table[a][3];
				break;
		}
		
		// Row 6 becomes READ_ONLY for every c except 2 and 5, overriding whatever the table column
		// said.
		if ( (a == 6) && ((c != 2) && (c != 5)) )
		{
			level = 2;
		}

		switch ( level )
		{
			case 0:
				return Priority.OFF;
				
			case 1:
				return Priority.READ_WRITE;
				
			case 2:
				return Priority.READ_ONLY;
				
			default:
				return Priority.OFF;
		}
	}

	public Integer getFlags( int a, int tableOrigin )
	{
		int[][] table = getTable( tableOrigin );
		// The row index is not bounds-checked here, so a must lie within the selected table's 34
		// rows.
		return new Integer( table[a][4] );
	}
	
	public String getName( int a, int b )
	{
		String name = new String("");
		
		// Indexes of 34 or more give the empty string. Index 11 uses a fixed resource key in place
		// of its enum text.
		if ( a < 34 )
		{
			if ( a == 11 )
			{
				name = ResourceCache.getString("defaultLoopNumberText");
			}
			else
			{
				name = ResourceCache.getString( ENUM_MCCommonDataItems.keyText( a ));
			}
		}
		
		return name;
	}

	public Integer getOffset( int tableOrigin, int c )
	{
		int[][] table = getTable( tableOrigin );
		int count = 0;
		
		// Codes 2, 8 and 16 give 0 without scanning. Any other code counts the rows whose column 4
		// is 1; in the tables as written every column-4 entry is 0, so that count is also 0.
		switch ( c )
		{
			case 2:
			case 8:
			case 16:
				count = 0;
				break;
				
			default:
				int i = 0;
				while ( i < table.length )
				{
					if ( table[i][4] == 1 ) count++;
					i++;
				}
		}
	
		return new Integer( count );
	}

	public boolean isSupported( int type )
	{
		// Only types 15 and 16 report true.
		if ((type == 15) || (type == 16) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public Integer getMaxLoop( int type, int tableOrigin )
	{
		int[][] table = getTable( tableOrigin );
		int result;
		
		// Only the upper bound is checked; a negative type throws on the array access.
		if ( type < table.length )
		{
			result = table[type][8];
		}
		else
		{
			result = -1;
		}
		
		return new Integer( result );
	}

	public Integer getFlags2( int type, int tableOrigin )
	{
		int[][] table = getTable( tableOrigin );
		int result;
		
		if ( type < table.length )
		{
			result = table[type][6];
		}
		else
		{
			result = -1;
		}
		
		return new Integer( result );
	}

	public Integer getDefaultValue( int type, int loop, int channel, int tableOrigin )
	{
		// Passes loop as computeRegister's module argument and channel as its loop argument, on
		// the table chosen by tableOrigin.
		return computeRegister( type, loop, channel, getTable(tableOrigin));
	}

	public Integer getMinimum( int type, int module, int loop )
	{
		// Same computation as above, but with register offsets taken from parameterTable column 9.
		return computeRegister( type, module, loop, parameterTable );
	}

	public Integer computeRegister( int type, int module, int loop, int[][] table )
	{
		int result = 0;
		int size = 1;
		int offset, offset2;
		
		if ( type < table.length )
		{
			// Module values 0 and 1 both give block 0, and each further module step adds 1024 to
			// the register.
			offset2 = module;
			offset = table[type][9];
			size = 2;
			
			if ( offset2 > 0 )
			{
				offset2--;
			}
			
			// Types 0 to 3 and 5 produce a doubled register with 0x8000 added. Type 0 with module
			// 2 in parameterTable gives (3 + 1024) * 2 + 32768 = 34822. Types 4 and 6 to 14 give
			// 1024 * block + offset, so type 6 with module 3 gives 2048 + 336 = 2384. Types 15 and
			// up, within the table, give -1.
			switch ( type )
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
					return new Integer( (offset + (1024 * offset2)) * size + 0x8000 );
					
				case 4:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					result = 1024;
					result *= offset2;
					result += offset;
					break;
					
				default:
					result = -1;
					break;
			}
		}
		else
		{
			result = -1;
		}
		
		return new Integer( result );
	}

	public Integer getDefaultValue( int type, int tableOrigin )
	{
		int[][] table = getTable( tableOrigin );
		
		if ( type < table.length )
		{
			// Column 5 of the selected table. This two-argument overload is distinct from the
			// four-argument one, which computes a register instead.
			return new Integer( table[type][5] );
		}
		
		return new Integer( -1 );
	}

	public Integer getPrecision( int type )
	{
		Integer result;
		
		// Out-of-range types give -1 here. getLength falls back to 5 and getGroup to 0 instead.
		if ( type < parameterTable.length)
		{
			result = new Integer( parameterTable[type][8] );
		}
		else
		{
			result = new Integer( -1 );
		}

		return result;
	}

	public Integer getLength( int type )
	{
		if ( type < parameterTable.length )
		{
			return new Integer( parameterTable[type][5] );
		}
		
		return new Integer( 5 );
	}

	public Integer getGroup( int type )
	{
		if ( type < parameterTable.length )
		{
			return new Integer( parameterTable[type][7] );
		}
		
		return new Integer( 0 );
	}

	/**
	 * Fixed values, the same on every call, not read from any table.
	 */
	public Integer getMask()
	{
		return new Integer( 0 );
	}

	public Integer getRecordSize()
	{
		return new Integer( 9 );
	}
	
	public Integer getMaxValue()
	{
		return new Integer( 500 );
	}

	public Integer getMinCount()
	{
		return new Integer( 3 );
	}

	public Integer getMaxCount()
	{
		return new Integer( 124 );
	}

	public int[] getIndexList()
	{
		return keyCodes;
	}

	public String[] getLabels( int a, int c, int d, String b, String e, int table )
	{
		String[] result = new String[0];
		int count = 0;
		
		// Only rows whose column 10 is 1 produce labels; every other row gets an empty array. A
		// must be below 17, or the parameterTable access throws.
		if ( parameterTable[a][10] == 1 )
		{
			while ( count < extraTable.length )
			{
				if ( extraTable[count][0] == parameterTable[a][0] )
				{
					int temp = c;
					int size = extraTable[count].length;
					int offset, size2;
					
					// The 10-column extraTable row yields 17 strings: 7 header fields, columns 1
					// to 3 at positions 7 to 9, the register at 10, column 5 at 11, the tail count
					// 4 at 12, and columns 6 to 9 at positions 13 to 16.
					result = new String[7+size];
					
					result[0] = new String("BLOCKEX");
					result[1] = Integer.toString( table );
					result[2] = e;
					result[3] = b;
					result[4] = Integer.toString( 1 );
					result[5] = new String("1");
					result[6] = Integer.toString( size );
					
					result[7] = Integer.toString( extraTable[count][1]);
					result[8] = Integer.toString( extraTable[count][2]);
					result[9] = Integer.toString( extraTable[count][3]);
					
					// As in computeRegister, c values of 0 and 1 both give block 0; c = 2 gives
					// 258 + 1024 = 1282.
					if ( c > 0 ) temp--;
					
					result[10] = Integer.toString( extraTable[count][4] + temp * 1024 );
					
					size = extraTable[count].length;
					offset = 6;
					size2 = size - offset;
					
					result[11] = Integer.toString( extraTable[count][5]);
					result[12] = Integer.toString( size2 );
					
					if ( size2 > 0 )
					{
						int index = 0;
						while ( index < size2 )
						{
							result[13+index] = Integer.toString( extraTable[count][offset+index] );
							index++;
						}
					}
					
					return result;
				}
				
				count++;
			}
		}
		
		return result;
	}

	public String[] getExtendedLabels( int a, int c, int d, int e,
			String b, String f, int table_id, int origin )
	{
		// Always 13 entries. Positions 8 to 11 come from getMaxLoop, the four-argument
		// getDefaultValue (with c as module), getFlags2 and the two-argument getDefaultValue, all
		// on the table chosen by origin.
		String[] result = new String[13];
		
		result[0] = new String("BLOCKEX");
		result[1] = Integer.toString( table_id );
		result[2] = f;
		result[3] = b;
		result[4] = Integer.toString( 2 );
		result[5] = new String("1");
		result[6] = new String("6");
		
		if ( a < 34 )
		{
			result[7] = ENUM_MCCommonDataItems.keyText( a );
		}
		else
		{
			result[7] = new String("");
		}
		result[8] = getMaxLoop( a, origin ).toString();
		result[9] = getDefaultValue( a, c, d, origin ).toString();
		result[10] = getFlags2( a, origin ).toString();
		result[11] = getDefaultValue( a, origin ).toString();
		result[12] = Integer.toString( e );

		return result;
	}
	
	/**
	 * Every int maps to some table, so this method never returns null.
	 */
	public int[][] getTable( int v )
	{
		int[][] table = null;

		switch ( v )
		{
			case 0:
			case 1:
				table = channelTableAlt;
				break;
				
			case 2:
			case 3:
				table = channelTable;
				break;
				
			case 4:	
				table = inputTable;
				break;
				
			case 5:
				table = sensorTable;
				break;
			
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
				table = outputTable;
				break;
				
			case 14:
				table = relayTable;
				break;
				
			case 15:
			case 16:
				table = defaultTable;
				break;
				
			default:
				table = defaultTable;
				break;
		}
		
		return table;
	}
}
