/*
 * Defines the three parity settings as codes 0 to 2 with matching key texts. Each of the four
 * static methods forwards to the Enum helper of the same name, passing parityCodes and
 * stringLookupTable.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_SerialCommsParity extends Enum {
	public static final int ENUM_SerialCommsParityNone = 0;
	public static final int ENUM_SerialCommsParityOdd = 1;
	public static final int ENUM_SerialCommsParityEven = 2;

	public final static String ENUM_SerialCommsParityNoneKeyText = "ENUM_SerialCommsParityNone";
	public final static String ENUM_SerialCommsParityOddKeyText = "ENUM_SerialCommsParityOdd";
	public final static String ENUM_SerialCommsParityEvenKeyText = "ENUM_SerialCommsParityEven";

	/**
	 * The two arrays are read as a pair, so a new parity mode has to be appended to both at the
	 * same position; a fourth mode, for example, would be code 3 at index 3 of each.
	 */
	public static int[] parityCodes = {
			ENUM_SerialCommsParityNone,
			ENUM_SerialCommsParityOdd,
			ENUM_SerialCommsParityEven
	};

	public static final String[] stringLookupTable = {
			ENUM_SerialCommsParityNoneKeyText,
			ENUM_SerialCommsParityOddKeyText,
			ENUM_SerialCommsParityEvenKeyText
	};

	public static String keyText(int index) {
		return Enum.keyText(index, parityCodes, stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key, parityCodes, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key, parityCodes, stringLookupTable);
	}
	
	public static ItemList getList() {
		return Enum.getList(parityCodes, stringLookupTable);
	}
	
}
