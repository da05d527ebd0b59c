/*
 * Gives numbers to six time spans, from the last hour to the whole history, and maps each number
 * to its text name and back. The pairs are kept in the parallel arrays keyValues and
 * stringLookupTable, and all lookups are left to Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MsgLogTimeFrame extends Enum
{
	/**
	 * The values run from 0 to 5 without gaps, so each value equals its position in keyValues;
	 * e.g. ENUM_MessagesLastWeek is 3 and sits at index 3.
	 */
	public static final int ENUM_MessagesLastHour = 0;
	public static final int ENUM_MessagesLastDay = 1;
	public static final int ENUM_MessagesLastThreeDays = 2;
	public static final int ENUM_MessagesLastWeek = 3;
	public static final int ENUM_MessagesLastMonth = 4;
	public static final int ENUM_MessagesAllHistory = 5;

	public static final String ENUM_MessagesLastHourKeyText = "ENUM_MessagesLastHour";
	public static final String ENUM_MessagesLastDayKeyText = "ENUM_MessagesLastDay";
	public static final String ENUM_MessagesLastThreeDaysKeyText = "ENUM_MessagesLastThreeDays";
	public static final String ENUM_MessagesLastWeekKeyText = "ENUM_MessagesLastWeek";
	public static final String ENUM_MessagesLastMonthKeyText = "ENUM_MessagesLastMonth";
	public static final String ENUM_MessagesAllHistoryKeyText = "ENUM_MessagesAllHistory";

	public static int[] keyValues = { 
								ENUM_MessagesLastHour,
								ENUM_MessagesLastDay,
								ENUM_MessagesLastThreeDays,
								ENUM_MessagesLastWeek,
								ENUM_MessagesLastMonth,
								ENUM_MessagesAllHistory,
							};

	/**
	 * Must list the texts in the same order as keyValues, so that each position pairs a span with
	 * its own name.
	 */
	public static final String stringLookupTable[] = {
									ENUM_MessagesLastHourKeyText,
									ENUM_MessagesLastDayKeyText,
									ENUM_MessagesLastThreeDaysKeyText,
									ENUM_MessagesLastWeekKeyText,
									ENUM_MessagesLastMonthKeyText,
									ENUM_MessagesAllHistoryKeyText,
								};

	/**
	 * A value outside 0 to 5 has no entry in keyValues; what comes back for it is decided by
	 * Enum.keyText.
	 */
	public static String keyText(int key)
	{
		return Enum.keyText(key, keyValues, stringLookupTable);
	}

	public static int keyIndex(String keyString)
	{
		return Enum.keyIndex(keyString, keyValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, keyValues, stringLookupTable);
	}

	public static ItemList getList()
	{
		return Enum.getList(keyValues, stringLookupTable);
	}
}
