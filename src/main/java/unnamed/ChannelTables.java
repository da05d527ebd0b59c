/*
 * Answers channel and point configuration lookups from fixed integer tables, through one shared
 * instance that is created on first use. A selector code picks one of five master tables through
 * getTable, while point lookups read pointTable directly. Most getters use the channel or point
 * number as a row, read one column and return a fallback value when the row is past the end. In
 * getItemList, normalizeIndex and getAccessLevel, section codes 1 and 4, 2 and 8, and 16 map to
 * columns 1, 2 and 3, which hold per-section access codes. Addresses are a row's base in column 9
 * plus a 1024 stride (16 for entry 6) times the one-based property number less one, and the label
 * methods pack such values into string arrays headed by "BLOCKEX".
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP35XX;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

/* Configuration table information for the channel blocks. */

public class ChannelTables extends ItemCatalog {

  /* Instance of the (singleton) item catalog. */
  public static ChannelTables instance = null;

  /**
   * Private so that instances come only from getInstance.
   */
  private ChannelTables() {
  }

  /**
   * Builds the shared instance on the first call and returns that same object afterwards;
   * synchronized so concurrent first calls cannot each build one.
   */
  public static synchronized ItemCatalog getInstance() {
    if (instance == null)
      instance = new ChannelTables();
    return instance;
  }

  /* Return the scaling type choice list. */
  public ItemList getScalingTypes(int itemCode) {
    ItemList choiceList =
      ENUM_MCScalingTypes.getList();
    /* Clear the flag on entry 1. */
    choiceList.getItem(1).setChecked(false);
    return choiceList;
  }

  /* Clamp the type code to 1..2 (1..8 for group 6). */
  public int clampToOne(int typeCode, int channel, int groupId) {
    // Anything below 1, including 0 and negatives, becomes 1 before the upper bound is considered.
    if (typeCode < 1) {
      return 1;
    }

    int max = 2;
    // Only group 6 widens the upper bound; its case falls through into default, which just breaks.
    // Example: typeCode 5 stays 5 in group 6 but becomes 2 in any other group, and typeCode 9 in
    // group 6 becomes 8.
    switch (groupId) {
    case 6:
      max = 8;
    default:
      break;
    }

    if (typeCode > max) {
      return max;
    } else {
      return typeCode;
    }
  }

  /* Return the point type choice list. */
  public ItemList getPointTypes(int groupId, int channel) {
    return ENUM_MCPointTypes.getList();
  }

  /* Return the item list choices - an array of target items. */
  public ItemList getItemList(int typeCode) {

    /* Determine the table column based on the section code. */
    int dummyColumn = 1;
    // Picks which access column of pointTable marks an entry as pre-selected: sections 1 and 4 use
    // column 1, 2 and 8 use column 2, 16 uses column 3, and any other code keeps column 1.
    switch (typeCode) {
    case 1:
    case 4:
	 dummyColumn = 1;
      break;
    case 2:
    case 8:
      dummyColumn = 2;
      break;
    case 16:
      dummyColumn = 3;
      break;
    default:
      break;
    }

    // One pooled item per point row, in table order, so an item's position equals its row index,
    // which is also the index passed to obtain.
    PooledItem[] itemList = new PooledItem[pointTable.length];
    for (int i = 0; i < pointTable.length; i++) {
      boolean dummyDefault = false;
      // A column value of exactly 1 sets the default flag, and 2 leaves it clear. Example:
      // typeCode 2 reads column 2, so row 0 (value 1) is flagged and row 1 (value 2) is not.
      if (pointTable[i][dummyColumn] == 1) {
	dummyDefault = true;
      }
    // The label is the resource text for the key that ENUM_MCP35XX gives for the row's column 0.
    itemList[i] =
      PooledItem.obtain(ResourceCache.getString(ENUM_MCP35XX.
        keyText( pointTable[i][0])),
        i, dummyDefault);
    }

    return new ItemList(itemList);
  }

