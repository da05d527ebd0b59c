/*
 * Lists the fifteen alarm data items and their count as int codes with matching key names. The
 * codes sit in keyIndexValues and the names at the same positions in stringLookupTable. keyText
 * goes from code to name, keyIndex and keyIndexIgnoreCase go from name to code, and getList builds
 * an ItemList, each by passing both tables to a static helper in Enum. These methods keep no state
 * of their own, so they can be called in any order.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_AlarmDataItem extends Enum{

/**
 * Codes run from 0 through 14 without gaps, each one greater than the last, so every code equals
 * its position in keyIndexValues. For example, ENUM_alarmCurrentJobItem is 14 and sits at index
 * 14.
 */
public static final int		ENUM_alarmEnableItem = 0;
public static final int		ENUM_alarmTypeItem = 1;
public static final int		ENUM_alarmDigitalActiveItem = 2;
public static final int		ENUM_alarmSpSrcItem = 3;
public static final int		ENUM_alarmSetpointWiredItem = 4;
public static final int		ENUM_alarmThresholdItem = 5;
public static final int		ENUM_alarmReferenceItem = 6;
public static final int		ENUM_alarmDeviationItem = 7;
public static final int		ENUM_alarmAmountItem = 8;
public static final int		ENUM_alarmChangeTimeItem = 9;
public static final int		ENUM_alarmAverageTimeItem = 10;
public static final int		ENUM_alarmHysteresisItem = 11;
public static final int		ENUM_alarmDwellItem = 12;
public static final int		ENUM_alarmDigitalItem = 13;
public static final int		ENUM_alarmCurrentJobItem = 14;
/**
 * The count is also a listed key, so keyIndex can resolve its name; it has no text, so getList
 * leaves it out.
 */
public static final int		ENUM_numberOfAlarmDataItems = 15;

public static final String	ENUM_alarmEnableItemKeyText = "ENUM_alarmEnableItem";
public static final String	ENUM_alarmTypeItemKeyText = "ENUM_alarmTypeItem";
public static final String	ENUM_alarmDigitalActiveItemKeyText = "ENUM_alarmDigitalActiveItem";
public static final String	ENUM_alarmSpSrcItemKeyText = "ENUM_alarmSpSrcItem";
public static final String	ENUM_alarmSetpointWiredItemKeyText = "ENUM_alarmSetpointWiredItem";
public static final String	ENUM_alarmThresholdItemKeyText = "ENUM_alarmThresholdItem";
public static final String	ENUM_alarmReferenceItemKeyText = "ENUM_alarmReferenceItem";
public static final String	ENUM_alarmDeviationItemKeyText = "ENUM_alarmDeviationItem";
public static final String	ENUM_alarmAmountItemKeyText = "ENUM_alarmAmountItem";
public static final String	ENUM_alarmChangeTimeItemKeyText = "ENUM_alarmChangeTimeItem";
public static final String	ENUM_alarmAverageTimeItemKeyText = "ENUM_alarmAverageTimeItem";
public static final String	ENUM_alarmHysteresisItemKeyText = "ENUM_alarmHysteresisItem";
public static final String	ENUM_alarmDwellItemKeyText = "ENUM_alarmDwellItem";
public static final String	ENUM_alarmDigitalItemKeyText = "ENUM_alarmDigitalItem";
public static final String	ENUM_alarmCurrentJobItemKeyText = "ENUM_alarmCurrentJobItem";
public static final String	ENUM_numberOfAlarmDataItemsKeyText = "ENUM_numberOfAlarmDataItems";

/**
 * Sixteen entries (fifteen items and the count) line up one to one with stringLookupTable. For
 * example, index 5 holds 5 here and "ENUM_alarmThresholdItem" there.
 */
public static int[] keyIndexValues = {
	ENUM_alarmEnableItem,
	ENUM_alarmTypeItem,
	ENUM_alarmDigitalActiveItem,
	ENUM_alarmSpSrcItem,
	ENUM_alarmSetpointWiredItem,
	ENUM_alarmThresholdItem,
	ENUM_alarmReferenceItem,
	ENUM_alarmDeviationItem,
	ENUM_alarmAmountItem,
	ENUM_alarmChangeTimeItem,
	ENUM_alarmAverageTimeItem,
	ENUM_alarmHysteresisItem,
	ENUM_alarmDwellItem,
	ENUM_alarmDigitalItem,
	ENUM_alarmCurrentJobItem,
	ENUM_numberOfAlarmDataItems
};

/**
 * Each name is spelled the same as the identifier of the constant it pairs with, so text from this
 * table reads as the matching field name.
 */
public static final String[] stringLookupTable = {
	ENUM_alarmEnableItemKeyText,
	ENUM_alarmTypeItemKeyText,
	ENUM_alarmDigitalActiveItemKeyText,
	ENUM_alarmSpSrcItemKeyText,
	ENUM_alarmSetpointWiredItemKeyText,
	ENUM_alarmThresholdItemKeyText,
	ENUM_alarmReferenceItemKeyText,
	ENUM_alarmDeviationItemKeyText,
	ENUM_alarmAmountItemKeyText,
	ENUM_alarmChangeTimeItemKeyText,
	ENUM_alarmAverageTimeItemKeyText,
	ENUM_alarmHysteresisItemKeyText,
	ENUM_alarmDwellItemKeyText,
	ENUM_alarmDigitalItemKeyText,
	ENUM_alarmCurrentJobItemKeyText,
	ENUM_numberOfAlarmDataItemsKeyText
};

/**
 * keyText and the three methods below add no logic of their own. They only choose which Enum
 * helper to call and supply this class's two tables.
 */
public static String keyText(int lookup){
	return Enum.keyText(lookup, keyIndexValues, stringLookupTable);
}

public static int keyIndex(String lookup){
	return Enum.keyIndex(lookup, keyIndexValues, stringLookupTable);
}

public static int keyIndexIgnoreCase(String lookup){
	return Enum.keyIndexIgnoreCase(lookup, keyIndexValues, stringLookupTable);
}

public static ItemList getList(){
	return Enum.getList(keyIndexValues, stringLookupTable);
}

}
