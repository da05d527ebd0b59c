/*
 * Gives printer status codes and their text keys. Conversions are done by the Enum helpers over
 * the parallel keyValues and stringLookupTable arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AscPrintStatus extends Enum
{
  /**
   * OK is 0, and each other status is a single bit (1, 2, 4, 8), so several can be ORed into one
   * int. A combination such as PaperLow | Error = 2 | 8 = 10 has no entry of its own in keyValues;
   * only the five single values shown have a text here.
   */
  public static final int ENUM_AscPrintStatusOK = 0;
  public static final int ENUM_AscPrintStatusOffline = 1;
  public static final int ENUM_AscPrintStatusPaperLow = 2;
  public static final int ENUM_AscPrintStatusPaperOut = 4;
  public static final int ENUM_AscPrintStatusError = 8;

  public static final String ENUM_AscPrintStatusOKKeyText = "ENUM_AscPrintStatusOK";
  public static final String ENUM_AscPrintStatusOfflineKeyText = "ENUM_AscPrintStatusOffline";
  public static final String ENUM_AscPrintStatusPaperLowKeyText = "ENUM_AscPrintStatusPaperLow";
  public static final String ENUM_AscPrintStatusPaperOutKeyText = "ENUM_AscPrintStatusPaperOut";
  public static final String ENUM_AscPrintStatusErrorKeyText = "ENUM_AscPrintStatusError";

	/**
	 * The order follows the bit values rather than a count: positions 0 to 4 hold 0, 1, 2, 4 and
	 * 8.
	 */
	public static int[] keyValues =
	{
		ENUM_AscPrintStatusOK,
		ENUM_AscPrintStatusOffline,
		ENUM_AscPrintStatusPaperLow,
		ENUM_AscPrintStatusPaperOut,
		ENUM_AscPrintStatusError,
	};

	public static final String[] stringLookupTable =
	{
    ENUM_AscPrintStatusOKKeyText,
    ENUM_AscPrintStatusOfflineKeyText,
    ENUM_AscPrintStatusPaperLowKeyText,
    ENUM_AscPrintStatusPaperOutKeyText,
    ENUM_AscPrintStatusErrorKeyText,
	};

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
