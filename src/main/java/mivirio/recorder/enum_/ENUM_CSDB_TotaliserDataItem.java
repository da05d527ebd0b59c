/*
 * Defines fixed integer codes for the totaliser data items, pairs each with a text name, and hands
 * both tables to the package's Enum helpers for every lookup. Codes 0 to 28 name the items and
 * code 29 is the item count. totaliserItemCodes and stringLookupTable list them in the same order,
 * so position i in one matches position i in the other. The four static methods hold no state of
 * their own: each passes its argument and the two tables straight to the Enum method of the same
 * name.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Enum resolves to a class in this package, because a type in the same package shadows the
 * automatically imported java.lang.Enum. The class is final and every member is static, so nothing
 * here depends on an instance.
 */
public final class ENUM_CSDB_TotaliserDataItem extends Enum
{
  // Keys
  public final static int ENUM_totaliserEnableItem              = 0;
  /**
   * The codes run from 0 without gaps, and each equals its own position in both arrays. For
   * example, ENUM_totaliserValueItem is 1 and sits at index 1 next to the text
   * "ENUM_totaliserValueItem". As compile-time constants, their values are copied into any class
   * that reads them when that class is compiled, so renumbering means rebuilding those classes as
   * well.
   */
  public final static int ENUM_totaliserValueItem               = 1;
  public final static int ENUM_totaliserSourceItem              = 2;
  public final static int ENUM_totaliserLowCutOffItem           = 3;
  public final static int ENUM_totaliserHighCutOffItem          = 4;
  public final static int ENUM_totaliserUnitsItem               = 5;
  public final static int ENUM_totaliserPresetItem              = 6;
  public final static int ENUM_totaliserPresetActionItem        = 7;
  public final static int ENUM_totaliserPeriodScalerItem        = 8;
  public final static int ENUM_totaliserUnitScalerItem          = 9;
  public final static int ENUM_totaliserTotaliserCounterItem    = 10;
  public final static int ENUM_totaliserDescriptorItem          = 11;
  public final static int ENUM_totaliserABSwitchingItem         = 12;
  public final static int ENUM_totaliserSpanLowItem             = 13;
  public final static int ENUM_totaliserSpanHighItem            = 14;
  public final static int ENUM_totaliserZoneLowItem             = 15;
  public final static int ENUM_totaliserZoneHighItem            = 16;
  /**
   * Codes 17 to 20 repeat the names at 13 to 16 with a B added, in the same order, yet each keeps
   * its own code and its own text.
   */
  public final static int ENUM_totaliserSpanLowBItem            = 17;
  public final static int ENUM_totaliserSpanHighBItem           = 18;
  public final static int ENUM_totaliserZoneLowBItem            = 19;
  public final static int ENUM_totaliserZoneHighBItem           = 20;
  public final static int ENUM_totaliserScaleTypeItem           = 21;
  public final static int ENUM_totaliserScaleDivsMajorItem      = 22;
  public final static int ENUM_totaliserScaleDivsMinorItem      = 23;
  public final static int ENUM_totaliserPvFormatItem            = 24;
  public final static int ENUM_totaliserMaxDecimalDigitsItem    = 25;
  public final static int ENUM_totaliserColourItem              = 26;
  public final static int ENUM_totaliserColourBItem             = 27;
  /**
   * ENUM_totaliserCurrentAlarmItem is the last real item and has the highest real code, 28. A new
   * item added after it would take 29, pushing the count to 30 in both arrays.
   */
  public final static int ENUM_totaliserCurrentAlarmItem        = 28;
  /**
   * Equals the number of real items, 29. It is also listed as an entry in both arrays, so each
   * array holds 30 entries and getList is handed the count as well as the real items; it has no
   * text, so the list leaves it out.
   */
  public final static int ENUM_numberOfTotaliserDataItems       = 29;

