package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Contains enumerations for description of CSDB TimerSection.
 */
public final class ENUM_CSDB_TimerSectionItem extends Enum {

	// Define public static enums
	// ---
	public static final int ENUM_timerIndexItem = 0;
	/**
	 * There is a single item, ID 0, followed by the count, 1. Both tables therefore hold two
	 * entries, and the count is one of them.
	 */
	public static final int ENUM_numberOfTimerSectionItems = 1;

	// Define public static enum key texts
	// ---
	public static final String ENUM_timerIndexItemKeyText = "ENUM_timerIndexItem";
	/**
	 * Key texts repeat the constant names exactly and are listed in the same order as the IDs.
	 */
	public static final String ENUM_numberOfTimerSectionItemsKeyText = "ENUM_numberOfTimerSectionItems";
	

	// Define static item indices structure
	// ---
	public static int [] itemIndices = new int [] {
		ENUM_timerIndexItem,
		ENUM_numberOfTimerSectionItems
	};	
	
	// Define static string enum default lookup table
	// ---
	public static final String [] stringLookupTable = new String [] {
		ENUM_timerIndexItemKeyText,
		ENUM_numberOfTimerSectionItemsKeyText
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
		
		// Position 0 of both tables is timerIndexItem, and position 1 is the count.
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

		// Enum.getList receives both tables, the count entry included; it has no text and is left out.
		return Enum.getList(itemIndices, stringLookupTable);
	}
	
	
}
