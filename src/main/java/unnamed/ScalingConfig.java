/*
 * Answers per-item configuration questions from fixed integer tables held as static arrays.
 * getTableForType picks one of seven 34-row tables from a type code. In those tables column 0
 * repeats the row index, columns 1 to 3 are per-mode levels read by getAccessLevel, and column 4
 * is counted by getOffset. Columns 5, 6, 8 and 9 are returned directly or used as a base by the
 * value methods. A separate 19-row pointTable serves the point methods, and blockExtTable feeds
 * getLabels. Address-like numbers are built as a table base plus a stride times a position derived
 * from channel and bank, and one shared instance is created lazily through getInstance.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP5000;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

/**
 * Holds no per-object state; every table is a static final array, so each result depends only on
 * the arguments passed in.
 */
public class ScalingConfig extends ItemCatalog {
  /**
   * Stays null until the first getInstance call, which assigns it once.
   */
  public static ScalingConfig instance;
  /**
   * Handed out unchanged by getIndexList; its 21 entries are in ascending order.
   */
  public static final int[] offsetValues = {123, 12273, 28473, 36573, 41433, 41658, 41958, 42108, 
    42197, 52262, 52453, 53478, 54503, 57203, 60803, 62603, 63683, 63983, 64383, 64583, 65525 };
  /**
   * Returned by getTableForType only for type 5. Column 9, the base used by getDefaultValue, is
   * zero in every row here, so only the channel and bank offset contributes.
   */
  public static final int[][] typeFiveTable = { 
    { 0, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 2, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 11, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 13, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, 
    { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, 
    { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, 
    { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, 
    { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 }, 
    { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, 
    { 23, 1, 2, 2, 0, 0, 8, 0, 0, 0, 0 }, 
    { 24, 1, 2, 2, 0, 7, 20, 0, 0, 0, 0 }, 
    { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 27, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 28, 2, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, 
    { 29, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 30, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 32, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 33, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }
  };
  /**
   * Shared by types 7 and 8; like the type 5 table, its columns 8 and 9 are zero in every row.
   */
  public static final int[][] typeSevenEightTable = { 
    { 0, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 1, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 2, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 11, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 13, 2, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 14, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 15, 2, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, 
    { 16, 2, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, 
    { 17, 2, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, 
    { 18, 2, 2, 2, 0, 0, 2, 0, 0, 0, 0 }, 
    { 19, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 20, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 21, 2, 2, 2, 0, 7, 3, 0, 0, 0, 0 }, 
    { 22, 2, 2, 2, 0, 7, 8, 0, 0, 0, 0 }, 
    { 23, 2, 2, 2, 0, 0, 8, 0, 0, 0, 0 }, 
    { 24, 2, 1, 1, 0, 7, 20, 0, 0, 0, 0 }, 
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
   * Used for types 0 to 3 and 9 to 12. Rows 15 to 24 carry 3 in column 8 and a nonzero base in
   * column 9, which getDefaultValue adds to a channel-dependent offset; all other rows have zeros
   * there.
   */
  public static final int[][] typeZeroTable = { 
    { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 10, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 15, 1, 2, 2, 0, 0, 2, 0, 3, 54505, 0 }, 
    { 16, 1, 2, 2, 0, 0, 2, 0, 3, 54503, 0 }, 
    { 17, 1, 2, 2, 0, 0, 2, 0, 3, 54509, 0 }, 
    { 18, 1, 2, 2, 0, 0, 2, 0, 3, 54507, 0 }, 
    { 19, 1, 2, 2, 0, 5, 1, 0, 3, 128, 0 }, 
    { 20, 1, 2, 2, 0, 5, 1, 0, 3, 129, 0 }, 
    { 21, 1, 2, 2, 0, 7, 3, 0, 3, 130, 0 }, 
    { 22, 1, 2, 2, 0, 7, 8, 0, 3, 135, 0 }, 
    { 23, 1, 2, 2, 0, 0, 8, 0, 3, 143, 0 }, 
    { 24, 1, 1, 1, 0, 7, 20, 0, 3, 151, 0 }, 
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
   * Returned for types 6 and 14, and for any type code that getTableForType does not list.
   */
  public static final int[][] fallbackTable = { 
    { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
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
    { 15, 1, 2, 2, 0, 0, 2, 0, 3, 54505, 0 }, 
    { 16, 1, 2, 2, 0, 0, 2, 0, 3, 54503, 0 }, 
    { 17, 1, 2, 2, 0, 0, 2, 0, 3, 54509, 0 }, 
    { 18, 1, 2, 2, 0, 0, 2, 0, 3, 54507, 0 }, 
    { 19, 1, 2, 2, 0, 5, 1, 0, 3, 128, 0 }, 
    { 20, 1, 2, 2, 0, 5, 1, 0, 3, 129, 0 }, 
    { 21, 1, 2, 2, 0, 7, 3, 0, 3, 130, 0 }, 
    { 22, 1, 2, 2, 0, 7, 8, 0, 3, 135, 0 }, 
    { 23, 1, 2, 2, 0, 0, 8, 0, 3, 143, 0 }, 
    { 24, 1, 1, 1, 0, 7, 20, 0, 3, 151, 0 }, 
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
   * Used for types 4 and 13; as written, its entries equal those of typeZeroTable row for row.
   */
  public static final int[][] typeFourTable = { 
    { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 10, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 15, 1, 2, 2, 0, 0, 2, 0, 3, 54505, 0 }, 
    { 16, 1, 2, 2, 0, 0, 2, 0, 3, 54503, 0 }, 
    { 17, 1, 2, 2, 0, 0, 2, 0, 3, 54509, 0 }, 
    { 18, 1, 2, 2, 0, 0, 2, 0, 3, 54507, 0 }, 
    { 19, 1, 2, 2, 0, 5, 1, 0, 3, 128, 0 }, 
    { 20, 1, 2, 2, 0, 5, 1, 0, 3, 129, 0 }, 
    { 21, 1, 2, 2, 0, 7, 3, 0, 3, 130, 0 }, 
    { 22, 1, 2, 2, 0, 7, 8, 0, 3, 135, 0 }, 
    { 23, 1, 2, 2, 0, 0, 8, 0, 3, 143, 0 }, 
    { 24, 1, 1, 1, 0, 7, 20, 0, 3, 151, 0 }, 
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
   * Used for types 15 and 16. Rows 15 to 18 differ from the other type tables by a 1 in column 6
   * and by small bases in column 9, which getDefaultValue extends with a stride of 162.
   */
  public static final int[][] typeFifteenTable = { 
    { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 10, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 15, 1, 2, 2, 0, 0, 1, 0, 3, 124, 0 }, 
    { 16, 1, 2, 2, 0, 0, 1, 0, 3, 123, 0 }, 
    { 17, 1, 2, 2, 0, 0, 1, 0, 3, 126, 0 }, 
    { 18, 1, 2, 2, 0, 0, 1, 0, 3, 125, 0 }, 
    { 19, 1, 2, 2, 0, 5, 1, 0, 3, 128, 0 }, 
    { 20, 1, 2, 2, 0, 5, 1, 0, 3, 129, 0 }, 
    { 21, 1, 2, 2, 0, 7, 3, 0, 3, 130, 0 }, 
    { 22, 1, 2, 2, 0, 7, 8, 0, 3, 135, 0 }, 
    { 23, 1, 2, 2, 0, 0, 8, 0, 3, 143, 0 }, 
    { 24, 1, 1, 1, 0, 7, 20, 0, 3, 151, 0 }, 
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
   * Used for types 17 and 18. For items 15 to 18, getDefaultValue subtracts 75 from the position
   * before applying the 162 stride, so item 15 at bank 1, channel 1 yields the bare base 64929.
   */
  public static final int[][] typeSeventeenTable = { 
    { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 10, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 }, 
    { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 }, 
    { 15, 1, 2, 2, 0, 0, 1, 0, 3, 64929, 0 }, 
    { 16, 1, 2, 2, 0, 0, 1, 0, 3, 64928, 0 }, 
    { 17, 1, 2, 2, 0, 0, 1, 0, 3, 64931, 0 }, 
    { 18, 1, 2, 2, 0, 0, 1, 0, 3, 64930, 0 }, 
    { 19, 1, 2, 2, 0, 5, 1, 0, 3, 64933, 0 }, 
    { 20, 1, 2, 2, 0, 5, 1, 0, 3, 64934, 0 }, 
    { 21, 1, 2, 2, 0, 7, 3, 0, 3, 64935, 0 }, 
    { 22, 1, 2, 2, 0, 7, 8, 0, 3, 64940, 0 }, 
    { 23, 1, 2, 2, 0, 0, 8, 0, 3, 64948, 0 }, 
    { 24, 1, 1, 1, 0, 7, 20, 0, 3, 64956, 0 }, 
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
   * One row per point item, indexed by column 0. Columns 1 to 3 are per-mode levels, and
   * getItemList enables an entry when the level is 1. Column 5 is the length, column 7 the group,
   * and column 8 the category read by normalizeIndex and getPrecision. Column 9 is the base for
   * getMinimum, and column 10 marks rows with a block extension entry; only row 4 sets it.
   */
  public static final int[][] pointTable = { 
    { 0, 1, 2, 2, 1, 0, 2, 0, 3, 54511, 0 }, 
    { 1, 1, 2, 2, 1, 0, 2, 0, 3, 54513, 0 }, 
    { 2, 1, 2, 2, 1, 0, 2, 0, 3, 54515, 0 }, 
    { 3, 1, 2, 2, 1, 0, 2, 0, 3, 54517, 0 }, 
    { 4, 1, 2, 2, 1, 0, 2, 0, 3, 63683, 1 }, 
    { 5, 1, 2, 2, 1, 5, 1, 0, 3, 42366, 0 }, 
    { 6, 1, 2, 2, 1, 5, 1, 0, 3, 1, 0 }, 
    { 7, 2, 2, 1, 1, 5, 1, 0, 6, 42364, 0 }, 
    { 8, 2, 2, 1, 1, 5, 1, 0, 6, 42365, 0 }, 
    { 9, 2, 2, 1, 1, 0, 2, 0, 16, 54511, 0 }, 
    { 10, 2, 2, 1, 1, 0, 2, 0, 16, 54513, 0 }, 
    { 11, 2, 2, 1, 1, 0, 2, 0, 16, 54515, 0 }, 
    { 12, 2, 2, 1, 1, 0, 2, 0, 16, 54517, 0 }, 
    { 13, 2, 1, 1, 1, 0, 2, 0, 16, 63683, 0 }, 
    { 14, 2, 1, 1, 1, 5, 1, 0, 6, 1, 0 }, 
    { 15, 2, 2, 2, 1, 5, 1, 0, 3, 41433, 0 }, 
    { 16, 2, 2, 2, 1, 5, 1, 0, 3, 41434, 0 }, 
    { 17, 2, 2, 2, 1, 5, 1, 0, 3, 64703, 0 }, 
    { 18, 2, 2, 2, 1, 5, 1, 0, 3, 64704, 0 }
  };
  /**
   * Each row holds a point item, three values copied to fields 7 to 9, a base address, the value
   * for field 11, then optional extras. getLabels matches column 0 against pointTable column 0 and
   * treats anything past six columns as extras.
   */
  public static final int[][] blockExtTable = { 
    { 4, 5, 1, 3, 63685, 7 }
  };

  /**
   * Private, so getInstance is the only way to obtain an object.
   */
  private ScalingConfig()
  {
  }

  /**
   * Synchronized so that concurrent first calls cannot each build an instance; callers receive it
   * typed as the base class.
   */
  public static synchronized ItemCatalog getInstance()
  {
    if (instance == null) {
      instance = new ScalingConfig();
    }
    return instance;
  }

  /**
   * Takes the list from ENUM_MCScalingTypes and clears the check mark on entry 1 before returning
   * it.
   */
  public ItemList getScalingTypes(int type)
  {
    ItemList list = ENUM_MCScalingTypes.getList();
    list.getItem(1).setChecked(false);
    return list;
  }

  /**
   * Clamps value to at least 1 and at most a cap chosen first by type, then by range.
   */
  public int clampToOne(int value, int range, int type)
  {
    // Values of 0 or below become 1 before any cap is applied, so the result is never below 1.
    if (value < 1) {
      return 1;
    }
    // Types 5, 7 and 8 cap at 16 whatever the range; for example, value 20 with type 7 gives 16.
    switch (type) {
    case 5:
    case 7:
    case 8:
      return value > 16 ? 16 : value;
    }
    // Other types cap by range: 0 gives 75, 1 gives 100, 2 gives 50 and 3 gives 30, so value 120
    // with range 1 gives 100. A range outside 0 to 3 leaves the value uncapped.
    switch (range) {
    case 0:
      return value > 75 ? 75 : value;
    case 1:
      return value > 100 ? 100 : value;
    case 2:
      return value > 50 ? 50 : value;
    case 3:
      return value > 30 ? 30 : value;
    }
    return value;
  }

  /**
   * Starts from the full ENUM_MCPointTypes list and clears entries 2 and 3 for some modes; other
   * modes get the list unchanged.
   */
  public ItemList getPointTypes(int mode, int index)
  {
    ItemList list = ENUM_MCPointTypes.getList();
    switch (mode) {
    case 2:
      list.getItem(2).setChecked(false);
      list.getItem(3).setChecked(false);
      break;
    // In mode 16, only indexes 9 to 12 keep entries 2 and 3 checked.
    case 16:
      switch (index) {
      case 9:
      case 10:
      case 11:
      case 12:
        break;
      default:
        list.getItem(2).setChecked(false);
        list.getItem(3).setChecked(false);
      }
      break;
    }
    return list;
  }

  /**
   * Index 2 or 3 collapses to 0 for types 5, 7 and 8, and every other pair passes through. For
   * example, (3, 7) gives 0 but (3, 6) gives 3.
   */
  public int mapIndex(int index, int type)
  {
    switch (index) {
    case 2:
    case 3:
      switch (type) {
      case 5:
      case 7:
      case 8:
        return 0;
      }
      break;
    }
    return index;
  }

  /**
   * Builds one entry per pointTable row, labelled through ResourceCache from the ENUM_MCP5000 key
   * text of column 0, with the row number as the entry's value.
   */
  public ItemList getItemList(int mode)
  {
    int column = 1;
    PooledItem[] items = new PooledItem[pointTable.length];
    // The mode selects the level column: 1 or 4 uses column 1, 2 or 8 uses column 2, and 16 uses
    // column 3. Any other mode keeps the column 1 default.
    switch (mode) {
    case 1:
    case 4:
      column = 1;
      break;
    case 2:
    case 8:
      column = 2;
      break;
    case 16:
      column = 3;
    }
    for (int row = 0; row < pointTable.length; row++) {
      boolean enabled = false;
      // Only a level of exactly 1 enables the entry. For example, mode 1 enables rows 0 to 6, mode
      // 16 enables rows 7 to 14, and mode 2 enables only rows 13 and 14.
      if (pointTable[row][column] == 1) {
        enabled = true;
      }
      items[row] = 
        PooledItem.obtain(ResourceCache.getString(ENUM_MCP5000.keyText(pointTable[row][0])), row, enabled);
    }
    return new ItemList(items);
  }

  /**
   * Replaces an index the mode cannot use with a default row: 4 for modes 1 and 4, and 13 for
   * modes 2, 8 and 16. Other modes return the index unchanged.
   */
  public int normalizeIndex(int index, int mode)
  {
    int value = 2;
    // Indexes of 19 or more are forced to 4 first, which keeps the pointTable lookup below in
    // range; a negative index is not caught and throws.
    if (index >= 19) {
      index = 4;
    }
    // Column 8 is the category that, together with the mode's level column, decides whether the
    // row is replaced.
    int category = pointTable[index][8];
    switch (mode) {
    // Index 7 has category 6, so modes 1 and 4 return 4. Index 2 has category 3 and level 1, so it
    // is kept.
    case 1:
    case 4:
      int first = pointTable[index][1];
      if ((index >= 19) || (category == 15) || (category == 16) || (category == 5) || (category == 6) || (first == 2))
        return 4;
      break;
    // Index 0 has category 3, so modes 2 and 8 return 13. Index 14 has category 6 and level 1, so
    // it is kept.
    case 2:
    case 8:
      int second = pointTable[index][2];
      if ((index >= 19) || (category == 7) || (category == 1) || (category == 3) || (category == 4) || (category == 2) || (second == 2))
        return 13;
      break;

    // Mode 16 reads column 3. Index 7 (category 6, level 1) is kept, while index 15 (category 3)
    // becomes 13.
    case 16:
      value = pointTable[index][3];
      if ((index >= 19) || (category == 7) || (category == 1) || (category == 3) || (category == 4) || (category == 2) || (value == 2))
        return 13;
      break;
    }
    return index;
  }

  /**
   * Returns column 9 of the type's table as a base, plus a channel and bank offset for items 15 to
   * 24.
   */
  public Integer getDefaultValue(int item, int channel, int bank, int type)
  {
    int[][] table = getTableForType(type);
    // Only the upper bound is checked: an item past the last row gives -1, while a negative item
    // throws.
    if (item < table.length) {
      int offset = 0;
      int position = channel;
      int base = table[item][9];
      // Channels 0 and 1 both map to position 0. Bank 1 then adds 75, bank 2 adds 175 and bank 3
      // adds 225; any other bank adds nothing.
      if (position > 0) position--;
      switch (bank) {
      case 1:
        position += 75;
        break;
      case 2:
        position += 175;
        break;
      case 3:
        position += 225;
        break;
      }
      // Items 15 to 18 use a stride of 162 for types 15 and 17 (type 17 after removing 75) and 36
      // for other types. Items 19 to 24 always use 162, and other items add no offset.
      switch (item) {
      case 15:
      case 16:
      case 17:
      case 18:
        if (type == 15)
          offset = 162 * position;
        else if (type == 17)
          offset = 162 * (position - 75);
        else
          offset = 36 * position;
        break;
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
        offset = 162 * position;
      }
      // For item 19, type 0, channel 2, bank 2: position is 1 + 175 = 176, the offset is 162 × 176
      // = 28512, and the result is 128 + 28512 = 28640.
      return new Integer(base + offset);
    }
    return new Integer(-1);
  }

  /**
   * Uses the same position rule as getDefaultValue, but reads pointTable column 9 and picks the
   * stride per item; items of 19 or more give -1.
   */
  public Integer getMinimum(int item, int channel, int bank)
  {
    if (item < pointTable.length) {
      int offset = 0;
      int position = channel;
      int base = pointTable[item][9];
      if (position > 0) position--;
      switch (bank) {
      case 1:
        position += 75;
        break;
      case 2:
        position += 175;
        break;
      case 3:
        position += 225;
        break;
      }
      // Strides are 36 for items 0–3 and 9–12, 4 for items 4 and 13, 629 for items 5, 7 and 8, and
      // 3 for items 15 and 16. Items 17 and 18 use 3 after subtracting 75, and items 6 and 14
      // return the base alone.
      switch (item) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 9:
      case 10:
      case 11:
      case 12:
        offset = 36 * position;
        break;
      case 4:
      case 13:
        offset = 4 * position;
        break;
      case 5:
      case 7:
      case 8:
        offset = 629 * position;
        break;
      case 6:
      case 14:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
        break;
      case 15:
      case 16:
        offset = 3 * position;
        break;
      case 17:
      case 18:
        offset = 3 * (position - 75);
      }
      // Item 5 at channel 2, bank 0 gives 42366 + 629 = 42995. Item 4 at channel 3, bank 3 gives
      // position 227 and 63683 + 908 = 64591.
      return new Integer(base + offset);
    }
    return new Integer(-1);
  }

  /**
   * Column 5 of the type's table for the item, or -1 when the item is past the last row.
   */
  public Integer getValueColumn5(int item, int type)
  {
    int[][] table = getTableForType(type);
    if (item < table.length) {
      return new Integer(table[item][5]);
    }
    return new Integer(-1);
  }

  /**
   * Column 8 of the type's table, with the same -1 result for an item past the end.
   */
  public Integer getColumn8Value(int item, int type)
  {
    int[][] table = getTableForType(type);
    if (item < table.length) {
      return new Integer(table[item][8]);
    }
    return new Integer(-1);
  }

  /**
   * Column 6 of the type's table, with the same -1 result for an item past the end.
   */
  public Integer getColumn6Value(int item, int type)
  {
    int[][] table = getTableForType(type);
    if (item < table.length) {
      return new Integer(table[item][6]);
    }
    return new Integer(-1);
  }

  /**
   * Maps the mode's level column to a Priority: 0 gives MEDIUM, 1 gives OFF, 2 gives HIGH, and
   * anything else gives MEDIUM. The item is not range-checked, so it must be below the table's 34
   * rows.
   */
  public Priority getAccessLevel(int item, int mode, int type, int variant)
  {
    int level = 0;
    int[][] table = getTableForType(type);
    // A mode outside 1, 2, 4, 8 and 16 leaves level 0 and so yields MEDIUM.
    switch (mode) {
    case 1:
    case 4:
      level = table[item][1];
      break;
    case 2:
    case 8:
      level = table[item][2];
      break;
    case 16:
      level = table[item][3];
    }
    // Item 6 becomes HIGH unless variant is 2 or 5, whatever the table holds. Other items follow
    // the table; for example, item 0 of type 5 in mode 1 has level 1 and gives OFF.
    if ((item == 6) && 
      (variant != 2) && (variant != 5)) {
      level = 2;
    }
    switch (level) {
    case 0:
      return Priority.MEDIUM;
    case 1:
      return Priority.OFF;
    case 2:
      return Priority.HIGH;
    }
    return Priority.MEDIUM;
  }

  /**
   * Column 4 of the type's table, read without a bounds check.
   */
  public Integer getFlags(int item, int type)
  {
    int[][] table = getTableForType(type);
    return new Integer(table[item][4]);
  }

  /**
   * Item 11 under types 5, 7 or 8 takes a separate resource key, and any item of 34 or more gives
   * an empty string.
   */
  public String getName(int item, int type)
  {
    if (item < 34) {
      if ((item == 11) && ((type == 7) || (type == 8) || (type == 5)))
        return ResourceCache.getString("defaultGroupNumber");
      return ResourceCache.getString(ENUM_MCCommonDataItems.keyText(item));
    }

    return new String("");
  }

  /**
   * Maps a type code to one of seven tables; codes not listed fall through to fallbackTable.
   */
  public int[][] getTableForType(int type)
  {
    switch (type) {
    case 0:
    case 1:
    case 2:
    case 3:
    case 9:
    case 10:
    case 11:
    case 12:
      return typeZeroTable;
    case 4:
    case 13:
      return typeFourTable;
    case 5:
      return typeFiveTable;
    case 6:
    case 14:
      return fallbackTable;
    case 7:
    case 8:
      return typeSevenEightTable;
    case 15:
    case 16:
      return typeFifteenTable;
    case 17:
    case 18:
      return typeSeventeenTable;
    }
    return fallbackTable;
  }

  /**
   * pointTable column 8, or -1 when the item is past row 18.
   */
  public Integer getPrecision(int item) {
    if (item < pointTable.length) {
      return new Integer(pointTable[item][8]);
    }
    return new Integer(-1);
  }

  /**
   * pointTable column 5, defaulting to 5 past row 18.
   */
  public Integer getLength(int item)
  {
    if (item < pointTable.length) {
      return new Integer(pointTable[item][5]);
    }
    return new Integer(5);
  }

  /**
   * pointTable column 7, defaulting to 0 past row 18.
   */
  public Integer getGroup(int item)
  {
    if (item < pointTable.length) {
      return new Integer(pointTable[item][7]);
    }
    return new Integer(0);
  }

  /**
   * Modes 2, 8 and 16 give 0; other modes count the rows whose column 4 is 1. Every type table
   * shown has 0 in column 4, so with the current data the count is 0.
   */
  public Integer getOffset(int type, int mode)
  {
    int[][] table = getTableForType(type);
    switch (mode) {
    case 2:
    case 8:
    case 16:
      return new Integer(0);
    }
    int count = 0;
    for (int row = 0; row < table.length; row++) {
      if (table[row][4] == 1)
        count++;
    }
    return new Integer(count);
  }

  /**
   * True only for types 6 and 14, the two codes that getTableForType sends to fallbackTable by
   * name.
   */
  public boolean isSupported(int type) {
    if ((type != 6) && (type != 14))
      return false;
    return true;
  }

  /**
   * This and the next four getters return fixed values that depend on no table or argument.
   */
  public Integer getMask() {
    return new Integer(65520);
  }

  public Integer getRecordSize() {
    return new Integer(4);
  }

  public Integer getMaxValue() {
    return new Integer(250);
  }

  public Integer getMinCount() {
    return new Integer(3);
  }

  public Integer getMaxCount() {
    return new Integer(124);
  }

  /**
   * Hands out the shared offsetValues array itself, so a caller that writes into it changes what
   * later calls see.
   */
  public int[] getIndexList() {
    return offsetValues;
  }

  /**
   * Builds a BLOCKEX field array for a point item whose pointTable column 10 is 1, using the first
   * blockExtTable row that matches its column 0; otherwise returns an empty array. The item must
   * be 0 to 18, or the pointTable lookup throws.
   */
  public String[] getLabels(int item, int channel, int bank, String name, 
    String group, int id) {
    int index = item;

    // Only row 4 sets the flag, so every other item returns the empty array.
    if (pointTable[index][10] == 1) {
      for (int row = 0; row < blockExtTable.length; row++) {
        if (blockExtTable[row][0] != pointTable[index][0])
          continue;
        int position = channel;
        int size = blockExtTable[row].length;
        // Seven header fields plus the row length; the current six-column row gives 13 entries,
        // and index 13 onward is filled only when the row has extras.
        String[] fields = new String[7 + size];

        fields[0] = new String("BLOCKEX");
        fields[1] = Integer.toString(id);
        fields[2] = group;
        fields[3] = name;
        fields[4] = Integer.toString(1);
        fields[5] = new String("1");
        // Field 6 equals the number of entries after it: three copied values, the address, field
        // 11, the extra count and the extras.
        fields[6] = Integer.toString(size);
        fields[7] = Integer.toString(blockExtTable[row][1]);
        fields[8] = Integer.toString(blockExtTable[row][2]);
        fields[9] = Integer.toString(blockExtTable[row][3]);

        // Uses the same channel and bank position rule as getDefaultValue, with a stride of 4.
        if (channel > 0) position--;
        switch (bank) {
        case 1:
          position += 75;
          break;
        case 2:
          position += 175;
          break;
        case 3:
          position += 225;
        }
        // Channel 3 in bank 1 gives position 2 + 75 = 77, so the address is 63685 + 4 × 77 =
        // 63993.
        int address = blockExtTable[row][4] + 4 * position;
        fields[10] = Integer.toString(address);

        // With the current six-column row the extra count is 0, so the loop below does not run.
        int extraCount = blockExtTable[row].length - 6;
        fields[11] = Integer.toString(blockExtTable[row][5]);
        fields[12] = Integer.toString(extraCount);

        if (extraCount > 0) {
          for (int extra = 0; extra < extraCount; extra++) {
            fields[(13 + extra)] = 
              Integer.toString(blockExtTable[row][(6 + extra)]);
          }
        }
        return fields;
      }
    }
    return new String[0];
  }

  /**
   * Always returns 13 fields, reusing the getLabels header but with 2 in field 4. A fixed count of
   * 6 covers the six entries after it: key text, column 8, default value, column 6, column 5 and
   * the caller's value.
   */
  public String[] getExtendedLabels(int item, int channel, int bank, int value, String name, String group, int id, int type)
  {
    String[] fields = new String[13];

    fields[0] = new String("BLOCKEX");
    fields[1] = Integer.toString(id);
    fields[2] = group;
    fields[3] = name;
    fields[4] = Integer.toString(2);
    fields[5] = new String("1");
    fields[6] = new String("6");

    // Items of 34 or more get empty key text, and the table lookups below return -1 for them.
    if (item < 34)
      fields[7] = ENUM_MCCommonDataItems.keyText(item);
    else {
      fields[7] = new String("");
    }
    fields[8] = getColumn8Value(item, type).toString();
    fields[9] = getDefaultValue(item, channel, bank, type).toString();
    fields[10] = getColumn6Value(item, type).toString();

    fields[11] = getValueColumn5(item, type).toString();
    fields[12] = Integer.toString(value);

    return fields;
  }

  /**
   * Always returns false.
   */
  public boolean isAvailable()
  {
    return false;
  }
}
