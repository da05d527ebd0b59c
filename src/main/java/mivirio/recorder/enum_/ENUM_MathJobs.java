/*
 * Defines int codes 0 to 3 for the math jobs, then a count sentinel of 4, each with a key text
 * equal to its constant's name. keyValues and stringLookupTable pair each code with its text by
 * position, and the four static methods pass both arrays to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MathJobs extends Enum {
	
	
	public static final int ENUM_MathJobReset = 0;
	public static final int ENUM_MathJobDisable = 1;
	public static final int ENUM_MathJobSwitch = 2;
	public static final int ENUM_MathJobTrigger = 3;
	/**
	 * One past the last job: 3 + 1 = 4. It is listed in both tables, but has no text, so getList leaves it out.
	 */
	public static final int ENUM_NumberOfMathJobs = 4;
	
	public static final String ENUM_MathJobResetKeyText= "ENUM_MathJobReset";
	public static final String ENUM_MathJobDisableKeyText= "ENUM_MathJobDisable";
	public static final String ENUM_MathJobSwitchKeyText= "ENUM_MathJobSwitch";
	public static final String ENUM_MathJobTriggerKeyText= "ENUM_MathJobTrigger";
	public static final String ENUM_NumberOfMathJobsKeyText= "ENUM_NumberOfMathJobs";
	
	/**
	 * Five entries, from 0 to the sentinel 4, each equal to its position. stringLookupTable must
	 * keep the same order, so ENUM_MathJobTrigger's 3 pairs with stringLookupTable[3].
	 */
	public static int[] keyValues = {
		ENUM_MathJobReset,
		ENUM_MathJobDisable,
		ENUM_MathJobSwitch,
		ENUM_MathJobTrigger,
		ENUM_NumberOfMathJobs
	};
	public static final String[] stringLookupTable = {
		ENUM_MathJobResetKeyText,
		ENUM_MathJobDisableKeyText,
		ENUM_MathJobSwitchKeyText,
		ENUM_MathJobTriggerKeyText,
		ENUM_NumberOfMathJobsKeyText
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
