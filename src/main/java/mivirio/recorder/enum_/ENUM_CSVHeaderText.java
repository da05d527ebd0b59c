/*
 * Numbers fourteen header entries 0 to 13 plus the limit 14, and gives each a key string equal to
 * its constant's name. Both arrays go to the Enum helpers for lookups in either direction and for
 * an ItemList. Every public method is a one-line pass-through, so what happens on unknown numbers,
 * null or unmatched text is decided by Enum, not here.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSVHeaderText extends Enum {
	public static final int ENUM_CSVHeaderTextInstrument = 0;
	public static final int ENUM_CSVHeaderTextNameIs = 1;
	public static final int ENUM_CSVHeaderTextSerialNumberIs = 2;
	public static final int ENUM_CSVHeaderTextSoftwareVersionIs = 3;
	public static final int ENUM_CSVHeaderTextMacAddressIs = 4;
	public static final int ENUM_CSVHeaderTextLanguageIs = 5;
	public static final int ENUM_CSVHeaderTextCountryIs = 6;
	public static final int ENUM_CSVHeaderTextTimeZoneIs = 7;
	public static final int ENUM_CSVHeaderTextGroupName = 8;
	public static final int ENUM_CSVHeaderTextLowIs = 9;
	public static final int ENUM_CSVHeaderTextHighIs = 10;
	public static final int ENUM_CSVHeaderTextZeroIs = 11;
	public static final int ENUM_CSVHeaderTextOneIs = 12;
	public static final int ENUM_CSVHeaderTextUnitsAre = 13;
	/**
	 * 14 equals the number of entries declared above it, 0 through 13, yet it is still listed in
	 * enumValues and stringLookupTable, so the helpers receive it as a fifteenth member with its
	 * own text.
	 */
	public static final int CSV_HEADER_TEXT_LIM = 14;

	public static final String ENUM_CSVHeaderTextInstrumentKeyText = "ENUM_CSVHeaderTextInstrument";
	public static final String ENUM_CSVHeaderTextNameIsKeyText = "ENUM_CSVHeaderTextNameIs";
	public static final String ENUM_CSVHeaderTextSerialNumberIsKeyText = "ENUM_CSVHeaderTextSerialNumberIs";
	public static final String ENUM_CSVHeaderTextSoftwareVersionIsKeyText = "ENUM_CSVHeaderTextSoftwareVersionIs";
	public static final String ENUM_CSVHeaderTextMacAddressIsKeyText = "ENUM_CSVHeaderTextMacAddressIs";
	public static final String ENUM_CSVHeaderTextLanguageIsKeyText = "ENUM_CSVHeaderTextLanguageIs";
	public static final String ENUM_CSVHeaderTextCountryIsKeyText = "ENUM_CSVHeaderTextCountryIs";
	public static final String ENUM_CSVHeaderTextTimeZoneIsKeyText = "ENUM_CSVHeaderTextTimeZoneIs";
	public static final String ENUM_CSVHeaderTextGroupNameKeyText = "ENUM_CSVHeaderTextGroupName";
	public static final String ENUM_CSVHeaderTextLowIsKeyText = "ENUM_CSVHeaderTextLowIs";
	public static final String ENUM_CSVHeaderTextHighIsKeyText = "ENUM_CSVHeaderTextHighIs";
	public static final String ENUM_CSVHeaderTextZeroIsKeyText = "ENUM_CSVHeaderTextZeroIs";
	public static final String ENUM_CSVHeaderTextOneIsKeyText = "ENUM_CSVHeaderTextOneIs";
	public static final String ENUM_CSVHeaderTextUnitsAreKeyText = "ENUM_CSVHeaderTextUnitsAre";
	public static final String CSV_HEADER_TEXT_LIMKeyText = "CSV_HEADER_TEXT_LIM";

	/**
	 * Includes the limit value 14; it has no text, so getList leaves it out.
	 */
	public static int[] enumValues = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14};

	/**
	 * Position i holds the text for enumValues[i], and both arrays have fifteen entries. Inserting
	 * a header entry before the limit means renumbering the limit and shifting it in both arrays.
	 */
	public static final String[] stringLookupTable = { ENUM_CSVHeaderTextInstrumentKeyText,
													   ENUM_CSVHeaderTextNameIsKeyText,
													   ENUM_CSVHeaderTextSerialNumberIsKeyText,
													   ENUM_CSVHeaderTextSoftwareVersionIsKeyText,
													   ENUM_CSVHeaderTextMacAddressIsKeyText,
													   ENUM_CSVHeaderTextLanguageIsKeyText,
													   ENUM_CSVHeaderTextCountryIsKeyText,
													   ENUM_CSVHeaderTextTimeZoneIsKeyText,
													   ENUM_CSVHeaderTextGroupNameKeyText,
													   ENUM_CSVHeaderTextLowIsKeyText,
													   ENUM_CSVHeaderTextHighIsKeyText,
													   ENUM_CSVHeaderTextZeroIsKeyText,
													   ENUM_CSVHeaderTextOneIsKeyText,
													   ENUM_CSVHeaderTextUnitsAreKeyText,
													   CSV_HEADER_TEXT_LIMKeyText
														};

	/**
	 * For example, keyText(9) passes 9 along with the arrays, where 9 sits at position 9 beside
	 * "ENUM_CSVHeaderTextLowIs".
	 */
	public static String keyText(int enum_) {
		return Enum.keyText(enum_ ,enumValues, stringLookupTable);
	}
	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText ,enumValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyText) {
		return Enum.keyIndexIgnoreCase(keyText ,enumValues, stringLookupTable);
	}

	/**
	 * Receives all fifteen pairs, the limit included; what the list keeps is up to Enum.getList.
	 */
	public static ItemList getList() {
		return Enum.getList(enumValues, stringLookupTable);
	}
}
