package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Contains enumerations for description of CSDB ServerCommsManagerSection.
 */
public final class ENUM_CSDB_ServerCommsManagerSectionItem extends Enum {

	// Define public static enums
	// ---
	public static final int ENUM_numberOfServerCommsManagerSectionItems = 0;

	// Define public static enum key texts
	// ---
	public static final String ENUM_numberOfServerCommsManagerSectionItemsKeyText = "ENUM_numberOfServerCommsManagerSectionItems";
	

	// Define static item indices structure
	// ---
	public static int [] itemIndices = new int [] {
		ENUM_numberOfServerCommsManagerSectionItems
	};
	
	// Define static string enum default lookup table
	// ---
	public static final String [] stringLookupTable = new String [] {
		ENUM_numberOfServerCommsManagerSectionItemsKeyText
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
		
		// This section defines no items. Its only ID is the count, 0, so each table holds exactly
		// one entry: the count with its own key text.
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
		
		// Both tables are passed as written, and the count entry is the only key text they
		// contain.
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

		// The tables handed over here hold the single count entry and nothing else; it has no text, so the list is empty.
		return Enum.getList(itemIndices, stringLookupTable);
	}
	
	
}
