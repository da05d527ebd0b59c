/*
 * Pairs the single totaliser section item, code 0, with its text, and passes both tables to the
 * package's Enum helpers. Code 1 and its text stand for the item count.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_TotaliserSectionItem extends Enum
{
  // Keys
  public final static int ENUM_totaliserIndexItem               = 0;
  /**
   * The count, 1, also sits at index 1 of both arrays, so each array holds two entries while only
   * one real item exists.
   */
  public final static int ENUM_numberOfTotaliserSectionItems    = 1;

  // Key Text
  public static final String ENUM_totaliserIndexItemKeyText               ="ENUM_totaliserIndexItem";
  public static final String ENUM_numberOfTotaliserSectionItemsKeyText    ="ENUM_numberOfTotaliserSectionItems";

  // Item Codes
  public static int [] totaliserSectionCodes =
  {
    ENUM_totaliserIndexItem,
    ENUM_numberOfTotaliserSectionItems
  };

  public static final String [] stringLookupTable =
  {
    ENUM_totaliserIndexItemKeyText,
    ENUM_numberOfTotaliserSectionItemsKeyText
  };

  public static String       keyText        (int key)       { return Enum.keyText        (key      , totaliserSectionCodes, stringLookupTable); };
  public static int          keyIndex       (String keyStr) { return Enum.keyIndex       (keyStr   , totaliserSectionCodes, stringLookupTable); };
  public static int          keyIndexIgnoreCase (String keyStr) { return Enum.keyIndexIgnoreCase (keyStr   , totaliserSectionCodes, stringLookupTable); };
  public static ItemList     getList        ()              { return Enum.getList        (totaliserSectionCodes, stringLookupTable); };
}
