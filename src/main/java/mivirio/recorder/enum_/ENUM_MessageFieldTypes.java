/*
 * Defines the message field type codes 1 to 7, each with a key text equal to its constant's name.
 * keyValues and stringLookupTable pair each code with its text by position, and the four static
 * methods pass both arrays to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MessageFieldTypes extends Enum {
	
	 /**
	  * Codes run from 1 to 7, with no 0 and no count sentinel. A new type would take 8 and need
	  * its entry at the end of both arrays.
	  */
	 public static final int ENUM_MessageTimeDate = 1;
	 public static final int ENUM_MessagePV = 2;
	 public static final int ENUM_MessageKeyText = 3;
	 public static final int ENUM_MessageFixedText = 4;
	 public static final int ENUM_MessageAlarmList = 5;
	 public static final int ENUM_MessageEnum = 6;
	 public static final int ENUM_MessageFixedTextWithEmbedded = 7;
	
	 public static final String ENUM_MessageTimeDateKeyText = "ENUM_MessageTimeDate";
	 public static final String ENUM_MessagePVKeyText = "ENUM_MessagePV";
	 /**
	  * The field name doubles the suffix because the constant it names is ENUM_MessageKeyText, but
	  * its value is just "ENUM_MessageKeyText".
	  */
	 public static final String ENUM_MessageKeyTextKeyText = "ENUM_MessageKeyText";
	 public static final String ENUM_MessageFixedTextKeyText = "ENUM_MessageFixedText";
	 public static final String ENUM_MessageAlarmListKeyText = "ENUM_MessageAlarmList";
	 public static final String ENUM_MessageEnumKeyText = "ENUM_MessageEnum";
	 public static final String ENUM_MessageFixedTextWithEmbeddedKeyText = "ENUM_MessageFixedTextWithEmbedded";

	
	/**
	 * Seven codes, each one more than its position. For example,
	 * ENUM_MessageFixedTextWithEmbedded, 7, sits at position 6 and pairs with
	 * stringLookupTable[6].
	 */
	public static int[] keyValues = {
		ENUM_MessageTimeDate,
		ENUM_MessagePV,
		ENUM_MessageKeyText,
		ENUM_MessageFixedText,
		ENUM_MessageAlarmList,
		ENUM_MessageEnum,
		ENUM_MessageFixedTextWithEmbedded
	};
	
	public static final String[] stringLookupTable = {
		ENUM_MessageTimeDateKeyText,
		ENUM_MessagePVKeyText,
		ENUM_MessageKeyTextKeyText,
		ENUM_MessageFixedTextKeyText,
		ENUM_MessageAlarmListKeyText,
		ENUM_MessageEnumKeyText, 
		ENUM_MessageFixedTextWithEmbeddedKeyText
	};
	
	public static String keyText(int value) {
		return Enum.keyText(value, keyValues, stringLookupTable);
	}

	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText, keyValues, stringLookupTable);
	}
	
	public static int keyIndexIgnoreCase(String keyText) {
		return Enum.keyIndexIgnoreCase(keyText, keyValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(keyValues, stringLookupTable);
	}

}
