/*
 * Defines two printer test commands, no action (0) and output (1), each with a text key equal to
 * its constant name. They are converted through the Enum helpers over keyValues and
 * stringLookupTable.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AscPrintTestCmd extends Enum
{
	public static final int ENUM_AscPrintTestNoAction = 0;
	public static final int ENUM_AscPrintTestOutput = 1;

  public static final String ENUM_AscPrintTestNoActionKeyText = "ENUM_AscPrintTestNoAction";
  public static final String ENUM_AscPrintTestOutputKeyText = "ENUM_AscPrintTestOutput";

	/**
	 * There are two entries; as in the other tables here, a new command must be added to both
	 * arrays at the same position.
	 */
	public static int[] keyValues =
	{
    ENUM_AscPrintTestNoAction,
    ENUM_AscPrintTestOutput,
	};


	public static final String[] stringLookupTable =
	{
    ENUM_AscPrintTestNoActionKeyText,
    ENUM_AscPrintTestOutputKeyText,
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