  // Key Text
  public static final String ENUM_totaliserEnableItemKeyText              = "ENUM_totaliserEnableItem";
  /**
   * Every key text is spelt exactly like the name of its int constant, so a text found in the
   * table reads the same as the constant in source. Keep both spellings together when renaming.
   */
  public static final String ENUM_totaliserValueItemKeyText               = "ENUM_totaliserValueItem";
  public static final String ENUM_totaliserSourceItemKeyText              = "ENUM_totaliserSourceItem";
  public static final String ENUM_totaliserLowCutOffItemKeyText           = "ENUM_totaliserLowCutOffItem";
  public static final String ENUM_totaliserHighCutOffItemKeyText          = "ENUM_totaliserHighCutOffItem";
  public static final String ENUM_totaliserUnitsItemKeyText               = "ENUM_totaliserUnitsItem";
  public static final String ENUM_totaliserPresetItemKeyText              = "ENUM_totaliserPresetItem";
  public static final String ENUM_totaliserPresetActionItemKeyText        = "ENUM_totaliserPresetActionItem";
  public static final String ENUM_totaliserPeriodScalerItemKeyText        = "ENUM_totaliserPeriodScalerItem";
  public static final String ENUM_totaliserUnitScalerItemKeyText          = "ENUM_totaliserUnitScalerItem";
  public static final String ENUM_totaliserTotaliserCounterItemKeyText    = "ENUM_totaliserTotaliserCounterItem";
  public static final String ENUM_totaliserDescriptorItemKeyText          = "ENUM_totaliserDescriptorItem";
  public static final String ENUM_totaliserABSwitchingItemKeyText         = "ENUM_totaliserABSwitchingItem";
  public static final String ENUM_totaliserSpanLowItemKeyText             = "ENUM_totaliserSpanLowItem";
  public static final String ENUM_totaliserSpanHighItemKeyText            = "ENUM_totaliserSpanHighItem";
  public static final String ENUM_totaliserZoneLowItemKeyText             = "ENUM_totaliserZoneLowItem";
  public static final String ENUM_totaliserZoneHighItemKeyText            = "ENUM_totaliserZoneHighItem";
  public static final String ENUM_totaliserSpanLowBItemKeyText            = "ENUM_totaliserSpanLowBItem";
  public static final String ENUM_totaliserSpanHighBItemKeyText           = "ENUM_totaliserSpanHighBItem";
  public static final String ENUM_totaliserZoneLowBItemKeyText            = "ENUM_totaliserZoneLowBItem";
  public static final String ENUM_totaliserZoneHighBItemKeyText           = "ENUM_totaliserZoneHighBItem";
  public static final String ENUM_totaliserScaleTypeItemKeyText           = "ENUM_totaliserScaleTypeItem";
  public static final String ENUM_totaliserScaleDivsMajorItemKeyText      = "ENUM_totaliserScaleDivsMajorItem";
  public static final String ENUM_totaliserScaleDivsMinorItemKeyText      = "ENUM_totaliserScaleDivsMinorItem";
  public static final String ENUM_totaliserPvFormatItemKeyText            = "ENUM_totaliserPvFormatItem";
  public static final String ENUM_totaliserMaxDecimalDigitsItemKeyText    = "ENUM_totaliserMaxDecimalDigitsItem";
  public static final String ENUM_totaliserColourItemKeyText              = "ENUM_totaliserColourItem";
  public static final String ENUM_totaliserColourBItemKeyText             = "ENUM_totaliserColourBItem";
  public static final String ENUM_totaliserCurrentAlarmItemKeyText        = "ENUM_totaliserCurrentAlarmItem";
  /**
   * The count has a text too, so stringLookupTable keeps the same 30 entries as
   * totaliserItemCodes. Dropping it from one array but not the other would leave them unequal in
   * length.
   */
  public static final String ENUM_numberOfTotaliserDataItemsKeyText       = "ENUM_numberOfTotaliserDataItems";

