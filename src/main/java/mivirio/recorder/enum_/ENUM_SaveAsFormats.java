package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * This enumeration lists the supported formats of a save as function.
 */
public final class ENUM_SaveAsFormats extends Enum
{
    /**
     * Values run 0 to 4 in the same order as the arrays below, so a value also equals its position
     * in keyValues.
     */
    public final static int ENUM_SaveAsSBS = 0;
    public final static int ENUM_SaveAsLBS = 1;
    public final static int ENUM_SaveAsECONOMIQUE = 2;
    public final static int ENUM_SaveAsBLIND = 3;
    public final static int ENUM_SaveAsPHOENIX = 4;

    // These enumeration Strings are used to provide plain language descriptions for each of the supported formats.
    public final static String ENUM_SaveAsSBSKeyText = "ENUM_SaveAsSBS";
    public final static String ENUM_SaveAsLBSKeyText = "ENUM_SaveAsLBS";
    public final static String ENUM_SaveAsECONOMIQUEKeyText = "ENUM_SaveAsECONOMIQUE";
    public final static String ENUM_SaveAsBLINDKeyText = "ENUM_SaveAsBLIND";
    public final static String ENUM_SaveAsPHOENIXKeyText = "ENUM_SaveAsPHOENIX";

    /**
     * Paired by position with stringLookupTable; a new format needs an entry at the same place in
     * both arrays.
     */
    public static int[] keyValues =
    {
        ENUM_SaveAsSBS,
        ENUM_SaveAsLBS,
        ENUM_SaveAsECONOMIQUE,
        ENUM_SaveAsBLIND,
        ENUM_SaveAsPHOENIX
    };

    public static final String stringLookupTable[] =
    {
        ENUM_SaveAsSBSKeyText,
        ENUM_SaveAsLBSKeyText,
        ENUM_SaveAsECONOMIQUEKeyText,
        ENUM_SaveAsBLINDKeyText,
        ENUM_SaveAsPHOENIXKeyText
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
     * Offers every format in array order, so moving an entry changes where it appears in the list.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
