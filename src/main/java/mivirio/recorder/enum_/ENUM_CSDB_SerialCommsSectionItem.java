package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Contains enumerations for description of CSDB SerialCommsSection.
 */
public final class ENUM_CSDB_SerialCommsSectionItem extends Enum {

	// Define public static enums
	// ---
	public static final int ENUM_serialCommsPortItem = 0;
	/**
	 * Item IDs run from 0 with no gaps, and each ID equals its position in itemIndices. The item's
	 * key text sits at that same position in stringLookupTable.
	 */
	public static final int ENUM_serialCommsOnlineItem = 1;
	public static final int ENUM_serialCommsLinkErrorCountItem = 2;
	public static final int ENUM_serialCommsLinkErrorCountResetActionItem = 3;
	public static final int ENUM_serialCommsProtocolItem = 4;
	public static final int ENUM_serialCommsConnectionTypeItem = 5;
	public static final int ENUM_serialCommsBaudRateItem = 6;
	public static final int ENUM_serialCommsStopBitsItem = 7;
	public static final int ENUM_serialCommsParityItem = 8;
	public static final int ENUM_serialCommsDataBitsItem = 9;
	public static final int ENUM_serialCommsTimeoutItem = 10;
	public static final int ENUM_serialCommsStartChar1Item = 11;
	public static final int ENUM_serialCommsStartChar2Item = 12;
	public static final int ENUM_serialCommsEndChar1Item = 13;
	public static final int ENUM_serialCommsEndChar2Item = 14;
	public static final int ENUM_serialCommsFilterEnableItem = 15;
	public static final int ENUM_serialCommsFilter1Item = 16;
	public static final int ENUM_serialCommsFilter1TimeoutItem = 17;
	public static final int ENUM_serialCommsFilter2Item = 18;
	public static final int ENUM_serialCommsFilter2TimeoutItem = 19;
	public static final int ENUM_serialCommsFilter3Item = 20;
	public static final int ENUM_serialCommsFilter3TimeoutItem = 21;
	public static final int ENUM_serialCommsModbusMasterTimeoutItem = 22;
	public static final int ENUM_serialCommsModbusMasterCodeBItem = 23;
	public static final int ENUM_serialCommsModbusMasterTalkThroughItem = 24;
	public static final int ENUM_serialCommsFirstMessageEnableItem = 25;
	/**
	 * The count is one past the last item ID (25 + 1 = 26). It is also listed as the last entry of
	 * both tables, so each table holds 27 entries. A new item goes before this constant with ID
	 * 26, and the count then becomes 27.
	 */
	public static final int ENUM_numberOfSerialCommsSectionItems = 26;

	// Define public static enum key texts
	// ---
	public static final String ENUM_serialCommsPortItemKeyText = "ENUM_serialCommsPortItem";
	/**
	 * Each key text repeats its constant's name exactly. Renaming a constant therefore calls for
	 * the same change to its text.
	 */
	public static final String ENUM_serialCommsOnlineItemKeyText = "ENUM_serialCommsOnlineItem";
	public static final String ENUM_serialCommsLinkErrorCountItemKeyText = "ENUM_serialCommsLinkErrorCountItem";
	public static final String ENUM_serialCommsLinkErrorCountResetActionItemKeyText = "ENUM_serialCommsLinkErrorCountResetActionItem";
	public static final String ENUM_serialCommsProtocolItemKeyText = "ENUM_serialCommsProtocolItem";
	public static final String ENUM_serialCommsConnectionTypeItemKeyText = "ENUM_serialCommsConnectionTypeItem";
	public static final String ENUM_serialCommsBaudRateItemKeyText = "ENUM_serialCommsBaudRateItem";
	public static final String ENUM_serialCommsStopBitsItemKeyText = "ENUM_serialCommsStopBitsItem";
	public static final String ENUM_serialCommsParityItemKeyText = "ENUM_serialCommsParityItem";
	public static final String ENUM_serialCommsDataBitsItemKeyText = "ENUM_serialCommsDataBitsItem";
	public static final String ENUM_serialCommsTimeoutItemKeyText = "ENUM_serialCommsTimeoutItem";
	public static final String ENUM_serialCommsStartChar1ItemKeyText = "ENUM_serialCommsStartChar1Item";
	public static final String ENUM_serialCommsStartChar2ItemKeyText = "ENUM_serialCommsStartChar2Item";
	public static final String ENUM_serialCommsEndChar1ItemKeyText = "ENUM_serialCommsEndChar1Item";
	public static final String ENUM_serialCommsEndChar2ItemKeyText = "ENUM_serialCommsEndChar2Item";
	public static final String ENUM_serialCommsFilterEnableItemKeyText = "ENUM_serialCommsFilterEnableItem";
	public static final String ENUM_serialCommsFilter1ItemKeyText = "ENUM_serialCommsFilter1Item";
	public static final String ENUM_serialCommsFilter1TimeoutItemKeyText = "ENUM_serialCommsFilter1TimeoutItem";
	public static final String ENUM_serialCommsFilter2ItemKeyText = "ENUM_serialCommsFilter2Item";
	public static final String ENUM_serialCommsFilter2TimeoutItemKeyText = "ENUM_serialCommsFilter2TimeoutItem";
	public static final String ENUM_serialCommsFilter3ItemKeyText = "ENUM_serialCommsFilter3Item";
	public static final String ENUM_serialCommsFilter3TimeoutItemKeyText = "ENUM_serialCommsFilter3TimeoutItem";
	public static final String ENUM_serialCommsModbusMasterTimeoutItemKeyText = "ENUM_serialCommsModbusMasterTimeoutItem";
	public static final String ENUM_serialCommsModbusMasterCodeBItemKeyText = "ENUM_serialCommsModbusMasterCodeBItem";
	public static final String ENUM_serialCommsModbusMasterTalkThroughItemKeyText = "ENUM_serialCommsModbusMasterTalkThroughItem";
	public static final String ENUM_serialCommsFirstMessageEnableItemKeyText = "ENUM_serialCommsFirstMessageEnableItem";
	/**
	 * The count has a key text too, because it is listed in both tables like an item. The trailing
	 * comma after the last entry of stringLookupTable adds no element.
	 */
	public static final String ENUM_numberOfSerialCommsSectionItemsKeyText = "ENUM_numberOfSerialCommsSectionItems";

