/*
 * Defines a shared 2XXX parameter set as thirteen int codes, 0 to 12. Each code is paired with a
 * key string spelling its constant name, and a count entry follows. Two parallel arrays line up
 * codes and texts by position, and every static method forwards both arrays to the Enum helper of
 * the same name. The first six codes use the same layout as the 2600 set. From code 6 on, each
 * alarm gets one status code instead of two.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCP2XXX extends Enum {
	public final static int ENUM_2XXX_TargetOutputPower = 0;
	public final static int ENUM_2XXX_WorkingOutputPower = 1;
	public final static int ENUM_2XXX_TargetSetPoint = 2;
	public final static int ENUM_2XXX_WorkingSetPoint = 3;
	public final static int ENUM_2XXX_AutoManualMode = 4;
	public final static int ENUM_2XXX_ProcessValue = 5;
	/**
	 * Alarms one to four take codes 6 to 9, one code each, so alarm n is 5 + n: alarm three is 8.
	 */
	public final static int ENUM_2XXX_ReadAlarmOneStatus = 6;
	public final static int ENUM_2XXX_ReadAlarmTwoStatus = 7;
	public final static int ENUM_2XXX_ReadAlarmThreeStatus = 8;
	public final static int ENUM_2XXX_ReadAlarmFourStatus = 9;
	/**
	 * The auto/manual status read is code 10, distinct from the auto/manual mode at code 4.
	 */
	public final static int ENUM_2XXX_ReadAutoManualStatus = 10;
	public final static int ENUM_2XXX_ReadUserDefined = 11;
	public final static int ENUM_2XXX_WriteUserDefined = 12;
	/**
	 * Counts the thirteen codes 0 to 12. It is also the fourteenth entry in each array.
	 */
	public final static int ENUM_numberOfParameters = 13;

	public final static String ENUM_2XXX_TargetOutputPowerKeyText =
		"ENUM_2XXX_TargetOutputPower";
	public final static String ENUM_2XXX_WorkingOutputPowerKeyText =
		"ENUM_2XXX_WorkingOutputPower";
	public final static String ENUM_2XXX_TargetSetPointKeyText = "ENUM_2XXX_TargetSetPoint";
	public final static String ENUM_2XXX_WorkingSetPointKeyText = "ENUM_2XXX_WorkingSetPoint";
	public final static String ENUM_2XXX_AutoManualModeKeyText = "ENUM_2XXX_AutoManualMode";
	public final static String ENUM_2XXX_ProcessValueKeyText = "ENUM_2XXX_ProcessValue";
	public final static String ENUM_2XXX_ReadAlarmOneStatusKeyText =
		"ENUM_2XXX_ReadAlarmOneStatus";
	public final static String ENUM_2XXX_ReadAlarmTwoStatusKeyText =
		"ENUM_2XXX_ReadAlarmTwoStatus";
	public final static String ENUM_2XXX_ReadAlarmThreeStatusKeyText =
		"ENUM_2XXX_ReadAlarmThreeStatus";
	public final static String ENUM_2XXX_ReadAlarmFourStatusKeyText =
		"ENUM_2XXX_ReadAlarmFourStatus";
	public final static String ENUM_2XXX_ReadAutoManualStatusKeyText =
		"ENUM_2XXX_ReadAutoManualStatus";
	public final static String ENUM_2XXX_ReadUserDefinedKeyText = "ENUM_2XXX_ReadUserDefined";
	public final static String ENUM_2XXX_WriteUserDefinedKeyText = "ENUM_2XXX_WriteUserDefined";
	public final static String ENUM_numberOfParametersKeyText = "ENUM_numberOfParameters";

	/**
	 * Each code equals its position here. For example, entry 10, ENUM_2XXX_ReadAutoManualStatus,
	 * matches entry 10 of stringLookupTable.
	 */
	public static int[] parameterIndexes =
		{ ENUM_2XXX_TargetOutputPower, ENUM_2XXX_WorkingOutputPower, ENUM_2XXX_TargetSetPoint,
			ENUM_2XXX_WorkingSetPoint, ENUM_2XXX_AutoManualMode, ENUM_2XXX_ProcessValue,
			ENUM_2XXX_ReadAlarmOneStatus, ENUM_2XXX_ReadAlarmTwoStatus,
			ENUM_2XXX_ReadAlarmThreeStatus, ENUM_2XXX_ReadAlarmFourStatus,
			ENUM_2XXX_ReadAutoManualStatus, ENUM_2XXX_ReadUserDefined, ENUM_2XXX_WriteUserDefined,
			ENUM_numberOfParameters };

	/**
	 * Parallel to parameterIndexes; both arrays have fourteen entries and must stay the same
	 * length and order.
	 */
	public final static String[] stringLookupTable =
		{ ENUM_2XXX_TargetOutputPowerKeyText, ENUM_2XXX_WorkingOutputPowerKeyText,
			ENUM_2XXX_TargetSetPointKeyText, ENUM_2XXX_WorkingSetPointKeyText,
			ENUM_2XXX_AutoManualModeKeyText, ENUM_2XXX_ProcessValueKeyText,
			ENUM_2XXX_ReadAlarmOneStatusKeyText, ENUM_2XXX_ReadAlarmTwoStatusKeyText,
			ENUM_2XXX_ReadAlarmThreeStatusKeyText, ENUM_2XXX_ReadAlarmFourStatusKeyText,
			ENUM_2XXX_ReadAutoManualStatusKeyText, ENUM_2XXX_ReadUserDefinedKeyText,
			ENUM_2XXX_WriteUserDefinedKeyText, ENUM_numberOfParametersKeyText };

	/**
	 * Forwards the code plus both tables to Enum.keyText.
	 */
	public static String keyText(int enumIndex) {
		return Enum.keyText(enumIndex, parameterIndexes, stringLookupTable);
	}


	/**
	 * Forwards the text plus both tables to Enum.keyIndex.
	 */
	public static int keyIndex(String s) {
		return Enum.keyIndex(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Same tables, different helper from keyIndex.
	 */
	public static int keyIndexIgnoreCase(String s) {
		return Enum.keyIndexIgnoreCase(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Lets Enum.getList build the list from both tables, count entry included.
	 */
	public static unnamed.ItemList getList() {
		return Enum.getList(parameterIndexes, stringLookupTable);
	}
}
