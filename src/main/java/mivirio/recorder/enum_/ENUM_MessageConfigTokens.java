/*
 * Defines the message configuration token codes 1 to 5, each with a key text equal to its
 * constant's name. keyValues and stringLookupTable pair each code with its text by position, and
 * the four static methods pass both arrays to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MessageConfigTokens extends Enum {
	
	/**
	 * Codes start at 1, so no token has the value 0, and there is no count sentinel after the last
	 * one.
	 */
	public static final int ENUM_MessageBaseVersionToken = 1;
	public static final int ENUM_MessageBaseNoOfParametersToken = 2;
	public static final int ENUM_MessageNoOfPointsToken = 3;
	public static final int ENUM_MessageNoOfAlarmsPerPointToken = 4;
	public static final int ENUM_MessageEnableToken = 5;
	
	public static final String ENUM_MessageBaseVersionTokenKeyText = "ENUM_MessageBaseVersionToken";
	public static final String ENUM_MessageBaseNoOfParametersTokenKeyText = "ENUM_MessageBaseNoOfParametersToken";
	public static final String ENUM_MessageNoOfPointsTokenKeyText = "ENUM_MessageNoOfPointsToken";
	public static final String ENUM_MessageNoOfAlarmsPerPointTokenKeyText = "ENUM_MessageNoOfAlarmsPerPointToken";
	public static final String ENUM_MessageEnableTokenKeyText = "ENUM_MessageEnableToken";


	
	/**
	 * Each position here is one less than its code: ENUM_MessageEnableToken, 5, sits at position 4
	 * with its text at stringLookupTable[4]. A position and a token are therefore not
	 * interchangeable.
	 */
	public static int[] keyValues = {
		ENUM_MessageBaseVersionToken,
		ENUM_MessageBaseNoOfParametersToken,
		ENUM_MessageNoOfPointsToken,
		ENUM_MessageNoOfAlarmsPerPointToken,
		ENUM_MessageEnableToken
	};
	
	public static final String[] stringLookupTable = {
		ENUM_MessageBaseVersionTokenKeyText,
		ENUM_MessageBaseNoOfParametersTokenKeyText,
		ENUM_MessageNoOfPointsTokenKeyText,
		ENUM_MessageNoOfAlarmsPerPointTokenKeyText,
		ENUM_MessageEnableTokenKeyText
	};
	
	public static String keyText(int value) {
		return Enum.keyText(value, keyValues, stringLookupTable);
	}

	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText, keyValues, stringLookupTable);
	}
	
	public static int keyIndexIgnoreCase(String keyText) {
		return Enum.keyIndexIgnoreCase(keyText, keyValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(keyValues, stringLookupTable);
	}

}
