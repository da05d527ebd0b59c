/*
 * Gives the two batch options the integer codes 0 and 1 with matching text keys, and forwards text
 * and index lookups plus list building to the shared Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_BatchOption extends Enum
{
    public static final int ENUM_BatchNone              = 0;
    public static final int ENUM_BatchSimple            = 1;

    public static final String ENUM_BatchNoneKeyText            = "ENUM_BatchNone";
    public static final String ENUM_BatchSimpleKeyText          = "ENUM_BatchSimple";

    /**
     * Codes are listed in the same order as their key texts in stringLookupTable, and both tables
     * are handed to every Enum call below, so an added option goes at the same position in each.
     */
    static public int[] keyValues =
    {
        ENUM_BatchNone,
        ENUM_BatchSimple,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_BatchNoneKeyText,
        ENUM_BatchSimpleKeyText,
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

    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
