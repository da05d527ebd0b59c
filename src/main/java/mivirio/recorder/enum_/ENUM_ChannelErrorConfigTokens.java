/*
 * Holds two sets of token numbers: a first set numbered 1 to 5 and a V2 set numbered 1 to 4, each
 * token with its own key string. The combined arrays are passed to the Enum helpers for lookups
 * and for an ItemList.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_ChannelErrorConfigTokens extends Enum {
	/**
	 * Tokens start at 1, and the V2 constants reuse 1 to 4, so ENUM_ChannelErrorVersionToken and
	 * ENUM_V2ChannelErrorVersionToken are equal as ints.
	 */
	public static final int ENUM_ChannelErrorVersionToken = 1;
	public static final int ENUM_ChannelErrorNoOfParametersToken = 2;
	public static final int ENUM_ChannelErrorArraySizeToken = 3;
	public static final int ENUM_ChannelErrorPreTextToken = 4;
	public static final int ENUM_ChannelErrorPostTextToken = 5;
	public static final int ENUM_V2ChannelErrorVersionToken = 1;
	public static final int ENUM_V2ChannelErrorNoOfParametersToken = 2;
	public static final int ENUM_V2ChannelErrorArraySizeToken = 3;
	public static final int ENUM_V2ChannelErrorFirstEnableToken = 4;

	public static final String ENUM_ChannelErrorVersionTokenKeyText = "ENUM_ChannelErrorVersionToken";
	public static final String ENUM_ChannelErrorNoOfParametersTokenKeyText = "ENUM_ChannelErrorNoOfParametersToken";
	public static final String ENUM_ChannelErrorArraySizeTokenKeyText = "ENUM_ChannelErrorArraySizeToken";
	public static final String ENUM_ChannelErrorPreTextTokenKeyText = "ENUM_ChannelErrorPreTextToken";
	public static final String ENUM_ChannelErrorPostTextTokenKeyText = "ENUM_ChannelErrorPostTextToken";
	public static final String ENUM_V2ChannelErrorVersionTokenKeyText = "ENUM_V2ChannelErrorVersionToken";
	public static final String ENUM_V2ChannelErrorNoOfParametersTokenKeyText = "ENUM_V2ChannelErrorNoOfParametersToken";
	public static final String ENUM_V2ChannelErrorArraySizeTokenKeyText = "ENUM_V2ChannelErrorArraySizeToken";
	public static final String ENUM_V2ChannelErrorFirstEnableTokenKeyText = "ENUM_V2ChannelErrorFirstEnableToken";

	/**
	 * The nine values are not unique: 1, 2, 3 and 4 each appear twice, at positions 0 to 3 and 5
	 * to 8. A number alone therefore cannot tell which token set it came from, and which of its
	 * two texts keyText gives is decided by Enum.keyText.
	 */
	public static int[] enumValues = {1,2,3,4,5,1,2,3,4};

	public static final String[] stringLookupTable = { ENUM_ChannelErrorVersionTokenKeyText,
													   ENUM_ChannelErrorNoOfParametersTokenKeyText,
													   ENUM_ChannelErrorArraySizeTokenKeyText,
													   ENUM_ChannelErrorPreTextTokenKeyText,
													   ENUM_ChannelErrorPostTextTokenKeyText,
													   ENUM_V2ChannelErrorVersionTokenKeyText,
													   ENUM_V2ChannelErrorNoOfParametersTokenKeyText,
													   ENUM_V2ChannelErrorArraySizeTokenKeyText,
													   ENUM_V2ChannelErrorFirstEnableTokenKeyText
														};

	public static String keyText(int enum_) {
		return Enum.keyText(enum_ ,enumValues, stringLookupTable);
	}
	/**
	 * Text lookup still tells the sets apart, because all nine key strings differ;
	 * "ENUM_V2ChannelErrorArraySizeToken" and "ENUM_ChannelErrorArraySizeToken" both stand for 3.
	 */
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