  // Item Codes
  public static int [] totaliserItemCodes =
  {
    ENUM_totaliserEnableItem,
    ENUM_totaliserValueItem,
    ENUM_totaliserSourceItem,
    ENUM_totaliserLowCutOffItem,
    ENUM_totaliserHighCutOffItem,
    ENUM_totaliserUnitsItem,
    ENUM_totaliserPresetItem,
    ENUM_totaliserPresetActionItem,
    ENUM_totaliserPeriodScalerItem,
    ENUM_totaliserUnitScalerItem,
    ENUM_totaliserTotaliserCounterItem,
    ENUM_totaliserDescriptorItem,
    ENUM_totaliserABSwitchingItem,
    ENUM_totaliserSpanLowItem,
    ENUM_totaliserSpanHighItem,
    ENUM_totaliserZoneLowItem,
    ENUM_totaliserZoneHighItem,
    ENUM_totaliserSpanLowBItem,
    ENUM_totaliserSpanHighBItem,
    ENUM_totaliserZoneLowBItem,
    ENUM_totaliserZoneHighBItem,
    ENUM_totaliserScaleTypeItem,
    ENUM_totaliserScaleDivsMajorItem,
    ENUM_totaliserScaleDivsMinorItem,
    ENUM_totaliserPvFormatItem,
    ENUM_totaliserMaxDecimalDigitsItem,
    ENUM_totaliserColourItem,
    ENUM_totaliserColourBItem,
    ENUM_totaliserCurrentAlarmItem,
    ENUM_numberOfTotaliserDataItems
  };

  /**
   * Listed in the same order as totaliserItemCodes: index 21 holds code 21 in one and
   * "ENUM_totaliserScaleTypeItem" in the other. An entry inserted into only one array would shift
   * every later pair by one.
   */
  public static final String [] stringLookupTable =
  {
    ENUM_totaliserEnableItemKeyText,
    ENUM_totaliserValueItemKeyText,
    ENUM_totaliserSourceItemKeyText,
    ENUM_totaliserLowCutOffItemKeyText,
    ENUM_totaliserHighCutOffItemKeyText,
    ENUM_totaliserUnitsItemKeyText,
    ENUM_totaliserPresetItemKeyText,
    ENUM_totaliserPresetActionItemKeyText,
    ENUM_totaliserPeriodScalerItemKeyText,
    ENUM_totaliserUnitScalerItemKeyText,
    ENUM_totaliserTotaliserCounterItemKeyText,
    ENUM_totaliserDescriptorItemKeyText,
    ENUM_totaliserABSwitchingItemKeyText,
    ENUM_totaliserSpanLowItemKeyText,
    ENUM_totaliserSpanHighItemKeyText,
    ENUM_totaliserZoneLowItemKeyText,
    ENUM_totaliserZoneHighItemKeyText,
    ENUM_totaliserSpanLowBItemKeyText,
    ENUM_totaliserSpanHighBItemKeyText,
    ENUM_totaliserZoneLowBItemKeyText,
    ENUM_totaliserZoneHighBItemKeyText,
    ENUM_totaliserScaleTypeItemKeyText,
    ENUM_totaliserScaleDivsMajorItemKeyText,
    ENUM_totaliserScaleDivsMinorItemKeyText,
    ENUM_totaliserPvFormatItemKeyText,
    ENUM_totaliserMaxDecimalDigitsItemKeyText,
    ENUM_totaliserColourItemKeyText,
    ENUM_totaliserColourBItemKeyText,
    ENUM_totaliserCurrentAlarmItemKeyText,
    ENUM_numberOfTotaliserDataItemsKeyText
  };

  /**
   * Passes the code and both tables to Enum.keyText; nothing is looked up or cached in this class.
   */
  public static String       keyText        (int key)       { return Enum.keyText        (key      , totaliserItemCodes, stringLookupTable); };
  /**
   * Passes the text and both tables to Enum.keyIndex. "ENUM_totaliserUnitsItem", for one, sits at
   * index 5 of stringLookupTable beside code 5.
   */
  public static int          keyIndex       (String keyStr) { return Enum.keyIndex       (keyStr   , totaliserItemCodes, stringLookupTable); };
  /**
   * Same shape as keyIndex, but routed to Enum.keyIndexIgnoreCase.
   */
  public static int          keyIndexIgnoreCase (String keyStr) { return Enum.keyIndexIgnoreCase (keyStr   , totaliserItemCodes, stringLookupTable); };
  public static ItemList     getList        ()              { return Enum.getList        (totaliserItemCodes, stringLookupTable); };
}
