/*
 * Supplies a catalog of channel items from fixed integer tables, reached through one lazily
 * created shared instance. Most lookups first pick one of three 34-row tables with getTable, then
 * read one column of the row given by the index. channelTable is a separate 12-row table that the
 * item list, minimum, precision, length and label methods read directly. Columns 1 to 3 hold a
 * per-version check value, column 4 a flag, column 5 a range or length, column 6 a status, columns
 * 7 and 8 group values, column 9 a base value and column 10 a block marker.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP4XXX;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

public class ChannelTable extends ItemCatalog {

	// --- static ------------------------------------------------------------

	private static final int MAX_COUNT = 124;
	private static final int MIN_COUNT = 3;
	private static final int MAX_VALUE = 500;
	/**
	 * Column index of the base value that getDefaultValue, getMinimum and normalizeIndex-style
	 * lookups add the derived offset to.
	 */
	private static final int MINI_CHART_ID = 9;
	/**
	 * Returned by getRecordSize and also used as the fallback length when getLength is given an
	 * index past channelTable.
	 */
	private static final int REC_SIZE = 5;

	public static ChannelTable instance;

	private ChannelTable() {
	}

	/**
	 * The first call creates the instance under the class lock, and every later call returns that
	 * same object.
	 */
	public synchronized static ItemCatalog getInstance() {

		if (instance == null) {
			instance = new ChannelTable();
		}
		return instance;
	}

	// --- Instance methods ---------------------------------------------------

	@Override
	public ItemList getScalingTypes(int version) {
		// Item 2 is unchecked whatever the version, since the version argument is never read.
		ItemList list = ENUM_MCScalingTypes.getList();
		list.getItem(2).setChecked(false);
		return list;
	}

	@Override
	public int clampToOne(int source, int min, int lpt) {

		// keeps the value within 1..96
		if (source < 1) {
			return 1;
		}
		return source > 96 ? 96 : source;
	}

	@Override
	public ItemList getPointTypes(int version, int value) {

		ItemList list = ENUM_MCPointTypes.getList();
		// Items 2 and 3 are always unchecked, and item 1 is also unchecked only for versions 2 and
		// 16 with value 10.
		list.getItem(2).setChecked(false);
		list.getItem(3).setChecked(false);
		switch (version) {
			case 2:
			case 16:
				if (value == 10) {
					list.getItem(1).setChecked(false);
				}
				break;
		}
		return list;
	}

	@Override
	public ItemList getItemList(int setup) {

		// Setups other than 1, 2, 4, 8 and 16 keep the default column 1.
		int index = 1;
		PooledItem[] items = new PooledItem[channelTable.length];

		switch (setup) {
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
		}
		// Builds one item per channelTable row with its row position as id. For example, setup 16
		// reads column 3, so row 6 (value 1) is checked and row 0 (value 2) is not.
		for (int i = 0; i < channelTable.length; i++) {
			boolean isChecked = false;
			if (channelTable[i][index] == 1) {
				isChecked = true;
			}
			items[i] = PooledItem.obtain(ResourceCache.getString(ENUM_MCP4XXX.keyText((channelTable[i][0]))), i, isChecked);
		}
		return new ItemList(items);
	}

	@Override
	public int normalizeIndex(int index, int version) {

		// Indexes of 12 or more are replaced by 4 before the lookup, so only negative indexes can
		// fall outside channelTable.
		if (index >= 12) {
			index = 4;
		}
		// Column 8 holds 3, 16 or 6 in channelTable. For example, index 6 with version 1 has group
		// 16 and returns 4, and index 0 with version 2 has group 3 and returns 10.
		int group = channelTable[index][8];
		switch (version) {
			case 1:
			case 4: {
				int check = channelTable[index][1];
				if (index >= 12 || group == 15 || group == 16 || group == 5 || group == 6 || check == 2) {
					return 4;
				}
				break;
			}
			case 2:
			case 8: {
				int check = channelTable[index][2];
				if (index >= 12 || group == 7 || group == 1 || group == 3 || group == 4
						|| group == 2 || check == 2) {
					return 10;
				}
				break;
			}
			case 16: {
				int check = channelTable[index][3];
				if (index >= 12 || group == 7 || group == 1 || group == 3 || group == 4
						|| group == 2 || check == 2) {
					return 10;
				}
				break;
			}
		}
		// Versions other than 1, 2, 4, 8 and 16, and rows that pass their version's test, come
		// back unchanged.
		return index;
	}

	public Integer getRange(int index, int function) {

		int[][] source = getTable(function);
		// Only the upper bound is checked, so a negative index throws instead of returning -1.
		if (index < source.length) {
			return new Integer(source[index][5]);
		}
		return new Integer(-1);
	}

	@Override
	public Integer getOffset(int function, int version) {

		int[][] table = getTable(function);
		// Versions 2, 8 and 16 always give 0 whatever table is chosen.
		switch (version) {
			case 2:
			case 8:
			case 16:
				return new Integer(0);
		}

		// counts the flagged rows of the table
		int offset = 0;
		// Column 4 is 0 in every row of baseTable, altTable and defaultTable, so this count is 0
		// for all function ids.
		for (int j = 0; j < table.length; j++) {
			if (table[j][4] == 1) {
				offset++;
			}
		}
		return new Integer(offset);
	}

	@Override
	public boolean isSupported(int function) {

		// Only ids 5 and 11 are reported, and these are the two that getTable maps to defaultTable
		// by name.
		switch (function) {
			case 5:
			case 11: {
				return true;
			}
		}
		return false;
	}

	public Integer getGroup(int index, int function) {

		int[][] table = getTable(function);
		if (index < table.length) {
			// Column 8 of the chosen table, which differs from the one-argument getGroup that
			// reads column 7 of channelTable.
			return new Integer(table[index][8]);
		}
		return new Integer(-1);
	}

	public Integer getStatus(int index, int function) {

		int[][] table = getTable(function);
		if (index < table.length) {
			return new Integer(table[index][6]);
		}
		return new Integer(-1);
	}

	@Override
	public Integer getDefaultValue(int refno, int value, int version, int function) {

		int[][] table = getTable(function);
		if (refno < table.length) {
			int offset = 0;
			// A positive value is turned into a zero-based step by subtracting 1, while 0 and
			// negative values are used as they are.
			int data = value;
			if (data > 0) {
				data = (data - 1);
			}

			// version 0 uses the base address from the table
			if (version == 0) {
				switch (refno) {
					case 21:
						// For example, function 4 selects altTable, whose row 21 base is 9405, so
						// value 2 gives 1 * 3 + 9405 = 9408. With baseTable the base is 0 and the
						// result is 3.
						offset = ((data * 3) + table[refno][MINI_CHART_ID]);
						return new Integer(offset);
					case 24:
						offset = ((data * 7) + table[refno][MINI_CHART_ID]);
						return new Integer(offset);
				}
				offset = table[refno][MINI_CHART_ID] + data;
			} else {
				switch (refno) {
					case 21:
						// With any non-zero version, rows 21 and 24 use fixed bases instead of
						// column 9. For example, row 24 with value 3 gives 9237 + 2 * 7 = 9251.
						offset = 9441 + (data * 3);
						return new Integer(offset);
					case 24:
						offset = 9237 + (data * 7);
						return new Integer(offset);
				}
				offset = (table[refno][MINI_CHART_ID] + data);
			}
			return new Integer(offset);
		}
		return new Integer(-1);
	}

	@Override
	public Integer getMinimum(int refno, int value, int version) {

		// Reads channelTable whatever function is in use, so refno must be below 12 to get a
		// value.
		if (refno < channelTable.length) {
			int offset = 0;
			int data = value;
			if (data > 0) {
				data = (data - 1);
			}

			// version 0 uses the base address from the table
			if (version == 0) {
				switch (refno) {
					case 4:
						offset = ((data * 2) + channelTable[refno][MINI_CHART_ID]);
						// For row 4 the step counts three times: value 3 gives data 2, then 2 * 2
						// + 8076 + 2 = 8082.
						return new Integer(offset + data);
				}
				offset = channelTable[refno][MINI_CHART_ID];
			} else {
				// Fixed bases replace column 9 here. Rows 5 and 11 match no case, so the result is
				// just the step.
				switch (refno) {
					case 0:
					case 6:
						offset = 4250;
						break;
					case 1:
					case 7:
						offset = 4750;
						break;
					case 2:
					case 8:
						offset = 5250;
						break;
					case 3:
					case 9:
						offset = 5750;
						break;
					case 4:
						// Adds 2 * data here and data again on return, so row 4 grows by 3 per
						// step, as in the version 0 branch.
						offset = (8100 + (data * 2));
						break;
					case 10:
						offset = 8012;
						break;
					default:
						break;
				}
			}
			return new Integer(offset + data);
		}
		return new Integer(-1);
	}

	@Override
	public Priority getAccessLevel(int refno, int version, int function, int value) {

		int check = 0;
		int[][] table = getTable(function);
		// Unmatched versions leave check at 0, which gives MEDIUM. refno is not bounds-checked and
		// must fit the chosen table.
		switch (version) {
			case 1:
			case 4:
				check = table[refno][1];
				break;
			case 2:
			case 8:
				check = table[refno][2];
				break;
			case 16:
				check = table[refno][3];
				break;
		}

		// Row 6 is forced to HIGH unless value is 5, whatever the table says.
		if ((refno == 6 && value != 5)) {
			check = 2;
		}

		// Check values map 0 to MEDIUM, 1 to OFF and 2 to HIGH, and any other value falls back to
		// MEDIUM.
		switch (check) {
			case 0:
				return Priority.MEDIUM;
			case 1:
				return Priority.OFF;
			case 2:
				return Priority.HIGH;
		}
		return Priority.MEDIUM;
	}

	@Override
	public Integer getFlags(int index, int function) {

		int[][] table = getTable(function);
		// No bounds check, so an index outside the chosen table throws.
		return new Integer(table[index][4]);
	}

	@Override
	public String getName(int index, int function) {

		// The bound 34 matches the row count of the three function tables.
		if (index < 34) {
			return ResourceCache.getString(ENUM_MCCommonDataItems.keyText(index));
		}
		return new String("");
	}

	// ------------------------------------------------------------------------

	public int[][] getTable(int id) {

		// Unknown ids fall through to defaultTable, the same table that ids 5 and 11 get.
		switch (id) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 6:
			case 7:
			case 8:
			case 9:
				return baseTable;
			case 4:
			case 10:
				return altTable;
			case 5:
			case 11:
				return defaultTable;
		}
		return defaultTable;
	}

	public Integer getPrecision(int index) {
		if (index < channelTable.length) {
			// In channelTable this is column 8, the same column normalizeIndex reads as the group.
			return new Integer(channelTable[index][8]);
		}
		return new Integer(-1);
	}

	@Override
	public Integer getLength(int index) {
		if (index < channelTable.length) {
			return new Integer(channelTable[index][5]);
		}
		return new Integer(REC_SIZE);
	}

	public Integer getGroup(int index) {
		if (index < channelTable.length) {
			// Falls back to 0 rather than -1 when the index is past channelTable.
			return new Integer(channelTable[index][7]);
		}
		return new Integer(0);
	}

	public Integer getMask() {
		return new Integer(0);
	}
	
	@Override
	public Integer getRecordSize() {
		return new Integer(REC_SIZE);
	}

	@Override
	public Integer getMaxValue() {
		return new Integer(MAX_VALUE);
	}

	public Integer getMinCount() {
		return new Integer(MIN_COUNT);
	}

	public Integer getMaxCount() {
		return new Integer(MAX_COUNT);
	}

	@Override
	public int[] getIndexList() {
		return rangeValues;
	}

	@Override
	public String[] getLabels(int refno, int blocknumber, int version, String index, String name, int startslot) {
		// Only rows whose column 10 is 1 produce labels, and in channelTable that is row 4 alone.
		// Any other row returns an empty array.
		if (channelTable[refno][10] == 1) {
			for (int j = 0; j < blockExTable.length; j++) {
				// Matches the block row by the key in column 0, so the first block row with the
				// same key wins.
				if (blockExTable[j][0] == channelTable[refno][0]) {
					int page = blocknumber;
					int npoints = blockExTable[j].length;
					// Entries 0 to 6 form a header, 7 to 9 copy block columns 1 to 3, 10 is an
					// address, 11 copies column 5, 12 is a count, and the rest copy the trailing
					// values. The one block row has 18 values, so the array has 25 entries and 12
					// trailing values.
					String[] list = new String[7 + npoints];
					list[0] = new String("BLOCKEX");
					list[1] = Integer.toString(startslot);
					list[2] = name;
					list[3] = index;
					list[4] = Integer.toString(1);
					list[5] = new String("1");
					list[6] = Integer.toString(npoints);
					list[7] = Integer.toString(blockExTable[j][1]);
					list[8] = Integer.toString(blockExTable[j][2]);
					list[9] = Integer.toString(blockExTable[j][3]);
					// A positive block number becomes zero-based. For example, version 0 with
					// block 2 gives list[10] = 250 + 1 = 251, and any other version gives 1001.
					if (blocknumber > 0) {
						page = (page - 1);
					}
					if (version == 0) {
						list[10] = Integer.toString(blockExTable[j][4] + page);
					} else {
						list[10] = Integer.toString(1000 + page);
					}
					int remaining = (blockExTable[j].length - 6);
					list[11] = Integer.toString(blockExTable[j][5]);
					list[12] = Integer.toString(remaining);
					if (remaining > 0) {
						for (int k = 0; k < remaining; k++) {
							list[13 + k] = Integer.toString(blockExTable[j][6 + k]);
						}
						return list;
					}
					return list;
				}
			}
		}
		return new String[0];
	}

	public String[] getExtendedLabels(int refno, int blocknumber, int version,
									int tablessource, String index, String name, int startslot, int familytable)
	{
		// Always 13 entries. Entries 8 to 11 come from the four table lookups with familytable as
		// the function, and each holds -1 when refno is past the chosen table.
		String[] list = new String[13];

		list[0] = new String("BLOCKEX");
		list[1] = Integer.toString(startslot);
		list[2] = name;
		list[3] = index;
		list[4] = Integer.toString(2);
		list[5] = new String("1");
		list[6] = new String("6");

		if (refno < 34) {
			// Stores the raw key text without resolving it through ResourceCache, unlike getName.
			list[7] = ENUM_MCCommonDataItems.keyText(refno);
		} else {
			list[7] = new String("");
		}
		list[8] = (getGroup(refno, familytable)).toString();
		list[9] = (getDefaultValue (refno, blocknumber, version, familytable)).toString();
		list[10] = (getStatus(refno, familytable)).toString();
		list[11] = (getRange(refno, familytable )).toString();
		list[12] = Integer.toString(tablessource);

		return list;
	}

	// --- External data ------------------------------------------------------

	public static final int[] rangeValues = { 250, 500, 750, 1000, 1250, 1500, 1750, 2000, 2250, 2500, 2750, 3000, 3250, 3500,
			3750, 4000, 4250, 4500, 4750, 5000, 5250, 5500, 5750, 6000, 6250, 6500, 6750, 7000, 7001, 7250, 7750, 8052,
			8076, 8100, 8250, 8750, 9009, 9033, 9081, 9105, 9153, 9237, 9405, 9441 };

	/**
	 * Columns as in the row layout above. Rows 15 to 18 and 28 have length 0 and status 2, and
	 * rows 21 to 24 have length 7.
	 */
	public static final int[][] baseTable = {
		{ 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 1, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 10, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
		{ 22, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0 },
		{ 23, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0 },
		{ 24, 1, 1, 1, 0, 7, 7, 0, 0, 0, 0 },
		{ 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 },
		{ 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 } 
	};

	/**
	 * Differs from baseTable in rows 1, 21 and 24, where rows 21 and 24 carry group 3 and their
	 * own base in column 9 for getDefaultValue.
	 */
	public static final int[][] altTable = {
		{ 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 10, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 21, 1, 2, 2, 0, 7, 3, 0, 3, 9405, 0 },
		{ 22, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0 },
		{ 23, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0 },
		{ 24, 1, 1, 1, 0, 7, 7, 0, 3, 9153, 0 },
		{ 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 },
		{ 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 } 
	};

	public static final int[][] defaultTable = {
		{ 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 3, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 4, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 5, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 9, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 11, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 12, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
		{ 22, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0 },
		{ 23, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0 },
		{ 24, 1, 1, 1, 0, 7, 7, 0, 0, 0, 0 },
		{ 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 },
		{ 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 31, 2, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 } 
	};

	/**
	 * Every row has flag 1 in column 4 and a base in column 9, and row 4 alone has block marker 1
	 * in column 10, which links it to blockExTable.
	 */
	public static final int[][] channelTable = {
		{ 0, 1, 2, 2, 1, 5, 1, 0, 3, 1250, 0 },
		{ 1, 1, 2, 2, 1, 5, 1, 0, 3, 1500, 0 },
		{ 2, 1, 2, 2, 1, 5, 1, 0, 3, 1750, 0 },
		{ 3, 1, 2, 2, 1, 5, 1, 0, 3, 2000, 0 },
		{ 4, 1, 2, 2, 1, 0, 2, 0, 3, 8076, 1 },
		{ 5, 1, 2, 2, 1, 5, 1, 0, 3, 1, 0 },
		{ 6, 2, 2, 1, 1, 5, 1, 0, 16, 1250, 0 },
		{ 7, 2, 2, 1, 1, 5, 1, 0, 16, 1500, 0 },
		{ 8, 2, 2, 1, 1, 5, 1, 0, 16, 1750, 0 },
		{ 9, 2, 2, 1, 1, 5, 1, 0, 16, 2000, 0 },
		{ 10, 2, 1, 1, 1, 5, 1, 0, 6, 0, 0 },
		{ 11, 2, 1, 1, 1, 5, 1, 0, 6, 1, 0 } 
	};
	
	/**
	 * Column 0 is the channelTable key that getLabels matches. Columns 1 to 5 fill fixed label
	 * entries, and values from column 6 on are copied as the trailing list.
	 */
	public static final int[][] blockExTable = {
		{ 4, 5, 1, 4, 250, 7, 0, 0, 1, 1, 2, 2, 4, 3, 16, 9, 32, 6 }
	};
}