  /* Remove any code constraints for the item type. */
  public int normalizeIndex(int index, int itemCode) {
    int dummyMask = 2;
    int fixIndex = index;
    // An index of 9 or more, past the last point row, is replaced by row 5 before the checks
    // below.
    if (index >= pointTable.length) {
      fixIndex = 5;	   /* Fall back to entry 5. */
    }
    // Column 8 of the point row is the data code the section checks test.
    int dataCode = pointTable[fixIndex][8];

 // Each section group returns a fixed replacement index when the row's data code or its section
 // access code rules it out; otherwise the index passes through. Example: index 0 (data code 6)
 // gives 5 for section 1 but stays 0 for section 2, where its column 2 is 1; index 1 (data code 3)
 // stays 1 for section 1 but gives 2 for section 2.
 switch(itemCode) {

 case 1:
 case 4:
   int local1 = pointTable[fixIndex][1];

   if(fixIndex >= 9 || dataCode == 15 || dataCode == 16 ||
      dataCode == 5 || dataCode == 6 || local1 == 2)
    return 5;
   break;

 case 2:
 case 8:
	local1 = pointTable[fixIndex][2];
  if(fixIndex >= 9 || dataCode == 7 || dataCode == 1 ||
     dataCode == 3 || dataCode == 4 || dataCode == 2 || local1 == 2)
    return 2;
  break;

 // Section 16 tests the same data codes as sections 2 and 8 but reads the access code from column
 // 3.
 case 16:
	local1 = pointTable[fixIndex][3];
  if(fixIndex >= 9 || dataCode == 7 || dataCode == 1 ||
     dataCode == 3 || dataCode == 4 || dataCode == 2 || local1 == 2)
    return 2;
  break;
  default:
    break;
 }

 // Reached for unmatched section codes and for rows that pass the checks; this may be the fallback
 // row 5.
 return fixIndex;
}

  /* Return the data code. */
  public Integer getDataCode(int channelNumber, int groupId) {
    int result = -1;
    // groupId only selects the master table through getTable; channelNumber is the row, and column
    // 5 is returned, or -1 past the last of the 34 rows.
    int[][] table = getTable(groupId);
    if (channelNumber < table.length) {
      result = table[channelNumber][5];
    }
    return new Integer(result);
  }

  /* Return the offset. */
  public Integer getOffset(int channelNumber, int section) {
    int result = 0;
    // Here the channel number, not the section, is what getTable uses to pick the master table.
    int[][] table = getTable(channelNumber);

    // Sections 2, 16 and 8 always give 0; any other section counts rows whose column 4 is 1.
    // Column 4 is 0 in every master table row as shown, so that count is also 0.
    switch (section){
      case 2:
      case 16:
      case 8:

	result = 0;
	break;

      default:

	for (int i=0; i < table.length; i++){
	  if (table[i][4] == 1) result++;
	}
	break;
      }
    return new Integer(result);
  }

  /**
   * True only for channel types 7 and 8.
   */
  public boolean isSupported(int channelType) {
    if (channelType != 7 &&
        channelType != 8) {
      return false;
    }
    return true;
  }

  /* Return the group id. */
  public Integer getGroupId(int channelNumber, int groupId) {
    int result = -1;
    int[][] table = getTable(groupId);
    if (channelNumber < table.length) {
      // Column 8, which is 0 in every row of the master tables as shown.
      result = table[channelNumber][8];
    }
    return new Integer(result);
  }

  /* Return the step. */
  public Integer getStep(int channelNumber, int groupId) {
    int result = -1;
    int[][] table = getTable(groupId);
    if (channelNumber < table.length) {
      // Column 6 holds 1, 2, 3 or 8 depending on the row; for example row 21 gives 3 and row 22
      // gives 8.
      result = table[channelNumber][6];
    }
    return new Integer(result);
  }

  /* Return the address computed from the table selected by subIndex. */
  public Integer getDefaultValue(int channelNumber,
    int defaultProperty, int itemCode, int subIndex) {
    // subIndex selects the master table and defaultProperty is the one-based record number for
    // computeAddress; itemCode is passed along.
    int[][] table = getTable(subIndex);
    return computeAddress(channelNumber, defaultProperty,
			  itemCode, table);
  }

