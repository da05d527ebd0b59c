/*
 * Holds a single setup option as code 0 with its key text and forwards lookups to the Enum
 * helpers, so each table here has exactly one entry.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_SetupOptions extends Enum {
	public static final int ENUM_SetupOption1 = 0;

	public final static String ENUM_SetupOption1KeyText = "ENUM_SetupOption1";

	/**
	 * Index 0 of this array pairs with index 0 of stringLookupTable.
	 */
	public static int[] setupOptionCodes = {
			ENUM_SetupOption1
	};

	public static final String[] stringLookupTable = {
			ENUM_SetupOption1KeyText,
	};

	public static String keyText(int index) {
		return Enum.keyText(index, setupOptionCodes, stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key, setupOptionCodes, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key, setupOptionCodes, stringLookupTable);
	}
	
	public static ItemList getList() {
		return Enum.getList(setupOptionCodes, stringLookupTable);
	}	
}
