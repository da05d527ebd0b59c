/*
 * Maps timer month choices to integer codes and key text strings, and back. Codes run from 0 to
 * 12, where 0 is ENUM_Any and month n is code n, and each key text is its constant's name as a
 * string. Both arrays list the 13 entries in the same order, and every public method passes them
 * to the matching Enum helper.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_TimerMonthList extends Enum{

    /**
     * Code 0 is ENUM_Any, so months start at ENUM_One = 1 and end at ENUM_Twelve = 12, with no
     * month at code 0.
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

	/**
	 * The same texts, "ENUM_Any" to "ENUM_Twelve", appear in the hour and minute lists. In the
	 * minute list, "ENUM_Twelve" is code 13, so the list used must match the value being read.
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

	/**
	 * The field is not final, so the lookups use whatever array it holds when they run. Position i
	 * holds code i, and stringLookupTable below must keep the same order.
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
	};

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
	};
    
    /**
     * Passes the code and both tables to Enum.keyText, so month 12 is looked up with 12 itself.
     */
    public static String keyText(int value)
    {        
        return Enum.keyText(value, indexValues, stringLookupTable);
    }
    
    public static int keyIndex(String keyText) {
        return Enum.keyIndex(keyText, indexValues, stringLookupTable);
    } 

    public static int keyIndexIgnoreCase(String keyText) {
        return Enum.keyIndexIgnoreCase(keyText, indexValues, stringLookupTable);
    } 

    /**
     * Hands all 13 entries, including ENUM_Any, to Enum.getList.
     */
    public static ItemList getList() {
        return Enum.getList(indexValues, stringLookupTable);
    }


}
