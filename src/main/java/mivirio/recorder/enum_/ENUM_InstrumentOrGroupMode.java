/*
 * Defines the two mode numbers, 0 and 1, with their key texts. It offers number-to-text lookup,
 * text-to-number lookup (exact or ignoring case) and an ItemList, all through Enum helpers given
 * the same two arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Whether one setting serves the whole instrument (0) or each group has its own (1). Each value pairs by position with its key text.
 */
public final class ENUM_InstrumentOrGroupMode extends Enum
{
    public static final int ENUM_InstrumentMode = 0;
    public static final int ENUM_GroupMode = 1;

    public static final String ENUM_InstrumentModeKeyText = "ENUM_InstrumentMode";
    public static final String ENUM_GroupModeKeyText = "ENUM_GroupMode";

    /**
     * Two entries in the same order as stringLookupTable, with no count entry after them.
     */
    static public int[] keyValues =
    {
        ENUM_InstrumentMode,
        ENUM_GroupMode,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_InstrumentModeKeyText,
        ENUM_GroupModeKeyText,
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
     * Builds the ItemList from the same pair of arrays that the three lookups read.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }

}
