/*
 * Gives the view section items codes 0 to 6 and a text each, adds the item count as code 7, and
 * passes both tables to the package's Enum helpers for every lookup. The two arrays list all eight
 * entries in one order, so each code also equals its position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_ViewSectionItem extends Enum
{
  // Keys
  public final static int ENUM_viewGroupCyclingIntervalItem     = 0;
  public final static int ENUM_viewHomeTimeoutItem              = 1;
  public final static int ENUM_viewHomeGroupItem                = 2;
  public final static int ENUM_viewDarkTrendBackgroundItem      = 3;
  public final static int ENUM_viewDarkReviewBackgroundItem     = 4;
  public final static int ENUM_viewInstrumentOrGroupModeItem    = 5;
  /**
   * ENUM_viewIndexItem, 6, is the last real item. Any new item placed before the count would take
   * 7 and push the count to 8.
   */
  public final static int ENUM_viewIndexItem                    = 6;
  /**
   * The count, 7, matches the seven real items 0 to 6. It is also the eighth entry of both arrays,
   * with its own text.
   */
  public final static int ENUM_numberOfViewSectionItems         = 7;

  // Key Text
  public static final String ENUM_viewGroupCyclingIntervalItemKeyText     ="ENUM_viewGroupCyclingIntervalItem";
  public static final String ENUM_viewHomeTimeoutItemKeyText              ="ENUM_viewHomeTimeoutItem";
  public static final String ENUM_viewHomeGroupItemKeyText                ="ENUM_viewHomeGroupItem";
  public static final String ENUM_viewDarkTrendBackgroundItemKeyText      ="ENUM_viewDarkTrendBackgroundItem";
  public static final String ENUM_viewDarkReviewBackgroundItemKeyText     ="ENUM_viewDarkReviewBackgroundItem";
  public static final String ENUM_viewInstrumentOrGroupModeItemKeyText    ="ENUM_viewInstrumentOrGroupModeItem";
  public static final String ENUM_viewIndexItemKeyText                    ="ENUM_viewIndexItem";
  public static final String ENUM_numberOfViewSectionItemsKeyText         ="ENUM_numberOfViewSectionItems";

  // Item Codes
  public static int [] viewSectionCodes =
  {
    ENUM_viewGroupCyclingIntervalItem,
    ENUM_viewHomeTimeoutItem,
    ENUM_viewHomeGroupItem,
    ENUM_viewDarkTrendBackgroundItem,
    ENUM_viewDarkReviewBackgroundItem,
    ENUM_viewInstrumentOrGroupModeItem,
    ENUM_viewIndexItem,
    ENUM_numberOfViewSectionItems
  };

  /**
   * Index 5 pairs code 5 with "ENUM_viewInstrumentOrGroupModeItem". An entry added to only one of
   * the two arrays breaks every pair after it.
   */
  public static final String [] stringLookupTable =
  {
    ENUM_viewGroupCyclingIntervalItemKeyText,
    ENUM_viewHomeTimeoutItemKeyText,
    ENUM_viewHomeGroupItemKeyText,
    ENUM_viewDarkTrendBackgroundItemKeyText,
    ENUM_viewDarkReviewBackgroundItemKeyText,
    ENUM_viewInstrumentOrGroupModeItemKeyText,
    ENUM_viewIndexItemKeyText,
    ENUM_numberOfViewSectionItemsKeyText
  };

  public static String       keyText        (int key)       { return Enum.keyText        (key      , viewSectionCodes, stringLookupTable); };
  public static int          keyIndex       (String keyStr) { return Enum.keyIndex       (keyStr   , viewSectionCodes, stringLookupTable); };
  public static int          keyIndexIgnoreCase (String keyStr) { return Enum.keyIndexIgnoreCase (keyStr   , viewSectionCodes, stringLookupTable); };
  public static ItemList     getList        ()              { return Enum.getList        (viewSectionCodes, stringLookupTable); };
}
