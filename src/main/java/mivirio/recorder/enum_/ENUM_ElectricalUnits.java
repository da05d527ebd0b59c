/*
 * Pairs four unit codes, ENUM_V, ENUM_mV, ENUM_mA and ENUM_Ohms, numbered 0 to 3, with their key
 * strings. Every lookup and the list build go through Enum with both arrays, matched by position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_ElectricalUnits.java
public final class ENUM_ElectricalUnits extends Enum {
	
	public static final int ENUM_V				= 0;
	public static final int ENUM_mV				= 1;
	public static final int ENUM_mA				= 2;
	public static final int ENUM_Ohms			= 3;
	
	public static final String ENUM_VKeyText				= "ENUM_V";
	public static final String ENUM_mVKeyText				= "ENUM_mV";
	public static final String ENUM_mAKeyText				= "ENUM_mA";
	public static final String ENUM_OhmsKeyText				= "ENUM_Ohms";
	
	// Enum number array
	public static int[] electricalUnitValues = {ENUM_V, ENUM_mV, ENUM_mA, ENUM_Ohms};

	// String keyText lookup table
	public static final String[] stringLookupTable = { ENUM_VKeyText, ENUM_mVKeyText, ENUM_mAKeyText, ENUM_OhmsKeyText };

	/**
	 * Adding a unit means placing its number and its key string at the same position in both
	 * arrays. If a string were placed out of step, it would be paired with the wrong unit number.
	 */
	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, electricalUnitValues, stringLookupTable);
	}

	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, electricalUnitValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, electricalUnitValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(electricalUnitValues, stringLookupTable);
	}
}
