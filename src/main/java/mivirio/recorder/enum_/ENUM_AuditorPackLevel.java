/*
 * Numbers the levels none, lite and full as 0 to 2, plus a count constant. Every value is paired
 * with a text key equal to its constant name for the conversions in Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AuditorPackLevel extends Enum
{
  public static final int ENUM_AuditorPackLevelNone = 0;
  public static final int ENUM_AuditorPackLevelLite = 1;
  public static final int ENUM_AuditorPackLevelFull = 2;

  /**
   * Count of levels (2 + 1 = 3); it is listed in keyValues, but has no text, so getList() leaves
   * it out.
   */
  public static final int ENUM_NumberOfAuditorPackLevels = 3;

  public static final String ENUM_AuditorPackLevelNoneKeyText = "ENUM_AuditorPackLevelNone";
  public static final String ENUM_AuditorPackLevelLiteKeyText = "ENUM_AuditorPackLevelLite";
  public static final String ENUM_AuditorPackLevelFullKeyText = "ENUM_AuditorPackLevelFull";
  public static final String ENUM_NumberOfAuditorPackLevelsKeyText = "ENUM_NumberOfAuditorPackLevels";

	/**
	 * There are four entries: the three levels and the count 3, each matched by position with
	 * stringLookupTable. Because 3 is present, every number from 0 to 3 has a partner text here.
	 */
	public static int[] keyValues =
	{
		ENUM_AuditorPackLevelNone,
		ENUM_AuditorPackLevelLite,
		ENUM_AuditorPackLevelFull,
		ENUM_NumberOfAuditorPackLevels,
	};

	public static final String[] stringLookupTable =
	{
    ENUM_AuditorPackLevelNoneKeyText,
    ENUM_AuditorPackLevelLiteKeyText,
    ENUM_AuditorPackLevelFullKeyText,
    ENUM_NumberOfAuditorPackLevelsKeyText,
	};

  /**
   * Delegates to Enum.keyText with this class's two tables; the result for a number outside
   * keyValues depends on that helper.
   */
  public static String keyText(int keyIndex)
  {
		return Enum.keyText(keyIndex,keyValues,stringLookupTable);
  }

	public static int keyIndex(String keyString)
	{
		return Enum.keyIndex(keyString,keyValues,stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString,keyValues,stringLookupTable);
	}

	public static ItemList getList()
	{
		return Enum.getList(keyValues,stringLookupTable);
	}
}
