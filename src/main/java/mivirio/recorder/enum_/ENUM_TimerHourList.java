/*
 * Maps timer hour choices to integer codes and key text strings, and back. Each choice gets a code
 * from 0 to 24, where 0 is ENUM_Any and 24 is ENUM_Midnight, and each key text is its constant's
 * own name as a string. The two arrays list codes and texts in the same order, so position i of
 * one pairs with position i of the other. Every public method hands both arrays to the matching
 * static method of Enum, and the class keeps no other state.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_TimerHourList extends Enum{

    /**
     * Hour codes equal the hour number, so ENUM_Seven is 7. No constant covers hour zero, because
     * code 0 is taken by ENUM_Any.
     */
    public final static int ENUM_Any  = 0;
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
	/**
	 * Midnight is coded 24, after ENUM_TwentyThree, rather than 0.
	 */
	public final static int ENUM_Midnight  = 24;

	/**
	 * Key texts repeat the constant names. The same texts, such as "ENUM_Any" and "ENUM_One", also
	 * appear in the minute and month lists with other codes, so a text maps to a code only through
	 * this class's tables.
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
	public final static String ENUM_MidnightKeyText = "ENUM_Midnight";

	/**
	 * Each position holds the code equal to it: 25 entries from 0 to 24, and the trailing comma
	 * adds no element. The field is not final, so the lookups use whatever array it holds when
	 * they run.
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
		ENUM_Midnight,
	};

	/**
	 * Must keep the same length and order as indexValues, since the Enum helpers receive the two
	 * arrays together. For example, stringLookupTable[7] is "ENUM_Seven", paired with code 7.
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
		ENUM_MidnightKeyText,
	};
    
    /**
     * Passes a code together with both tables to Enum.keyText. For example, 24 is passed alongside
     * the entry "ENUM_Midnight" at the same position.
     */
    public static String keyText(int value)
    {        
        return Enum.keyText(value, indexValues, stringLookupTable);
    }
    
    /**
     * Passes a key text and both tables to Enum.keyIndex. The table holds constant-name strings
     * such as "ENUM_Seven", not digit strings.
     */
    public static int keyIndex(String keyText) {
        return Enum.keyIndex(keyText, indexValues, stringLookupTable);
    } 

    /**
     * Uses the same tables as keyIndex but calls Enum.keyIndexIgnoreCase instead.
     */
    public static int keyIndexIgnoreCase(String keyText) {
        return Enum.keyIndexIgnoreCase(keyText, indexValues, stringLookupTable);
    } 

    /**
     * Hands both tables, including ENUM_Any at position 0 and ENUM_Midnight at position 24, to
     * Enum.getList, which returns the ItemList.
     */
    public static ItemList getList() {
        return Enum.getList(indexValues, stringLookupTable);
    }

}
