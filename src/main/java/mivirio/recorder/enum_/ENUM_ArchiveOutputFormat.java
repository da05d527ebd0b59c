/*
 * Lists three archive output formats as 0 to 2, each with a text key equal to its constant name.
 * Conversion between number and text goes through the Enum helpers, each given the parallel
 * keyValues and stringLookupTable arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_ArchiveOutputFormat extends Enum
{
	public static final int ENUM_ArchiveOutputFormatBinary = 0;
	public static final int ENUM_ArchiveOutputFormatCSV = 1;
	/**
	 * BinaryAndCSV is its own value, 2, not a combination of Binary (0) and CSV (1): 0 | 1 is 1,
	 * which is CSV, so these values cannot be treated as bit flags.
	 */
	public static final int ENUM_ArchiveOutputFormatBinaryAndCSV = 2;

	public static final String ENUM_ArchiveOutputFormatBinaryKeyText = "ENUM_ArchiveOutputFormatBinary";
	public static final String ENUM_ArchiveOutputFormatCSVKeyText = "ENUM_ArchiveOutputFormatCSV";
	public static final String ENUM_ArchiveOutputFormatBinaryAndCSVKeyText = "ENUM_ArchiveOutputFormatBinaryAndCSV";

	public static int[] keyValues =
	{
		ENUM_ArchiveOutputFormatBinary,
		ENUM_ArchiveOutputFormatCSV,
		ENUM_ArchiveOutputFormatBinaryAndCSV,
	};

	public static final String[] stringLookupTable =
	{
		ENUM_ArchiveOutputFormatBinaryKeyText,
		ENUM_ArchiveOutputFormatCSVKeyText,
		ENUM_ArchiveOutputFormatBinaryAndCSVKeyText,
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
