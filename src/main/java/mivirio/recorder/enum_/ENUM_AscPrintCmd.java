/*
 * Numbers printer commands 0 to 6, adds a count constant after them, and maps each number to a
 * text key equal to its constant name. Conversion in both directions and the item list all come
 * from Enum, which is fed keyValues and stringLookupTable; the two arrays have to stay aligned
 * entry by entry.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AscPrintCmd extends Enum
{
	public static final int ENUM_AscPrintCmdWakeup = 0;
	public static final int ENUM_AscPrintCmdDetect = 1;
	public static final int ENUM_AscPrintCmdReset = 2;
	public static final int ENUM_AscPrintCmdInit = 3;
	public static final int ENUM_AscPrintCmdStatus = 4;
	public static final int ENUM_AscPrintCmdPaperLow = 5;
	public static final int ENUM_AscPrintCmdPaperOut = 6;
	/**
	 * Count of commands: one past the last command (6 + 1 = 7). It is also listed in keyValues, so
	 * lookups treat it as an eighth entry; it has no text, so getList() leaves it out.
	 */
	public static final int ENUM_numberOfAscPrintCmds = 7;

  /**
   * Each text is the exact name of its constant, and the count has a text too, so all eight
   * numbers in keyValues have a partner in stringLookupTable.
   */
  public static final String ENUM_AscPrintCmdWakeupKeyText = "ENUM_AscPrintCmdWakeup";
  public static final String ENUM_AscPrintCmdDetectKeyText = "ENUM_AscPrintCmdDetect";
  public static final String ENUM_AscPrintCmdResetKeyText = "ENUM_AscPrintCmdReset";
  public static final String ENUM_AscPrintCmdInitKeyText = "ENUM_AscPrintCmdInit";
  public static final String ENUM_AscPrintCmdStatusKeyText = "ENUM_AscPrintCmdStatus";
  public static final String ENUM_AscPrintCmdPaperLowKeyText = "ENUM_AscPrintCmdPaperLow";
  public static final String ENUM_AscPrintCmdPaperOutKeyText = "ENUM_AscPrintCmdPaperOut";
  public static final String ENUM_numberOfAscPrintCmdsKeyText = "ENUM_numberOfAscPrintCmds";

	public static int[] keyValues =
	{
		ENUM_AscPrintCmdWakeup,
		ENUM_AscPrintCmdDetect,
		ENUM_AscPrintCmdReset,
		ENUM_AscPrintCmdInit,
		ENUM_AscPrintCmdStatus,
		ENUM_AscPrintCmdPaperLow,
		ENUM_AscPrintCmdPaperOut,
		ENUM_numberOfAscPrintCmds,
	};

	public static final String[] stringLookupTable =
	{
    ENUM_AscPrintCmdWakeupKeyText,
    ENUM_AscPrintCmdDetectKeyText,
    ENUM_AscPrintCmdResetKeyText,
    ENUM_AscPrintCmdInitKeyText,
    ENUM_AscPrintCmdStatusKeyText,
    ENUM_AscPrintCmdPaperLowKeyText,
    ENUM_AscPrintCmdPaperOutKeyText,
    ENUM_numberOfAscPrintCmdsKeyText,
	};

  public static String keyText(int keyIndex)
  {
		return Enum.keyText(keyIndex,keyValues,stringLookupTable);
  }

	/**
	 * keyIndex and keyIndexIgnoreCase differ only in which Enum helper they call; both pass the
	 * text together with the same two tables.
	 */
	public static int keyIndex(String keyString)
	{
		return Enum.keyIndex(keyString,keyValues,stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString,keyValues,stringLookupTable);
	}

	/**
	 * The list is built by Enum.getList from both arrays; this class keeps no list of its own.
	 */
	public static ItemList getList()
	{
		return Enum.getList(keyValues,stringLookupTable);
	}
}
