/*
 * Pairs each demand strategy number, None through All, with its key string. Every conversion and
 * the list build go through the static helpers of Enum, which are passed two arrays matched by
 * position. The numbers run from 0 to 5 and each equals its array position, so
 * ENUM_DemandStrategyWeek (3) is the fourth entry of both arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_DemandStrategy.java
public final class ENUM_DemandStrategy extends Enum {
	
	public static final int ENUM_DemandStrategyNone						= 0;
	public static final int ENUM_DemandStrategyHour						= 1;
	public static final int ENUM_DemandStrategyDay						= 2;
	public static final int ENUM_DemandStrategyWeek						= 3;
	public static final int ENUM_DemandStrategyMonth					= 4;
	public static final int ENUM_DemandStrategyAll						= 5;
	
	public static final String ENUM_DemandStrategyNoneKeyText			= "ENUM_DemandStrategyNone";
	public static final String ENUM_DemandStrategyHourKeyText			= "ENUM_DemandStrategyHour";
	public static final String ENUM_DemandStrategyDayKeyText			= "ENUM_DemandStrategyDay";
	public static final String ENUM_DemandStrategyWeekKeyText			= "ENUM_DemandStrategyWeek";
	public static final String ENUM_DemandStrategyMonthKeyText			= "ENUM_DemandStrategyMonth";
	public static final String ENUM_DemandStrategyAllKeyText			= "ENUM_DemandStrategyAll";
	
	// Enum number array
	public static int[] demandStrategyValues = {ENUM_DemandStrategyNone, ENUM_DemandStrategyHour, ENUM_DemandStrategyDay, ENUM_DemandStrategyWeek, ENUM_DemandStrategyMonth, ENUM_DemandStrategyAll};

	// String keyText lookup table
	public static final String[] stringLookupTable = { ENUM_DemandStrategyNoneKeyText, ENUM_DemandStrategyHourKeyText, ENUM_DemandStrategyDayKeyText, ENUM_DemandStrategyWeekKeyText, ENUM_DemandStrategyMonthKeyText, ENUM_DemandStrategyAllKeyText};

	/**
	 * Converts a strategy number to its key string by handing the number and both parallel arrays
	 * to Enum.keyText. The result for a number outside 0 to 5 is whatever that helper gives for a
	 * missing value.
	 */
	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, demandStrategyValues, stringLookupTable);
	}

	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, demandStrategyValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, demandStrategyValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(demandStrategyValues, stringLookupTable);
	}
}
