/*
 * Gives the four userLin data items codes 0 to 3 and a matching text each. Both tables are then
 * passed to the package's Enum helpers for each lookup, so the class itself keeps no state and
 * does no searching.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_UserLinDataItem extends Enum
{
  // Keys
  public final static int ENUM_userLinDescriptorItem            = 0;
  public final static int ENUM_userLinFormatItem                = 1;
  public final static int ENUM_userLinNumberOfPointsItem        = 2;
  /**
   * ENUM_userLinFirstValueItem is the last code, 3. No count constant follows, so the length of
   * userLinItemCodes, four, is the only size the class gives.
   */
  public final static int ENUM_userLinFirstValueItem            = 3;

  // Key Text
  public static final String ENUM_userLinDescriptorItemKeyText            = "ENUM_userLinDescriptorItem";
  public static final String ENUM_userLinFormatItemKeyText                = "ENUM_userLinFormatItem";
  public static final String ENUM_userLinNumberOfPointsItemKeyText        = "ENUM_userLinNumberOfPointsItem";
  public static final String ENUM_userLinFirstValueItemKeyText            = "ENUM_userLinFirstValueItem";

  // Item Codes
  public static int [] userLinItemCodes =
  {
    ENUM_userLinDescriptorItem,
    ENUM_userLinFormatItem,
    ENUM_userLinNumberOfPointsItem,
    ENUM_userLinFirstValueItem
  };

  /**
   * Same order as userLinItemCodes, so index 2 pairs code 2 with "ENUM_userLinNumberOfPointsItem".
   * Both arrays must grow together, at the same position.
   */
  public static final String [] stringLookupTable =
  {
    ENUM_userLinDescriptorItemKeyText,
    ENUM_userLinFormatItemKeyText,
    ENUM_userLinNumberOfPointsItemKeyText,
    ENUM_userLinFirstValueItemKeyText
  };

  public static String       keyText        (int key)       { return Enum.keyText        (key      , userLinItemCodes, stringLookupTable); };
  public static int          keyIndex       (String keyStr) { return Enum.keyIndex       (keyStr   , userLinItemCodes, stringLookupTable); };
  public static int          keyIndexIgnoreCase (String keyStr) { return Enum.keyIndexIgnoreCase (keyStr   , userLinItemCodes, stringLookupTable); };
  public static ItemList     getList        ()              { return Enum.getList        (userLinItemCodes, stringLookupTable); };
}