	// Define static item indices structure
	// ---
	public static int [] itemIndices = new int [] {
		ENUM_serialCommsPortItem,
		ENUM_serialCommsOnlineItem,
		ENUM_serialCommsLinkErrorCountItem,
		ENUM_serialCommsLinkErrorCountResetActionItem,
		ENUM_serialCommsProtocolItem,
		ENUM_serialCommsConnectionTypeItem,
		ENUM_serialCommsBaudRateItem,
		ENUM_serialCommsStopBitsItem,
		ENUM_serialCommsParityItem,
		ENUM_serialCommsDataBitsItem,
		ENUM_serialCommsTimeoutItem,
		ENUM_serialCommsStartChar1Item,
		ENUM_serialCommsStartChar2Item,
		ENUM_serialCommsEndChar1Item,
		ENUM_serialCommsEndChar2Item,
		ENUM_serialCommsFilterEnableItem,
		ENUM_serialCommsFilter1Item,
		ENUM_serialCommsFilter1TimeoutItem,
		ENUM_serialCommsFilter2Item,
		ENUM_serialCommsFilter2TimeoutItem,
		ENUM_serialCommsFilter3Item,
		ENUM_serialCommsFilter3TimeoutItem,
		ENUM_serialCommsModbusMasterTimeoutItem,
		ENUM_serialCommsModbusMasterCodeBItem,
		ENUM_serialCommsModbusMasterTalkThroughItem,
		ENUM_serialCommsFirstMessageEnableItem,
		ENUM_numberOfSerialCommsSectionItems
	};

	// Define static string enum default lookup table
	// ---
	public static final String [] stringLookupTable = new String [] {
		ENUM_serialCommsPortItemKeyText,
		ENUM_serialCommsOnlineItemKeyText,
		ENUM_serialCommsLinkErrorCountItemKeyText,
		ENUM_serialCommsLinkErrorCountResetActionItemKeyText,
		ENUM_serialCommsProtocolItemKeyText,
		ENUM_serialCommsConnectionTypeItemKeyText,
		ENUM_serialCommsBaudRateItemKeyText,
		ENUM_serialCommsStopBitsItemKeyText,
		ENUM_serialCommsParityItemKeyText,
		ENUM_serialCommsDataBitsItemKeyText,
		ENUM_serialCommsTimeoutItemKeyText,
		ENUM_serialCommsStartChar1ItemKeyText,
		ENUM_serialCommsStartChar2ItemKeyText,
		ENUM_serialCommsEndChar1ItemKeyText,
		ENUM_serialCommsEndChar2ItemKeyText,
		ENUM_serialCommsFilterEnableItemKeyText,
		ENUM_serialCommsFilter1ItemKeyText,
		ENUM_serialCommsFilter1TimeoutItemKeyText,
		ENUM_serialCommsFilter2ItemKeyText,
		ENUM_serialCommsFilter2TimeoutItemKeyText,
		ENUM_serialCommsFilter3ItemKeyText,
		ENUM_serialCommsFilter3TimeoutItemKeyText,
		ENUM_serialCommsModbusMasterTimeoutItemKeyText,
		ENUM_serialCommsModbusMasterCodeBItemKeyText,
		ENUM_serialCommsModbusMasterTalkThroughItemKeyText,
		ENUM_serialCommsFirstMessageEnableItemKeyText,
		ENUM_numberOfSerialCommsSectionItemsKeyText,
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
		
		// itemIndices and stringLookupTable are always handed over together. They are written in
		// the same order, with ID n beside its own key text. An edit to either list keeps that
		// order in both.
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
		
		// With the tables as written, the text "ENUM_serialCommsBaudRateItem" sits beside ID 6.
		return Enum.keyIndex(itemKeyText, itemIndices, stringLookupTable);
	}

	/**
	 * Returns the item value associated with given case insensitive 
	 * item value key text.
	 * 
	 * @param itemKeyText Items case insensitive key text to return the keys 
	 * 		value for.
	 * @return Returns the item key ID associated with given item case 
	 * 		insensitive value key text value.
	 */
	public static int keyIndexIgnoreCase(String itemKeyText) {
		
		// The same two tables as keyIndex are passed here, so the lookup covers the same 27
		// entries. Only the method called on Enum differs.
		return Enum.keyIndexIgnoreCase(itemKeyText, itemIndices, stringLookupTable);
	}
	

	/**
	 * Returns enum lookup list.
	 * 
	 * @return Returns item id and name enum lookup list.
	 */
	public static ItemList getList() {

		// The tables given to Enum.getList include the count entry,
		// ENUM_numberOfSerialCommsSectionItems, along with the 26 real items; it has no text, so the list leaves it out.
		return Enum.getList(itemIndices, stringLookupTable);
	}
}
