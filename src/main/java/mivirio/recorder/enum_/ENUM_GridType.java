/*
 * Fixes four grid type numbers, 0 to 3, and pairs them with key texts. The Enum lookups are
 * exposed in both directions and as an ItemList, all reading the same two arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Group grid types: 1 linear, 2 logarithmic, 3 scaled from a channel. Each value pairs by position with its key text.
 */
public final class ENUM_GridType extends Enum
{
    /**
     * Unlike the CSDB item classes, there is no count constant, so both tables hold exactly the
     * four values 0 to 3.
     */
    public static final int ENUM_GridNone = 0;
    public static final int ENUM_GridLinear = 1;
    public static final int ENUM_GridLog = 2;
    public static final int ENUM_GridChannel = 3;

    public static final String ENUM_GridNoneKeyText = "ENUM_GridNone";
    public static final String ENUM_GridLinearKeyText = "ENUM_GridLinear";
    public static final String ENUM_GridLogKeyText = "ENUM_GridLog";
    public static final String ENUM_GridChannelKeyText = "ENUM_GridChannel";

    /**
     * Each entry equals its position, so a grid type value doubles as an index into
     * stringLookupTable.
     */
    static public int[] keyValues =
    {
        ENUM_GridNone,
        ENUM_GridLinear,
        ENUM_GridLog,
        ENUM_GridChannel,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_GridNoneKeyText,
        ENUM_GridLinearKeyText,
        ENUM_GridLogKeyText,
        ENUM_GridChannelKeyText,
    };

    public static String keyText(int keyValue)
    {
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }

    public static int keyIndex(String lookup)
    {
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }

    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

    /**
     * Hands Enum.getList the same two arrays that the lookups use.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }

}
