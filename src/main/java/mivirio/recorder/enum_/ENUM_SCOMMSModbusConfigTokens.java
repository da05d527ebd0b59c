package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * This enumeration defines SERIAL COMMS Config tokens.
 */
public final class ENUM_SCOMMSModbusConfigTokens extends Enum
{
    /**
     * Token numbering here starts at 3 rather than 0, so a token value cannot be used directly as
     * an index into the lookup arrays.
     */
    public final static int ENUM_SCOMMSModbusAddressToken = 3;

    public final static String	ENUM_SCOMMSModbusAddressTokenKeyText = "ENUM_SCOMMSModbusAddressToken";

    /**
     * keyValues and stringLookupTable are parallel arrays: the entry at each position in one pairs
     * with the entry at the same position in the other, so both must grow or shrink together.
     */
    public static int[] keyValues = {
    		ENUM_SCOMMSModbusAddressToken
    	};

    public static final String stringLookupTable[] = {
        ENUM_SCOMMSModbusAddressTokenKeyText
    };

    /**
     * Returns the token string given the int value of the token
     */
    public static String keyText(int token)
    {
       return Enum.keyText(token, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndex(String stringToken)
    {
       return Enum.keyIndex(stringToken, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndexIgnoreCase(String stringToken)
    {
       return Enum.keyIndexIgnoreCase(stringToken, keyValues, stringLookupTable);
    }

    /**
     * Builds the choice list from the same parallel arrays, so it offers exactly the one address
     * token.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
