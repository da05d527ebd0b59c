package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Contains enumerations for description of CSDB SystemSection.
 */
public final class ENUM_CSDB_SystemSectionItem extends Enum {

	// Define public static enums
	// ---
	public static final int ENUM_areanameItem = 0;
	/**
	 * Item IDs run from 0 with no gaps, and each equals its position in itemIndices and in
	 * stringLookupTable.
	 */
	public static final int ENUM_screenSaverNormalBrightnessItem = 1;
	public static final int ENUM_screenSaverSaverBrightnessItem = 2;
	public static final int ENUM_screenSaverTimeoutItem = 3;
	public static final int ENUM_systemModbusAddressItem = 4;
	public static final int ENUM_systemModbusSecurityDisableItem = 5;
	public static final int ENUM_systemCommsChanTimeoutItem = 6;
	public static final int ENUM_systemPresetHourItem = 7;
	public static final int ENUM_systemPresetMinItem = 8;
	public static final int ENUM_systemDisableAlarmPopUpsItem = 9;
	public static final int ENUM_showDefinedNotesItem = 10;
	/**
	 * definedMACItem comes before the notes, so note IDs start at 12. definedNoteN has ID N + 11;
	 * for example, definedNote12 is 23.
	 */
	public static final int ENUM_definedMACItem = 11;
	public static final int ENUM_definedNote1Item = 12;
	public static final int ENUM_definedNote2Item = 13;
	public static final int ENUM_definedNote3Item = 14;
	public static final int ENUM_definedNote4Item = 15;
	public static final int ENUM_definedNote5Item = 16;
	public static final int ENUM_definedNote6Item = 17;
	public static final int ENUM_definedNote7Item = 18;
	public static final int ENUM_definedNote8Item = 19;
	public static final int ENUM_definedNote9Item = 20;
	public static final int ENUM_definedNote10Item = 21;
	public static final int ENUM_definedNote11Item = 22;
	public static final int ENUM_definedNote12Item = 23;
	/**
	 * The count is one past the last ID (23 + 1 = 24). It is listed last in both tables, so each
	 * holds 25 entries. A new item takes ID 24 before this line, and the count moves to 25.
	 */
	public static final int ENUM_numberOfSystemSectionItems = 24;

	// Define public static enum key texts
	// ---
	public static final String ENUM_areanameItemKeyText = "ENUM_areanameItem";
	/**
	 * Key texts repeat their constant names character for character, including "areaname" on the
	 * first one. A renamed constant needs the same change to its text.
	 */
	public static final String ENUM_screenSaverNormalBrightnessItemKeyText = "ENUM_screenSaverNormalBrightnessItem";
	public static final String ENUM_screenSaverSaverBrightnessItemKeyText = "ENUM_screenSaverSaverBrightnessItem";
	public static final String ENUM_screenSaverTimeoutItemKeyText = "ENUM_screenSaverTimeoutItem";
	public static final String ENUM_systemModbusAddressItemKeyText = "ENUM_systemModbusAddressItem";
	public static final String ENUM_systemModbusSecurityDisableItemKeyText = "ENUM_systemModbusSecurityDisableItem";
	public static final String ENUM_systemCommsChanTimeoutItemKeyText = "ENUM_systemCommsChanTimeoutItem";
	public static final String ENUM_systemPresetHourItemKeyText = "ENUM_systemPresetHourItem";
	public static final String ENUM_systemPresetMinItemKeyText = "ENUM_systemPresetMinItem";
	public static final String ENUM_systemDisableAlarmPopUpsItemKeyText = "ENUM_systemDisableAlarmPopUpsItem";
	public static final String ENUM_showDefinedNotesItemKeyText = "ENUM_showDefinedNotesItem";
	public static final String ENUM_definedMACItemKeyText = "ENUM_definedMACItem";
	public static final String ENUM_definedNote1ItemKeyText = "ENUM_definedNote1Item";
	public static final String ENUM_definedNote2ItemKeyText = "ENUM_definedNote2Item";
	public static final String ENUM_definedNote3ItemKeyText = "ENUM_definedNote3Item";
	public static final String ENUM_definedNote4ItemKeyText = "ENUM_definedNote4Item";
	public static final String ENUM_definedNote5ItemKeyText = "ENUM_definedNote5Item";
	public static final String ENUM_definedNote6ItemKeyText = "ENUM_definedNote6Item";
	public static final String ENUM_definedNote7ItemKeyText = "ENUM_definedNote7Item";
	public static final String ENUM_definedNote8ItemKeyText = "ENUM_definedNote8Item";
	public static final String ENUM_definedNote9ItemKeyText = "ENUM_definedNote9Item";
	public static final String ENUM_definedNote10ItemKeyText = "ENUM_definedNote10Item";
	public static final String ENUM_definedNote11ItemKeyText = "ENUM_definedNote11Item";
	public static final String ENUM_definedNote12ItemKeyText = "ENUM_definedNote12Item";
	public static final String ENUM_numberOfSystemSectionItemsKeyText = "ENUM_numberOfSystemSectionItems";
	