  /* Return the address computed from the point table. */
  public Integer getMinimum(int channelNumber,
    int defaultProperty, int itemCode) {
    // Same computation as getDefaultValue but against pointTable, whose column 9 holds non-zero
    // bases.
    return computeAddress(channelNumber, defaultProperty,
			  itemCode, pointTable);
  }

  /* Compute the corresponding channel or block offset. */
  public Integer computeAddress(int channelNumber,
    int defaultProperty, int itemCode, int[][] table) {

    // Converts a one-based property number to a zero-based record; 0 and negative values are used
    // unchanged, so 0 and 1 both give record 0.
    int stream = defaultProperty;

    if(defaultProperty > 0)
    stream = defaultProperty - 1;

    int offencd = stream;
    int mul = 1024;
    int len = table.length;

    // A row at or past the table length gives -1.
    if (channelNumber >= len) {
      return new Integer(-1);
    }

    if(channelNumber <= len) {

      // Entry 6 shrinks the stride from 1024 to 16, and entries 7 and 8 give -1 whatever the
      // table.
      switch (channelNumber) {
      case 6:
	/* Entry 6 uses a stride of 16. */
	mul = 16;
	break;
      case 7:
      case 8:
	return new Integer(-1);
      default:
	break;
      }
    }
    // Base in column 9 plus record times stride. Example with pointTable: entry 4 with property 3
    // gives 273 + 2*1024 = 2321, and entry 6 with property 2 gives 10249 + 1*16 = 10265; in the
    // master tables column 9 is 0, so only the stride term remains.
    return new Integer(table[channelNumber][9] + offencd * mul);
  }

  /* Return the access level. */
  public Priority getAccessLevel(int channelNumber,
    int section, int subIndex, int defaultProperty) {
    int accessCode = 0;
    // subIndex selects the master table; channelNumber must be below 34, since the row is read
    // with no bounds test.
    int[][] table = getTable(subIndex);

    // Section codes pick the access column as in getItemList; an unknown section leaves the code
    // at 0, which maps to DEFAULT.
    switch (section) {

    case 1:
    case 4:

	accessCode = table[channelNumber][1];
      break;


    case 2:
    case 8:

	accessCode = table[channelNumber][2];
      break;

     case 16:
	accessCode = table[channelNumber][3];
      break;

    default:
      break;
    }

    // Entry 6 is forced to code 2 unless the property is 2 or 5. Example: tableTypeTwo row 6 holds
    // 1 for section 1, giving ENABLED with property 2 but DISABLED with property 0.
    if(channelNumber == 6 && (defaultProperty != 2 && defaultProperty != 5)) {
      accessCode = 2;
    }

    switch (accessCode) {
    case 0:
      return Priority.DEFAULT;
    case 1:
      return Priority.ENABLED;
    case 2:
      return Priority.DISABLED;
    default:
      return Priority.DEFAULT;
    }
  }


  /* Return the flags. */
  public Integer getFlags(int channelNumber, int subIndex) {
    int[][] table = getTable(subIndex);
    // Column 4 of the selected table, read with no bounds test, so channelNumber must be below 34.
    return new Integer(table[channelNumber][4]);
  }

  /* Select the appropriate label or label group. */
  public String getName(int channelNumber, int defaultProperty) {
    // 34 is the row count of the master tables; numbers at or above it get an empty string.
    if (channelNumber < 34) {

      // Entry 11 has two labels: property 6 selects the alarm text, any other property the loop
      // text.
      if (channelNumber == 11) {
	switch (defaultProperty) {
	case 6:
	  return ResourceCache.getString("defaultAlarmNumberText");
	default:
	  return ResourceCache.getString("defaultLoopNumberText");
	}
      }

      // Other entries resolve the common-data enum's key for the number through ResourceCache.
      return ResourceCache.getString(ENUM_MCCommonDataItems.
				  keyText
				  (channelNumber));
    }
    return new String("");
  }

