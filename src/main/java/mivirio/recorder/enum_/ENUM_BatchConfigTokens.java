/*
 * Numbers the tokens of a batch configuration and pairs each with a text key equal to its constant
 * name. Common tokens run from 1 to 13, while tokens tied to version 2 or version 3 reuse the
 * small numbers 3 to 5, so one number can stand for several tokens. keyValues and
 * stringLookupTable list all eighteen tokens side by side, and the four static methods hand both
 * arrays to Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_BatchConfigTokens extends Enum
{
	/**
	 * Values start at 1, so for the common tokens the position in keyValues is one less than the
	 * value: NoOfFields is 3, at position 2.
	 */
	public static final int ENUM_BatchVersionToken = 1; /* version */
	public static final int ENUM_BatchNoOfParametersToken = 2; /* NoOfParameters */
	public static final int ENUM_BatchNoOfFieldsToken = 3; /* NoOfFields */
	public static final int ENUM_BatchOnStartLogToken = 4; /* file log on start signal */
	public static final int ENUM_BatchOnStopLogToken = 5; /* file log on stop signal */
	public static final int ENUM_BatchOnNewClearToken = 6; /* clear rec on start signal */
	public static final int ENUM_BatchUseStopToken = 7;
	public static final int ENUM_BatchUseInFilenameToken = 8;

  /**
   * Tokens 9 to 13 continue the common run straight after UseInFilename (8).
   */
  public static final int ENUM_BatchInstrumentModeToken = 9;
  public static final int ENUM_BatchEnableToken = 10;
  public static final int ENUM_BatchNumberOfSourcesToken = 11;
  public static final int ENUM_BatchNumberOfQueuesToken = 12;
  public static final int ENUM_BatchFirstDescriptorToken = 13;

	/* values in V2; not in V3 */
	public static final int ENUM_V2BatchField1SourceToken = 3;
	public static final int ENUM_V2BatchField1CounterSourceToken = 4;
	public static final int ENUM_V2BatchPrintVersionNumbersToken = 5;

	/* values in V3; not in V2 */
	public static final int ENUM_V3BatchPreAdjustToken = 3;
	public static final int ENUM_V3BatchPostAdjustToken = 4;

  public static final String ENUM_BatchVersionTokenKeyText = "ENUM_BatchVersionToken";
  public static final String ENUM_BatchNoOfParametersTokenKeyText = "ENUM_BatchNoOfParametersToken";
  public static final String ENUM_BatchNoOfFieldsTokenKeyText = "ENUM_BatchNoOfFieldsToken";
  public static final String ENUM_BatchOnStartLogTokenKeyText = "ENUM_BatchOnStartLogToken";
  public static final String ENUM_BatchOnStopLogTokenKeyText = "ENUM_BatchOnStopLogToken";
  public static final String ENUM_BatchOnNewClearTokenKeyText = "ENUM_BatchOnNewClearToken";
  public static final String ENUM_BatchUseStopTokenKeyText = "ENUM_BatchUseStopToken";
  public static final String ENUM_BatchUseInFilenameTokenKeyText = "ENUM_BatchUseInFilenameToken";
  public static final String ENUM_BatchInstrumentModeTokenKeyText = "ENUM_BatchInstrumentModeToken";
  public static final String ENUM_BatchEnableTokenKeyText = "ENUM_BatchEnableToken";
  public static final String ENUM_BatchNumberOfSourcesTokenKeyText = "ENUM_BatchNumberOfSourcesToken";
  public static final String ENUM_BatchNumberOfQueuesTokenKeyText = "ENUM_BatchNumberOfQueuesToken";
  public static final String ENUM_BatchFirstDescriptorTokenKeyText = "ENUM_BatchFirstDescriptorToken";
  public static final String ENUM_V2BatchField1SourceTokenKeyText = "ENUM_V2BatchField1SourceToken";
  public static final String ENUM_V2BatchField1CounterSourceTokenKeyText = "ENUM_V2BatchField1CounterSourceToken";
  public static final String ENUM_V2BatchPrintVersionNumbersTokenKeyText = "ENUM_V2BatchPrintVersionNumbersToken";
  public static final String ENUM_V3BatchPreAdjustTokenKeyText = "ENUM_V3BatchPreAdjustToken";
  public static final String ENUM_V3BatchPostAdjustTokenKeyText = "ENUM_V3BatchPostAdjustToken";

	/**
	 * There are eighteen entries. The values 3, 4 and 5 each occur at several positions, so which
	 * text keyText returns for them is settled by Enum.keyText, not here.
	 */
	public static int[] keyValues =
	{
		ENUM_BatchVersionToken,
		ENUM_BatchNoOfParametersToken,
		ENUM_BatchNoOfFieldsToken,
		ENUM_BatchOnStartLogToken,
		ENUM_BatchOnStopLogToken,
		ENUM_BatchOnNewClearToken,
		ENUM_BatchUseStopToken,
		ENUM_BatchUseInFilenameToken,
    ENUM_BatchInstrumentModeToken,
    ENUM_BatchEnableToken,
    ENUM_BatchNumberOfSourcesToken,
    ENUM_BatchNumberOfQueuesToken,
    ENUM_BatchFirstDescriptorToken,
		ENUM_V2BatchField1SourceToken,
		ENUM_V2BatchField1CounterSourceToken,
		ENUM_V2BatchPrintVersionNumbersToken,
		ENUM_V3BatchPreAdjustToken,
		ENUM_V3BatchPostAdjustToken,
	};

	/**
	 * The texts are all different even where the values repeat, so each text occupies exactly one
	 * position and identifies one token.
	 */
	public static final String[] stringLookupTable =
	{
    ENUM_BatchVersionTokenKeyText,
    ENUM_BatchNoOfParametersTokenKeyText,
    ENUM_BatchNoOfFieldsTokenKeyText,
    ENUM_BatchOnStartLogTokenKeyText,
    ENUM_BatchOnStopLogTokenKeyText,
    ENUM_BatchOnNewClearTokenKeyText,
    ENUM_BatchUseStopTokenKeyText,
    ENUM_BatchUseInFilenameTokenKeyText,
    ENUM_BatchInstrumentModeTokenKeyText,
    ENUM_BatchEnableTokenKeyText,
    ENUM_BatchNumberOfSourcesTokenKeyText,
    ENUM_BatchNumberOfQueuesTokenKeyText,
    ENUM_BatchFirstDescriptorTokenKeyText,
    ENUM_V2BatchField1SourceTokenKeyText,
    ENUM_V2BatchField1CounterSourceTokenKeyText,
    ENUM_V2BatchPrintVersionNumbersTokenKeyText,
    ENUM_V3BatchPreAdjustTokenKeyText,
    ENUM_V3BatchPostAdjustTokenKeyText,
	};

  /**
   * Passes the number and both tables on; for 3, 4 or 5 the answer may be a common, V2 or V3
   * token, depending on how Enum.keyText picks among equal values.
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
