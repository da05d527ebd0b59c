/*
 * Numbers six event-button data items from 0 to 5 and adds a count entry of 6. It keeps parallel
 * arrays of codes and matching key texts, which the static methods pass unchanged to the helpers
 * in Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_EventButtonDataItem extends Enum
{

    public ENUM_CSDB_EventButtonDataItem()
    {
    }

    public static final int ENUM_eventButtonDescriptorItem = 0;
    public static final int ENUM_eventButtonLatchingTypeItem = 1;
    public static final int ENUM_eventButtonTextItem = 2;
    public static final int ENUM_eventButtonLatchedTextItem = 3;
    public static final int ENUM_eventButtonSigningItem = 4;
    public static final int ENUM_eventButtonAuthirisingItem = 5;
    /**
     * 06 is an octal literal equal to 6, the count of item codes 0 to 5. This count is also the
     * final entry of both arrays, giving each array seven entries.
     */
    public static final int ENUM_numberOfEventButtonDataItems = 06;
    public static final String ENUM_eventButtonDescriptorItemKeyText = "ENUM_eventButtonDescriptorItem";
    public static final String ENUM_eventButtonLatchingTypeItemKeyText = "ENUM_eventButtonLatchingTypeItem";
    public static final String ENUM_eventButtonTextItemKeyText = "ENUM_eventButtonTextItem";
    public static final String ENUM_eventButtonLatchedTextItemKeyText = "ENUM_eventButtonLatchedTextItem";
    public static final String ENUM_eventButtonSigningItemKeyText = "ENUM_eventButtonSigningItem";
    public static final String ENUM_eventButtonAuthirisingItemKeyText = "ENUM_eventButtonAuthirisingItem";
    public static final String ENUM_numberOfEventButtonDataItemsKeyText = "ENUM_numberOfEventButtonDataItems";
    /**
     * Must stay in step with stringLookupTable: code 5 sits beside
     * "ENUM_eventButtonAuthirisingItem" and code 6 beside the count key.
     */
    public static int keyIndices[] = {
        0, 1, 2, 3, 4, 5, 6
    };
    public static final String stringLookupTable[] = {
        "ENUM_eventButtonDescriptorItem", "ENUM_eventButtonLatchingTypeItem", "ENUM_eventButtonTextItem", "ENUM_eventButtonLatchedTextItem", "ENUM_eventButtonSigningItem", "ENUM_eventButtonAuthirisingItem", "ENUM_numberOfEventButtonDataItems"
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

    /**
     * Builds the ItemList through Enum.getList from the same two arrays that the other lookups
     * use.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyIndices, stringLookupTable);
    }
}
