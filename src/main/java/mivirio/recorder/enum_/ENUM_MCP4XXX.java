/*
 * Defines the 4XXX parameter set as twelve int codes, 0 to 11, split into six reads followed by
 * six writes. Each code is paired with a key string equal to its constant name, and a count entry
 * follows. Two parallel arrays line up codes and texts by position, and the static methods pass
 * both to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCP4XXX extends Enum {
	/**
	 * Reads take codes 0 to 5: four alarm set points, then Pv, then user-defined.
	 */
	public final static int ENUM_4XXX_ReadAlarmSetPoint1 = 0;
	public final static int ENUM_4XXX_ReadAlarmSetPoint2 = 1;
	public final static int ENUM_4XXX_ReadAlarmSetPoint3 = 2;
	public final static int ENUM_4XXX_ReadAlarmSetPoint4 = 3;
	public final static int ENUM_4XXX_ReadPv = 4;
	public final static int ENUM_4XXX_ReadUserDefined = 5;
	/**
	 * Each write code is its matching read code plus 6. Alarm set point 1 goes from 0 to 6, Pv
	 * from 4 to 10, and user-defined from 5 to 11. Keep that offset if a read is added.
	 */
	public final static int ENUM_4XXX_WriteAlarmSetPoint1 = 6;
	public final static int ENUM_4XXX_WriteAlarmSetPoint2 = 7;
	public final static int ENUM_4XXX_WriteAlarmSetPoint3 = 8;
	public final static int ENUM_4XXX_WriteAlarmSetPoint4 = 9;
	public final static int ENUM_4XXX_WritePv = 10;
	public final static int ENUM_4XXX_WriteUserDefined = 11;
	/**
	 * Twelve codes, 0 to 11. It is also the thirteenth entry in each array.
	 */
	public final static int ENUM_numberOfParameters = 12;

	public final static String ENUM_4XXX_ReadAlarmSetPoint1KeyText =
		"ENUM_4XXX_ReadAlarmSetPoint1";
	public final static String ENUM_4XXX_ReadAlarmSetPoint2KeyText =
		"ENUM_4XXX_ReadAlarmSetPoint2";
	public final static String ENUM_4XXX_ReadAlarmSetPoint3KeyText =
		"ENUM_4XXX_ReadAlarmSetPoint3";
	public final static String ENUM_4XXX_ReadAlarmSetPoint4KeyText =
		"ENUM_4XXX_ReadAlarmSetPoint4";
	public final static String ENUM_4XXX_ReadPvKeyText = "ENUM_4XXX_ReadPv";
	public final static String ENUM_4XXX_ReadUserDefinedKeyText = "ENUM_4XXX_ReadUserDefined";
	public final static String ENUM_4XXX_WriteAlarmSetPoint1KeyText =
		"ENUM_4XXX_WriteAlarmSetPoint1";
	public final static String ENUM_4XXX_WriteAlarmSetPoint2KeyText =
		"ENUM_4XXX_WriteAlarmSetPoint2";
	public final static String ENUM_4XXX_WriteAlarmSetPoint3KeyText =
		"ENUM_4XXX_WriteAlarmSetPoint3";
	public final static String ENUM_4XXX_WriteAlarmSetPoint4KeyText =
		"ENUM_4XXX_WriteAlarmSetPoint4";
	public final static String ENUM_4XXX_WritePvKeyText = "ENUM_4XXX_WritePv";
	public final static String ENUM_4XXX_WriteUserDefinedKeyText = "ENUM_4XXX_WriteUserDefined";
	public final static String ENUM_numberOfParametersKeyText = "ENUM_numberOfParameters";

	/**
	 * Ordered by code, so position 6 holds ENUM_4XXX_WriteAlarmSetPoint1 here and its text in
	 * stringLookupTable.
	 */
	public static int[] parameterIndexes =
		{ ENUM_4XXX_ReadAlarmSetPoint1, ENUM_4XXX_ReadAlarmSetPoint2,
			ENUM_4XXX_ReadAlarmSetPoint3, ENUM_4XXX_ReadAlarmSetPoint4, ENUM_4XXX_ReadPv,
			ENUM_4XXX_ReadUserDefined, ENUM_4XXX_WriteAlarmSetPoint1, ENUM_4XXX_WriteAlarmSetPoint2,
			ENUM_4XXX_WriteAlarmSetPoint3, ENUM_4XXX_WriteAlarmSetPoint4, ENUM_4XXX_WritePv,
			ENUM_4XXX_WriteUserDefined, ENUM_numberOfParameters };

	public final static String[] stringLookupTable =
		{ ENUM_4XXX_ReadAlarmSetPoint1KeyText, ENUM_4XXX_ReadAlarmSetPoint2KeyText,
			ENUM_4XXX_ReadAlarmSetPoint3KeyText, ENUM_4XXX_ReadAlarmSetPoint4KeyText,
			ENUM_4XXX_ReadPvKeyText, ENUM_4XXX_ReadUserDefinedKeyText,
			ENUM_4XXX_WriteAlarmSetPoint1KeyText, ENUM_4XXX_WriteAlarmSetPoint2KeyText,
			ENUM_4XXX_WriteAlarmSetPoint3KeyText, ENUM_4XXX_WriteAlarmSetPoint4KeyText,
			ENUM_4XXX_WritePvKeyText, ENUM_4XXX_WriteUserDefinedKeyText,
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
	 * Same tables as keyIndex, with the case-insensitive helper.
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
