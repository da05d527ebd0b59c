/*
 * Numbers eleven event data items from 0 to 10 and adds a count of 11. Each code is paired with a
 * key text in two parallel arrays. Text lookup, index lookup and list building are all forwarded
 * to the helpers in Enum with those arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_EventDataItem extends Enum
{

    public ENUM_CSDB_EventDataItem()
    {
    }

    /**
     * Each source has three codes in the same order: source, primary index, secondary index.
     * Source 1 uses 0 to 2 and source 2 uses 3 to 5, so a source 2 code is its source 1 code plus
     * 3, e.g. 1 + 3 = 4 for the primary index.
     */
    public static final int ENUM_eventSource1Item = 0;
    public static final int ENUM_eventSource1PrimaryIndexItem = 1;
    public static final int ENUM_eventSource1SecondaryIndexItem = 2;
    public static final int ENUM_eventSource2Item = 3;
    public static final int ENUM_eventSource2PrimaryIndexItem = 4;
    public static final int ENUM_eventSource2SecondaryIndexItem = 5;
    /**
     * The two sense codes sit on either side of the operator code, at 6 and 8 around 7, rather
     * than beside their own source codes.
     */
    public static final int ENUM_eventSource1SenseItem = 6;
    public static final int ENUM_eventOperatorItem = 7;
    public static final int ENUM_eventSource2SenseItem = 8;
    public static final int ENUM_eventDescriptorItem = 9;
    public static final int ENUM_eventCurrentJobItem = 10;
    /**
     * Written in plain decimal, unlike the leading-zero counts in the other classes here. It
     * equals the number of item codes and is the twelfth entry in each array.
     */
    public static final int ENUM_numberOfEventDataItems = 11;
    public static final String ENUM_eventSource1ItemKeyText = "ENUM_eventSource1Item";
    public static final String ENUM_eventSource1PrimaryIndexItemKeyText = "ENUM_eventSource1PrimaryIndexItem";
    public static final String ENUM_eventSource1SecondaryIndexItemKeyText = "ENUM_eventSource1SecondaryIndexItem";
    public static final String ENUM_eventSource2ItemKeyText = "ENUM_eventSource2Item";
    public static final String ENUM_eventSource2PrimaryIndexItemKeyText = "ENUM_eventSource2PrimaryIndexItem";
    public static final String ENUM_eventSource2SecondaryIndexItemKeyText = "ENUM_eventSource2SecondaryIndexItem";
    public static final String ENUM_eventSource1SenseItemKeyText = "ENUM_eventSource1SenseItem";
    public static final String ENUM_eventOperatorItemKeyText = "ENUM_eventOperatorItem";
    public static final String ENUM_eventSource2SenseItemKeyText = "ENUM_eventSource2SenseItem";
    public static final String ENUM_eventDescriptorItemKeyText = "ENUM_eventDescriptorItem";
    public static final String ENUM_eventCurrentJobItemKeyText = "ENUM_eventCurrentJobItem";
    public static final String ENUM_numberOfEventDataItemsKeyText = "ENUM_numberOfEventDataItems";
    /**
     * The second line of each array continues the pairing: 10 goes with "ENUM_eventCurrentJobItem"
     * and 11 with the count key.
     */
    public static int keyIndices[] = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 
        10, 11
    };
    public static final String stringLookupTable[] = {
        "ENUM_eventSource1Item", "ENUM_eventSource1PrimaryIndexItem", "ENUM_eventSource1SecondaryIndexItem", "ENUM_eventSource2Item", "ENUM_eventSource2PrimaryIndexItem", "ENUM_eventSource2SecondaryIndexItem", "ENUM_eventSource1SenseItem", "ENUM_eventOperatorItem", "ENUM_eventSource2SenseItem", "ENUM_eventDescriptorItem", 
        "ENUM_eventCurrentJobItem", "ENUM_numberOfEventDataItems"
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
