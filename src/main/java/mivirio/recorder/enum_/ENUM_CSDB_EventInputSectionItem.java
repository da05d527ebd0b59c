/*
 * Declares an event input section with no items. Its only entry is a count of zero, and the
 * lookups pass one-entry arrays to Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_EventInputSectionItem extends Enum
{

    public ENUM_CSDB_EventInputSectionItem()
    {
    }

    /**
     * 00 is octal zero. Since no item codes come before it, the count takes code 0 and is the only
     * entry in both arrays.
     */
    public static final int ENUM_numberOfEventInputSectionItems = 00;
    public static final String ENUM_numberOfEventInputSectionItemsKeyText = "ENUM_numberOfEventInputSectionItems";
    public static int keyIndices[] = {
        0
    };
    public static final String stringLookupTable[] = {
        "ENUM_numberOfEventInputSectionItems"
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
