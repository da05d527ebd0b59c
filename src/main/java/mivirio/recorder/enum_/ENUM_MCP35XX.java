/*
 * Defines the 35XX parameter set as nine int codes, 0 to 8, each with a key string equal to its
 * constant name and followed by a count entry. Codes and texts sit position by position in two
 * parallel arrays. The static methods hand both arrays to the Enum helpers for lookups in either
 * direction and for list building.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCP35XX extends Enum {
	/**
	 * Codes 0 and 1 carry manual-output and active-output names, where the sets above use
	 * output-power names. Codes 2 to 5 keep the same names and values as those sets.
	 */
	public final static int ENUM_35XX_ManualOutVal = 0;
	public final static int ENUM_35XX_ActiveOut = 1;
	public final static int ENUM_35XX_TargetSetPoint = 2;
	public final static int ENUM_35XX_WorkingSetPoint = 3;
	public final static int ENUM_35XX_AutoManualMode = 4;
	public final static int ENUM_35XX_ProcessValue = 5;
	/**
	 * A single alarm output code, 6, with user-defined read and write at 7 and 8.
	 */
	public final static int ENUM_35XX_AlarmOut = 6;
	public final static int ENUM_35XX_ReadUserDefined = 7;
	public final static int ENUM_35XX_WriteUserDefined = 8;
	/**
	 * Nine codes, 0 to 8. It is appended as a tenth pair to both arrays.
	 */
	public final static int ENUM_numberOfParameters = 9;

	public final static String ENUM_35XX_ManualOutValKeyText = "ENUM_35XX_ManualOutVal";
	public final static String ENUM_35XX_ActiveOutKeyText = "ENUM_35XX_ActiveOut";
	public final static String ENUM_35XX_TargetSetPointKeyText = "ENUM_35XX_TargetSetPoint";
	public final static String ENUM_35XX_WorkingSetPointKeyText = "ENUM_35XX_WorkingSetPoint";
	public final static String ENUM_35XX_AutoManualModeKeyText = "ENUM_35XX_AutoManualMode";
	public final static String ENUM_35XX_ProcessValueKeyText = "ENUM_35XX_ProcessValue";
	public final static String ENUM_35XX_AlarmOutKeyText = "ENUM_35XX_AlarmOut";
	public final static String ENUM_35XX_ReadUserDefinedKeyText = "ENUM_35XX_ReadUserDefined";
	public final static String ENUM_35XX_WriteUserDefinedKeyText = "ENUM_35XX_WriteUserDefined";
	public final static String ENUM_numberOfParametersKeyText = "ENUM_numberOfParameters";

	/**
	 * Position i pairs with stringLookupTable position i; code 6 lines up with ENUM_35XX_AlarmOut.
	 */
	public static int[] parameterIndexes =
		{ ENUM_35XX_ManualOutVal, ENUM_35XX_ActiveOut, ENUM_35XX_TargetSetPoint,
			ENUM_35XX_WorkingSetPoint, ENUM_35XX_AutoManualMode, ENUM_35XX_ProcessValue,
			ENUM_35XX_AlarmOut, ENUM_35XX_ReadUserDefined, ENUM_35XX_WriteUserDefined,
			ENUM_numberOfParameters };

	public final static String[] stringLookupTable =
		{ ENUM_35XX_ManualOutValKeyText, ENUM_35XX_ActiveOutKeyText, ENUM_35XX_TargetSetPointKeyText,
			ENUM_35XX_WorkingSetPointKeyText, ENUM_35XX_AutoManualModeKeyText,
			ENUM_35XX_ProcessValueKeyText, ENUM_35XX_AlarmOutKeyText,
			ENUM_35XX_ReadUserDefinedKeyText, ENUM_35XX_WriteUserDefinedKeyText,
			ENUM_numberOfParametersKeyText };

	/**
	 * Passes the code and both tables to Enum.keyText.
	 */
	public static String keyText(int enumIndex) {
		return Enum.keyText(enumIndex, parameterIndexes, stringLookupTable);
	}


	/**
	 * Passes the text and both tables to Enum.keyIndex.
	 */
	public static int keyIndex(String s) {
		return Enum.keyIndex(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Same tables as keyIndex, handled by the helper of this name.
	 */
	public static int keyIndexIgnoreCase(String s) {
		return Enum.keyIndexIgnoreCase(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Enum.getList receives both tables, count entry included.
	 */
	public static unnamed.ItemList getList() {
		return Enum.getList(parameterIndexes, stringLookupTable);
	}
}
