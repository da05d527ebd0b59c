/*
 * Defines the single key of the channel section's own items, channelIndexItem (0), and the count
 * key. Their texts sit in two parallel tables that the static methods pass to Enum for lookups.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Keys of the channel section's own items. Each value pairs by position with its key text.
 */
public final class ENUM_CSDB_ChannelSectionItem extends Enum
{
    public static final int ENUM_channelIndexItem = 0;
    /**
     * Count of items (1); it is also listed as a key, so both tables have two entries.
     */
    public static final int ENUM_numberOfChannelSectionItems = 1;

    public static final String ENUM_channelIndexItemKeyText = "ENUM_channelIndexItem";
    public static final String ENUM_numberOfChannelSectionItemsKeyText = "ENUM_numberOfChannelSectionItems";

    static public int[] keyValues =
    {
        ENUM_channelIndexItem,
        ENUM_numberOfChannelSectionItems,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_channelIndexItemKeyText,
        ENUM_numberOfChannelSectionItemsKeyText,
    };

    /**
     * Delegates to Enum with both tables, as do the two reverse lookups below.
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
