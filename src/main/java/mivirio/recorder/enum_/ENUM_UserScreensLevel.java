/*
 * Names the user screen levels None, Lite and Full as 0 to 2, with 3 as their count, and maps each
 * to a key text through the Enum helpers, which receive keyValues and stringLookupTable together.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UserScreensLevel extends Enum {

	public static final int           ENUM_UserScreensLevelNone        = 0;
	public static final int           ENUM_UserScreensLevelLite        = 1;
	public static final int           ENUM_UserScreensLevelFull        = 2;
	/**
	 * 3 equals the number of levels before it, so a level code l satisfies 0 <= l < 3. Adding a
	 * level means inserting it before this entry and raising this value by one.
	 */
	public static final int           ENUM_NumberOfUserScreenLevels    = 3;
	public static final String        ENUM_UserScreensLevelNoneKeyText ="ENUM_UserScreensLevelNone";
	public static final String        ENUM_UserScreensLevelLiteKeyText ="ENUM_UserScreensLevelLite";
	public static final String        ENUM_UserScreensLevelFullKeyText ="ENUM_UserScreensLevelFull";
	public static final String        ENUM_NumberOfUserScreenLevelsKeyText="ENUM_NumberOfUserScreenLevels";
	/**
	 * Value i sits at position i in both arrays, so Full is 2 and pairs with stringLookupTable[2].
	 */
	public static                int   keyValues[]={0,1,2,3
		                                              };
	public static final String       stringLookupTable[]={"ENUM_UserScreensLevelNone","ENUM_UserScreensLevelLite","ENUM_UserScreensLevelFull","ENUM_NumberOfUserScreenLevels"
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
	 * Choices follow array order; the count entry has no text and is left out.
	 */
	public static ItemList getList() {
		return Enum.getList(keyValues,stringLookupTable);
	}
}
