package mivirio.recorder.enum_;

import unnamed.ItemList;

/*
 * Enumeration values for ENUM_Waveforms enumerated user variable type.
 *
 *
 * - ENUM_Waveforms
 * - database constant key values.
 * - definition of ENUM_... tags "base mnemonic" values.
 *
 *     0      ENUM_Triangle5hour
 *     1      ENUM_Triangle40min
 *     2      ENUM_Triangle4min
 *     3      ENUM_Sine5hour
 *     4      ENUM_Sine40min
 *     5      ENUM_Sine4min
 *     6      ENUM_NumberOfWaveforms
 *
 */
public final class ENUM_Waveforms
	extends Enum
{
	/***********************
	 * Definition of value for the primary mnemonic
	 ***********************/
	public static final int ENUM_Triangle5hour = 0;
	/**
	 * Triangle waveforms take 0 to 2 and sine waveforms 3 to 5, each ordered from the longest to
	 * the shortest period.
	 */
	public static final int ENUM_Triangle40min = 1;
	public static final int ENUM_Triangle4min = 2;
	public static final int ENUM_Sine5hour = 3;
	public static final int ENUM_Sine40min = 4;
	public static final int ENUM_Sine4min = 5;
	/**
	 * Equals the number of waveforms above (6), but it is also listed in keyValues, so lookups accept
	 * it as a value; it has no text, so getList leaves it out.
	 */
	public static final int ENUM_NumberOfWaveforms = 6;

	/***********************
	 * Key strings for primary mnemonic description
	 ***********************/
	public static final String ENUM_Triangle5hourKeyText = "ENUM_Triangle5hour";
	/**
	 * Must stay at the same index as its value in keyValues.
	 */
	public static final String ENUM_Triangle40minKeyText = "ENUM_Triangle40min";
	public static final String ENUM_Triangle4minKeyText = "ENUM_Triangle4min";
	public static final String ENUM_Sine5hourKeyText = "ENUM_Sine5hour";
	public static final String ENUM_Sine40minKeyText = "ENUM_Sine40min";
	public static final String ENUM_Sine4minKeyText = "ENUM_Sine4min";
	public static final String ENUM_NumberOfWaveformsKeyText = "ENUM_NumberOfWaveforms";

	/***********************
	 * Array to hold the key values
	 ***********************/
	public static int[] keyValues =
	{
		ENUM_Triangle5hour,
		ENUM_Triangle40min,
		ENUM_Triangle4min,
		ENUM_Sine5hour,
		ENUM_Sine40min,
		ENUM_Sine4min,
		ENUM_NumberOfWaveforms,
	};

	/***********************
	 * Array to hold the key names
	 ***********************/
	public static final String[] stringLookupTable =
	{
		ENUM_Triangle5hourKeyText,
		ENUM_Triangle40minKeyText,
		ENUM_Triangle4minKeyText,
		ENUM_Sine5hourKeyText,
		ENUM_Sine40minKeyText,
		ENUM_Sine4minKeyText,
		ENUM_NumberOfWaveformsKeyText,
	};

	/***********************
	 * Return the corresponding key text for the given key index.
	 *
	 * @param		p_Key							key index.
	 *
	 * @return		String							key text.
	 *
	 *  @exception ArrayIndexOutOfBoundsException	key index not within range.
	 ***********************/
	public static String keyText
		(
			int p_Key
		)
	{
		// Values outside 0 to 6 throw ArrayIndexOutOfBoundsException.
		return Enum.keyText(p_Key, keyValues, stringLookupTable);
	}

	/***********************
	 * Return the corresponding key index for the given key text.
	 *
	 * @param		p_Key							key text.
	 *
	 * @return		int								key index.
	 *
	 *  @exception ArrayIndexOutOfBoundsException	key text not found.
	 ***********************/
	public static int keyIndex
		(
			String p_Key
		)
	{
		// Case-sensitive; a text that differs only in case throws, so keyIndexIgnoreCase is needed
		// for that.
		return Enum.keyIndex(p_Key, keyValues, stringLookupTable);
	}

	/***********************
	 * Return the corresponding key index for the given key text, ignoring
	 * any case differences.
	 *
	 * @param		p_Key							key text.
	 *
	 * @return		int								key index.
	 *
	 *  @exception ArrayIndexOutOfBoundsException	key text not found.
	 ***********************/
	public static int keyIndexIgnoreCase
		(
			String p_Key
		)
	{
		// The first case-insensitive match wins; a null p_Key throws NullPointerException.
		return Enum.keyIndexIgnoreCase(p_Key, keyValues, stringLookupTable);
	}

	/*****************************************************************
	 * Establish an "ItemList" object that contains all the
	 * defined values for this enumerated user variable type.
	 *
	 * @return A non-null list of "shared" "PooledItem" objects, never "null".
	 ****************************************************************/
	public static ItemList getList()
	{
		// Returns all seven entries whose text resolves, including ENUM_NumberOfWaveforms.
		return Enum.getList(keyValues, stringLookupTable);
	}

}
