/*
 * Pairs the two serial connection types with codes 0 and 1 and their key texts, and hands every
 * lookup to the Enum helpers through the two parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_SerialCommsConnectionType extends Enum {
	public static final int ENUM_SerialCommsRS232 = 0;
	public static final int ENUM_SerialCommsRS485 = 1;

	public final static String ENUM_SerialCommsRS232KeyText = "ENUM_SerialCommsRS232";
	public final static String ENUM_SerialCommsRS485KeyText = "ENUM_SerialCommsRS485";

	/**
	 * Entry order must match stringLookupTable, because a code and its text are paired by
	 * position; the trailing comma adds no element.
	 */
	public static int[] connectionTypeCodes = {
			ENUM_SerialCommsRS232 ,
			ENUM_SerialCommsRS485,
	};

	public static final String[] stringLookupTable = {
			ENUM_SerialCommsRS232KeyText,
			ENUM_SerialCommsRS485KeyText
	};

	public static String keyText(int index) {
		return Enum.keyText(index, connectionTypeCodes, stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key, connectionTypeCodes, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key, connectionTypeCodes, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(connectionTypeCodes, stringLookupTable);
	}
}
