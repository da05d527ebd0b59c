/*
 * Lists the font set numbers 0 to 3 with their key texts. It offers lookup in both directions plus
 * an ItemList of the entries, each built by the Enum helpers from the same two arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * The four font sets of the colour theme editor, indexes 0 to 3.
 */
public final class ENUM_FontSetType extends Enum {
	public static int[] enumValues = {0,1,2,3};

	public static final String[] stringLookupTable = { "ENUM_FontSet1", "ENUM_FontSet2", "ENUM_FontSet3", "ENUM_FontSet4" };

	public static String keyText(int enum_) {
		return Enum.keyText(enum_ ,enumValues, stringLookupTable);
	}

	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText ,enumValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(enumValues, stringLookupTable);
	}
}
