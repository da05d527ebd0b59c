package mivirio.recorder.enum_;

import unnamed.ItemList;

/*
 * Enumeration values for ENUM_archiveSettingType enumerated user variable type.
 *
 *
 * - ENUM_archiveSettingType
 * - database constant key values.
 * - definition of ENUM_... tags.
 *
 *     0      ENUM_archiveSettingTypeLocal
 *     1      ENUM_archiveSettingTypeRemote
 *
 */
public final class ENUM_archiveSettingType
	extends Enum
{
	/***********************
	 * Definition of values for the primary mnemonics
	 ***********************/
	public static final int ENUM_archiveSettingTypeLocal = 0;
	/**
	 * Only 0 and 1 are defined; any other value makes keyText throw.
	 */
	public static final int ENUM_archiveSettingTypeRemote = 1;

	/***********************
	 * Key strings for primary mnemonics description
	 ***********************/
	public static final String ENUM_archiveSettingTypeLocalKeyText = "ENUM_archiveSettingTypeLocal";
	/**
	 * Must stay index-aligned with keyValues.
	 */
	public static final String ENUM_archiveSettingTypeRemoteKeyText = "ENUM_archiveSettingTypeRemote";

	/***********************
	 * Array to hold the key values
	 ***********************/
	public static int[] keyValues =
	{
		ENUM_archiveSettingTypeLocal,
		ENUM_archiveSettingTypeRemote,
	};

	/***********************
	 * Array to hold the key names
	 ***********************/
	public static final String[] stringLookupTable =
	{
		ENUM_archiveSettingTypeLocalKeyText,
		ENUM_archiveSettingTypeRemoteKeyText,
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
		// Linear search over two entries, matched by value rather than by array index.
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
		// Exact match; "enum_archivesettingtypelocal" throws here but succeeds in
		// keyIndexIgnoreCase.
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
		// Returns 0 or 1; unknown text throws ArrayIndexOutOfBoundsException.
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
		// Both entries appear unless the resource text for one cannot be found.
		return Enum.getList(keyValues, stringLookupTable);
	}


}
