/*
 * Encodes 32 start choices as consecutive codes with matching key texts: on the hour, hours 0 to
 * 23, and Monday to Sunday. The four static methods pass startAtCodes and stringLookupTable to the
 * Enum helpers, which work from the two tables' shared ordering, so both arrays must keep the same
 * length and order. Codes fall into three bands: 0 for on the hour, 1 to 24 for hours 0 to 23, and
 * 25 to 31 for Monday to Sunday.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_StartAt extends Enum {
	/**
	 * On the hour takes code 0, which pushes every hour code one above its hour number.
	 */
	public static final int ENUM_StartOnTheHour = 0;
	/**
	 * Hour codes are the hour plus one, so hour 0 is code 1 and hour 23 is code 24. To get the
	 * code for hour h, add 1; for example, hour 13 gives code 14.
	 */
	public static final int ENUM_StartAtHour0 = 1;
	public static final int ENUM_StartAtHour1 = 2;
	public static final int ENUM_StartAtHour2 = 3;
	public static final int ENUM_StartAtHour3 = 4;
	public static final int ENUM_StartAtHour4 = 5;

	public static final int ENUM_StartAtHour5 = 6;
	public static final int ENUM_StartAtHour6 = 7;
	public static final int ENUM_StartAtHour7 = 8;
	public static final int ENUM_StartAtHour8 = 9;
	public static final int ENUM_StartAtHour9 = 10;

	public static final int ENUM_StartAtHour10 = 11;
	public static final int ENUM_StartAtHour11 = 12;
	public static final int ENUM_StartAtHour12 = 13;
	public static final int ENUM_StartAtHour13 = 14;
	public static final int ENUM_StartAtHour14 = 15;

	public static final int ENUM_StartAtHour15 = 16;
	public static final int ENUM_StartAtHour16 = 17;
	public static final int ENUM_StartAtHour17 = 18;
	public static final int ENUM_StartAtHour18 = 19;
	public static final int ENUM_StartAtHour19 = 20;

	public static final int ENUM_StartAtHour20 = 21;
	public static final int ENUM_StartAtHour21 = 22;
	public static final int ENUM_StartAtHour22 = 23;
	public static final int ENUM_StartAtHour23 = 24;

	/**
	 * Weekday codes start right after hour 23, running from Monday at 25 to Sunday at 31.
	 * Subtracting 25 gives a Monday-based day offset, so Friday is 29 - 25 = 4.
	 */
	public static final int ENUM_StartAtMonday = 25;
	public static final int ENUM_StartAtTuesday = 26;
	public static final int ENUM_StartAtWednesday = 27;
	public static final int ENUM_StartAtThursday = 28;
	public static final int ENUM_StartAtFriday = 29;

	public static final int ENUM_StartAtSaturday = 30;
	public static final int ENUM_StartAtSunday = 31;

	public final static String ENUM_StartOnTheHourKeyText = "ENUM_StartOnTheHour";
	public final static String ENUM_StartAtHour0KeyText = "ENUM_StartAtHour0";
	public final static String ENUM_StartAtHour1KeyText = "ENUM_StartAtHour1";
	public final static String ENUM_StartAtHour2KeyText = "ENUM_StartAtHour2";
	public final static String ENUM_StartAtHour3KeyText = "ENUM_StartAtHour3";
	public final static String ENUM_StartAtHour4KeyText = "ENUM_StartAtHour4";

	public final static String ENUM_StartAtHour5KeyText = "ENUM_StartAtHour5";
	public final static String ENUM_StartAtHour6KeyText = "ENUM_StartAtHour6";
	public final static String ENUM_StartAtHour7KeyText = "ENUM_StartAtHour7";
	public final static String ENUM_StartAtHour8KeyText = "ENUM_StartAtHour8";
	public final static String ENUM_StartAtHour9KeyText = "ENUM_StartAtHour9";

	public final static String ENUM_StartAtHour10KeyText = "ENUM_StartAtHour10";
	public final static String ENUM_StartAtHour11KeyText = "ENUM_StartAtHour11";
	public final static String ENUM_StartAtHour12KeyText = "ENUM_StartAtHour12";
	public final static String ENUM_StartAtHour13KeyText = "ENUM_StartAtHour13";
	public final static String ENUM_StartAtHour14KeyText = "ENUM_StartAtHour14";

	public final static String ENUM_StartAtHour15KeyText = "ENUM_StartAtHour15";
	public final static String ENUM_StartAtHour16KeyText = "ENUM_StartAtHour16";
	public final static String ENUM_StartAtHour17KeyText = "ENUM_StartAtHour17";
	public final static String ENUM_StartAtHour18KeyText = "ENUM_StartAtHour18";
	public final static String ENUM_StartAtHour19KeyText = "ENUM_StartAtHour19";

	public final static String ENUM_StartAtHour20KeyText = "ENUM_StartAtHour20";
	public final static String ENUM_StartAtHour21KeyText = "ENUM_StartAtHour21";
	public final static String ENUM_StartAtHour22KeyText = "ENUM_StartAtHour22";
	public final static String ENUM_StartAtHour23KeyText = "ENUM_StartAtHour23";

	public final static String ENUM_StartAtMondayKeyText = "ENUM_StartAtMonday";
	public final static String ENUM_StartAtTuesdayKeyText = "ENUM_StartAtTuesday";
	public final static String ENUM_StartAtWednesdayKeyText = "ENUM_StartAtWednesday";
	public final static String ENUM_StartAtThursdayKeyText = "ENUM_StartAtThursday";
	public final static String ENUM_StartAtFridayKeyText = "ENUM_StartAtFriday";

	public final static String ENUM_StartAtSaturdayKeyText = "ENUM_StartAtSaturday";
	public final static String ENUM_StartAtSundayKeyText = "ENUM_StartAtSunday";

	/**
	 * Lists all 32 codes in ascending order, so startAtCodes[i] equals i. The blank-line grouping
	 * in the declarations has no effect on the values.
	 */
	public static int[] startAtCodes = {
			ENUM_StartOnTheHour,
			ENUM_StartAtHour0,
			ENUM_StartAtHour1,
			ENUM_StartAtHour2,
			ENUM_StartAtHour3,
			ENUM_StartAtHour4,
			ENUM_StartAtHour5,
			ENUM_StartAtHour6,
			ENUM_StartAtHour7,
			ENUM_StartAtHour8,
			ENUM_StartAtHour9,
			ENUM_StartAtHour10,
			ENUM_StartAtHour11,
			ENUM_StartAtHour12,
			ENUM_StartAtHour13,
			ENUM_StartAtHour14,
			ENUM_StartAtHour15,
			ENUM_StartAtHour16,
			ENUM_StartAtHour17,
			ENUM_StartAtHour18,
			ENUM_StartAtHour19,
			ENUM_StartAtHour20,
			ENUM_StartAtHour21,
			ENUM_StartAtHour22,
			ENUM_StartAtHour23,
			ENUM_StartAtMonday,
			ENUM_StartAtTuesday,
			ENUM_StartAtWednesday,
			ENUM_StartAtThursday,
			ENUM_StartAtFriday,
			ENUM_StartAtSaturday,
			ENUM_StartAtSunday
	};

	/**
	 * Must list the texts in exactly the code order above: the text for hour 13 is at index 14,
	 * and Sunday's is at index 31. Adding or dropping a text here without the same change to
	 * startAtCodes would shift every later pairing.
	 */
	public static final String[] stringLookupTable = {
			ENUM_StartOnTheHourKeyText,
			ENUM_StartAtHour0KeyText,
			ENUM_StartAtHour1KeyText,
			ENUM_StartAtHour2KeyText,
			ENUM_StartAtHour3KeyText,
			ENUM_StartAtHour4KeyText,

			ENUM_StartAtHour5KeyText,
			ENUM_StartAtHour6KeyText,
			ENUM_StartAtHour7KeyText,
			ENUM_StartAtHour8KeyText,
			ENUM_StartAtHour9KeyText,

			ENUM_StartAtHour10KeyText,
			ENUM_StartAtHour11KeyText,
			ENUM_StartAtHour12KeyText,
			ENUM_StartAtHour13KeyText,
			ENUM_StartAtHour14KeyText,

			ENUM_StartAtHour15KeyText,
			ENUM_StartAtHour16KeyText,
			ENUM_StartAtHour17KeyText,
			ENUM_StartAtHour18KeyText,
			ENUM_StartAtHour19KeyText,

			ENUM_StartAtHour20KeyText,
			ENUM_StartAtHour21KeyText,
			ENUM_StartAtHour22KeyText,
			ENUM_StartAtHour23KeyText,

			ENUM_StartAtMondayKeyText,
			ENUM_StartAtTuesdayKeyText,
			ENUM_StartAtWednesdayKeyText,
			ENUM_StartAtThursdayKeyText,
			ENUM_StartAtFridayKeyText,

			ENUM_StartAtSaturdayKeyText,
			ENUM_StartAtSundayKeyText
	};

	/**
	 * Hands the code and both tables to Enum.keyText. Given the shared ordering, code 25 lines up
	 * with the Monday text.
	 */
	public static String keyText(int index) {
		return Enum.keyText(index, startAtCodes, stringLookupTable);
	}

	/**
	 * Reverse lookup from key text to code through the same two tables; the Monday key text held
	 * in stringLookupTable corresponds to code 25.
	 */
	public static int keyIndex(String key) {
		return Enum.keyIndex(key, startAtCodes, stringLookupTable);
	}

	/**
	 * Passes the same tables to the case-insensitive Enum helper, for keys whose letter case may
	 * differ from the stored texts.
	 */
	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key, startAtCodes, stringLookupTable);
	}	
	
	/**
	 * Builds the ItemList from both tables through Enum.getList, so its contents come from these
	 * 32 paired entries.
	 */
	public static ItemList getList() {
		return Enum.getList(startAtCodes, stringLookupTable);
	}
	
}
