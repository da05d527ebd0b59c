/*
 * Numbers five visibility conditions 0 to 4 with lower-case key strings that match the constant
 * names. All lookups and list building go through the Enum helpers with the two parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSVisible extends Enum {
	public static final int always = 0;
	public static final int never = 1;
	public static final int channel_value = 2;
	public static final int in_alarm = 3;
	public static final int not_in_alarm = 4;

	public static final String alwaysKeyText = "always";
	public static final String neverKeyText = "never";
	public static final String channel_valueKeyText = "channel_value";
	public static final String in_alarmKeyText = "in_alarm";
	public static final String not_in_alarmKeyText = "not_in_alarm";

	/**
	 * Values run 0 to 4 with no gaps, matching the positions in stringLookupTable, so 3 pairs with
	 * "in_alarm" at index 3.
	 */
	public static int[] enumValues = {0,1,2,3,4};

	public static final String[] stringLookupTable = { alwaysKeyText,
													   neverKeyText,
													   channel_valueKeyText,
													   in_alarmKeyText,
													   not_in_alarmKeyText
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