  /* Return one of the master tables. */
  public int[][] getTable(int defaultProperty) {
    // Selector codes 0 to 6 pair onto four tables, and any other code, including a negative one,
    // falls to tableDefault.
    switch (defaultProperty) {
    case 4:
      return tableTypeFour;
    case 5:
    case 6:
      return tableTypeFive;
    case 0:
    case 1:
      return tableTypeOne;
    case 2:
    case 3:
      return tableTypeTwo;
    default:
      return tableDefault;
    }
  }

  /* Return column 8 of the point entry. */
  public Integer getPrecision(int channelNumber) {
    // Out of range gives -1, whereas getGroup gives 0 for the same case.
    int result = -1;
    if (channelNumber < pointTable.length) {
      result = pointTable[channelNumber][8];
    }
    return new Integer(result);
  }

  /* Return the length. */
  public Integer getLength(int channelNumber) {
    // Out-of-range entries give 5 rather than -1; every point row as shown holds 2 in column 5.
    if (channelNumber < pointTable.length) {
      return new Integer(pointTable[channelNumber][5]);
    } else {
      return new Integer(5);
    }
  }

  /* Return the group of the point entry. */
  public Integer getGroup(int channelNumber) {
    // Column 7, 0 in every point row as shown and 0 for out-of-range entries too.
    int result = 0;
    if (channelNumber < pointTable.length) {
      result = pointTable[channelNumber][7];
    }
    return new Integer(result);
  }

  /* Return the mask. */
  public Integer getMask() {
    // Constant, as are the record size, counts and maximum value below; none consult the tables.
    return new Integer(0);
  }

  /* Return the record size. */
  public Integer getRecordSize() {
    return new Integer(10);
  }

  /* Return the maximum count. */
  public Integer getMaxCount() {
    return new Integer(124);
  }

  /* Return the maximum value. */
  public Integer getMaxValue() {
    return new Integer(1000);
  }

  /* Return the minimum count. */
  public Integer getMinCount() {
    return new Integer(3);
  }

  /* Returns the table of all valid indices. */
  public int[] getIndexList() {
    // Allocates a new empty array on each call.
    return new int[] { };
  }

  /* Creates an array of labels for the given item. */
  public String[] getLabels(int map, int currentValue, int n, String decoration,
    String templateName, int slotKey) {
    // Only point rows with 1 in column 10 produce labels; every row as shown holds 0, so with this
    // data the method returns the empty array.
    if (pointTable[map][10] == 1) {
      for (int i=0; i < blockExTable.length; i++) {
	// The first extended-block row whose column 0 equals the point's name key is used; with no
	// match the loop ends and the empty array is returned.
	if (blockExTable[i][0] == pointTable[map][0]) {
	  int currRecord = currentValue;
	  int indCount = blockExTable[i].length;
	  // Size is row length plus 7: thirteen fixed slots plus the row length minus 6 trailing
	  // values, so the array is filled exactly. For the shown 10-column row that is 17 strings.
	  String[] lc = new String[indCount + 7];
	  lc[0] = new String("BLOCKEX");
	  lc[1] = Integer.toString(slotKey);
	  lc[2] = templateName;
	  lc[3] = decoration;
	  lc[4] = Integer.toString(1);
	  lc[5] = new String("1");
	  lc[6] = Integer.toString(indCount);
	  // Slots 7 to 9 copy columns 1 to 3 of the block row.
	  lc[7] = Integer.toString(blockExTable[i][1]);
	  lc[8] = Integer.toString(blockExTable[i][2]);
	  lc[9] = Integer.toString(blockExTable[i][3]);
	  // Same one-based record conversion as computeAddress, with a 1024 stride on column 4.
	  // Example: currentValue 3 gives 123 + 2*1024 = 2171.
	  if(currentValue > 0)
	    currRecord -= 1;
	  lc[10] = Integer.toString(
		blockExTable[i][4] + currRecord * 1024);
	  // Columns 6 onward are appended from slot 13; for the shown row that is four values.
	  int indCount2 = blockExTable[i].length - 6;
	  lc[11] = Integer.toString(blockExTable[i][5]);
	  lc[12] = Integer.toString(indCount2);
	  // A row of exactly six columns yields 13 strings with no tail.
	  if(indCount2 > 0){
	    for(int q = 0; q < indCount2; q++){
	      int data = blockExTable[i][6 + q];
	      lc[13 + q] = Integer.toString(data);
	    }
	    return lc;
	  }
	  return lc;
	}
      }
    }

    return new String[] {};
  }

