/*
 * Gives four view group items codes 0 to 3 with a text each. Every lookup is delegated, with both
 * tables, to the package's Enum helpers. There is no count entry, so the arrays' length, four, is
 * the size.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_ViewGroupItem extends Enum
{
  // Keys
  public final static int ENUM_viewEnableDisplayItem            = 0;
  public final static int ENUM_viewHomePageItem                 = 1;
  public final static int ENUM_viewFirstScreenItem              = 2;
  /**
   * ENUM_viewRemoteViewerUserScreensItem, 3, is the last code. A new item would take 4 and need an
   * entry at index 4 of both arrays.
   */
  public final static int ENUM_viewRemoteViewerUserScreensItem  = 3;

  // Key Text
  public static final String ENUM_viewEnableDisplayItemKeyText            = "ENUM_viewEnableDisplayItem";
  public static final String ENUM_viewHomePageItemKeyText                 = "ENUM_viewHomePageItem";
  public static final String ENUM_viewFirstScreenItemKeyText              = "ENUM_viewFirstScreenItem";
  public static final String ENUM_viewRemoteViewerUserScreensItemKeyText  = "ENUM_viewRemoteViewerUserScreensItem";

  // Item Codes
  public static int [] viewGroupItemCodes =
  {
    ENUM_viewEnableDisplayItem,
    ENUM_viewHomePageItem,
    ENUM_viewFirstScreenItem,
    ENUM_viewRemoteViewerUserScreensItem
  };

  /**
   * Kept in the order of viewGroupItemCodes, so index 1 holds code 1 and "ENUM_viewHomePageItem".
   * Misaligning the two arrays shifts every later pair.
   */
  public static final String [] stringLookupTable =
  {
    ENUM_viewEnableDisplayItemKeyText,
    ENUM_viewHomePageItemKeyText,
    ENUM_viewFirstScreenItemKeyText,
    ENUM_viewRemoteViewerUserScreensItemKeyText
  };

  public static String       keyText        (int key)       { return Enum.keyText        (key      , viewGroupItemCodes, stringLookupTable); };
  public static int          keyIndex       (String keyStr) { return Enum.keyIndex       (keyStr   , viewGroupItemCodes, stringLookupTable); };
  public static int          keyIndexIgnoreCase (String keyStr) { return Enum.keyIndexIgnoreCase (keyStr   , viewGroupItemCodes, stringLookupTable); };
  public static ItemList     getList        ()              { return Enum.getList        (viewGroupItemCodes, stringLookupTable); };
}