	// Define static item indices structure
	// ---
	public static int [] itemIndices = new int [] {
		ENUM_areanameItem,
		ENUM_screenSaverNormalBrightnessItem,
		ENUM_screenSaverSaverBrightnessItem,
		ENUM_screenSaverTimeoutItem,
		ENUM_systemModbusAddressItem,
		ENUM_systemModbusSecurityDisableItem,
		ENUM_systemCommsChanTimeoutItem,
		ENUM_systemPresetHourItem,
		ENUM_systemPresetMinItem,
		ENUM_systemDisableAlarmPopUpsItem,
		ENUM_showDefinedNotesItem,
		ENUM_definedMACItem,
		ENUM_definedNote1Item,
		ENUM_definedNote2Item,
		ENUM_definedNote3Item,
		ENUM_definedNote4Item,
		ENUM_definedNote5Item,
		ENUM_definedNote6Item,
		ENUM_definedNote7Item,
		ENUM_definedNote8Item,
		ENUM_definedNote9Item,
		ENUM_definedNote10Item,
		ENUM_definedNote11Item,
		ENUM_definedNote12Item,
		ENUM_numberOfSystemSectionItems
	};	
	
	// Define static string enum default lookup table
	// ---
	public static final String [] stringLookupTable = new String [] {
		ENUM_areanameItemKeyText,
		ENUM_screenSaverNormalBrightnessItemKeyText,
		ENUM_screenSaverSaverBrightnessItemKeyText,
		ENUM_screenSaverTimeoutItemKeyText,
		ENUM_systemModbusAddressItemKeyText,
		ENUM_systemModbusSecurityDisableItemKeyText,
		ENUM_systemCommsChanTimeoutItemKeyText,
		ENUM_systemPresetHourItemKeyText,
		ENUM_systemPresetMinItemKeyText,
		ENUM_systemDisableAlarmPopUpsItemKeyText,
		ENUM_showDefinedNotesItemKeyText,
		ENUM_definedMACItemKeyText,
		ENUM_definedNote1ItemKeyText,
		ENUM_definedNote2ItemKeyText,
		ENUM_definedNote3ItemKeyText,
		ENUM_definedNote4ItemKeyText,
		ENUM_definedNote5ItemKeyText,
		ENUM_definedNote6ItemKeyText,
		ENUM_definedNote7ItemKeyText,
		ENUM_definedNote8ItemKeyText,
		ENUM_definedNote9ItemKeyText,
		ENUM_definedNote10ItemKeyText,
		ENUM_definedNote11ItemKeyText,
		ENUM_definedNote12ItemKeyText,
		ENUM_numberOfSystemSectionItemsKeyText
	};
	

	/**
	 * Returns the item value key text based on given item ID.
	 * 
	 * @param itemID Item ID to return the associated key text for.
	 * 
	 * @return Returns item value key text associated with given item 
	 * 		enumerated item ID.
	 */
	public static String keyText(int itemID) {
		
		// Entry i of itemIndices and entry i of stringLookupTable belong to the same item. Both
		// lists must keep the same order when either is edited.
		return Enum.keyText(itemID, itemIndices, stringLookupTable);
	}
	
	/**
	 * Returns the item value associated with given item value key text.
	 * 
	 * @param itemKeyText Item value key text to return the keys value for.
	 * @return Returns the item key ID associated with given item value key 
	 * 		text value.
	 */
	public static int keyIndex(String itemKeyText) {
		
		// With the tables as written, "ENUM_definedNote1Item" sits beside ID 12.
		return Enum.keyIndex(itemKeyText, itemIndices, stringLookupTable);
	}
	
	/**
	 * Returns the item value associated with given case insensitive 
	 * item value key text.
	 * 
	 * @param itemKeyText Items case insensitive key text to return 
	 * 		the keys value for.
	 * @return Returns the item key ID associated with given item case 
	 * 		insensitive value key text value.
	 */
	public static int keyIndexIgnoreCase(String itemKeyText) {
		
		return Enum.keyIndexIgnoreCase(itemKeyText, itemIndices, stringLookupTable);
	}
	

	/**
	 * Returns enum lookup list.
	 * 
	 * @return Returns item id and name enum lookup list.
	 */
	public static ItemList getList() {

		// The tables passed to Enum.getList include the count entry alongside the 24 items; it has no text and is left out.
		return Enum.getList(itemIndices, stringLookupTable);
	}
	
	
}
