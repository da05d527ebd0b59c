/*
 * Holds a single event-button section item with code 0 and a count entry of 1, each paired with
 * its key text. All lookups are forwarded to Enum with these two-entry arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_EventButtonSectionItem extends Enum
{

    public ENUM_CSDB_EventButtonSectionItem()
    {
    }

    public static final int ENUM_eventButtonIndexItem = 0;
    /**
     * 01 is octal for 1, and as the last array entry it makes keyIndices and stringLookupTable two
     * entries long.
     */
    public static final int ENUM_numberOfEventButtonSectionItems = 01;
    public static final String ENUM_eventButtonIndexItemKeyText = "ENUM_eventButtonIndexItem";
    public static final String ENUM_numberOfEventButtonSectionItemsKeyText = "ENUM_numberOfEventButtonSectionItems";
    public static int keyIndices[] = {
        0, 1
    };
    public static final String stringLookupTable[] = {
        "ENUM_eventButtonIndexItem", "ENUM_numberOfEventButtonSectionItems"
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
