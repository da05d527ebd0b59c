package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * This enumeration enumerates the types of scale used by a value entity.
 */
public final class ENUM_ScaleType extends Enum
{
    public final static int ENUM_ScaleNone = 0;
    public final static int ENUM_ScaleLinear = 1;
    public final static int ENUM_ScaleLog = 2;
    public final static int ENUM_ScaleLogLinear = 3;
    /**
     * This is a count rather than a scale type: with four types numbered 0 to 3, it is 4. It must
     * move up if a type is added.
     */
    public final static int ENUM_ScaleTypeNumberOfTypes = 4;

    // These enumeration Strings are used to provide plain language descriptions for each of the scale types.
    public final static String ENUM_ScaleNoneKeyText = "ENUM_ScaleNone";
    public final static String ENUM_ScaleLinearKeyText = "ENUM_ScaleLinear";
    public final static String ENUM_ScaleLogKeyText = "ENUM_ScaleLog";
    public final static String ENUM_ScaleLogLinearKeyText = "ENUM_ScaleLogLinear";
    public final static String ENUM_ScaleTypeNumberOfTypesKeyText = "ENUM_ScaleTypeNumberOfTypes";

    /**
     * The count constant is included here, so lookups accept it as a fifth entry; it has no text, so getList leaves it out.
     */
    public static int[] keyValues =
    {
        ENUM_ScaleNone,
        ENUM_ScaleLinear,
        ENUM_ScaleLog,
        ENUM_ScaleLogLinear,
        ENUM_ScaleTypeNumberOfTypes
    };

    public static final String stringLookupTable[] =
    {
        ENUM_ScaleNoneKeyText,
        ENUM_ScaleLinearKeyText,
        ENUM_ScaleLogKeyText,
        ENUM_ScaleLogLinearKeyText,
        ENUM_ScaleTypeNumberOfTypesKeyText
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
     * Returns four choices in array order; the count entry has no text and is left out.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
