/*
 * Names the maths section's single item, the index at 0, and gives a count of 1. It converts
 * between numbers and key texts in both directions by passing the two tables below to the Enum
 * helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Keys of the maths section's own items. Each value pairs by position with its key text.
 */
public final class ENUM_CSDB_MathSectionItem extends Enum
{
    public static final int ENUM_mathIndexItem = 0;
    public static final int ENUM_numberOfMathSectionItems = 1;

    public static final String ENUM_mathIndexItemKeyText = "ENUM_mathIndexItem";
    public static final String ENUM_numberOfMathSectionItemsKeyText = "ENUM_numberOfMathSectionItems";

    /**
     * Two entries, the item and the count, in the same order as stringLookupTable.
     */
    static public int[] keyValues =
    {
        ENUM_mathIndexItem,
        ENUM_numberOfMathSectionItems,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_mathIndexItemKeyText,
        ENUM_numberOfMathSectionItemsKeyText,
    };

    public static String keyText(int keyValue)
    {
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }

    public static int keyIndex(String lookup)
    {
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }

    /**
     * Works like keyIndex, but through Enum's case-insensitive variant. Both read the same pair of
     * two-entry tables.
     */
    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

}
