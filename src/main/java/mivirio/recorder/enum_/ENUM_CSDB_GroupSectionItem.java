/*
 * Defines the keys of the groups section's own items, index (0) and trend units (1). Their texts
 * sit in two parallel tables that the static methods pass to Enum for lookups in either direction.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Keys of the groups section's own items. Each value pairs by position with its key text.
 */
public final class ENUM_CSDB_GroupSectionItem extends Enum
{
    public static final int ENUM_groupIndexItem = 0;
    public static final int ENUM_groupTrendUnitsItem = 1;
    /**
     * Count of items (2); it is also listed last in both tables, which hold three entries each.
     */
    public static final int ENUM_numberOfGroupSectionItems = 2;

    public static final String ENUM_groupIndexItemKeyText = "ENUM_groupIndexItem";
    public static final String ENUM_groupTrendUnitsItemKeyText = "ENUM_groupTrendUnitsItem";
    public static final String ENUM_numberOfGroupSectionItemsKeyText = "ENUM_numberOfGroupSectionItems";

    /**
     * Order must match stringLookupTable: index i holds value i and pairs with the text at the
     * same index.
     */
    static public int[] keyValues =
    {
        ENUM_groupIndexItem,
        ENUM_groupTrendUnitsItem,
        ENUM_numberOfGroupSectionItems,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_groupIndexItemKeyText,
        ENUM_groupTrendUnitsItemKeyText,
        ENUM_numberOfGroupSectionItemsKeyText,
    };

    /**
     * Delegates to Enum with both tables, like keyIndex and keyIndexIgnoreCase.
     */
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

}
