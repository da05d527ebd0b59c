/*
 * Pairs three drive settings, numbered 0 to 2, with their key strings. Each conversion and the
 * list build are forwarded to the static helpers of Enum along with both position-matched arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_Drive.java
public final class ENUM_Drive extends Enum {
	
	public static final int ENUM_DriveNo			= 0;	
	public static final int ENUM_DriveHigh			= 1;
	public static final int ENUM_DriveLow			= 2;
	
	public static final String ENUM_DriveNoKeyText			= "ENUM_DriveNo";
	public static final String ENUM_DriveHighKeyText		= "ENUM_DriveHigh";
	public static final String ENUM_DriveLowKeyText			= "ENUM_DriveLow";
	
	// Enum number array
	public static int[] driveValues = {ENUM_DriveNo, ENUM_DriveHigh, ENUM_DriveLow};

	// String keyText lookup table
	public static final String[] stringLookupTable = { ENUM_DriveNoKeyText, ENUM_DriveHighKeyText, ENUM_DriveLowKeyText };

	/**
	 * Each number equals its array position here, so ENUM_DriveLow (2) maps to the third key
	 * string, ENUM_DriveLowKeyText.
	 */
	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, driveValues, stringLookupTable);
	}

	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, driveValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, driveValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(driveValues, stringLookupTable);
	}
}
