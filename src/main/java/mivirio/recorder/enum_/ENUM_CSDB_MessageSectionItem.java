/*
 * Names the message section's one item, the index item at 0, and a count of 1. It converts numbers
 * to key texts and back by passing two parallel tables to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Keys of the messages section's own items. Each value pairs by position with its key text.
 */
public final class ENUM_CSDB_MessageSectionItem extends Enum
{
    public static final int ENUM_messageIndexItem = 0;
    public static final int ENUM_numberOfMessageSectionItems = 1;

    public static final String ENUM_messageIndexItemKeyText = "ENUM_messageIndexItem";
    public static final String ENUM_numberOfMessageSectionItemsKeyText = "ENUM_numberOfMessageSectionItems";

    /**
     * Two entries, 0 and 1. Because the count is included, it has a key text of its own.
     */
    static public int[] keyValues =
    {
        ENUM_messageIndexItem,
        ENUM_numberOfMessageSectionItems,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_messageIndexItemKeyText,
        ENUM_numberOfMessageSectionItemsKeyText,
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
     * Reads the same two tables as keyIndex, but the match goes through Enum's case-insensitive
     * variant.
     */
    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

}
