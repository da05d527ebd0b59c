package mivirio.recorder.enum_;

import unnamed.ItemList;

/*
 * Enumeration values for ENUM_ViewScreen enumerated user variable type.
 *
 *
 * - ENUM_ViewScreen
 * - database constant key values.
 * - definition of ENUM_... tags "base mnemonic" values.
 *
 *     0      ENUM_viewVerticalTrendgraph
 *     1      ENUM_viewHorizontalTrendgraph
 *     2      ENUM_viewVerticalBargraph
 *     3      ENUM_viewHorizontalBargraph
 *     4      ENUM_viewHorizontalNumeric
 *     5      ENUM_viewCircularTrendgraph
 *     6      ENUM_viewUserScreen
 *    24      ENUM_viewNumberOfUserScreens
 *    29      ENUM_viewLastUserScreen
 *    30      ENUM_viewAlarmSummary
 *    31      ENUM_viewBatchSummary
 *    32      ENUM_viewThermocoupleLifeSummary
 *    33      ENUM_viewMessageLog
 *    34      ENUM_viewRemoteViewerScreen
 *    34      ENUM_viewNumberOfScreens
 *    -1      ENUM_viewMore
 * 6 	      ENUM_viewNumberOfScreensWithImage
 *
 */
public final class ENUM_ViewScreen
	extends Enum
{
	/***********************
	 * Definition of value for the primary mnemonic
	 ***********************/
	public static final int ENUM_viewVerticalTrendgraph = 0;
	/**
	 * Values run 0 to 5 for the fixed screens, then 6 for the first user screen; the order must
	 * match keyValues and stringLookupTable below.
	 */
	public static final int ENUM_viewHorizontalTrendgraph = 1;
	public static final int ENUM_viewVerticalBargraph = 2;
	public static final int ENUM_viewHorizontalBargraph = 3;
	public static final int ENUM_viewHorizontalNumeric = 4;
	public static final int ENUM_viewCircularTrendgraph = 5;
	public static final int ENUM_viewUserScreen = 6;
	/**
	 * Values 7 to 23 have no entry in keyValues, so keyText(7) throws
	 * ArrayIndexOutOfBoundsException rather than returning a user screen name.
	 */
	public static final int ENUM_viewNumberOfUserScreens = 24;
	/**
	 * Values 25 to 28 are also absent from keyValues, so keyText on any of them throws.
	 */
	public static final int ENUM_viewLastUserScreen = 29;
	public static final int ENUM_viewAlarmSummary = 30;
	public static final int ENUM_viewBatchSummary = 31;
	public static final int ENUM_viewThermocoupleLifeSummary = 32;
	public static final int ENUM_viewMessageLog = 33;
	/**
	 * This shares the value 34 with ENUM_viewNumberOfScreens, and keyText(34) always returns this
	 * entry's text because it comes first in keyValues.
	 */
	public static final int ENUM_viewRemoteViewerScreen = 34;
	/**
	 * A count with no text: getList leaves it out (it also directly follows another entry with the
	 * same value 34).
	 */
	public static final int ENUM_viewNumberOfScreens = 34;

	/**
	 * A negative value; the lookups compare values rather than index the arrays, so -1 works like
	 * any other key.
	 */
	public static final int ENUM_viewMore = -1;

	/***********************
	 * Definition of value for the secondary mnemonic
	 ***********************/
	public static final int ENUM_viewNumberOfScreensWithImage = 6;

	/***********************
	 * Key strings for primary mnemonic description
	 ***********************/
	public static final String ENUM_viewVerticalTrendgraphKeyText = "ENUM_viewVerticalTrendgraph";
	/**
	 * Each text must sit at the same position in stringLookupTable as its value in keyValues,
	 * because lookups pair the two arrays by index.
	 */
	public static final String ENUM_viewHorizontalTrendgraphKeyText = "ENUM_viewHorizontalTrendgraph";
	public static final String ENUM_viewVerticalBargraphKeyText = "ENUM_viewVerticalBargraph";
	public static final String ENUM_viewHorizontalBargraphKeyText = "ENUM_viewHorizontalBargraph";
	public static final String ENUM_viewHorizontalNumericKeyText = "ENUM_viewHorizontalNumeric";
	public static final String ENUM_viewCircularTrendgraphKeyText = "ENUM_viewCircularTrendgraph";
	public static final String ENUM_viewUserScreenKeyText = "ENUM_viewUserScreen";
	public static final String ENUM_viewNumberOfUserScreensKeyText = "ENUM_viewNumberOfUserScreens";
	public static final String ENUM_viewLastUserScreenKeyText = "ENUM_viewLastUserScreen";
	public static final String ENUM_viewAlarmSummaryKeyText = "ENUM_viewAlarmSummary";
	public static final String ENUM_viewBatchSummaryKeyText = "ENUM_viewBatchSummary";
	public static final String ENUM_viewThermocoupleLifeSummaryKeyText = "ENUM_viewThermocoupleLifeSummary";
	public static final String ENUM_viewMessageLogKeyText = "ENUM_viewMessageLog";
	public static final String ENUM_viewRemoteViewerScreenKeyText = "ENUM_viewRemoteViewerScreen";
	public static final String ENUM_viewNumberOfScreensKeyText = "ENUM_viewNumberOfScreens";

	/***********************
	 * Key strings for secondary mnemonic description
	 ***********************/
	public static final String ENUM_viewMoreKeyText = "ENUM_viewMore";
	/**
	 * Shares the value 6 with ENUM_viewUserScreen; keyText(6) returns "ENUM_viewUserScreen", while
	 * keyIndex on this text still returns 6.
	 */
	public static final String ENUM_viewNumberOfScreensWithImageKeyText = "ENUM_viewNumberOfScreensWithImage";

	/***********************
	 * Array to hold the key values
	 ***********************/
	public static int[] keyValues =
	{
		ENUM_viewVerticalTrendgraph,
		ENUM_viewHorizontalTrendgraph,
		ENUM_viewVerticalBargraph,
		ENUM_viewHorizontalBargraph,
		ENUM_viewHorizontalNumeric,
		ENUM_viewCircularTrendgraph,
		ENUM_viewUserScreen,
		ENUM_viewNumberOfUserScreens,
		ENUM_viewLastUserScreen,
		ENUM_viewAlarmSummary,
		ENUM_viewBatchSummary,
		ENUM_viewThermocoupleLifeSummary,
		ENUM_viewMessageLog,
		ENUM_viewRemoteViewerScreen,
		ENUM_viewNumberOfScreens,
		ENUM_viewMore,
		ENUM_viewNumberOfScreensWithImage,
	};

	/***********************
	 * Array to hold the key names
	 ***********************/
	public static final String[] stringLookupTable =
	{
		ENUM_viewVerticalTrendgraphKeyText,
		ENUM_viewHorizontalTrendgraphKeyText,
		ENUM_viewVerticalBargraphKeyText,
		ENUM_viewHorizontalBargraphKeyText,
		ENUM_viewHorizontalNumericKeyText,
		ENUM_viewCircularTrendgraphKeyText,
		ENUM_viewUserScreenKeyText,
		ENUM_viewNumberOfUserScreensKeyText,
		ENUM_viewLastUserScreenKeyText,
		ENUM_viewAlarmSummaryKeyText,
		ENUM_viewBatchSummaryKeyText,
		ENUM_viewThermocoupleLifeSummaryKeyText,
		ENUM_viewMessageLogKeyText,
		ENUM_viewRemoteViewerScreenKeyText,
		ENUM_viewNumberOfScreensKeyText,
		ENUM_viewMoreKeyText,
		ENUM_viewNumberOfScreensWithImageKeyText,
	};

	/***********************
	 * Return the corresponding key text for the given key index.
	 *
	 * @param		p_Key							key index.
	 *
	 * @return		String							key text.
	 *
	 *  @exception ArrayIndexOutOfBoundsException	key index not within range.
	 ***********************/
	public static String keyText
		(
			int p_Key
		)
	{
		// Searches keyValues in order and returns the first match, so with duplicated values only
		// the earlier entry's text is reachable.
		return Enum.keyText(p_Key, keyValues, stringLookupTable);
	}

	/***********************
	 * Return the corresponding key index for the given key text.
	 *
	 * @param		p_Key							key text.
	 *
	 * @return		int								key index.
	 *
	 *  @exception ArrayIndexOutOfBoundsException	key text not found.
	 ***********************/
	public static int keyIndex
		(
			String p_Key
		)
	{
		// Matching is exact and case sensitive; a null p_Key throws NullPointerException.
		return Enum.keyIndex(p_Key, keyValues, stringLookupTable);
	}

	/***********************
	 * Return the corresponding key index for the given key text, ignoring
	 * any case differences.
	 *
	 * @param		p_Key							key text.
	 *
	 * @return		int								key index.
	 *
	 *  @exception ArrayIndexOutOfBoundsException	key text not found.
	 ***********************/
	public static int keyIndexIgnoreCase
		(
			String p_Key
		)
	{
		// The first case-insensitive match wins.
		return Enum.keyIndexIgnoreCase(p_Key, keyValues, stringLookupTable);
	}

	/*****************************************************************
	 * Establish an "ItemList" object that contains all the
	 * defined values for this enumerated user variable type.
	 *
	 * @return A non-null list of "shared" "PooledItem" objects, never "null".
	 ****************************************************************/
	public static ItemList getList()
	{
		// Both entries with value 6 appear, since they are not adjacent; only the second entry
		// with value 34 is dropped.
		return Enum.getList(keyValues, stringLookupTable);
	}

}