  /* Retrieve extended item label group. */
  public String[] getExtendedLabels(int map, int currentValue, int n,
    int slotKey, String decoration, String templateName, int startList,
    int stopList) {

    // Fixed 13-slot layout: marker, startList, template name, decoration, the literal 2 where
    // getLabels writes 1, then 6 in slot 6, matching the six entries in slots 7 to 12.
    String[] as = new String[13];
    as[0] = new String("BLOCKEX");
    as[1] = Integer.toString(startList);
    as[2] = templateName;
    as[3] = decoration;
    as[4] = Integer.toString(2);
    as[5] = new String("1");
    as[6] = new String("6");
    // Slot 7 holds the enum's key itself, not its ResourceCache text as in getName; a map of 34 or
    // more gives an empty string.
    if (map < 34) {
      as[7] = ENUM_MCCommonDataItems.
	keyText(map);
    } else {
      as[7] = new String("");
    }
    as[8] = getGroupId(map, stopList).toString();
    // stopList selects the master table for slots 8 to 11 and currentValue is the one-based
    // record. Example: map 0, currentValue 2, stopList 2 puts 0 + 1*1024 = 1024 in slot 9; maps 7
    // and 8 give -1.
    as[9] = getDefaultValue(map, currentValue, n, stopList).toString();
    as[10] = getStep(map, stopList).toString();
    as[11] = getDataCode(map, stopList).toString();
    as[12] = Integer.toString(slotKey);
    return as;
  }

