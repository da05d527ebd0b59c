/*
 * Gives the one- and two-stop-bit settings codes 0 and 1 with their key texts, and forwards every
 * lookup to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_SerialCommsStopBits extends Enum {
	public static final int ENUM_SerialCommsStopBits1 = 0;
	public static final int ENUM_SerialCommsStopBits2 = 1;

	public final static String ENUM_SerialCommsStopBits1KeyText = "ENUM_SerialCommsStopBits1";
	public final static String ENUM_SerialCommsStopBits2KeyText = "ENUM_SerialCommsStopBits2";

	/**
	 * Paired by position with stringLookupTable, so code 1 maps to the two-stop-bits text at index
	 * 1; the trailing comma adds no entry.
	 */
	public static int[] stopBitsCodes = {
			ENUM_SerialCommsStopBits1,
			ENUM_SerialCommsStopBits2,
	};

	public static final String[] stringLookupTable = {
			ENUM_SerialCommsStopBits1KeyText,
			ENUM_SerialCommsStopBits2KeyText
	};

	public static String keyText(int index) {
		return Enum.keyText(index, stopBitsCodes, stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key, stopBitsCodes, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key, stopBitsCodes, stringLookupTable);
	}
	
	public static ItemList getList() {
		return Enum.getList(stopBitsCodes, stringLookupTable);
	}	
}
