/*
 * Names the six unattended strategies as values 0 to 5 and maps each to a key text through the
 * Enum helpers. The helpers take keyValues and stringLookupTable as a parallel pair, so both
 * arrays must grow and shrink together.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UnattendedStrategy extends Enum {

	public static final int           ENUM_UnattendedStrategyNone           =0;
	public static final int           ENUM_UnattendedStrategyEveryHour      =1;
	public static final int           ENUM_UnattendedStrategyEveryDay       =2;
	public static final int           ENUM_UnattendedStrategyEveryWeek      =3;
	public static final int           ENUM_UnattendedStrategyEveryMonth     =4;
	public static final int           ENUM_UnattendedStrategyAuto           =5;
	public static final String        ENUM_UnattendedStrategyNoneKeyText    ="ENUM_UnattendedStrategyNone";
	public static final String        ENUM_UnattendedStrategyEveryHourKeyText="ENUM_UnattendedStrategyEveryHour";
	public static final String        ENUM_UnattendedStrategyEveryDayKeyText="ENUM_UnattendedStrategyEveryDay";
	public static final String        ENUM_UnattendedStrategyEveryWeekKeyText="ENUM_UnattendedStrategyEveryWeek";
	public static final String        ENUM_UnattendedStrategyEveryMonthKeyText="ENUM_UnattendedStrategyEveryMonth";
	public static final String        ENUM_UnattendedStrategyAutoKeyText    ="ENUM_UnattendedStrategyAuto";
	/**
	 * Values run 0 to 5 in step with their positions, so EveryWeek is value 3 and pairs with
	 * stringLookupTable[3]. Auto comes last, at 5, after the timed intervals.
	 */
	public static                int   keyValues[]={0,1,2,3,4,5
		                                              };
	public static final String       stringLookupTable[]={"ENUM_UnattendedStrategyNone","ENUM_UnattendedStrategyEveryHour","ENUM_UnattendedStrategyEveryDay","ENUM_UnattendedStrategyEveryWeek","ENUM_UnattendedStrategyEveryMonth","ENUM_UnattendedStrategyAuto"
		                                                 };

	public static String keyText(int index) {
		return Enum.keyText(index,keyValues,stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key,keyValues,stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key,keyValues,stringLookupTable);
	}

	/**
	 * Passes both tables whole to Enum.getList, so every entry in the arrays, None included, is
	 * handed over; what the list keeps is decided by Enum.
	 */
	public static ItemList getList() {
		return Enum.getList(keyValues,stringLookupTable);
	}
}
