/*
 * Numbers the six items of a job from 0 to 5 and ends with a count entry. Each number maps to its
 * key text, and back again, by handing two parallel arrays to the Enum helpers. The class holds no
 * state beyond these static constants and tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Keys of the items of one job. Each value pairs by position with its key text.
 */
public final class ENUM_CSDB_JobDataItem extends Enum
{
    public static final int ENUM_jobClassItem = 0;
    public static final int ENUM_jobActionItem = 1;
    public static final int ENUM_jobNumberItem = 2;
    public static final int ENUM_jobFirstItem = 3;
    public static final int ENUM_jobLastItem = 4;
    public static final int ENUM_jobQualifierItem = 5;
    /**
     * Equals the number of real items, 6. It is also listed as a key of its own, so it is the last
     * entry of both tables, which hold 7 entries each.
     */
    public static final int ENUM_numberOfJobDataItems = 6;

    public static final String ENUM_jobClassItemKeyText = "ENUM_jobClassItem";
    public static final String ENUM_jobActionItemKeyText = "ENUM_jobActionItem";
    public static final String ENUM_jobNumberItemKeyText = "ENUM_jobNumberItem";
    public static final String ENUM_jobFirstItemKeyText = "ENUM_jobFirstItem";
    public static final String ENUM_jobLastItemKeyText = "ENUM_jobLastItem";
    public static final String ENUM_jobQualifierItemKeyText = "ENUM_jobQualifierItem";
    public static final String ENUM_numberOfJobDataItemsKeyText = "ENUM_numberOfJobDataItems";

    /**
     * Each entry equals its own position, 0 to 6, so a value doubles as an index into either
     * table. Inserting an item means renumbering every later constant and this array in step.
     */
    static public int[] keyValues =
    {
        ENUM_jobClassItem,
        ENUM_jobActionItem,
        ENUM_jobNumberItem,
        ENUM_jobFirstItem,
        ENUM_jobLastItem,
        ENUM_jobQualifierItem,
        ENUM_numberOfJobDataItems,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_jobClassItemKeyText,
        ENUM_jobActionItemKeyText,
        ENUM_jobNumberItemKeyText,
        ENUM_jobFirstItemKeyText,
        ENUM_jobLastItemKeyText,
        ENUM_jobQualifierItemKeyText,
        ENUM_numberOfJobDataItemsKeyText,
    };

    public static String keyText(int keyValue)
    {
        // For example, keyText(ENUM_jobFirstItem) passes 3 and asks Enum for the text paired with
        // 3, "ENUM_jobFirstItem".
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }

    public static int keyIndex(String lookup)
    {
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }

    /**
     * Reads the same two tables as keyIndex; only the match goes through Enum's case-insensitive
     * variant.
     */
    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

}
