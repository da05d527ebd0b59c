package mivirio.recorder.enum_;

import unnamed.ItemList;

/*
 * Enumeration values for ENUM_VirtualChannelsLevel enumerated user variable type.
 *
 *
 * - ENUM_VirtualChannelsLevel
 * - database constant key values.
 * - definition of ENUM_... tags.
 *
 *     0      ENUM_VirtualChannelsLevelNone
 *     1      ENUM_VirtualChannelsLevel36
 *     2      ENUM_VirtualChannelsLevel96
 *     3      ENUM_VirtualChannelsLevel128
 *
 */
public final class ENUM_VirtualChannelsLevel
	extends Enum
{
	/***********************
	 * Definition of values for the primary mnemonics
	 ***********************/
	public static final int ENUM_VirtualChannelsLevelNone = 0;
	/**
	 * Value 0 means no virtual channels; 1, 2 and 3 are level codes, not channel counts, so 36, 96
	 * and 128 are only part of the names.
	 */
	public static final int ENUM_VirtualChannelsLevel36 = 1;
	public static final int ENUM_VirtualChannelsLevel96 = 2;
	public static final int ENUM_VirtualChannelsLevel128 = 3;

	/***********************
	 * Key strings for primary mnemonics description
	 ***********************/
	public static final String ENUM_VirtualChannelsLevelNoneKeyText = "ENUM_VirtualChannelsLevelNone";
	/**
	 * Position in stringLookupTable must match the position of the value in keyValues.
	 */
	public static final String ENUM_VirtualChannelsLevel36KeyText = "ENUM_VirtualChannelsLevel36";
	public static final String ENUM_VirtualChannelsLevel96KeyText = "ENUM_VirtualChannelsLevel96";
	public static final String ENUM_VirtualChannelsLevel128KeyText = "ENUM_VirtualChannelsLevel128";

	/***********************
	 * Array to hold the key values
	 ***********************/
	public static int[] keyValues =
	{
		ENUM_VirtualChannelsLevelNone,
		ENUM_VirtualChannelsLevel36,
		ENUM_VirtualChannelsLevel96,
		ENUM_VirtualChannelsLevel128,
	};

	/***********************
	 * Array to hold the key names
	 ***********************/
	public static final String[] stringLookupTable =
	{
		ENUM_VirtualChannelsLevelNoneKeyText,
		ENUM_VirtualChannelsLevel36KeyText,
		ENUM_VirtualChannelsLevel96KeyText,
		ENUM_VirtualChannelsLevel128KeyText,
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
		// Any value outside 0 to 3 throws ArrayIndexOutOfBoundsException, including a channel
		// count such as 36.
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
		// Returns the level code, for example 2 for "ENUM_VirtualChannelsLevel96", not the number
		// 96.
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
		// Matches regardless of case; unknown text throws ArrayIndexOutOfBoundsException.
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
		// All four values are distinct, so every entry with a resolvable text is listed.
		return Enum.getList(keyValues, stringLookupTable);
	}
}
