package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Gives the eleven ENUM_ codes of this class the numbers 0 to 10 and key strings equal to their
 * constant names. Each public method passes the number or text straight to the matching Enum
 * helper with both arrays, so this class adds no checks of its own.
 */
public final class ENUM_Calibrate extends Enum {
	public static final int ENUM_DoneCal = 0;
	public static final int ENUM_FailCal = 1;
	public static final int ENUM_StartAdjust = 2;
	public static final int ENUM_SetLowAdjust = 3;
	public static final int ENUM_SetHighAdjust = 4;
	public static final int ENUM_ConfirmAdjust = 5;
	public static final int ENUM_AbortAdjust = 6;
	public static final int ENUM_ClearAdjust = 7;
	public static final int ENUM_Override = 8;
	public static final int ENUM_OverrideAck = 9;
	public static final int ENUM_FastSettle = 10;

	public static final String ENUM_DoneCalKeyText = "ENUM_DoneCal";
	public static final String ENUM_FailCalKeyText = "ENUM_FailCal";
	public static final String ENUM_StartAdjustKeyText = "ENUM_StartAdjust";
	public static final String ENUM_SetLowAdjustKeyText = "ENUM_SetLowAdjust";
	public static final String ENUM_SetHighAdjustKeyText = "ENUM_SetHighAdjust";
	public static final String ENUM_ConfirmAdjustKeyText = "ENUM_ConfirmAdjust";
	public static final String ENUM_AbortAdjustKeyText = "ENUM_AbortAdjust";
	public static final String ENUM_ClearAdjustKeyText = "ENUM_ClearAdjust";
	public static final String ENUM_OverrideKeyText = "ENUM_Override";
	public static final String ENUM_OverrideAckKeyText = "ENUM_OverrideAck";
	public static final String ENUM_FastSettleKeyText = "ENUM_FastSettle";

	/**
	 * Values are 0 to 10 in declaration order, so ENUM_SetHighAdjust, which is 4, is found at
	 * position 4 and pairs with "ENUM_SetHighAdjust", the fifth text.
	 */
	public static int[] enumValues = {0,1,2,3,4,5,6,7,8,9,10};

	/**
	 * New codes must go into both arrays at the same position; inserting one in the middle shifts
	 * every later pair and requires renumbering the constants above.
	 */
	public static final String[] stringLookupTable = { ENUM_DoneCalKeyText,
													   ENUM_FailCalKeyText,
													   ENUM_StartAdjustKeyText,
													   ENUM_SetLowAdjustKeyText,
													   ENUM_SetHighAdjustKeyText,
													   ENUM_ConfirmAdjustKeyText,
													   ENUM_AbortAdjustKeyText,
													   ENUM_ClearAdjustKeyText,
													   ENUM_OverrideKeyText,
													   ENUM_OverrideAckKeyText,
													   ENUM_FastSettleKeyText
														};

	public static String keyText(int enum_) {
		return Enum.keyText(enum_ ,enumValues, stringLookupTable);
	}
	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText ,enumValues, stringLookupTable);
	}

	/**
	 * Uses the case-insensitive Enum helper on the same arrays; keyIndex above uses the exact-case
	 * one.
	 */
	public static int keyIndexIgnoreCase(String keyText) {
		return Enum.keyIndexIgnoreCase(keyText ,enumValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(enumValues, stringLookupTable);
	}
}
