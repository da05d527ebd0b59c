/*
 * Numbers three power-up configuration tokens from 1 to 3 and pairs each with a text. Static
 * methods convert between number and text by handing Enum the two parallel tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_PowerupConfigTokens extends Enum {


    /**
     * Numbering starts at 1, not 0, so a code is not its table position: code 2, the
     * parameter-count token, sits at position 1 of keyCodes and stringLookupTable.
     */
    public final static int ENUM_PowerupVersionToken = 1,
    ENUM_PowerupNoOfParametersToken = 2,
    ENUM_PowerupNumberOfGroupsToken = 3;


    public static final String ENUM_PowerupVersionTokenKeyText               = "ENUM_PowerupVersionToken",
    ENUM_PowerupNoOfParametersTokenKeyText    = "ENUM_PowerupNoOfParametersToken",
    ENUM_PowerupNumberOfGroupsTokenKeyText    = "ENUM_PowerupNumberOfGroupsToken";


    /**
     * Keep this in the same order as stringLookupTable, because entries are paired by position.
     */
    public static int[] keyCodes = { ENUM_PowerupVersionToken, ENUM_PowerupNoOfParametersToken,
            ENUM_PowerupNumberOfGroupsToken };

    public static final String[] stringLookupTable =  {ENUM_PowerupVersionTokenKeyText, ENUM_PowerupNoOfParametersTokenKeyText,
            ENUM_PowerupNumberOfGroupsTokenKeyText};


    public static String keyText ( int key )
    { return Enum.keyText (key, keyCodes, stringLookupTable); }

        // this returns the index for the keyword = key. can be used to  verify validity
    public static int keyIndex ( String key )
    { return Enum.keyIndex (key, keyCodes, stringLookupTable); }

    public static int keyIndexIgnoreCase ( String key )
    { return Enum.keyIndexIgnoreCase (key, keyCodes, stringLookupTable); }

    public static ItemList getList( )
    { return Enum.getList(keyCodes, stringLookupTable); }
}
