/*
 * Serves per-channel settings as a singleton catalog backed by a static table of 34 rows, one per
 * channel position 0 to 33. Each row holds a name key, three format modes, a flag, length,
 * scaling, group, precision and default. Most lookups index the table by id and return a fixed
 * value when the id is past the last row. getItemList builds a list of localized names, and
 * getAccessLevel turns a format code into one of the three mode columns and then a Priority; the
 * remaining getters return constants.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

public class ChannelSettings extends ItemCatalog {
	public static ChannelSettings instance;

	// name, format 1, format 2, format 3, flag, length, scaling, group, precision, default, unused
	// (ids 15..18 are stored in swapped pairs)
	public static final int channelTable[][] = {
		{ 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 2, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 3, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 4, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 5, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 9, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 11, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 12, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
		{ 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
		{ 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
		{ 23, 1, 2, 2, 0, 0, 8, 0, 0, 0, 0 },
		{ 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 },
		{ 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 },
		{ 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 31, 2, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
		{ 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
		{ 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
	};

	private ChannelSettings() {
	}

	/**
	 * Synchronized so that concurrent first calls create just one instance.
	 */
	public static synchronized ItemCatalog getInstance() {
		if (instance == null) {
			instance = new ChannelSettings();
		}
		return instance;
	}

	public ItemList getScalingTypes(int flags)
	{
		ItemList symbol = ENUM_MCScalingTypes.getList();

		// the second scaling type is not selectable
		symbol.getItem(1).setEnabled(false);

		return symbol;
	}

	/**
	 * Values below 1 become 1, so -3 or 0 gives 1 and 7 stays 7; flags and groupSize are not read.
	 */
	public int clampToOne(int value, int flags, int groupSize) {
		return value < 1 ? 1 : value;
	}

	public ItemList getPointTypes(int id, int flags) {
		return ENUM_MCPointTypes.getList();
	}

	public ItemList getItemList(int id) {
		int format = 1;
		PooledItem[] items = new PooledItem[channelTable.length];

		switch (id)
		{
		case 1:
		case 4:
			format = 1;
			break;
		case 2:
		case 8:
			format = 2;
			break;
		case 16:
			format = 3;
			break;
		default:
			break;
		}

		// Each item keeps its row position i but takes its label from column 0, so row 15 is
		// labelled with name 16 while its position stays 15.
		for(int i = 0; i < channelTable.length; i++)
		{
			items[i] = PooledItem.obtain(ResourceCache.getString(ENUM_MCCommonDataItems.keyText(channelTable[i][0])), i, false);
		}

		return new ItemList(items);
	}

	/**
	 * Positions 34 and up map back to 0, since 33 is the last row; negative values pass through
	 * unchanged.
	 */
	public int normalizeIndex(int index, int flags) {
		return index >= 34 ? 0 : index;
	}

	public Integer getDefaultValue(int id, int flags, int groupSize, int scalingType) {
		// Reads column 9; ids past the end give -1, while a negative id is not checked and throws
		// ArrayIndexOutOfBoundsException.
		return id < channelTable.length ? new Integer(channelTable[id][9]) : new Integer(-1);
	}

	public Integer getMinimum(int id, int groupSize, int value) {
		return new Integer(0);
	}

	public Priority getAccessLevel(int id, int format, int groupSize, int scalingType)
	{
		int mode = 0;

		// Only format codes 1, 4, 2, 8 and 16 pick a table column; any other code leaves mode 0,
		// which maps to MEDIUM.
		switch (format)
		{
		case 1:
		case 4:
			// For example, id 1 with format 1 reads column 1, which is 1, giving OFF; with format
			// 2 it reads column 2, which is 2, giving HIGH.
			mode = channelTable[id][1];
			break;
		case 2:
		case 8:
			mode = channelTable[id][2];
			break;
		case 16:
			mode = channelTable[id][3];
			break;
		default:
			break;
		}

		// Id 6 is forced to HIGH unless the scaling type is 2 or 5, whatever the format column
		// gave.
		if (id == 6 && scalingType != 2 && scalingType != 5) {
			mode = 2;
		}

		// Table modes are only 0, 1 or 2; any other value still falls back to MEDIUM.
		switch (mode)
		{
		case 0:
			return Priority.MEDIUM;
		case 1:
			return Priority.OFF;
		case 2:
			return Priority.HIGH;
		default:
			return Priority.MEDIUM;
		}
	}

	public Integer getFlags(int id, int param)
	{
		switch (param)
		{
		case 1:
		case 4:
			// Only param 1 or 4 reads the flag column, and every row holds 0 there.
			return id < channelTable.length ? new Integer(channelTable[id][4]) : new Integer(-1);
		default:
			return new Integer(0);
		}
	}

	public Integer getMask() {
		return new Integer(0xFFF0);
	}

	public Integer getPrecision(int id)
	{
		return id < channelTable.length ? new Integer(channelTable[id][8]) : new Integer(-1);
	}

	public Integer getLength(int id)
	{
		// Out-of-range ids get length 5, the value most rows carry.
		return id < channelTable.length ? new Integer(channelTable[id][5]) : new Integer(5);
	}

	public Integer getGroup(int id)
	{
		return id < channelTable.length ? new Integer(channelTable[id][7]) : new Integer(0);
	}

	public Integer getOffset(int id, int param) {
		return new Integer(0);
	}

	public String getName(int index, int length) {
		// Uses the index itself as the name key rather than column 0, so for rows 15 to 18 the
		// name differs from the label getItemList gives that row.
		return index < channelTable.length ? ResourceCache.getString(ENUM_MCCommonDataItems.keyText(index)) : new String("");
	}

	public Integer getRecordSize()
	{
		return new Integer(0);
	}

	public boolean isSupported(int id) {
		return true;
	}

	public Integer getMaxValue()
	{
		return new Integer(250);
	}

	public Integer getMinCount()
	{
		return new Integer(3);
	}

	public Integer getMaxCount()
	{
		return new Integer(124);
	}

	public int[] getIndexList()
	{
		return new int[0];
	}

	public String[] getLabels(int index, int flags, int groupSize, String pen, String line, int i) {
		return new String[0];
	}

	public String[] getExtendedLabels(int index, int flags, int sourceFlags, int groupSize, String pen, String line, int w, int i) {
		return new String[0];
	}
}
