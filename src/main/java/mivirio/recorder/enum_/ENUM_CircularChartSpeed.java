/*
 * Numbers thirteen circular chart speeds 0 to 12, from the one-hour to the thirty-day setting, and
 * gives each a key string equal to its constant name. Lookups in both directions and the ItemList
 * go through the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CircularChartSpeed extends Enum {
	/**
	 * The numbers are positions in a list, not time spans: ENUM_CircularOneDay is 7, not 24, so
	 * the value cannot be used as a duration.
	 */
	public static final int ENUM_CircularOneHour = 0;
	public static final int ENUM_CircularTwoHour = 1;
	public static final int ENUM_CircularFourHour = 2;
	public static final int ENUM_CircularSixHour = 3;
	public static final int ENUM_CircularEightHour = 4;
	public static final int ENUM_CircularTwelveHour = 5;
	public static final int ENUM_CircularSixteenHour = 6;
	public static final int ENUM_CircularOneDay = 7;
	public static final int ENUM_CircularTwoDay = 8;
	public static final int ENUM_CircularOneWeek = 9;
	public static final int ENUM_CircularTwoWeek = 10;
	public static final int ENUM_CircularFourWeek = 11;
	public static final int ENUM_CircularThirtyDays = 12;

	public static final String ENUM_CircularOneHourKeyText = "ENUM_CircularOneHour";
	public static final String ENUM_CircularTwoHourKeyText = "ENUM_CircularTwoHour";
	public static final String ENUM_CircularFourHourKeyText = "ENUM_CircularFourHour";
	public static final String ENUM_CircularSixHourKeyText = "ENUM_CircularSixHour";
	public static final String ENUM_CircularEightHourKeyText = "ENUM_CircularEightHour";
	public static final String ENUM_CircularTwelveHourKeyText = "ENUM_CircularTwelveHour";
	public static final String ENUM_CircularSixteenHourKeyText = "ENUM_CircularSixteenHour";
	public static final String ENUM_CircularOneDayKeyText = "ENUM_CircularOneDay";
	public static final String ENUM_CircularTwoDayKeyText = "ENUM_CircularTwoDay";
	public static final String ENUM_CircularOneWeekKeyText = "ENUM_CircularOneWeek";
	public static final String ENUM_CircularTwoWeekKeyText = "ENUM_CircularTwoWeek";
	public static final String ENUM_CircularFourWeekKeyText = "ENUM_CircularFourWeek";
	public static final String ENUM_CircularThirtyDaysKeyText = "ENUM_CircularThirtyDays";

	/**
	 * Thirteen values 0 to 12 kept in step with the thirteen texts; for example, 9 is at position
	 * 9 beside "ENUM_CircularOneWeek".
	 */
	public static int[] enumValues = {0,1,2,3,4,5,6,7,8,9,10,11,12};

	/**
	 * This order fixes which text goes with which number, so a new speed must be added at the same
	 * place in both arrays, and each constant after it must be renumbered.
	 */
	public static final String[] stringLookupTable = { ENUM_CircularOneHourKeyText,
													   ENUM_CircularTwoHourKeyText,
													   ENUM_CircularFourHourKeyText,
													   ENUM_CircularSixHourKeyText,
													   ENUM_CircularEightHourKeyText,
													   ENUM_CircularTwelveHourKeyText,
													   ENUM_CircularSixteenHourKeyText,
													   ENUM_CircularOneDayKeyText,
													   ENUM_CircularTwoDayKeyText,
													   ENUM_CircularOneWeekKeyText,
													   ENUM_CircularTwoWeekKeyText,
													   ENUM_CircularFourWeekKeyText,
													   ENUM_CircularThirtyDaysKeyText
														};

	/**
	 * Passes the number and both arrays on; for a value outside 0 to 12, the result is whatever
	 * Enum.keyText does with a number that matches no entry.
	 */
	public static String keyText(int enum_) {
		return Enum.keyText(enum_ ,enumValues, stringLookupTable);
	}
	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText ,enumValues, stringLookupTable);
	}

	/**
	 * Sends the text to the case-insensitive helper, where keyIndex uses the exact-case one; both
	 * search the same thirteen texts.
	 */
	public static int keyIndexIgnoreCase(String keyText) {
		return Enum.keyIndexIgnoreCase(keyText ,enumValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(enumValues, stringLookupTable);
	}
}
