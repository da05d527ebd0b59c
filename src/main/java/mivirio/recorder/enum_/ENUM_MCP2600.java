/*
 * Defines the 2600 parameter set as seventeen int codes, 0 to 16, each paired with a key string
 * equal to its constant name. Like the other classes in this package, it lists the codes and texts
 * position by position in two parallel arrays, ending with the count entry. The four static
 * methods only forward those arrays to the Enum helpers, so the arrays alone decide what the
 * lookups and list contain. Any new code must be placed at the same position in both arrays, and
 * the codes from that point on renumbered so that each code keeps matching its position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCP2600 extends Enum {
	public final static int ENUM_2600_TargetOutputPower = 0;
	public final static int ENUM_2600_WorkingOutputPower = 1;
	public final static int ENUM_2600_TargetSetPoint = 2;
	public final static int ENUM_2600_WorkingSetPoint = 3;
	public final static int ENUM_2600_AutoManualMode = 4;
	public final static int ENUM_2600_ProcessValue = 5;
	/**
	 * Each of the four alarms has two adjacent codes, active then unacknowledged. Alarm n's active
	 * code is 4 + 2n and its unack code is 5 + 2n, so alarm three gets 10 and 11, and alarm four
	 * ends at 13.
	 */
	public final static int ENUM_2600_ReadAlarmOneActiveStatus = 6;
	public final static int ENUM_2600_ReadAlarmOneUnackStatus = 7;
	public final static int ENUM_2600_ReadAlarmTwoActiveStatus = 8;
	public final static int ENUM_2600_ReadAlarmTwoUnackStatus = 9;
	public final static int ENUM_2600_ReadAlarmThreeActiveStatus = 10;
	public final static int ENUM_2600_ReadAlarmThreeUnackStatus = 11;
	public final static int ENUM_2600_ReadAlarmFourActiveStatus = 12;
	public final static int ENUM_2600_ReadAlarmFourUnackStatus = 13;
	/**
	 * Kept apart from ENUM_2600_AutoManualMode at code 4 and given its own code, 14, after the
	 * alarm block.
	 */
	public final static int ENUM_2600_ReadAutoManualStatus = 14;
	public final static int ENUM_2600_ReadUserDefined = 15;
	public final static int ENUM_2600_WriteUserDefined = 16;
	/**
	 * Counts codes 0 to 16, which gives 17. It also closes both arrays, so the Enum helpers
	 * receive eighteen pairs.
	 */
	public final static int ENUM_numberOfParameters = 17;

	public final static String ENUM_2600_TargetOutputPowerKeyText =
		"ENUM_2600_TargetOutputPower";
	public final static String ENUM_2600_WorkingOutputPowerKeyText =
		"ENUM_2600_WorkingOutputPower";
	public final static String ENUM_2600_TargetSetPointKeyText = "ENUM_2600_TargetSetPoint";
	public final static String ENUM_2600_WorkingSetPointKeyText = "ENUM_2600_WorkingSetPoint";
	public final static String ENUM_2600_AutoManualModeKeyText = "ENUM_2600_AutoManualMode";
	public final static String ENUM_2600_ProcessValueKeyText = "ENUM_2600_ProcessValue";
	public final static String ENUM_2600_ReadAlarmOneActiveStatusKeyText =
		"ENUM_2600_ReadAlarmOneActiveStatus";
	public final static String ENUM_2600_ReadAlarmOneUnackStatusKeyText =
		"ENUM_2600_ReadAlarmOneUnackStatus";
	public final static String ENUM_2600_ReadAlarmTwoActiveStatusKeyText =
		"ENUM_2600_ReadAlarmTwoActiveStatus";
	public final static String ENUM_2600_ReadAlarmTwoUnackStatusKeyText =
		"ENUM_2600_ReadAlarmTwoUnackStatus";
	public final static String ENUM_2600_ReadAlarmThreeActiveStatusKeyText =
		"ENUM_2600_ReadAlarmThreeActiveStatus";
	public final static String ENUM_2600_ReadAlarmThreeUnackStatusKeyText
		= "ENUM_2600_ReadAlarmThreeUnackStatus";
	public final static String ENUM_2600_ReadAlarmFourActiveStatusKeyText =
		"ENUM_2600_ReadAlarmFourActiveStatus";
	public final static String ENUM_2600_ReadAlarmFourUnackStatusKeyText =
		"ENUM_2600_ReadAlarmFourUnackStatus";
	public final static String ENUM_2600_ReadAutoManualStatusKeyText =
		"ENUM_2600_ReadAutoManualStatus";
	public final static String ENUM_2600_ReadUserDefinedKeyText = "ENUM_2600_ReadUserDefined";
	public final static String ENUM_2600_WriteUserDefinedKeyText = "ENUM_2600_WriteUserDefined";
	public final static String ENUM_numberOfParametersKeyText = "ENUM_numberOfParameters";

	/**
	 * Entry i must be the code whose text sits at entry i of stringLookupTable. For example,
	 * position 9 holds ENUM_2600_ReadAlarmTwoUnackStatus in both arrays.
	 */
	public static int[] parameterIndexes =
		{ ENUM_2600_TargetOutputPower, ENUM_2600_WorkingOutputPower, ENUM_2600_TargetSetPoint,
			ENUM_2600_WorkingSetPoint, ENUM_2600_AutoManualMode, ENUM_2600_ProcessValue,
			ENUM_2600_ReadAlarmOneActiveStatus, ENUM_2600_ReadAlarmOneUnackStatus,
			ENUM_2600_ReadAlarmTwoActiveStatus, ENUM_2600_ReadAlarmTwoUnackStatus,
			ENUM_2600_ReadAlarmThreeActiveStatus, ENUM_2600_ReadAlarmThreeUnackStatus,
			ENUM_2600_ReadAlarmFourActiveStatus, ENUM_2600_ReadAlarmFourUnackStatus,
			ENUM_2600_ReadAutoManualStatus, ENUM_2600_ReadUserDefined, ENUM_2600_WriteUserDefined,
			ENUM_numberOfParameters };

	/**
	 * Same order as parameterIndexes; a text moved here without its code breaks every lookup that
	 * relies on the pairing.
	 */
	public final static String[] stringLookupTable =
		{ ENUM_2600_TargetOutputPowerKeyText, ENUM_2600_WorkingOutputPowerKeyText,
			ENUM_2600_TargetSetPointKeyText, ENUM_2600_WorkingSetPointKeyText,
			ENUM_2600_AutoManualModeKeyText, ENUM_2600_ProcessValueKeyText,
			ENUM_2600_ReadAlarmOneActiveStatusKeyText, ENUM_2600_ReadAlarmOneUnackStatusKeyText,
			ENUM_2600_ReadAlarmTwoActiveStatusKeyText, ENUM_2600_ReadAlarmTwoUnackStatusKeyText,
			ENUM_2600_ReadAlarmThreeActiveStatusKeyText,
			ENUM_2600_ReadAlarmThreeUnackStatusKeyText,
			ENUM_2600_ReadAlarmFourActiveStatusKeyText,
			ENUM_2600_ReadAlarmFourUnackStatusKeyText, ENUM_2600_ReadAutoManualStatusKeyText,
			ENUM_2600_ReadUserDefinedKeyText, ENUM_2600_WriteUserDefinedKeyText,
			ENUM_numberOfParametersKeyText };

	/**
	 * Maps a code to its text by passing it with both tables to Enum.keyText.
	 */
	public static String keyText(int enumIndex) {
		return Enum.keyText(enumIndex, parameterIndexes, stringLookupTable);
	}


	/**
	 * The reverse of keyText, sending the text and the same tables to Enum.keyIndex.
	 */
	public static int keyIndex(String s) {
		return Enum.keyIndex(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Same tables as keyIndex; only the helper differs.
	 */
	public static int keyIndexIgnoreCase(String s) {
		return Enum.keyIndexIgnoreCase(s, parameterIndexes, stringLookupTable);
	}


	/**
	 * Builds the list from both tables, count entry included, via Enum.getList.
	 */
	public static unnamed.ItemList getList() {
		return Enum.getList(parameterIndexes, stringLookupTable);
	}
}
