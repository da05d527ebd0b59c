package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Choices from off through remote, numbered 0 to 3 with no gaps.
 */
public final class ENUM_CJ extends Enum
{

    /**
     * ENUM_CJOff takes 0, so a zero value selects off.
     */
    public static final int ENUM_CJOff                  = 0;
    public static final int ENUM_CJInternal             = 1;
    public static final int ENUM_CJExternal             = 2;
    public static final int ENUM_CJRemote               = 3;

    public static final String ENUM_CJOffKeyText        = "ENUM_CJOff";
    public static final String ENUM_CJInternalKeyText   = "ENUM_CJInternal";
    public static final String ENUM_CJExternalKeyText   = "ENUM_CJExternal";
    public static final String ENUM_CJRemoteKeyText     = "ENUM_CJRemote";

    /************************************************************************
    * Table of enum type values.                                            *
    ************************************************************************/

    static public int[] keyValues =
    {
        ENUM_CJOff,
        ENUM_CJInternal,
        ENUM_CJExternal,
        ENUM_CJRemote,
    };


    /************************************************************************
     * Table of enum type strings.                                                *
     ************************************************************************/

    final public static String[] stringLookupTable =
    {
        ENUM_CJOffKeyText,
        ENUM_CJInternalKeyText,
        ENUM_CJExternalKeyText,
        ENUM_CJRemoteKeyText,
    };

    /************************************************************************
      * <p>Return a string representation of key</p>
      *
      * @param keyValue  key to look up
      * @return          string representation of key
      ************************************************************************/

    public static String keyText( int keyValue )
    {
        // Goes through the table lookup rather than indexing directly, so non-sequential values
        // could be added later.
        return Enum.keyText( keyValue, keyValues, stringLookupTable );
    }

    /************************************************************************
     * <p>Return the index of a key</p>
     *
     * @param lookup    string representation of key
     * @return          index of key
     ************************************************************************/

    public static int keyIndex( String lookup )
    {
        // The input must be the full key text, such as "ENUM_CJRemote".
        return Enum.keyIndex( lookup, keyValues, stringLookupTable );
    }

    /************************************************************************
     * <p>Return the case-insensitive index of a key</p>
     *
     * @param lookup    string representation of key
     * @return          index of key
     ************************************************************************/

    public static int keyIndexIgnoreCase( String lookup )
    {
        // Case-insensitive variant, for text whose case may differ from the constants.
        return Enum.keyIndexIgnoreCase( lookup, keyValues, stringLookupTable );
    }

    /************************************************************************
     * <p>Return the enumeration List object.</p>
     *
     * @return  ItemList                                                      *
     ************************************************************************/

    public static ItemList getList()
    {
        // The list pairs values 0 to 3 with their texts in table order.
        return Enum.getList( keyValues, stringLookupTable );
    }
}
