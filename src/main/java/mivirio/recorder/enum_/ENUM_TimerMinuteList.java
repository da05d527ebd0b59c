/*
 * Maps timer minute choices to integer codes and key text strings, and back. Codes run from 0 to
 * 60: 0 is ENUM_Any and minute m is coded m + 1, so ENUM_Zero is 1 and ENUM_FiftyNine is 60. Each
 * key text is its constant's name as a string. The two arrays list codes and texts in the same
 * order, so position i of one pairs with position i of the other. Every public method passes both
 * arrays to the matching static method of Enum, and the class keeps no other state.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_TimerMinuteList extends Enum{

    /**
     * ENUM_Any takes code 0, which pushes every minute up by one. Code and minute number therefore
     * differ here, unlike the hour and month lists, where ENUM_Seven is 7.
     */
    public final static int ENUM_Any  = 0;
	/**
	 * Minute zero is code 1, so code 0 never means minute zero in this list.
	 */
	public final static int ENUM_Zero  = 1;
	/**
	 * ENUM_One is code 2 here, whereas the hour and month lists give ENUM_One code 1. A code from
	 * one list cannot be read with another list's constants.
	 */
	public final static int ENUM_One  = 2;
	public final static int ENUM_Two  = 3;
	public final static int ENUM_Three  = 4;
	public final static int ENUM_Four  = 5;
	public final static int ENUM_Five  = 6;
	public final static int ENUM_Six  = 7;
	public final static int ENUM_Seven  = 8;
	public final static int ENUM_Eight  = 9;
	public final static int ENUM_Nine  = 10;
	public final static int ENUM_Ten  = 11;
	public final static int ENUM_Eleven  = 12;
	public final static int ENUM_Twelve  = 13;
	public final static int ENUM_Thirteen  = 14;
	/**
	 * ENUM_Firteen stands for minute 14 and has code 15, following ENUM_Thirteen at code 14.
	 */
	public final static int ENUM_Firteen  = 15;
	public final static int ENUM_Fifteen  = 16;
	public final static int ENUM_Sixteen  = 17;
	public final static int ENUM_Seventeen  = 18;
	public final static int ENUM_Eighteen  = 19;
	public final static int ENUM_Nineteen  = 20;
	public final static int ENUM_Twenty  = 21;
	public final static int ENUM_TwentyOne  = 22;
	public final static int ENUM_TwentyTwo  = 23;
	public final static int ENUM_TwentyThree  = 24;
	/**
	 * From here the names run past the hour list, which has no ENUM_TwentyFour; here that constant
	 * is minute 24 with code 25.
	 */
	public final static int ENUM_TwentyFour  = 25;
	public final static int ENUM_TwentyFive  = 26;
	public final static int ENUM_TwentySix  = 27;
	public final static int ENUM_TwentySeven  = 28;
	public final static int ENUM_TwentyEight  = 29;
	public final static int ENUM_TwentyNine  = 30;
	public final static int ENUM_Thirty  = 31;
	public final static int ENUM_ThirtyOne  = 32;
	public final static int ENUM_ThirtyTwo  = 33;
	public final static int ENUM_ThirtyThree  = 34;
	public final static int ENUM_ThirtyFour  = 35;
	public final static int ENUM_ThirtyFive  = 36;
	public final static int ENUM_ThirtySix  = 37;
	public final static int ENUM_ThirtySeven  = 38;
	public final static int ENUM_ThirtyEight  = 39;
	public final static int ENUM_ThirtyNine  = 40;
	public final static int ENUM_Fourty  = 41;
	public final static int ENUM_FourtyOne  = 42;
	public final static int ENUM_FourtyTwo  = 43;
	public final static int ENUM_FourtyThree  = 44;
	public final static int ENUM_FourtyFour  = 45;
	public final static int ENUM_FourtyFive  = 46;
	public final static int ENUM_FourtySix  = 47;
	public final static int ENUM_FourtySeven  = 48;
	public final static int ENUM_FourtyEight  = 49;
	public final static int ENUM_FourtyNine  = 50;
	public final static int ENUM_Fifty  = 51;
	/**
	 * ENUM_FityOne stands for minute 51 with code 52. Its key text below is spelled the same way,
	 * so a lookup by text must use "ENUM_FityOne".
	 */
	public final static int ENUM_FityOne  = 52;
	public final static int ENUM_FiftyTwo  = 53;
	public final static int ENUM_FiftyThree  = 54;
	public final static int ENUM_FiftyFour  = 55;
	public final static int ENUM_FiftyFive  = 56;
	public final static int ENUM_FiftySix  = 57;
	public final static int ENUM_FiftySeven  = 58;
	public final static int ENUM_FiftyEight  = 59;
	/**
	 * Code 60 is the highest value any constant in this class takes, one more than the minute it
	 * names.
	 */
	public final static int ENUM_FiftyNine  = 60;

	/**
	 * Key texts repeat the constant names. Texts from "ENUM_Any" to "ENUM_Twelve" are also used by
	 * the hour and month lists with different codes, so a text maps to a code only through this
	 * class's tables.
	 */
	public final static String ENUM_AnyKeyText = "ENUM_Any";
	public final static String ENUM_ZeroKeyText = "ENUM_Zero";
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
	public final static String ENUM_ThirtyTwoKeyText = "ENUM_ThirtyTwo";
	public final static String ENUM_ThirtyThreeKeyText = "ENUM_ThirtyThree";
	public final static String ENUM_ThirtyFourKeyText = "ENUM_ThirtyFour";
	public final static String ENUM_ThirtyFiveKeyText = "ENUM_ThirtyFive";
	public final static String ENUM_ThirtySixKeyText = "ENUM_ThirtySix";
	public final static String ENUM_ThirtySevenKeyText = "ENUM_ThirtySeven";
	public final static String ENUM_ThirtyEightKeyText = "ENUM_ThirtyEight";
	public final static String ENUM_ThirtyNineKeyText = "ENUM_ThirtyNine";
	public final static String ENUM_FourtyKeyText = "ENUM_Fourty";
	public final static String ENUM_FourtyOneKeyText = "ENUM_FourtyOne";
	public final static String ENUM_FourtyTwoKeyText = "ENUM_FourtyTwo";
	public final static String ENUM_FourtyThreeKeyText = "ENUM_FourtyThree";
	public final static String ENUM_FourtyFourKeyText = "ENUM_FourtyFour";
	public final static String ENUM_FourtyFiveKeyText = "ENUM_FourtyFive";
	public final static String ENUM_FourtySixKeyText = "ENUM_FourtySix";
	public final static String ENUM_FourtySevenKeyText = "ENUM_FourtySeven";
	public final static String ENUM_FourtyEightKeyText = "ENUM_FourtyEight";
	public final static String ENUM_FourtyNineKeyText = "ENUM_FourtyNine";
	public final static String ENUM_FiftyKeyText = "ENUM_Fifty";
	/**
	 * Spelled exactly like its constant, keeping position 52 of this table aligned with code 52.
	 */
	public final static String ENUM_FityOneKeyText = "ENUM_FityOne";
	public final static String ENUM_FiftyTwoKeyText = "ENUM_FiftyTwo";
	public final static String ENUM_FiftyThreeKeyText = "ENUM_FiftyThree";
	public final static String ENUM_FiftyFourKeyText = "ENUM_FiftyFour";
	public final static String ENUM_FiftyFiveKeyText = "ENUM_FiftyFive";
	public final static String ENUM_FiftySixKeyText = "ENUM_FiftySix";
	public final static String ENUM_FiftySevenKeyText = "ENUM_FiftySeven";
	public final static String ENUM_FiftyEightKeyText = "ENUM_FiftyEight";
	public final static String ENUM_FiftyNineKeyText = "ENUM_FiftyNine";

	/**
	 * Holds 61 entries, with position i holding code i from 0 to 60; the trailing comma adds no
	 * element. The field is not final, so the lookups use whatever array it holds when they run.
	 */
	public static int indexValues[] = {
		ENUM_Any,
		ENUM_Zero,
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
		ENUM_ThirtyTwo,
		ENUM_ThirtyThree,
		ENUM_ThirtyFour,
		ENUM_ThirtyFive,
		ENUM_ThirtySix,
		ENUM_ThirtySeven,
		ENUM_ThirtyEight,
		ENUM_ThirtyNine,
		ENUM_Fourty,
		ENUM_FourtyOne,
		ENUM_FourtyTwo,
		ENUM_FourtyThree,
		ENUM_FourtyFour,
		ENUM_FourtyFive,
		ENUM_FourtySix,
		ENUM_FourtySeven,
		ENUM_FourtyEight,
		ENUM_FourtyNine,
		ENUM_Fifty,
		ENUM_FityOne,
		ENUM_FiftyTwo,
		ENUM_FiftyThree,
		ENUM_FiftyFour,
		ENUM_FiftyFive,
		ENUM_FiftySix,
		ENUM_FiftySeven,
		ENUM_FiftyEight,
		ENUM_FiftyNine,
	};

	/**
	 * Must match indexValues in length and order, because the Enum helpers receive the two arrays
	 * together. For example, stringLookupTable[1] is "ENUM_Zero", paired with code 1, and
	 * stringLookupTable[60] is "ENUM_FiftyNine", paired with code 60.
	 */
	public static final String stringLookupTable[] = {
		ENUM_AnyKeyText,
		ENUM_ZeroKeyText,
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
		ENUM_ThirtyTwoKeyText,
		ENUM_ThirtyThreeKeyText,
		ENUM_ThirtyFourKeyText,
		ENUM_ThirtyFiveKeyText,
		ENUM_ThirtySixKeyText,
		ENUM_ThirtySevenKeyText,
		ENUM_ThirtyEightKeyText,
		ENUM_ThirtyNineKeyText,
		ENUM_FourtyKeyText,
		ENUM_FourtyOneKeyText,
		ENUM_FourtyTwoKeyText,
		ENUM_FourtyThreeKeyText,
		ENUM_FourtyFourKeyText,
		ENUM_FourtyFiveKeyText,
		ENUM_FourtySixKeyText,
		ENUM_FourtySevenKeyText,
		ENUM_FourtyEightKeyText,
		ENUM_FourtyNineKeyText,
		ENUM_FiftyKeyText,
		ENUM_FityOneKeyText,
		ENUM_FiftyTwoKeyText,
		ENUM_FiftyThreeKeyText,
		ENUM_FiftyFourKeyText,
		ENUM_FiftyFiveKeyText,
		ENUM_FiftySixKeyText,
		ENUM_FiftySevenKeyText,
		ENUM_FiftyEightKeyText,
		ENUM_FiftyNineKeyText,
	};
    
    /**
     * Passes the code and both tables to Enum.keyText. To look up minute 30, the caller passes
     * ENUM_Thirty, which is 31, not 30.
     */
    public static String keyText(int value)
    {        
        return Enum.keyText(value, indexValues, stringLookupTable);
    }
    
    /**
     * Passes a key text and both tables to Enum.keyIndex. The texts in the table are constant-name
     * strings such as "ENUM_Thirty", not digits such as "30".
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
     * Hands both tables, including ENUM_Any at position 0, to Enum.getList, which returns the
     * ItemList.
     */
    public static ItemList getList() {
        return Enum.getList(indexValues, stringLookupTable);
    }


}
