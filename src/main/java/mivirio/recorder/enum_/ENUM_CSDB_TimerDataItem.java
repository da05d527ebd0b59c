package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Contains enumerations for description of CSDB TimerData.
 */
public final class ENUM_CSDB_TimerDataItem extends Enum {

	// Define public static enums
	// ---
	public static final int ENUM_timerEnableItem = 0;
	/**
	 * IDs run from 0 with no gaps and match their positions in both tables. DurationValueItem (1)
	 * and DurationItem (12) are separate items, as are RepeatValueItem (2) and RepeatItem (13).
	 */
	public static final int ENUM_timerDurationValueItem = 1;
	public static final int ENUM_timerRepeatValueItem = 2;
	public static final int ENUM_timerResetActionItem = 3;
	public static final int ENUM_timerStartActionItem = 4;
	public static final int ENUM_timerDescriptorItem = 5;
	public static final int ENUM_timerSelfStartItem = 6;
	public static final int ENUM_timerDateItem = 7;
	public static final int ENUM_timerMonthItem = 8;
	public static final int ENUM_timerHourItem = 9;
	public static final int ENUM_timerMinuteItem = 10;
	public static final int ENUM_timerSecondItem = 11;
	public static final int ENUM_timerDurationItem = 12;
	public static final int ENUM_timerRepeatItem = 13;
	/**
	 * This is the last item ID, and the count below is 15. A new item goes after this line with ID
	 * 15, the count becomes 16, and its entries go just before the count entry in both tables.
	 */
	public static final int ENUM_timerCurrentJobItem = 14;
	
	// Number
	// ---
	public static final int ENUM_numberOfTimerDataItems = 15;

	// Define public static enum key texts
	// ---
	public static final String ENUM_timerEnableItemKeyText = "ENUM_timerEnableItem";
	public static final String ENUM_timerDurationValueItemKeyText = "ENUM_timerDurationValueItem";
	public static final String ENUM_timerRepeatValueItemKeyText = "ENUM_timerRepeatValueItem";
	public static final String ENUM_timerResetActionItemKeyText = "ENUM_timerResetActionItem";
	public static final String ENUM_timerStartActionItemKeyText = "ENUM_timerStartActionItem";
	public static final String ENUM_timerDescriptorItemKeyText = "ENUM_timerDescriptorItem";
	public static final String ENUM_timerSelfStartItemKeyText = "ENUM_timerSelfStartItem";
	public static final String ENUM_timerDateItemKeyText = "ENUM_timerDateItem";
	public static final String ENUM_timerMonthItemKeyText = "ENUM_timerMonthItem";
	public static final String ENUM_timerHourItemKeyText = "ENUM_timerHourItem";
	public static final String ENUM_timerMinuteItemKeyText = "ENUM_timerMinuteItem";
	public static final String ENUM_timerSecondItemKeyText = "ENUM_timerSecondItem";
	public static final String ENUM_timerDurationItemKeyText = "ENUM_timerDurationItem";
	public static final String ENUM_timerRepeatItemKeyText = "ENUM_timerRepeatItem";
	public static final String ENUM_timerCurrentJobItemKeyText = "ENUM_timerCurrentJobItem";
	/**
	 * The count's key text is listed last, matching its position in itemIndices.
	 */
	public static final String ENUM_numberOfTimerDataItemsKeyText = "ENUM_numberOfTimerDataItems";
	

	// Define static item indices structure
	// ---
	public static int [] itemIndices = new int [] {
		ENUM_timerEnableItem,
		ENUM_timerDurationValueItem,
		ENUM_timerRepeatValueItem,
		ENUM_timerResetActionItem,
		ENUM_timerStartActionItem,
		ENUM_timerDescriptorItem,
		ENUM_timerSelfStartItem,
		ENUM_timerDateItem,
		ENUM_timerMonthItem,
		ENUM_timerHourItem,
		ENUM_timerMinuteItem,
		ENUM_timerSecondItem,
		ENUM_timerDurationItem,
		ENUM_timerRepeatItem,
		ENUM_timerCurrentJobItem,
		ENUM_numberOfTimerDataItems
	};	
	
	// Define static string enum default lookup table
	// ---
	public static final String [] stringLookupTable = new String [] {
		ENUM_timerEnableItemKeyText,
		ENUM_timerDurationValueItemKeyText,
		ENUM_timerRepeatValueItemKeyText,
		ENUM_timerResetActionItemKeyText,
		ENUM_timerStartActionItemKeyText,
		ENUM_timerDescriptorItemKeyText,
		ENUM_timerSelfStartItemKeyText,
		ENUM_timerDateItemKeyText,
		ENUM_timerMonthItemKeyText,
		ENUM_timerHourItemKeyText,
		ENUM_timerMinuteItemKeyText,
		ENUM_timerSecondItemKeyText,
		ENUM_timerDurationItemKeyText,
		ENUM_timerRepeatItemKeyText,
		ENUM_timerCurrentJobItemKeyText,
		ENUM_numberOfTimerDataItemsKeyText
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
		
		// Both tables hold 16 entries, the 15 items plus the count, written in the same order so
		// that ID n sits beside its own key text.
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
		
		// With the tables as written, "ENUM_timerHourItem" sits beside ID 9.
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

		// The count entry is part of the tables handed to Enum.getList; it has no text and is left out.
		return Enum.getList(itemIndices, stringLookupTable);
	}
	
	
}
