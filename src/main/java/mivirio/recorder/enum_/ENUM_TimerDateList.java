/*
 * Lists the day-of-month choices of a timer as integer keys 0 to 31, each with a key text, and
 * builds the selectable ItemList from the two parallel arrays through the shared Enum helper. The
 * class offers only getList, with no keyText or keyIndex lookups of its own.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Day-of-month choices for a timer. 0 is ENUM_Any, and days 1 to 31 equal their own values, as in
 * the month list; TimerData disables the days a month does not have.
 */
public final class ENUM_TimerDateList extends Enum{

	/**
	 * The one value that is not a day number; every other constant is 1 to 31.
	 */
	public final static int ENUM_Any  = 0;
	/**
	 * Each day constant equals its day of the month, so a calendar day such as 14 becomes its key
	 * with no offset.
	 */
	public final static int ENUM_One  = 1;
	public final static int ENUM_Two  = 2;
	public final static int ENUM_Three  = 3;
	public final static int ENUM_Four  = 4;
	public final static int ENUM_Five  = 5;
	public final static int ENUM_Six  = 6;
	public final static int ENUM_Seven  = 7;
	public final static int ENUM_Eight  = 8;
	public final static int ENUM_Nine  = 9;
	public final static int ENUM_Ten  = 10;
	public final static int ENUM_Eleven  = 11;
	public final static int ENUM_Twelve  = 12;
	public final static int ENUM_Thirteen  = 13;
	public final static int ENUM_Firteen  = 14;
	public final static int ENUM_Fifteen  = 15;
	public final static int ENUM_Sixteen  = 16;
	public final static int ENUM_Seventeen  = 17;
	public final static int ENUM_Eighteen  = 18;
	public final static int ENUM_Nineteen  = 19;
	public final static int ENUM_Twenty  = 20;
	public final static int ENUM_TwentyOne  = 21;
	public final static int ENUM_TwentyTwo  = 22;
	public final static int ENUM_TwentyThree  = 23;
	public final static int ENUM_TwentyFour  = 24;
	public final static int ENUM_TwentyFive  = 25;
	public final static int ENUM_TwentySix  = 26;
	public final static int ENUM_TwentySeven  = 27;
	public final static int ENUM_TwentyEight  = 28;
	public final static int ENUM_TwentyNine  = 29;
	public final static int ENUM_Thirty  = 30;
	public final static int ENUM_ThirtyOne  = 31;

	/**
	 * Each key text is its constant's name as a string, and it sits at the same position in
	 * stringLookupTable as its value does in indexValues.
	 */
	public final static String ENUM_AnyKeyText = "ENUM_Any";
	public final static String ENUM_OneKeyText = "ENUM_One";
	public final static String ENUM_TwoKeyText = "ENUM_Two";
	public final static String ENUM_ThreeKeyText = "ENUM_Three";
	public final static String ENUM_FourKeyText = "ENUM_Four";
	public final static String ENUM_FiveKeyText = "ENUM_Five";
	public final static String ENUM_SixKeyText = "ENUM_Six";
	public final static String ENUM_SevenKeyText = "ENUM_Seven";
	public final static String ENUM_EightKeyText = "ENUM_Eight";
	public final static String ENUM_NineKeyText = "ENUM_Nine";
	public final static String ENUM_TenKeyText = "ENUM_Ten";
	public final static String ENUM_ElevenKeyText = "ENUM_Eleven";
	public final static String ENUM_TwelveKeyText = "ENUM_Twelve";
	public final static String ENUM_ThirteenKeyText = "ENUM_Thirteen";
	public final static String ENUM_FirteenKeyText = "ENUM_Firteen";
	public final static String ENUM_FifteenKeyText = "ENUM_Fifteen";
	public final static String ENUM_SixteenKeyText = "ENUM_Sixteen";
	public final static String ENUM_SeventeenKeyText = "ENUM_Seventeen";
	public final static String ENUM_EighteenKeyText = "ENUM_Eighteen";
	public final static String ENUM_NineteenKeyText = "ENUM_Nineteen";
	public final static String ENUM_TwentyKeyText = "ENUM_Twenty";
	public final static String ENUM_TwentyOneKeyText = "ENUM_TwentyOne";
	public final static String ENUM_TwentyTwoKeyText = "ENUM_TwentyTwo";
	public final static String ENUM_TwentyThreeKeyText = "ENUM_TwentyThree";
	public final static String ENUM_TwentyFourKeyText = "ENUM_TwentyFour";
	public final static String ENUM_TwentyFiveKeyText = "ENUM_TwentyFive";
	public final static String ENUM_TwentySixKeyText = "ENUM_TwentySix";
	public final static String ENUM_TwentySevenKeyText = "ENUM_TwentySeven";
	public final static String ENUM_TwentyEightKeyText = "ENUM_TwentyEight";
	public final static String ENUM_TwentyNineKeyText = "ENUM_TwentyNine";
	public final static String ENUM_ThirtyKeyText = "ENUM_Thirty";
	public final static String ENUM_ThirtyOneKeyText = "ENUM_ThirtyOne";

