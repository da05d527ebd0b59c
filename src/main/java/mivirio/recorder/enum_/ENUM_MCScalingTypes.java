/*
 * Names three scaling types, 0 to 2, with a count of 3, and passes the code table and the matching
 * key-text table to Enum's static helpers for lookups in both directions and for an ItemList.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCScalingTypes extends Enum  
{
	public final static int ENUM_MC_None = 0;
	public final static int ENUM_MC_HighLow = 1;
	public final static int ENUM_MC_DecimalPlaces = 2;
	public final static int ENUM_numberOfScalingTypes = 3;

	public final static String ENUM_MC_NoneKeyText = "ENUM_MC_None";
	public final static String ENUM_MC_HighLowKeyText = "ENUM_MC_HighLow";
	public final static String ENUM_MC_DecimalPlacesKeyText = "ENUM_MC_DecimalPlaces";
	public final static String ENUM_numberOfScalingTypesKeyText = "ENUM_numberOfScalingTypes";

	public static int keyValues[] =
	{
		ENUM_MC_None,
		ENUM_MC_HighLow,
		ENUM_MC_DecimalPlaces,
		ENUM_numberOfScalingTypes
	};

	/**
	 * Stays in step with keyValues position by position; a new type needs an entry in both arrays
	 * ahead of ENUM_numberOfScalingTypes, whose value would then rise.
	 */
	public static final String stringLookupTable[] =
	{
		ENUM_MC_NoneKeyText,
		ENUM_MC_HighLowKeyText,
		ENUM_MC_DecimalPlacesKeyText,
		ENUM_numberOfScalingTypesKeyText
	};

	public static String keyText(int index)
	{
		return Enum.keyText(index, keyValues, stringLookupTable);
	}
	public static int keyIndex(String text)
	{
		return Enum.keyIndex(text, keyValues, stringLookupTable);
	}
	public static int keyIndexIgnoreCase(String text)
	{
		return Enum.keyIndexIgnoreCase(text, keyValues, stringLookupTable);
	}
	public static ItemList getList()
	{
		return Enum.getList(keyValues, stringLookupTable);
	}
};
