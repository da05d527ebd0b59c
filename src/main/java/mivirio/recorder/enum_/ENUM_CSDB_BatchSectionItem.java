/*
 * Defines integer keys for the batch section's own items and two parallel tables, keyValues and
 * stringLookupTable. The static methods hand both tables to Enum for lookups between key and text.
 * Values are positions 0 to 16, and each key text is the constant's own name.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Keys of the batch section's own items: mode, batch selector, list enable and the 13 list entries. Each value pairs by position with its key text.
 */
public final class ENUM_CSDB_BatchSectionItem extends Enum
{
    /**
     * Values run without gaps from 0. Adding an item means a new value, a key text, a line at the
     * same place in both tables and a higher count.
     */
    public static final int ENUM_batchModeItem = 0;
    public static final int ENUM_batchIndexItem = 1;
    public static final int ENUM_batchListEnableItem = 2;
    /**
     * List entry n (1 to 13) has value n + 2, so entry 1 is 3 and entry 13 is 15.
     */
    public static final int ENUM_batchListEntry1Item = 3;
    public static final int ENUM_batchListEntry2Item = 4;
    public static final int ENUM_batchListEntry3Item = 5;
    public static final int ENUM_batchListEntry4Item = 6;
    public static final int ENUM_batchListEntry5Item = 7;
    public static final int ENUM_batchListEntry6Item = 8;
    public static final int ENUM_batchListEntry7Item = 9;
    public static final int ENUM_batchListEntry8Item = 10;
    public static final int ENUM_batchListEntry9Item = 11;
    public static final int ENUM_batchListEntry10Item = 12;
    public static final int ENUM_batchListEntry11Item = 13;
    public static final int ENUM_batchListEntry12Item = 14;
    public static final int ENUM_batchListEntry13Item = 15;
    /**
     * Counts the 16 items above and is itself the last entry of both tables, which therefore hold
     * 17 entries each.
     */
    public static final int ENUM_numberOfBatchSectionItems = 16;

    /**
     * Key texts repeat the constant names exactly.
     */
    public static final String ENUM_batchModeItemKeyText = "ENUM_batchModeItem";
    public static final String ENUM_batchIndexItemKeyText = "ENUM_batchIndexItem";
    public static final String ENUM_batchListEnableItemKeyText = "ENUM_batchListEnableItem";
    public static final String ENUM_batchListEntry1ItemKeyText = "ENUM_batchListEntry1Item";
    public static final String ENUM_batchListEntry2ItemKeyText = "ENUM_batchListEntry2Item";
    public static final String ENUM_batchListEntry3ItemKeyText = "ENUM_batchListEntry3Item";
    public static final String ENUM_batchListEntry4ItemKeyText = "ENUM_batchListEntry4Item";
    public static final String ENUM_batchListEntry5ItemKeyText = "ENUM_batchListEntry5Item";
    public static final String ENUM_batchListEntry6ItemKeyText = "ENUM_batchListEntry6Item";
    public static final String ENUM_batchListEntry7ItemKeyText = "ENUM_batchListEntry7Item";
    public static final String ENUM_batchListEntry8ItemKeyText = "ENUM_batchListEntry8Item";
    public static final String ENUM_batchListEntry9ItemKeyText = "ENUM_batchListEntry9Item";
    public static final String ENUM_batchListEntry10ItemKeyText = "ENUM_batchListEntry10Item";
    public static final String ENUM_batchListEntry11ItemKeyText = "ENUM_batchListEntry11Item";
    public static final String ENUM_batchListEntry12ItemKeyText = "ENUM_batchListEntry12Item";
    public static final String ENUM_batchListEntry13ItemKeyText = "ENUM_batchListEntry13Item";
    public static final String ENUM_numberOfBatchSectionItemsKeyText = "ENUM_numberOfBatchSectionItems";

    /**
     * Ordered by value, so index i holds value i; it must stay line for line with
     * stringLookupTable.
     */
    static public int[] keyValues =
    {
        ENUM_batchModeItem,
        ENUM_batchIndexItem,
        ENUM_batchListEnableItem,
        ENUM_batchListEntry1Item,
        ENUM_batchListEntry2Item,
        ENUM_batchListEntry3Item,
        ENUM_batchListEntry4Item,
        ENUM_batchListEntry5Item,
        ENUM_batchListEntry6Item,
        ENUM_batchListEntry7Item,
        ENUM_batchListEntry8Item,
        ENUM_batchListEntry9Item,
        ENUM_batchListEntry10Item,
        ENUM_batchListEntry11Item,
        ENUM_batchListEntry12Item,
        ENUM_batchListEntry13Item,
        ENUM_numberOfBatchSectionItems,
    };

    /**
     * Entry i is the text for keyValues[i]. Dropping or swapping a line shifts the pairing of
     * every later value.
     */
    static final public String[] stringLookupTable =
    {
        ENUM_batchModeItemKeyText,
        ENUM_batchIndexItemKeyText,
        ENUM_batchListEnableItemKeyText,
        ENUM_batchListEntry1ItemKeyText,
        ENUM_batchListEntry2ItemKeyText,
        ENUM_batchListEntry3ItemKeyText,
        ENUM_batchListEntry4ItemKeyText,
        ENUM_batchListEntry5ItemKeyText,
        ENUM_batchListEntry6ItemKeyText,
        ENUM_batchListEntry7ItemKeyText,
        ENUM_batchListEntry8ItemKeyText,
        ENUM_batchListEntry9ItemKeyText,
        ENUM_batchListEntry10ItemKeyText,
        ENUM_batchListEntry11ItemKeyText,
        ENUM_batchListEntry12ItemKeyText,
        ENUM_batchListEntry13ItemKeyText,
        ENUM_numberOfBatchSectionItemsKeyText,
    };

    /**
     * Delegates to Enum.keyText with both tables; keyIndex and keyIndexIgnoreCase below delegate
     * the reverse lookup the same way.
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
