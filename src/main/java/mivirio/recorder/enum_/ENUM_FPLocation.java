/*
 * Numbers six faceplate placements from 0 to 5. They convert to key text, and back ignoring case,
 * through the Enum helpers.
 */
package mivirio.recorder.enum_;

/**
 * Where a group places its faceplates, indexes 0 to 5.
 */
public final class ENUM_FPLocation extends Enum {
	public static final int fp_dynamic = 0;
	public static final int fp_top = 1;
	public static final int fp_bottom = 2;
	public static final int fp_left = 3;
	public static final int fp_right = 4;
	public static final int fp_none = 5;

	/**
	 * These values are written as literals, not as the constants above. If a constant is
	 * renumbered, this array must be changed by hand too.
	 */
	public static int[] enumValues = {0,1,2,3,4,5};

	public static final String[] stringLookupTable = { "fp_dynamic", "fp_top", "fp_bottom", "fp_left", "fp_right", "fp_none" };

	public static String keyText(int enum_) {
		return Enum.keyText(enum_ ,enumValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyText) {
		return Enum.keyIndexIgnoreCase(keyText ,enumValues, stringLookupTable);
	}
}
