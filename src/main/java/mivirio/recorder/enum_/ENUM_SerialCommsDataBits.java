/*
 * Holds the two data-bit settings as codes 0 and 1 beside their key texts, and forwards text,
 * index and list lookups to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_SerialCommsDataBits extends Enum {
	public static final int ENUM_SerialCommsDataBits7 = 0;
	public static final int ENUM_SerialCommsDataBits8 = 1;

	public final static String ENUM_SerialCommsDataBits7KeyText = "ENUM_SerialCommsDataBits7";
	public final static String ENUM_SerialCommsDataBits8KeyText = "ENUM_SerialCommsDataBits8";

	/**
	 * Kept in the same order as stringLookupTable so that index i pairs the code with its text;
	 * the trailing comma leaves the length at two.
	 */
	public static int[] dataBitsCodes = {
			ENUM_SerialCommsDataBits7,
			ENUM_SerialCommsDataBits8,
	};

	public static final String[] stringLookupTable = {
			ENUM_SerialCommsDataBits7KeyText,
			ENUM_SerialCommsDataBits8KeyText
	};

	public static String keyText(int index) {
		return Enum.keyText(index, dataBitsCodes, stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key, dataBitsCodes, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key, dataBitsCodes, stringLookupTable);
	}
	
	public static ItemList getList() {
		return Enum.getList(dataBitsCodes, stringLookupTable);
	}
	
}
