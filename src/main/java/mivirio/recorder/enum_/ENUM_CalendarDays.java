package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Numbers the days of the week from Sunday as 1 to Saturday as 7, the same numbering
 * java.util.Calendar uses for DAY_OF_WEEK. Text lookups and list building are delegated to the
 * Enum helpers, and only exact-case text lookup is offered.
 */
public final class ENUM_CalendarDays extends Enum {
	public static final int ENUM_Sunday = 1;
	public static final int ENUM_Monday = 2;
	public static final int ENUM_Tuesday = 3;
	public static final int ENUM_Wednesday = 4;
	public static final int ENUM_Thursday = 5;
	public static final int ENUM_Friday = 6;
	public static final int ENUM_Saturday = 7;

	public static final String ENUM_SundayKeyText = "ENUM_Sunday";
	public static final String ENUM_MondayKeyText = "ENUM_Monday";
	public static final String ENUM_TuesdayKeyText = "ENUM_Tuesday";
	public static final String ENUM_WednesdayKeyText = "ENUM_Wednesday";
	public static final String ENUM_ThursdayKeyText = "ENUM_Thursday";
	public static final String ENUM_FridayKeyText = "ENUM_Friday";
	public static final String ENUM_SaturdayKeyText = "ENUM_Saturday";

	/**
	 * Starts at 1, not 0, so a value is not its own index: 1 sits at position 0 beside
	 * "ENUM_Sunday", and 0 matches no entry.
	 */
	public static int[] enumValues = {1,2,3,4,5,6,7};

	public static String[] keyTexts = { ENUM_SundayKeyText,
										ENUM_MondayKeyText,
										ENUM_TuesdayKeyText,
										ENUM_WednesdayKeyText,
										ENUM_ThursdayKeyText,
										ENUM_FridayKeyText,
										ENUM_SaturdayKeyText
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