	/**
	 * Thirty-two entries in ascending order from Any, so each entry equals its own index:
	 * indexValues[14] is 14, and its text is stringLookupTable[14].
	 */
	public static int indexValues[] = {
		ENUM_Any,
		ENUM_One,
		ENUM_Two,
		ENUM_Three,
		ENUM_Four,
		ENUM_Five,
		ENUM_Six,
		ENUM_Seven,
		ENUM_Eight,
		ENUM_Nine,
		ENUM_Ten,
		ENUM_Eleven,
		ENUM_Twelve,
		ENUM_Thirteen,
		ENUM_Firteen,
		ENUM_Fifteen,
		ENUM_Sixteen,
		ENUM_Seventeen,
		ENUM_Eighteen,
		ENUM_Nineteen,
		ENUM_Twenty,
		ENUM_TwentyOne,
		ENUM_TwentyTwo,
		ENUM_TwentyThree,
		ENUM_TwentyFour,
		ENUM_TwentyFive,
		ENUM_TwentySix,
		ENUM_TwentySeven,
		ENUM_TwentyEight,
		ENUM_TwentyNine,
		ENUM_Thirty,
		ENUM_ThirtyOne,
	};

	/**
	 * Must keep the same length and order as indexValues, since a day's value and its text share a
	 * position. Removing or reordering one text would put every later day on the wrong label.
	 */
	public static final String stringLookupTable[] = {
		ENUM_AnyKeyText,
		ENUM_OneKeyText,
		ENUM_TwoKeyText,
		ENUM_ThreeKeyText,
		ENUM_FourKeyText,
		ENUM_FiveKeyText,
		ENUM_SixKeyText,
		ENUM_SevenKeyText,
		ENUM_EightKeyText,
		ENUM_NineKeyText,
		ENUM_TenKeyText,
		ENUM_ElevenKeyText,
		ENUM_TwelveKeyText,
		ENUM_ThirteenKeyText,
		ENUM_FirteenKeyText,
		ENUM_FifteenKeyText,
		ENUM_SixteenKeyText,
		ENUM_SeventeenKeyText,
		ENUM_EighteenKeyText,
		ENUM_NineteenKeyText,
		ENUM_TwentyKeyText,
		ENUM_TwentyOneKeyText,
		ENUM_TwentyTwoKeyText,
		ENUM_TwentyThreeKeyText,
		ENUM_TwentyFourKeyText,
		ENUM_TwentyFiveKeyText,
		ENUM_TwentySixKeyText,
		ENUM_TwentySevenKeyText,
		ENUM_TwentyEightKeyText,
		ENUM_TwentyNineKeyText,
		ENUM_ThirtyKeyText,
		ENUM_ThirtyOneKeyText,
	};

    /**
     * Passes both arrays to the shared helper on each call. The arrays include 29, 30 and 31 for
     * every month, so limiting the days to a given month happens outside this list.
     */
    public static ItemList getList() {
        return Enum.getList(indexValues, stringLookupTable);
    }
}
