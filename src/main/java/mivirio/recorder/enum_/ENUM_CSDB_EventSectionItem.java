/*
 * Gives one event section item code 0 and a count of 1, each matched to its key text. The lookups
 * forward both two-entry arrays to Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_EventSectionItem extends Enum
{

    public ENUM_CSDB_EventSectionItem()
    {
    }

    public static final int ENUM_eventIndexItem = 0;
    /**
     * 01 is octal for 1, the number of items before it. It is also the second and last entry in
     * both arrays.
     */
    public static final int ENUM_numberOfEventSectionItems = 01;
    public static final String ENUM_eventIndexItemKeyText = "ENUM_eventIndexItem";
    public static final String ENUM_numberOfEventSectionItemsKeyText = "ENUM_numberOfEventSectionItems";
    public static int keyIndices[] = {
        0, 1
    };
    public static final String stringLookupTable[] = {
        "ENUM_eventIndexItem", "ENUM_numberOfEventSectionItems"
    };

    public static String keyText(int i)
    {
        return Enum.keyText(i, keyIndices, stringLookupTable);
    }

    public static int keyIndex(String s)
    {
        return Enum.keyIndex(s, keyIndices, stringLookupTable);
    }

    public static int keyIndexIgnoreCase(String s)
    {
        return Enum.keyIndexIgnoreCase(s, keyIndices, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyIndices, stringLookupTable);
    }
}
