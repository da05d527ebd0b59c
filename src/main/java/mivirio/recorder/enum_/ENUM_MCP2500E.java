/*
 * Defines the 2500E parameter set as eight int codes, 0 to 7. Each code is paired with a key
 * string that spells its own constant name, and a trailing count entry follows. The codes and
 * strings are gathered into two parallel arrays, and every static method passes both arrays to the
 * matching Enum helper. To add a parameter, give it the next code and put it, with its text, at
 * the same position in both arrays, ahead of the count entry.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCP2500E extends Enum {
	public final static int ENUM_2500E_TargetOutputPower = 0;
	public final static int ENUM_2500E_WorkingOutputPower = 1;
	public final static int ENUM_2500E_TargetSetPoint = 2;
	public final static int ENUM_2500E_WorkingSetPoint = 3;
	public final static int ENUM_2500E_AutoManualMode = 4;
	public final static int ENUM_2500E_ProcessValue = 5;
	public final static int ENUM_2500E_ReadUserDefined = 6;
	public final static int ENUM_2500E_WriteUserDefined = 7;
	/**
	 * Equals the number of real parameters, eight. It is also listed as a ninth entry in both
	 * arrays below, so the helpers are handed nine pairs.
	 */
	public final static int ENUM_numberOfParameters = 8;

	public final static String ENUM_2500E_TargetOutputPowerKeyText =
		"ENUM_2500E_TargetOutputPower";
	public final static String ENUM_2500E_WorkingOutputPowerKeyText =
		"ENUM_2500E_WorkingOutputPower";
	public final static String ENUM_2500E_TargetSetPointKeyText = "ENUM_2500E_TargetSetPoint";
	public final static String ENUM_2500E_WorkingSetPointKeyText = "ENUM_2500E_WorkingSetPoint";
	public final static String ENUM_2500E_AutoManualModeKeyText = "ENUM_2500E_AutoManualMode";
	public final static String ENUM_2500E_ProcessValueKeyText = "ENUM_2500E_ProcessValue";
	public final static String ENUM_2500E_ReadUserDefinedKeyText = "ENUM_2500E_ReadUserDefined";
	public final static String ENUM_2500E_WriteUserDefinedKeyText = "ENUM_2500E_WriteUserDefined";
	public final static String ENUM_numberOfParametersKeyText = "ENUM_numberOfParameters";

	/**
	 * Position i here pairs with position i in stringLookupTable. Because each code equals its own
	 * position, code 3 lines up with the text ENUM_2500E_WorkingSetPoint.
	 */
	public static int[] parameterIndexes =
		{ ENUM_2500E_TargetOutputPower, ENUM_2500E_WorkingOutputPower, ENUM_2500E_TargetSetPoint,
			ENUM_2500E_WorkingSetPoint, ENUM_2500E_AutoManualMode, ENUM_2500E_ProcessValue,
			ENUM_2500E_ReadUserDefined, ENUM_2500E_WriteUserDefined, ENUM_numberOfParameters };

	public final static String[] stringLookupTable =
		{ ENUM_2500E_TargetOutputPowerKeyText, ENUM_2500E_WorkingOutputPowerKeyText,
			ENUM_2500E_TargetSetPointKeyText, ENUM_2500E_WorkingSetPointKeyText,
			ENUM_2500E_AutoManualModeKeyText, ENUM_2500E_ProcessValueKeyText,
			ENUM_2500E_ReadUserDefinedKeyText, ENUM_2500E_WriteUserDefinedKeyText,
			ENUM_numberOfParametersKeyText };

	/**
	 * Hands the code and both tables to Enum.keyText. What comes back for a code absent from the
	 * tables is decided by that helper.
	 */
	public static String keyText(int enumIndex) {
		return Enum.keyText(enumIndex, parameterIndexes, stringLookupTable);
	}


	public static int keyIndex(String s) {
		return Enum.keyIndex(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Uses the same two tables as keyIndex; only the Enum helper called differs.
	 */
	public static int keyIndexIgnoreCase(String s) {
		return Enum.keyIndexIgnoreCase(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Passes both tables, count entry included, to Enum.getList.
	 */
	public static unnamed.ItemList getList() {
		return Enum.getList(parameterIndexes, stringLookupTable);
	}
}
