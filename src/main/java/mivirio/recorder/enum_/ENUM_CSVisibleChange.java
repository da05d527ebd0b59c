/*
 * Numbers two repaint modes, paint_all as 0 and paint_background as 1. Every lookup and list build
 * is delegated to the Enum helpers with the two parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSVisibleChange extends Enum {
	public static final int paint_all = 0;
	public static final int paint_background = 1;

	public static final String paint_allKeyText = "paint_all";
	public static final String paint_backgroundKeyText = "paint_background";

	public static int[] enumValues = {0,1};

	/**
	 * Must list the texts in the order of enumValues, because the two arrays are matched by
	 * position.
	 */
	public static final String[] stringLookupTable = { paint_allKeyText,
													   paint_backgroundKeyText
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
