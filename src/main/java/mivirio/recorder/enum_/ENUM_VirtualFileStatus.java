package mivirio.recorder.enum_;

import unnamed.ItemList;

/*
 * Enumeration values for ENUM_VirtualFileStatus enumerated user variable type.
 *
 *
 * - ENUM_VirtualFileStatus
 * - database constant key values.
 * - definition of ENUM_... tags "base mnemonic" values.
 *
 *     0      ENUM_VirtualFileCreated
 *     1      ENUM_CurrentFileNotFound
 *     2      ENUM_UserPartitionFull
 *     3      ENUM_numberOfParameters
 *
 */
public final class ENUM_VirtualFileStatus
	extends Enum
{
	/***********************
	 * Definition of value for the primary mnemonic
	 ***********************/
	public static final int ENUM_VirtualFileCreated = 0;
	/**
	 * Values 0 to 2 are statuses; 3 is the count of statuses and follows the last one.
	 */
	public static final int ENUM_CurrentFileNotFound = 1;
	public static final int ENUM_UserPartitionFull = 2;
	/**
	 * This count is in keyValues too, so keyText(3) treats it as a status; it has no text, so getList leaves it out.
	 */
	public static final int ENUM_numberOfParameters = 3;

	/***********************
	 * Key strings for primary mnemonic description
	 ***********************/
	public static final String ENUM_VirtualFileCreatedKeyText = "ENUM_VirtualFileCreated";
	/**
	 * Must stay index-aligned with keyValues; reordering one array without the other pairs values
	 * with the wrong text.
	 */
	public static final String ENUM_CurrentFileNotFoundKeyText = "ENUM_CurrentFileNotFound";
	public static final String ENUM_UserPartitionFullKeyText = "ENUM_UserPartitionFull";
	public static final String ENUM_numberOfParametersKeyText = "ENUM_numberOfParameters";

	/***********************
	 * Array to hold the key values
	 ***********************/
	public static int[] keyValues =
	{
		ENUM_VirtualFileCreated,
		ENUM_CurrentFileNotFound,
		ENUM_UserPartitionFull,
		ENUM_numberOfParameters,
	};

	/***********************
	 * Array to hold the key names
	 ***********************/
	public static final String[] stringLookupTable =
	{
		ENUM_VirtualFileCreatedKeyText,
		ENUM_CurrentFileNotFoundKeyText,
		ENUM_UserPartitionFullKeyText,
		ENUM_numberOfParametersKeyText,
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
		// Unknown values throw ArrayIndexOutOfBoundsException rather than returning null.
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
		// Exact, case-sensitive match; a null p_Key throws NullPointerException.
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
		// The first case-insensitive match in table order wins.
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
		// ENUM_numberOfParameters has no text, so the list leaves it out.
		return Enum.getList(keyValues, stringLookupTable);
	}

}
