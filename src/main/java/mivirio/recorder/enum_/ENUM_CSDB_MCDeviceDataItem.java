/*
 * Numbers the fifteen items of one MC device slot from 0 to 14, ends with their count, and keeps a
 * parallel table of key texts. Lookup goes only from number to text: keyText passes both tables to
 * the Enum helper, which finds the text through the shared position. Every member is static, so
 * nothing is stored per instance.
 */
package mivirio.recorder.enum_;

/**
 * Items of one MC device slot, in the order McDeviceSlot builds and compares them.
 */
public final class ENUM_CSDB_MCDeviceDataItem extends Enum{

/**
 * These numbers are positions. Changing one reorders the items for any code that indexes by these
 * constants, and the tables below must be shifted to match.
 */
public static final int		ENUM_mcDeviceOnlineItem = 0;
public static final int		ENUM_mcDeviceEnableItem = 1;
public static final int		ENUM_mcDeviceDescriptorItem = 2;
public static final int		ENUM_mcDeviceNetworkItem = 3;
public static final int		ENUM_mcDeviceIpAddressItem = 4;
public static final int		ENUM_mcDeviceModbusAddressItem = 5;
public static final int		ENUM_mcDeviceAutoDetectItem = 6;
public static final int		ENUM_mcDeviceProfileItem = 7;
public static final int		ENUM_mcDeviceTimeoutItem = 8;
public static final int		ENUM_mcDeviceRetriesItem = 9;
public static final int		ENUM_mcDeviceModbusSizeItem = 10;
public static final int		ENUM_mcDeviceProfileFlagItem = 11;
public static final int		ENUM_mcDeviceLoginEnabledItem = 12;
public static final int		ENUM_mcDeviceUsernameItem = 13;
public static final int		ENUM_mcDevicePasswordItem = 14;
/**
 * One past the last real item, the password at 14. It is itself the final entry of both tables, so
 * they hold 16 entries each.
 */
public static final int		ENUM_numberOfMCDeviceDataItems = 15;

public static final String	ENUM_mcDeviceOnlineItemKeyText = "ENUM_mcDeviceOnlineItem";
public static final String	ENUM_mcDeviceEnableItemKeyText = "ENUM_mcDeviceEnableItem";
public static final String	ENUM_mcDeviceDescriptorItemKeyText = "ENUM_mcDeviceDescriptorItem";
public static final String	ENUM_mcDeviceNetworkItemKeyText = "ENUM_mcDeviceNetworkItem";
public static final String	ENUM_mcDeviceIpAddressItemKeyText = "ENUM_mcDeviceIpAddressItem";
public static final String	ENUM_mcDeviceModbusAddressItemKeyText = "ENUM_mcDeviceModbusAddressItem";
public static final String	ENUM_mcDeviceAutoDetectItemKeyText = "ENUM_mcDeviceAutoDetectItem";
public static final String	ENUM_mcDeviceProfileItemKeyText = "ENUM_mcDeviceProfileItem";
public static final String	ENUM_mcDeviceTimeoutItemKeyText = "ENUM_mcDeviceTimeoutItem";
public static final String	ENUM_mcDeviceRetriesItemKeyText = "ENUM_mcDeviceRetriesItem";
public static final String	ENUM_mcDeviceModbusSizeItemKeyText = "ENUM_mcDeviceModbusSizeItem";
public static final String	ENUM_mcDeviceProfileFlagItemKeyText = "ENUM_mcDeviceProfileFlagItem";
public static final String	ENUM_mcDeviceLoginEnabledItemKeyText = "ENUM_mcDeviceLoginEnabledItem";
public static final String	ENUM_mcDeviceUsernameItemKeyText = "ENUM_mcDeviceUsernameItem";
public static final String	ENUM_mcDevicePasswordItemKeyText = "ENUM_mcDevicePasswordItem";
public static final String	ENUM_numberOfMCDeviceDataItemsKeyText = "ENUM_numberOfMCDeviceDataItems";

/**
 * Holds sixteen entries, 0 to 15 in order, with the count included. It is named keyIndexValues
 * here where the job and message classes use keyValues, but it plays the same part in the Enum
 * call.
 */
public static int[] keyIndexValues = {
	ENUM_mcDeviceOnlineItem,
	ENUM_mcDeviceEnableItem,
	ENUM_mcDeviceDescriptorItem,
	ENUM_mcDeviceNetworkItem,
	ENUM_mcDeviceIpAddressItem,
	ENUM_mcDeviceModbusAddressItem,
	ENUM_mcDeviceAutoDetectItem,
	ENUM_mcDeviceProfileItem,
	ENUM_mcDeviceTimeoutItem,
	ENUM_mcDeviceRetriesItem,
	ENUM_mcDeviceModbusSizeItem,
	ENUM_mcDeviceProfileFlagItem,
	ENUM_mcDeviceLoginEnabledItem,
	ENUM_mcDeviceUsernameItem,
	ENUM_mcDevicePasswordItem,
	ENUM_numberOfMCDeviceDataItems,
};

/**
 * Must list the texts in exactly the order of keyIndexValues. If the username and password lines
 * were swapped, keyText(13) would answer with the password's key text.
 */
public static final String[] stringLookupTable = {
	ENUM_mcDeviceOnlineItemKeyText,
	ENUM_mcDeviceEnableItemKeyText,
	ENUM_mcDeviceDescriptorItemKeyText,
	ENUM_mcDeviceNetworkItemKeyText,
	ENUM_mcDeviceIpAddressItemKeyText,
	ENUM_mcDeviceModbusAddressItemKeyText,
	ENUM_mcDeviceAutoDetectItemKeyText,
	ENUM_mcDeviceProfileItemKeyText,
	ENUM_mcDeviceTimeoutItemKeyText,
	ENUM_mcDeviceRetriesItemKeyText,
	ENUM_mcDeviceModbusSizeItemKeyText,
	ENUM_mcDeviceProfileFlagItemKeyText,
	ENUM_mcDeviceLoginEnabledItemKeyText,
	ENUM_mcDeviceUsernameItemKeyText,
	ENUM_mcDevicePasswordItemKeyText,
	ENUM_numberOfMCDeviceDataItemsKeyText,
};

/**
 * Takes an item number such as ENUM_mcDeviceTimeoutItem (8) and returns the text paired with it,
 * "ENUM_mcDeviceTimeoutItem". What comes back for a number outside 0 to 15 is decided inside
 * Enum.keyText.
 */
public static String keyText(int lookup){
	return Enum.keyText(lookup, keyIndexValues, stringLookupTable);
}

}
