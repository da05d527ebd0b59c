package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Constants double as indexes into enumValues and stringLookupTable, so reordering either array
 * changes which key text a value maps to.
 */
public final class ENUM_CSVColumnText extends Enum {
	public static final int ENUM_CSVColumnTextDateTime = 0;
	public static final int ENUM_CSVColumnTextMin = 1;
	public static final int ENUM_CSVColumnTextMax = 2;
	/**
	 * CSV_COLUMN_TEXT_LIM is a count of the real entries, yet it is listed in enumValues and the
	 * lookup table, so keyIndex returns it like any other member; it has no text, so
	 * getList leaves it out.
	 */
	public static final int CSV_COLUMN_TEXT_LIM = 3;

	public static final String ENUM_CSVColumnTextDateTimeKeyText = "ENUM_CSVColumnTextDateTime";
	public static final String ENUM_CSVColumnTextMinKeyText = "ENUM_CSVColumnTextMin";
	public static final String ENUM_CSVColumnTextMaxKeyText = "ENUM_CSVColumnTextMax";
	public static final String CSV_COLUMN_TEXT_LIMKeyText = "CSV_COLUMN_TEXT_LIM";

	public static int[] enumValues = {0,1,2,3};

	public static final String[] stringLookupTable = { ENUM_CSVColumnTextDateTimeKeyText,
													   ENUM_CSVColumnTextMinKeyText,
													   ENUM_CSVColumnTextMaxKeyText,
													   CSV_COLUMN_TEXT_LIMKeyText
														};

	public static String keyText(int enum_) {
		return Enum.keyText(enum_ ,enumValues, stringLookupTable);
	}
	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText ,enumValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyText) {
		return Enum.keyIndexIgnoreCase(keyText ,enumValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(enumValues, stringLookupTable);
	}
}
