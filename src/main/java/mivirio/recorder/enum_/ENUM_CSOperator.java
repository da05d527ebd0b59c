/*
 * Maps six comparison operators to the ints 0 to 5 and to key strings equal to their constant
 * names. It passes both arrays to the static helpers in Enum for number-to-text lookup,
 * text-to-number lookup with or without case, and for building an ItemList.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSOperator extends Enum {
	public static final int greater = 0;
	public static final int less = 1;
	public static final int greater_equal = 2;
	public static final int less_equal = 3;
	public static final int equal = 4;
	public static final int not_equal = 5;

	public static final String greaterKeyText = "greater";
	public static final String lessKeyText = "less";
	public static final String greater_equalKeyText = "greater_equal";
	public static final String less_equalKeyText = "less_equal";
	public static final String equalKeyText = "equal";
	public static final String not_equalKeyText = "not_equal";

	/**
	 * Holds the numbers in the same order as stringLookupTable, so a new operator must be added at
	 * the same position in both arrays.
	 */
	public static int[] enumValues = {0,1,2,3,4,5};

	public static final String[] stringLookupTable = { greaterKeyText,
													   lessKeyText,
													   greater_equalKeyText,
													   less_equalKeyText,
													   equalKeyText,
													   not_equalKeyText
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
