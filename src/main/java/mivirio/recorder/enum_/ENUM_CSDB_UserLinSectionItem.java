/*
 * Pairs the one userLin section item, code 0, with its text, and adds the item count as code 1.
 * Both tables are passed to the package's Enum helpers for every lookup.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_UserLinSectionItem extends Enum
{
  // Keys
  public final static int ENUM_userLinIndexItem                 = 0;
  /**
   * The count, 1, is listed as the second entry of both arrays, beside
   * "ENUM_numberOfUserLinSectionItems", so each array holds two entries for one real item.
   */
  public final static int ENUM_numberOfUserLinSectionItems      = 1;

  // Key Text
  public static final String ENUM_userLinIndexItemKeyText                 ="ENUM_userLinIndexItem";
  public static final String ENUM_numberOfUserLinSectionItemsKeyText      ="ENUM_numberOfUserLinSectionItems";

  // Item Codes
  public static int [] userLinSectionCodes =
  {
    ENUM_userLinIndexItem,
    ENUM_numberOfUserLinSectionItems
  };

  public static final String [] stringLookupTable =
  {
    ENUM_userLinIndexItemKeyText,
    ENUM_numberOfUserLinSectionItemsKeyText
  };

  public static String       keyText        (int key)       { return Enum.keyText        (key      , userLinSectionCodes, stringLookupTable); };
  public static int          keyIndex       (String keyStr) { return Enum.keyIndex       (keyStr   , userLinSectionCodes, stringLookupTable); };
  public static int          keyIndexIgnoreCase (String keyStr) { return Enum.keyIndexIgnoreCase (keyStr   , userLinSectionCodes, stringLookupTable); };
  public static ItemList     getList        ()              { return Enum.getList        (userLinSectionCodes, stringLookupTable); };
}
