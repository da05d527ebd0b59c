/*
 * Defines integer codes 0 to 6 for seven Ethernet/IP section items plus a count entry, and pairs
 * each code with a text key. Two parallel arrays, keyIndices and stringLookupTable, carry these
 * pairs. Every static lookup hands both arrays to the shared helpers in Enum, so entries in the
 * two arrays must stay at matching positions.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_EthernetIPSectionItem extends Enum
{

    public ENUM_CSDB_EthernetIPSectionItem()
    {
    }

    public static final int ENUM_EthernetIPImportItem = 0;
    public static final int ENUM_EthernetIPExportItem = 1;
    public static final int ENUM_EthernetIPStatusItem = 2;
    public static final int ENUM_EthernetIPSuspendItem = 3;
    public static final int ENUM_EthernetIPResumeItem = 4;
    public static final int ENUM_EthernetIPBlankItem = 5;
    public static final int ENUM_EthernetIPIndexItem = 6;
    /**
     * The leading zero makes 07 an octal literal, equal to 7, the number of item codes above it.
     * This count is also the last entry in both arrays, so each array holds eight entries.
     */
    public static final int ENUM_numberOfEthernetIPSectionItems = 07;
    public static final String ENUM_EthernetIPImportItemKeyText = "ENUM_EthernetIPImportItem";
    public static final String ENUM_EthernetIPExportItemKeyText = "ENUM_EthernetIPExportItem";
    public static final String ENUM_EthernetIPStatusItemKeyText = "ENUM_EthernetIPStatusItem";
    public static final String ENUM_EthernetIPSuspendItemKeyText = "ENUM_EthernetIPSuspendItem";
    public static final String ENUM_EthernetIPResumeItemKeyText = "ENUM_EthernetIPResumeItem";
    public static final String ENUM_EthernetIPBlankItemKeyText = "ENUM_EthernetIPBlankItem";
    public static final String ENUM_EthernetIPIndexItemKeyText = "ENUM_EthernetIPIndexItem";
    public static final String ENUM_numberOfEthernetIPSectionItemsKeyText = "ENUM_numberOfEthernetIPSectionItems";
    /**
     * Position k here pairs with position k of stringLookupTable, e.g. 3 with
     * "ENUM_EthernetIPSuspendItem". A new item needs its own constant, a higher count, and an
     * entry in both arrays at the same place.
     */
    public static int keyIndices[] = {
        0, 1, 2, 3, 4, 5, 6, 7
    };
    public static final String stringLookupTable[] = {
        "ENUM_EthernetIPImportItem", "ENUM_EthernetIPExportItem", "ENUM_EthernetIPStatusItem", "ENUM_EthernetIPSuspendItem", "ENUM_EthernetIPResumeItem", "ENUM_EthernetIPBlankItem", "ENUM_EthernetIPIndexItem", "ENUM_numberOfEthernetIPSectionItems"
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
