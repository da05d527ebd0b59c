/*
 * Defines two sources for field 1, text (0) and counter (1), each with a text key equal to its
 * constant name. Conversions are done by the Enum helpers over the parallel keyValues and
 * stringLookupTable arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_BatchField1Source extends Enum
{
  public static final int ENUM_Field1UseText = 0;
  public static final int ENUM_Field1UseCounter = 1;

  public static final String ENUM_Field1UseTextKeyText = "ENUM_Field1UseText";
  public static final String ENUM_Field1UseCounterKeyText = "ENUM_Field1UseCounter";

	/**
	 * Position and value coincide here, 0 and 1, but the helpers are still given keyValues, so the
	 * order must match stringLookupTable.
	 */
	public static int[] keyValues =
	{
		ENUM_Field1UseText,
		ENUM_Field1UseCounter,
	};

	public static final String[] stringLookupTable =
	{
    ENUM_Field1UseTextKeyText,
    ENUM_Field1UseCounterKeyText,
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
