/*
 * Pairs the single email job, numbered 0, and a count entry numbered 1 with their key strings.
 * Each lookup and the list build are forwarded to Enum together with the two position-matched
 * arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_EmailJobs.java
public final class ENUM_EmailJobs extends Enum {
	
	public static final int ENUM_EmailJob					= 0;
	/**
	 * The count equals the number of real jobs listed before it, yet it is still stored as the
	 * second pair in both arrays.
	 */
	public static final int ENUM_NumberOfEmailJobs			= 1;

	public static final String ENUM_EmailJobKeyText							= "ENUM_EmailJob";
	public static final String ENUM_NumberOfEmailJobsKeyText				= "ENUM_NumberOfEmailJobs";
	
	// Enum number array
	public static int[] emailJobValues = {ENUM_EmailJob, ENUM_NumberOfEmailJobs};

	// String keyText lookup table
	public static final String[] stringLookupTable = { ENUM_EmailJobKeyText, ENUM_NumberOfEmailJobsKeyText };

	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, emailJobValues, stringLookupTable);
	}

	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, emailJobValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, emailJobValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(emailJobValues, stringLookupTable);
	}
}
