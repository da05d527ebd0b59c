/*
 * Numbers the tokens of a printer configuration, starting at 1 rather than 0, and pairs each with
 * a text key equal to its constant name for the lookups done by Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AscPrintConfigTokens extends Enum
{
	/**
	 * Values begin at 1, so a token's number is one more than its position in keyValues: version
	 * is 1 at position 0, and MsgGroupMask is 6 at position 5. Indexing stringLookupTable directly
	 * by token number would be off by one, because stringLookupTable[1] is the NoOfParameters
	 * text.
	 */
	public static final int ENUM_AscPrintVersionToken = 1; /* version */

	public static final int ENUM_AscPrintNoOfParametersToken = 2; /* NoOfParameters */

	public static final int ENUM_AscPrintPrinterToken = 3;
	public static final int ENUM_AscPrintPrinterNameToken = 4;

	public static final int ENUM_AscPrintMsgGroupNumberToken = 5; /* GroupNo */
	public static final int ENUM_AscPrintMsgGroupMaskToken = 6; /* AlarmGrpNo */

  public static final String ENUM_AscPrintVersionTokenKeyText = "ENUM_AscPrintVersionToken";

  public static final String ENUM_AscPrintNoOfParametersTokenKeyText = "ENUM_AscPrintNoOfParametersToken";

  public static final String ENUM_AscPrintPrinterTokenKeyText = "ENUM_AscPrintPrinterToken";
  public static final String ENUM_AscPrintPrinterNameTokenKeyText = "ENUM_AscPrintPrinterNameToken";

  public static final String ENUM_AscPrintMsgGroupNumberTokenKeyText = "ENUM_AscPrintMsgGroupNumberToken";
  public static final String ENUM_AscPrintMsgGroupMaskTokenKeyText = "ENUM_AscPrintMsgGroupMaskToken";

	/**
	 * There are six entries, in the same order as stringLookupTable; the pairing is by position,
	 * not by value.
	 */
	public static int[] keyValues =
	{
		ENUM_AscPrintVersionToken,
		ENUM_AscPrintNoOfParametersToken,
		ENUM_AscPrintPrinterToken,
		ENUM_AscPrintPrinterNameToken,
		ENUM_AscPrintMsgGroupNumberToken,
		ENUM_AscPrintMsgGroupMaskToken,
	};

	public static final String[] stringLookupTable =
	{
    ENUM_AscPrintVersionTokenKeyText,
    ENUM_AscPrintNoOfParametersTokenKeyText,
    ENUM_AscPrintPrinterTokenKeyText,
    ENUM_AscPrintPrinterNameTokenKeyText,
    ENUM_AscPrintMsgGroupNumberTokenKeyText,
    ENUM_AscPrintMsgGroupMaskTokenKeyText,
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
