/*
 * Defines the 3XXX parameter set as eight int codes, 0 to 7, each paired with a key string that
 * spells its constant name, plus a count entry. The codes and texts are kept in two parallel
 * arrays ordered by code. Each static method forwards both arrays to the Enum helper it is named
 * after. The codes match the 2500E set one for one; only the texts differ.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCP3XXX extends Enum {
	public final static int ENUM_3XXX_TargetOutputPower = 0;
	public final static int ENUM_3XXX_WorkingOutputPower = 1;
	public final static int ENUM_3XXX_TargetSetPoint = 2;
	public final static int ENUM_3XXX_WorkingSetPoint = 3;
	public final static int ENUM_3XXX_AutoManualMode = 4;
	public final static int ENUM_3XXX_ProcessValue = 5;
	public final static int ENUM_3XXX_ReadUserDefined = 6;
	public final static int ENUM_3XXX_WriteUserDefined = 7;
	/**
	 * Eight codes, 0 to 7. It is also the ninth pair in both arrays.
	 */
	public final static int ENUM_numberOfParameters = 8;

	public final static String ENUM_3XXX_TargetOutputPowerKeyText =
		"ENUM_3XXX_TargetOutputPower";
	public final static String ENUM_3XXX_WorkingOutputPowerKeyText =
		"ENUM_3XXX_WorkingOutputPower";
	public final static String ENUM_3XXX_TargetSetPointKeyText = "ENUM_3XXX_TargetSetPoint";
	public final static String ENUM_3XXX_WorkingSetPointKeyText = "ENUM_3XXX_WorkingSetPoint";
	public final static String ENUM_3XXX_AutoManualModeKeyText = "ENUM_3XXX_AutoManualMode";
	public final static String ENUM_3XXX_ProcessValueKeyText = "ENUM_3XXX_ProcessValue";
	public final static String ENUM_3XXX_ReadUserDefinedKeyText = "ENUM_3XXX_ReadUserDefined";
	public final static String ENUM_3XXX_WriteUserDefinedKeyText = "ENUM_3XXX_WriteUserDefined";
	public final static String ENUM_numberOfParametersKeyText = "ENUM_numberOfParameters";

	/**
	 * The code at each position matches that position. For example, entry 5 is
	 * ENUM_3XXX_ProcessValue, with text ENUM_3XXX_ProcessValue at entry 5 of stringLookupTable.
	 */
	public static int[] parameterIndexes =
		{ ENUM_3XXX_TargetOutputPower, ENUM_3XXX_WorkingOutputPower, ENUM_3XXX_TargetSetPoint,
			ENUM_3XXX_WorkingSetPoint, ENUM_3XXX_AutoManualMode, ENUM_3XXX_ProcessValue,
			ENUM_3XXX_ReadUserDefined, ENUM_3XXX_WriteUserDefined, ENUM_numberOfParameters };

	public final static String[] stringLookupTable =
		{ ENUM_3XXX_TargetOutputPowerKeyText, ENUM_3XXX_WorkingOutputPowerKeyText,
			ENUM_3XXX_TargetSetPointKeyText, ENUM_3XXX_WorkingSetPointKeyText,
			ENUM_3XXX_AutoManualModeKeyText, ENUM_3XXX_ProcessValueKeyText,
			ENUM_3XXX_ReadUserDefinedKeyText, ENUM_3XXX_WriteUserDefinedKeyText,
			ENUM_numberOfParametersKeyText };

	/**
	 * Enum.keyText gets the code and both tables.
	 */
	public static String keyText(int enumIndex) {
		return Enum.keyText(enumIndex, parameterIndexes, stringLookupTable);
	}


	/**
	 * Enum.keyIndex gets the text and both tables.
	 */
	public static int keyIndex(String s) {
		return Enum.keyIndex(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Same tables as keyIndex, case-insensitive helper.
	 */
	public static int keyIndexIgnoreCase(String s) {
		return Enum.keyIndexIgnoreCase(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Both tables, count entry included, go to Enum.getList.
	 */
	public static unnamed.ItemList getList() {
		return Enum.getList(parameterIndexes, stringLookupTable);
	}
}
