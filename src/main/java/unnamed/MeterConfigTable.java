/*
 * Serves fixed lookup tables for a meter configuration catalog through one shared instance. An
 * eight-row block table and five 34-row point tables answer the getters column by column, and
 * selectTable picks the point table for a module type. Columns 1 to 3 of each row hold per-mode
 * levels that getAccessLevel, getItemList and normalizeIndex read, with the mode value choosing
 * the column. computeAddress turns a row's column 9 base and a channel into an address. The label
 * builders assemble string arrays from these getters and the BLOCKEXTRA row. Most getters return a
 * default for an out-of-range index, but getFlags, getAccessLevel and getLabels index the arrays
 * directly.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP2500;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

public class MeterConfigTable
  extends ItemCatalog
{
  /**
   * Created on the first getInstance call and returned on every later one.
   */
  public static MeterConfigTable instance;
  /**
   * Returned as is by getIndexList, so a caller holds the live array, not a copy.
   */
  public static final int[] INDEXLIST = { 65519, 16384, 16510, 16511, 16637, 16640, 16766, 16767, 16893 };
  /**
   * Eight rows of eleven columns, where column 0 equals the row position. Columns 1 to 3 are
   * per-mode levels, 5 is the length, 7 the group, 8 the precision, 9 the address base and 10
   * marks rows that have a BLOCKEXTRA entry. Only row 5 has a 1 there.
   */
  public static final int[][] BLOCKTABLE = { { 0, 2, 1, 1, 1, 0, 2, 0, 16, 3, 0 }, { 1, 1, 2, 2, 1, 0, 2, 0, 3, 4, 0 }, { 2, 2, 1, 1, 1, 0, 2, 0, 16, 2, 0 }, { 3, 1, 2, 2, 1, 0, 2, 0, 3, 5, 0 }, { 4, 2, 1, 1, 1, 5, 1, 0, 6, 273, 0 }, { 5, 1, 2, 2, 1, 0, 2, 0, 3, 1, 1 }, { 6, 1, 2, 2, 1, 5, 1, 0, 3, 1, 0 }, { 7, 2, 1, 1, 1, 5, 1, 0, 6, 1, 0 } };
  /**
   * Point table for module types 2 and 3. Columns 1 to 3 are per-mode levels, 4 the flag, 5 the
   * max value and 6 the group code. It differs from pointTypesB in row 29, whose column 3 is 2
   * rather than 1.
   */
  public static final int[][] pointTypesA = { { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 }, { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 }, { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 }, { 29, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }, { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 } };
  public static final int[][] pointTypesB = { { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 }, { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 }, { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 }, { 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }, { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }, { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 } };
  public static final int[][] pointTypesC = { { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 }, { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 }, { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 }, { 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }, { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }, { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 } };
  public static final int[][] pointTypesD = { { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 }, { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 }, { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 }, { 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }, { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }, { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 } };
  /**
   * Fallback table for every module type that selectTable does not name, including 6 and 7, the
   * two that isSupported accepts. Rows 3 to 9 hold 1 in all three level columns, where the other
   * tables mostly hold 2.
   */
  public static final int[][] pointTypesE = { { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 3, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 4, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 5, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 9, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 11, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 12, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 }, { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 }, { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 }, { 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }, { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }, { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 } };
  /**
   * One extra row, matched to BLOCKTABLE by column 0 (here 5). Column 4 is the base address that
   * getLabels offsets per channel, and columns 6 onward are copied as trailing values.
   */
  public static final int[][] BLOCKEXTRA = { { 5, 5, 1, 3, 258, 7, 0, 0, 1, 7 } };

  private MeterConfigTable()
  {
  }

  /**
   * Synchronized so that concurrent first calls still build only one instance.
   */
  public static synchronized ItemCatalog getInstance()
  {
    if (instance == null) {
      instance = new MeterConfigTable();
    }
    return instance;
  }

  public Integer getMinCount()
  {
    return new Integer(3);
  }

  public Integer getMaxCount()
  {
    return new Integer(124);
  }

  public Integer getMask()
  {
    return new Integer(0);
  }

  /**
   * Uses the module's point table, whose column 9 is 0 in every row, so only the channel term
   * remains. For example, index 0 with channel 1 gives (0 + 0) * 2 + 32768 = 32768.
   */
  public Integer getDefaultValue(int index, int channel, int mode, int moduleType)
  {
    return computeAddress(index, channel, mode, selectTable(moduleType));
  }

  /**
   * Reads the base from BLOCKTABLE column 9. For example, index 0 (base 3) with channel 2 gives (3
   * + 1024) * 2 + 32768 = 34822.
   */
  public Integer getMinimum(int index, int channel, int mode)
  {
    return computeAddress(index, channel, mode, BLOCKTABLE);
  }

  public Integer getMaxValue()
  {
    return new Integer(200);
  }

  /**
   * Column 4 is 0 in every row of all five point tables.
   */
  public Integer getFlags(int index, int moduleType)
  {
    int[][] arrayOfInt = selectTable(moduleType);
    // There is no bounds check here, unlike the neighbouring getters, so index must be below
    // 34.
    return new Integer(arrayOfInt[index][4]);
  }

  public Integer getGroup(int index)
  {
    // Column 7 is 0 in every BLOCKTABLE row, so the result is 0 whether or not the index is in
    // range.
    return index < BLOCKTABLE.length ? new Integer(BLOCKTABLE[index][7]) : new Integer(0);
  }

  /**
   * Returns -1 for an index at or past the table's 34 rows.
   */
  public Integer getGroupCode(int index, int moduleType)
  {
    int[][] arrayOfInt = selectTable(moduleType);
    if (index < arrayOfInt.length) {
      return new Integer(arrayOfInt[index][6]);
    }
    return new Integer(-1);
  }

  public Integer getMaxValue(int index, int moduleType)
  {
    int[][] arrayOfInt = selectTable(moduleType);
    if (index < arrayOfInt.length) {
      return new Integer(arrayOfInt[index][5]);
    }
    return new Integer(-1);
  }

  public Integer getLength(int index)
  {
    // An index past the eight block rows gets length 5 rather than an error value.
    return index < BLOCKTABLE.length ? new Integer(BLOCKTABLE[index][5]) : new Integer(5);
  }

  public Integer getPrecision(int index)
  {
    return index < BLOCKTABLE.length ? new Integer(BLOCKTABLE[index][8]) : new Integer(-1);
  }

  /**
   * Modes 16, 8 and 2 always get 0. Any other mode counts the rows whose column 4 is 1, and with
   * the tables as they stand that count is 0.
   */
  public Integer getOffset(int moduleType, int model)
  {
    int[][] arrayOfInt = selectTable(moduleType);
    switch (model)
    {
    case 16:
    case 8:
    case 2:
      return new Integer(0);
    }
    int i = 0;
    for (int j = 0; j < arrayOfInt.length; j++) {
      if (arrayOfInt[j][4] == 1) {
        i++;
      }
    }
    return new Integer(i);
  }

  public Integer getRecordSize()
  {
    return new Integer(8);
  }

  /**
   * Both accepted values fall to the default case of selectTable and so read pointTypesE.
   */
  public boolean isSupported(int moduleType)
  {
    return (moduleType == 6) || (moduleType == 7);
  }

  /**
   * Only rows whose column 10 is 1 and whose id matches a BLOCKEXTRA entry produce labels. Every
   * other row yields an empty array, and an index of 8 or more throws. The array is sized 7 + k
   * and filled through slot 12 + n, where n = k - 6, so it ends exactly full. For the single
   * entry, k = 10 gives 17 slots, and slots 13 to 16 hold entries 6 to 9.
   */
  public String[] getLabels(int index, int channel, int mode, String description, String tag, int id)
  {
    if (BLOCKTABLE[index][10] == 1)
    {
      // Returns on the first matching entry, so a duplicate id later in BLOCKEXTRA would never be
      // read.
      for (int i = 0; i < BLOCKEXTRA.length; i++) {
        if (BLOCKEXTRA[i][0] == BLOCKTABLE[index][0])
        {
          int j = channel;
          int k = BLOCKEXTRA[i].length;
          String[] arrayOfString = new String[7 + k];
          arrayOfString[0] = new String("BLOCKEX");
          arrayOfString[1] = Integer.toString(id);
          arrayOfString[2] = tag;
          arrayOfString[3] = description;
          arrayOfString[4] = Integer.toString(1);
          arrayOfString[5] = new String("1");
          arrayOfString[6] = Integer.toString(k);
          arrayOfString[7] = Integer.toString(BLOCKEXTRA[i][1]);
          arrayOfString[8] = Integer.toString(BLOCKEXTRA[i][2]);
          arrayOfString[9] = Integer.toString(BLOCKEXTRA[i][3]);
          // The slot uses the same rule as computeAddress: 0 and 1 both map to slot 0. With base
          // 258 and channel = 3, the address is 258 + 2 * 1024 = 2306.
          int m = j > 0 ? j - 1 : j;
          arrayOfString[10] = Integer.toString(BLOCKEXTRA[i][4] + m * 1024);
          int n = BLOCKEXTRA[i].length - 6;
          arrayOfString[11] = Integer.toString(BLOCKEXTRA[i][5]);
          arrayOfString[12] = Integer.toString(n);
          if (n > 0)
          {
            for (int i1 = 0; i1 < n; i1++) {
              arrayOfString[(13 + i1)] = Integer.toString(BLOCKEXTRA[i][(6 + i1)]);
            }
            return arrayOfString;
          }
          return arrayOfString;
        }
      }
    }
    return new String[0];
  }

  /**
   * Channel 0 and channel 1 both give slot 0, and each higher channel adds 1024. Rows 0 to 3 and 5
   * are doubled and shifted by 32768. Row 4 uses the raw sum, so index 4 with channel 1 gives 273.
   * Rows 6 and 7, and any index past the table, get -1. Point tables have 34 rows, but only rows 0
   * to 5 produce an address.
   */
  public Integer computeAddress(int index, int channel, int mode, int[][] table)
  {
    if (index < table.length)
    {
      int k = channel;
      int m = table[index][9];
      if (k > 0) {
        k--;
      }
      switch (index)
      {
      case 0:
      case 1:
      case 2:
      case 3:
      case 5:
        return new Integer((m + 1024 * k) * 2 + 32768);
      case 4:
        // this block is addressed directly, without doubling or offset
        return new Integer(m + 1024 * k);
      }
    }
    return new Integer(-1);
  }

  public int[] getIndexList()
  {
    return INDEXLIST;
  }

  /**
   * Module types 0 and 1 share pointTypesB, and 2 and 3 share pointTypesA. Negative and unknown
   * values get pointTypesE.
   */
  public int[][] selectTable(int moduleType)
  {
    switch (moduleType)
    {
    case 0:
    case 1:
      return pointTypesB;
    case 2:
    case 3:
      return pointTypesA;
    case 4:
      return pointTypesD;
    case 5:
      return pointTypesC;
    }
    return pointTypesE;
  }

  /**
   * Level 1 maps to OFF, level 2 to HIGH and anything else to MEDIUM. For example, index 3 under
   * mode 1 reads pointTypesA row 3 column 1, which holds 2, and returns HIGH.
   */
  public Priority getAccessLevel(int index, int model, int moduleType, int variant)
  {
    int i = 0;
    int[][] arrayOfInt = selectTable(moduleType);
    // The mode picks the column: 1 or 4 read column 1, 2 or 8 read column 2, and 16 reads column
    // 3. Any other mode leaves i at 0, which falls to MEDIUM. index is not range-checked and
    // throws past row 33.
    switch (model)
    {
    case 1:
    case 4:
      i = arrayOfInt[index][1];
      break;
    case 8:
    case 2:
      i = arrayOfInt[index][2];
      break;
    case 16:
      i = arrayOfInt[index][3];
    }
    // Row 6 is forced to level 2 (HIGH) whenever variant is neither 2 nor 5. This overrides
    // whatever the table holds.
    if ((index == 6) && (variant != 2) && (variant != 5)) {
      i = 2;
    }
    switch (i)
    {
    default:
      return Priority.MEDIUM;
    case 1:
      return Priority.OFF;
    case 2:
      return Priority.HIGH;
    }
  }

  /**
   * Row 11 takes its label from a dedicated resource key instead of the enum text. Indexes of 34
   * or more get an empty name without a lookup.
   */
  public String getName(int index, int moduleType)
  {
    return index < 34 ? index == 11 ? ResourceCache.getString("defaultLoopNumberText") : ResourceCache.getString(ENUM_MCCommonDataItems.keyText(index)) : new String("");
  }

  /**
   * Modes 8 and 2 read column 2, mode 16 reads column 3, and every other mode reads column 1. Each
   * block row becomes one pooled item at its own position, with the flag set where that column
   * holds 1. Under mode 1 that holds for rows 1, 3, 5 and 6.
   */
  public ItemList getItemList(int model)
  {
    PooledItem[] arrayOfPooledItem = new PooledItem[BLOCKTABLE.length];
    int i = 1;
    switch (model)
    {
    case 8:
    case 2:
      i = 2;
      break;
    case 16:
      i = 3;
      break;
    case 4:
    case 1:
      i = 1;
    }
    for (int j = 0; j < BLOCKTABLE.length; j++)
    {
      boolean bool = false;
      if (BLOCKTABLE[j][i] == 1) {
        bool = true;
      }
      arrayOfPooledItem[j] = PooledItem.obtain(ResourceCache.getString(ENUM_MCP2500.keyText(BLOCKTABLE[j][0])), j, bool);
    }
    return new ItemList(arrayOfPooledItem);
  }

  /**
   * Unchecks item 1 of the scaling list whatever the module type.
   */
  public ItemList getScalingTypes(int moduleType)
  {
    ItemList localItemList = ENUM_MCScalingTypes.getList();
    localItemList.getItem(1).setChecked(false);
    return localItemList;
  }

  // keeps the value within 1..2
  public int clampToOne(int value, int model, int moduleType)
  {
    if (value < 1) {
      return 1;
    }
    return value > 2 ? 2 : value;
  }

  /**
   * Mode 4 unchecks items 1 to 3. Modes 16, 2 and 1 uncheck items 2 and 3. Any other mode, such as
   * 8, leaves the list as fetched.
   */
  public ItemList getPointTypes(int model, int moduleType)
  {
    ItemList localItemList = ENUM_MCPointTypes.getList();
    switch (model)
    {
    case 4:
      localItemList.getItem(1).setChecked(false);
      localItemList.getItem(2).setChecked(false);
      localItemList.getItem(3).setChecked(false);
      break;
    case 16:
    case 2:
    case 1:
      localItemList.getItem(2).setChecked(false);
      localItemList.getItem(3).setChecked(false);
    }
    return localItemList;
  }

  /**
   * Under modes 16, 8 and 2, a row whose precision is 1, 2, 3, 4 or 7, or whose level is 2,
   * becomes 2. Under modes 1 and 4, a row whose precision is 5, 6, 15 or 16, or whose level is 2,
   * becomes 5. Otherwise the row is kept. For example, index 1 under mode 16 has precision 3 and
   * returns 2, index 4 under mode 16 keeps 4, and index 0 under mode 1 has precision 16 and
   * returns 5.
   */
  public int normalizeIndex(int index, int model)
  {
    // Any index of 8 or more is treated as row 5 before the lookup. That makes the later index
    // < 8 checks always true.
    if (index >= 8) {
      index = 5;
    }
    int i = BLOCKTABLE[index][8];
    switch (model)
    {
    case 16:
    {
      int j = BLOCKTABLE[index][3];
      if ((index < 8) && (i != 7) && (i != 1) && (i != 3) && (i != 4) && (i != 2) && (j != 2)) {
        break;
      }
      return 2;
    }
    case 8:
    case 2:
    {
      int k = BLOCKTABLE[index][2];
      if ((index < 8) && (i != 7) && (i != 1) && (i != 3) && (i != 4) && (i != 2) && (k != 2)) {
        break;
      }
      return 2;
    }
    case 4:
    case 1:
    {
      int j = BLOCKTABLE[index][1];
      if ((index < 8) && (i != 15) && (i != 16) && (i != 5) && (i != 6) && (j != 2)) {
        break;
      }
      return 5;
    }
    }
    // Any other mode returns the row unchanged, apart from the clamp, so index 9 with mode 0 gives
    // 5.
    return index;
  }

  /**
   * Always returns 13 strings, and slot 6 is fixed at 6 to count the values that follow. For an
   * index out of range, each getter falls back to its own marker: -1 from getPrecision past row 7,
   * from getMinimum outside rows 0 to 5, and from getGroupCode and getMaxValue past row 33. For
   * example, index 4 with channel 1 puts precision 6 and minimum 273 in slots 8 and 9.
   */
  public String[] getExtendedLabels(int index, int channel, int mode, int value, String description, String tag, int id, int moduleType)
  {
    String[] arrayOfString = new String[13];
    arrayOfString[0] = new String("BLOCKEX");
    arrayOfString[1] = Integer.toString(id);
    arrayOfString[2] = tag;
    arrayOfString[3] = description;
    arrayOfString[4] = Integer.toString(2);
    arrayOfString[5] = new String("1");
    arrayOfString[6] = new String("6");
    if (index < 34) {
      arrayOfString[7] = ENUM_MCCommonDataItems.keyText(index);
    } else {
      arrayOfString[7] = new String("");
    }
    arrayOfString[8] = getPrecision(index).toString();
    arrayOfString[9] = getMinimum(index, channel, mode).toString();
    arrayOfString[10] = getGroupCode(index, moduleType).toString();
    arrayOfString[11] = getMaxValue(index, moduleType).toString();
    arrayOfString[12] = Integer.toString(value);
    return arrayOfString;
  }
}
