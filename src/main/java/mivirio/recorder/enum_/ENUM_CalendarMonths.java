package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Numbers the months from January as 0 to December as 11, matching java.util.Calendar's MONTH
 * numbering, and pairs each with a key string. Lookups and the ItemList come from the Enum
 * helpers, with no case-insensitive variant here.
 */
public final class ENUM_CalendarMonths extends Enum {
	public static final int ENUM_January = 0;
	public static final int ENUM_February = 1;
	public static final int ENUM_March = 2;
	public static final int ENUM_April = 3;
	public static final int ENUM_May = 4;
	public static final int ENUM_June = 5;
	public static final int ENUM_July = 6;
	public static final int ENUM_August = 7;
	public static final int ENUM_September = 8;
	public static final int ENUM_October = 9;
	public static final int ENUM_November = 10;
	public static final int ENUM_December = 11;

	public static final String ENUM_JanuaryKeyText = "ENUM_January";
	public static final String ENUM_FebruaryKeyText = "ENUM_February";
	public static final String ENUM_MarchKeyText = "ENUM_March";
	public static final String ENUM_AprilKeyText = "ENUM_April";
	public static final String ENUM_MayKeyText = "ENUM_May";
	public static final String ENUM_JuneKeyText = "ENUM_June";
	public static final String ENUM_JulyKeyText = "ENUM_July";
	public static final String ENUM_AugustKeyText = "ENUM_August";
	public static final String ENUM_SeptemberKeyText = "ENUM_September";
	public static final String ENUM_OctoberKeyText = "ENUM_October";
	public static final String ENUM_NovemberKeyText = "ENUM_November";
	public static final String ENUM_DecemberKeyText = "ENUM_December";

	/**
	 * Here each value equals its own index, unlike ENUM_CalendarDays where the numbers start at 1.
	 * Code moving between the two must not treat a month number and a day number alike.
	 */
	public static int[] enumValues = {0,1,2,3,4,5,6,7,8,9,10,11};

	/**
	 * Not final, unlike the stringLookupTable arrays of the other enums here. The same array is
	 * handed to every helper call, so changing an element changes what keyText, keyIndex and
	 * getList see.
	 */
	public static String[] keyTexts = { ENUM_JanuaryKeyText,
										ENUM_FebruaryKeyText,
										ENUM_MarchKeyText,
										ENUM_AprilKeyText,
										ENUM_MayKeyText,
										ENUM_JuneKeyText,
										ENUM_JulyKeyText,
										ENUM_AugustKeyText,
										ENUM_SeptemberKeyText,
										ENUM_OctoberKeyText,
										ENUM_NovemberKeyText,
										ENUM_DecemberKeyText
										};

	public static String keyText(int enum_) {
		return Enum.keyText(enum_ ,enumValues, keyTexts);
	}
	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText ,enumValues, keyTexts);
	}

	public static ItemList getList() {
		return Enum.getList(enumValues, keyTexts);
	}
}
