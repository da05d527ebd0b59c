/*
 * Maps each supported serial baud-rate setting to an integer code and a key-text string. Lookups
 * in both directions, plus a list form, are done by handing the two arrays to the static helpers
 * inherited from Enum. The code array and the text array must keep the same length and order,
 * because position i in one pairs with position i in the other.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_SerialCommsBaudRate extends Enum {
	/**
	 * Codes run from 0 upward with no gaps, so each code also equals its position in
	 * baudRateCodes. For example, the 9600 setting is code 4, and its text sits at
	 * stringLookupTable[4].
	 */
	public static final int ENUM_SerialCommsBaudRate300 = 0;
	public static final int ENUM_SerialCommsBaudRate600 = 1;
	public static final int ENUM_SerialCommsBaudRate1200 = 2;
	public static final int ENUM_SerialCommsBaudRate4800 = 3;
	public static final int ENUM_SerialCommsBaudRate9600 = 4;
	public static final int ENUM_SerialCommsBaudRate19200 = 5;
	public static final int ENUM_SerialCommsBaudRate38400 = 6;

	public final static String ENUM_SerialCommsBaudRate300KeyText = "ENUM_SerialCommsBaudRate300";
	public final static String ENUM_SerialCommsBaudRate600KeyText = "ENUM_SerialCommsBaudRate600";
	public final static String ENUM_SerialCommsBaudRate1200KeyText = "ENUM_SerialCommsBaudRate1200";
	public final static String ENUM_SerialCommsBaudRate4800KeyText = "ENUM_SerialCommsBaudRate4800";
	public final static String ENUM_SerialCommsBaudRate9600KeyText = "ENUM_SerialCommsBaudRate9600";
	public final static String ENUM_SerialCommsBaudRate19200KeyText = "ENUM_SerialCommsBaudRate19200";
	public final static String ENUM_SerialCommsBaudRate38400KeyText = "ENUM_SerialCommsBaudRate38400";

	public static int[] baudRateCodes = {
			ENUM_SerialCommsBaudRate300,
			ENUM_SerialCommsBaudRate600,
			ENUM_SerialCommsBaudRate1200,
			ENUM_SerialCommsBaudRate4800,
			ENUM_SerialCommsBaudRate9600,
			ENUM_SerialCommsBaudRate19200,
			ENUM_SerialCommsBaudRate38400
	};

	public static final String[] stringLookupTable = {
			ENUM_SerialCommsBaudRate300KeyText,
			ENUM_SerialCommsBaudRate600KeyText,
			ENUM_SerialCommsBaudRate1200KeyText,
			ENUM_SerialCommsBaudRate4800KeyText,
			ENUM_SerialCommsBaudRate9600KeyText,
			ENUM_SerialCommsBaudRate19200KeyText,
			ENUM_SerialCommsBaudRate38400KeyText
	};

	/**
	 * Passes the code and both tables to Enum.keyText, which relies on the tables' shared ordering
	 * to line the code up with its text.
	 */
	public static String keyText(int index) {
		return Enum.keyText(index, baudRateCodes, stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key,baudRateCodes,stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key, baudRateCodes, stringLookupTable);
	}
	
	public static ItemList getList() {
		return Enum.getList(baudRateCodes, stringLookupTable);
	}
}
