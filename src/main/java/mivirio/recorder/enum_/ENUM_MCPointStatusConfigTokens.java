/*
 * Defines ten int keys numbered 1 to 10, gives each a text equal to its field name, and pairs them
 * position by position in ids and stringLookupTable. Enum's static helpers use these tables to map
 * a number to its text and back, or to list them all. Because values start at 1, each key sits at
 * index value minus one: ENUM_MCPointStatusAddress, value 7, is at index 6 of both arrays. There
 * is no count constant and no key 0.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final
class ENUM_MCPointStatusConfigTokens extends Enum
{
    /** The keys */
    public static final int ENUM_MCPointStatusLineIdentifier				= 1;
	/**
	 * Values rise by one with no gaps from the line identifier's 1, and ids lists them in that
	 * order, so position and value always differ by exactly one.
	 */
	public static final int ENUM_MCPointStatusVersionToken				= 2;
	public static final int ENUM_MCPointStatusNumberOfTokensToken		= 3;
	public static final int ENUM_MCPointStatusDataType					= 4;
	public static final int ENUM_MCPointStatusLength						= 5;
	/**
	 * FunctionCode, 6, is followed by Address, 7, at indexes 5 and 6.
	 */
	public static final int ENUM_MCPointStatusFunctionCode				= 6;
	public static final int ENUM_MCPointStatusAddress					= 7;
	public static final int ENUM_MCPointStatusDefaultEnumeration			= 8;
	public static final int ENUM_MCPointStatusNumberOfEnumPairs			= 9;
	/**
	 * This is the highest key, 10. A new key would take 11 and be appended to both arrays at index
	 * 10.
	 */
	public static final int ENUM_MCPointStatusFirstEnumValue				= 10;
	
     /** The keyText values. */
    public static final String ENUM_MCPointStatusLineIdentifierKeyText				= "ENUM_MCPointStatusLineIdentifier";
    /**
     * Each text equals its field name, so the string ENUM_MCPointStatusLength pairs with id 5 at
     * index 4.
     */
    public static final String ENUM_MCPointStatusVersionTokenKeyText				= "ENUM_MCPointStatusVersionToken";
    public static final String ENUM_MCPointStatusNumberOfTokensTokenKeyText			= "ENUM_MCPointStatusNumberOfTokensToken";
    public static final String ENUM_MCPointStatusDataTypeKeyText					= "ENUM_MCPointStatusDataType";
    public static final String ENUM_MCPointStatusLengthKeyText						= "ENUM_MCPointStatusLength";
    public static final String ENUM_MCPointStatusFunctionCodeKeyText				= "ENUM_MCPointStatusFunctionCode";
    public static final String ENUM_MCPointStatusAddressKeyText						= "ENUM_MCPointStatusAddress";
    public static final String ENUM_MCPointStatusDefaultEnumerationKeyText			= "ENUM_MCPointStatusDefaultEnumeration";
    public static final String ENUM_MCPointStatusNumberOfEnumPairsKeyText			= "ENUM_MCPointStatusNumberOfEnumPairs";
    public static final String ENUM_MCPointStatusFirstEnumValueKeyText				= "ENUM_MCPointStatusFirstEnumValue";
	
    /** the ids */
    public static int[] ids = new int []
    {
		ENUM_MCPointStatusLineIdentifier, ENUM_MCPointStatusVersionToken, ENUM_MCPointStatusNumberOfTokensToken, ENUM_MCPointStatusDataType,
		ENUM_MCPointStatusLength, ENUM_MCPointStatusFunctionCode, ENUM_MCPointStatusAddress, ENUM_MCPointStatusDefaultEnumeration,
		ENUM_MCPointStatusNumberOfEnumPairs, ENUM_MCPointStatusFirstEnumValue
    };

    /** The string lookup table */
    public static final String[] stringLookupTable =
	{
		ENUM_MCPointStatusLineIdentifierKeyText, ENUM_MCPointStatusVersionTokenKeyText, ENUM_MCPointStatusNumberOfTokensTokenKeyText, ENUM_MCPointStatusDataTypeKeyText,
		ENUM_MCPointStatusLengthKeyText, ENUM_MCPointStatusFunctionCodeKeyText, ENUM_MCPointStatusAddressKeyText, ENUM_MCPointStatusDefaultEnumerationKeyText,
		ENUM_MCPointStatusNumberOfEnumPairsKeyText, ENUM_MCPointStatusFirstEnumValueKeyText
	};


     /**
      * Gets the keyText attribute of an ENUM_MCPointStatusConfigTokens keyword value
      * @param key key
      * @return the keywords string value
      */
    public static String keyText( int key )
    {
        // The key passed in is a value from 1 to 10, not an index. Value 1 pairs with the line
        // identifier text at index 0.
        return( Enum.keyText( key, ids, stringLookupTable ) );
    }

    /**
     * Gets the keyIndexClass.
     * @param key
     * @return int
     */
    public static int keyIndex(String key)
    {
        // Passes text and both ten-entry tables to Enum.keyIndex to find the paired id.
        return( Enum.keyIndex(key, ids, stringLookupTable) );
    }

    /**
     * Gets the keyIndexClassIgnoreCase.
     * @param key
     * @return int
     */
    public static int keyIndexIgnoreCase(String key)
    {
        // Passes the same tables as keyIndex, only to Enum's ignore-case lookup.
        return( Enum.keyIndexIgnoreCase(key, ids, stringLookupTable) );
    }

    /** Get an ordered list of key values and key text
     *
     * @return a reference to the list
     */
    public static ItemList getList()
    {
        // Builds the list from the ten pairs, which ids holds in order from value 1 to 10.
        return( Enum.getList( ids, stringLookupTable ) );
    }
}
