/*
 * Names six alarm kinds as int constants 0 to 5 and pairs each with a text key that equals the
 * constant's name. keyValues and stringLookupTable are parallel arrays: entry i of one belongs
 * with entry i of the other. Every static method hands both arrays to the matching helper in Enum,
 * so the conversion logic lives there and this class supplies only its tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AlarmType extends Enum
{
	public static final int ENUM_AlarmAbsLow = 0;
	public static final int ENUM_AlarmAbsHigh = 1;
	public static final int ENUM_AlarmDevIn = 2;
	public static final int ENUM_AlarmDevOut = 3;
	public static final int ENUM_AlarmRateOfRise = 4;
	public static final int ENUM_AlarmRateOfFall = 5;

	public static final String ENUM_AlarmAbsLowKeyText = "ENUM_AlarmAbsLow";
	public static final String ENUM_AlarmAbsHighKeyText = "ENUM_AlarmAbsHigh";
	public static final String ENUM_AlarmDevInKeyText = "ENUM_AlarmDevIn";
	public static final String ENUM_AlarmDevOutKeyText = "ENUM_AlarmDevOut";
	public static final String ENUM_AlarmRateOfRiseKeyText = "ENUM_AlarmRateOfRise";
	public static final String ENUM_AlarmRateOfFallKeyText = "ENUM_AlarmRateOfFall";

	/**
	 * The order here must match stringLookupTable; inserting a constant in only one array shifts
	 * every pair after it.
	 */
	public static int[] keyValues =
	{
		ENUM_AlarmAbsLow,
		ENUM_AlarmAbsHigh,
		ENUM_AlarmDevIn,
		ENUM_AlarmDevOut,
		ENUM_AlarmRateOfRise,
		ENUM_AlarmRateOfFall,
	};

	public static final String[] stringLookupTable =
	{
		ENUM_AlarmAbsLowKeyText,
		ENUM_AlarmAbsHighKeyText,
		ENUM_AlarmDevInKeyText,
		ENUM_AlarmDevOutKeyText,
		ENUM_AlarmRateOfRiseKeyText,
		ENUM_AlarmRateOfFallKeyText,
	};

  public static String keyText(int keyIndex)
  {
		return Enum.keyText(keyIndex,keyValues,stringLookupTable);
  }

	public static int keyIndex(String keyText)
	{
		return Enum.keyIndex(keyText,keyValues,stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyText)
	{
		return Enum.keyIndexIgnoreCase(keyText,keyValues,stringLookupTable);
	}

	public static ItemList getList()
	{
		return Enum.getList(keyValues,stringLookupTable);
	}
}
