/*
 * Numbers two CSV time formats 0 and 1 and pairs them with key strings equal to the constant
 * names. Both arrays go to the Enum helpers for lookups in each direction and for an ItemList.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSVTimeFormat extends Enum {
	public static final int ENUM_CSVTimeFormatText = 0;
	public static final int ENUM_CSVTimeFormatSpreadsheetNumeric = 1;

	public static final String ENUM_CSVTimeFormatTextKeyText = "ENUM_CSVTimeFormatText";
	public static final String ENUM_CSVTimeFormatSpreadsheetNumericKeyText = "ENUM_CSVTimeFormatSpreadsheetNumeric";

	public static int[] enumValues = {0,1};

	public static final String[] stringLookupTable = { ENUM_CSVTimeFormatTextKeyText,
													   ENUM_CSVTimeFormatSpreadsheetNumericKeyText
														};

	public static String keyText(int enum_) {
		return Enum.keyText(enum_ ,enumValues, stringLookupTable);
	}
	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText ,enumValues, stringLookupTable);
	}

	/**
	 * Differs from keyIndex only in calling the case-insensitive Enum helper; both use the same
	 * two arrays.
	 */
	public static int keyIndexIgnoreCase(String keyText) {
		return Enum.keyIndexIgnoreCase(keyText ,enumValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(enumValues, stringLookupTable);
	}
}