  /* These comprise the master tables. */
  /* Columns: 0 name key, 1-3 access code per section, 4 counted flag,
     5 data code, 6 step, 8 group id, 9 base address. */
  public static final int[][] tableTypeTwo = {
    {0,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {1,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {2,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {3,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {4,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {5,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {6,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {7,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {8,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {9,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {10, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {11, 1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {12, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {13, 1, 1, 2,  0, 5, 1, 0, 0,     0, 0},
    {14, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {15, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {16, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {17, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {18, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {19, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {20, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {21, 1, 2, 2,  0, 7, 3, 0, 0,     0, 0},
    {22, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {23, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {24, 1, 1, 1,  0, 7, 8, 0, 0,     0, 0},
    {25, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {26, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {27, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {28, 2, 1, 1,  0, 0, 2, 0, 0,     0, 0},
    {29, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {30, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {31, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {32, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0},
    {33, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0}
  };

  /**
   * Holds the same rows as tableTypeTwo; selected by codes 0 and 1.
   */
  public static final int[][] tableTypeOne = {
    {0,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {1,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {2,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {3,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {4,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {5,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {6,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {7,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {8,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {9,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {10, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {11, 1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {12, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {13, 1, 1, 2,  0, 5, 1, 0, 0,     0, 0},
    {14, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {15, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {16, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {17, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {18, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {19, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {20, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {21, 1, 2, 2,  0, 7, 3, 0, 0,     0, 0},
    {22, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {23, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {24, 1, 1, 1,  0, 7, 8, 0, 0,     0, 0},
    {25, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {26, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {27, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {28, 2, 1, 1,  0, 0, 2, 0, 0,     0, 0},
    {29, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {30, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {31, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {32, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0},
    {33, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0}
  };

  /**
   * Selected by codes 5 and 6; differs from tableTypeOne only in row 29, whose code for sections 2
   * and 8 is 2.
   */
  public static final int[][] tableTypeFive = {
    {0,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {1,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {2,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {3,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {4,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {5,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {6,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {7,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {8,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {9,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {10, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {11, 1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {12, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {13, 1, 1, 2,  0, 5, 1, 0, 0,     0, 0},
    {14, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {15, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {16, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {17, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {18, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {19, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {20, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {21, 1, 2, 2,  0, 7, 3, 0, 0,     0, 0},
    {22, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {23, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {24, 1, 1, 1,  0, 7, 8, 0, 0,     0, 0},
    {25, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {26, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {27, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {28, 2, 1, 1,  0, 0, 2, 0, 0,     0, 0},
    {29, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0},
    {30, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {31, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {32, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0},
    {33, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0}
  };

  /**
   * Selected by code 4; like tableTypeFive except that rows 6 and 9 hold code 2 for sections 1 and
   * 4.
   */
  public static final int[][] tableTypeFour = {
    {0,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {1,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {2,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {3,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {4,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {5,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {6,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {7,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {8,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {9,  2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {10, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {11, 1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {12, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {13, 1, 1, 2,  0, 5, 1, 0, 0,     0, 0},
    {14, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {15, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {16, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {17, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {18, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {19, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {20, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {21, 1, 2, 2,  0, 7, 3, 0, 0,     0, 0},
    {22, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {23, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {24, 1, 1, 1,  0, 7, 8, 0, 0,     0, 0},
    {25, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {26, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {27, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {28, 2, 1, 1,  0, 0, 2, 0, 0,     0, 0},
    {29, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0},
    {30, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {31, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {32, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0},
    {33, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0}
  };

  /**
   * Used for any selector outside 0 to 6; rows 3 to 9 hold code 1 in all three sections, rows 10
   * and 11 hold 2 throughout, and row 12 holds 1 only for sections 1 and 4.
   */
  public static final int[][] tableDefault = {
    {0,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {1,  1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {2,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {3,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {4,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {5,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {6,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {7,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {8,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {9,  1, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {10, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {11, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {12, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {13, 1, 1, 2,  0, 5, 1, 0, 0,     0, 0},
    {14, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {15, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {16, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {17, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {18, 1, 2, 2,  0, 0, 2, 0, 0,     0, 0},
    {19, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {20, 1, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {21, 1, 2, 2,  0, 7, 3, 0, 0,     0, 0},
    {22, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {23, 1, 2, 2,  0, 7, 8, 0, 0,     0, 0},
    {24, 1, 1, 1,  0, 7, 8, 0, 0,     0, 0},
    {25, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {26, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {27, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {28, 2, 1, 1,  0, 0, 2, 0, 0,     0, 0},
    {29, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {30, 2, 1, 1,  0, 5, 1, 0, 0,     0, 0},
    {31, 2, 2, 2,  0, 5, 1, 0, 0,     0, 0},
    {32, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0},
    {33, 2, 2, 1,  0, 5, 1, 0, 0,     0, 0}
  };

  /* Point entries. Columns: 0 name key, 1-3 access code per section,
     4 counted flag, 5 max value, 7 length, 8 data code, 9 start address,
     10 extended block flag. */
  public static final int[][] pointTable = {
    {0,  2, 1, 1, 1, 2, 1, 0, 6,     3, 0},
    {1,  1, 2, 2, 1, 2, 1, 0, 3,     4, 0},
    {2,  2, 1, 1, 1, 2, 1, 0, 6,     2, 0},
    {3,  1, 2, 2, 1, 2, 1, 0, 3,     5, 0},
    {4,  2, 1, 1, 1, 2, 1, 0, 6,   273, 0},
    {5,  1, 2, 2, 1, 2, 1, 0, 3,     1, 0},
    {6,  1, 2, 2, 1, 2, 1, 0, 3, 10249, 0},
    {7,  1, 2, 2, 1, 2, 1, 0, 3,     1, 0},
    {8,  2, 1, 1, 1, 2, 1, 0, 6,     1, 0}
  };

  /* Extended block entries, matched on column 0 of the point table. */
  public static final int[][] blockExTable = {{
    5,  2,   1,   3, 123,  7, 0,  0, 1,    7
  }
  };
}
