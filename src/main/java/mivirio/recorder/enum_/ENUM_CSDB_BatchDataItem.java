/*
 * Defines integer keys for the items of one batch and two parallel tables, keyValues and
 * stringLookupTable. The three static methods hand both tables to Enum to translate between a key
 * and its text. Every value equals its position, 0 to 21, and each key text is the constant's own
 * name.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Keys of the items of one batch. Each value pairs by position with its key text.
 */
public final class ENUM_CSDB_BatchDataItem extends Enum
{
    /**
     * Values run from 0 without gaps. A new item needs a value, a key text and an entry at the
     * same place in both tables, and ENUM_numberOfBatchDataItems must then move up.
     */
    public static final int ENUM_batchEnableItem = 0;
    public static final int ENUM_batchStartStopModeItem = 1;
    public static final int ENUM_batchFieldCountItem = 2;
    public static final int ENUM_batchField1DescriptorItem = 3;
    public static final int ENUM_batchField1SourceItem = 4;
    /**
     * This item breaks the field pattern. Field 1's descriptor is 3 and its source is 4, and this
     * item takes 5, so for n from 2 to 10 field n's descriptor is n + 4 (field 2 is 6, field 10 is
     * 14). Only field 1 has a source item.
     */
    public static final int ENUM_batchSourceItem = 5;
    public static final int ENUM_batchField2DescriptorItem = 6;
    public static final int ENUM_batchField3DescriptorItem = 7;
    public static final int ENUM_batchField4DescriptorItem = 8;
    public static final int ENUM_batchField5DescriptorItem = 9;
    public static final int ENUM_batchField6DescriptorItem = 10;
    public static final int ENUM_batchField7DescriptorItem = 11;
    public static final int ENUM_batchField8DescriptorItem = 12;
    public static final int ENUM_batchField9DescriptorItem = 13;
    public static final int ENUM_batchField10DescriptorItem = 14;
    public static final int ENUM_batchStartFieldItem = 15;
    public static final int ENUM_batchStopFieldItem = 16;
    public static final int ENUM_batchKeyFieldItem = 17;
    public static final int ENUM_batchMessagesItem = 18;
    public static final int ENUM_batchCancelItem = 19;
    public static final int ENUM_batchFragmentItem = 20;
    /**
     * Equals the count of items above (21) and is itself listed as the last entry of both tables,
     * so each table holds 22 entries.
     */
    public static final int ENUM_numberOfBatchDataItems = 21;

    /**
     * Each key text repeats its constant's name exactly, without the KeyText suffix.
     */
    public static final String ENUM_batchEnableItemKeyText = "ENUM_batchEnableItem";
    public static final String ENUM_batchStartStopModeItemKeyText = "ENUM_batchStartStopModeItem";
    public static final String ENUM_batchFieldCountItemKeyText = "ENUM_batchFieldCountItem";
    public static final String ENUM_batchField1DescriptorItemKeyText = "ENUM_batchField1DescriptorItem";
    public static final String ENUM_batchField1SourceItemKeyText = "ENUM_batchField1SourceItem";
    public static final String ENUM_batchSourceItemKeyText = "ENUM_batchSourceItem";
    public static final String ENUM_batchField2DescriptorItemKeyText = "ENUM_batchField2DescriptorItem";
    public static final String ENUM_batchField3DescriptorItemKeyText = "ENUM_batchField3DescriptorItem";
    public static final String ENUM_batchField4DescriptorItemKeyText = "ENUM_batchField4DescriptorItem";
    public static final String ENUM_batchField5DescriptorItemKeyText = "ENUM_batchField5DescriptorItem";
    public static final String ENUM_batchField6DescriptorItemKeyText = "ENUM_batchField6DescriptorItem";
    public static final String ENUM_batchField7DescriptorItemKeyText = "ENUM_batchField7DescriptorItem";
    public static final String ENUM_batchField8DescriptorItemKeyText = "ENUM_batchField8DescriptorItem";
    public static final String ENUM_batchField9DescriptorItemKeyText = "ENUM_batchField9DescriptorItem";
    public static final String ENUM_batchField10DescriptorItemKeyText = "ENUM_batchField10DescriptorItem";
    public static final String ENUM_batchStartFieldItemKeyText = "ENUM_batchStartFieldItem";
    public static final String ENUM_batchStopFieldItemKeyText = "ENUM_batchStopFieldItem";
    public static final String ENUM_batchKeyFieldItemKeyText = "ENUM_batchKeyFieldItem";
    public static final String ENUM_batchMessagesItemKeyText = "ENUM_batchMessagesItem";
    public static final String ENUM_batchCancelItemKeyText = "ENUM_batchCancelItem";
    public static final String ENUM_batchFragmentItemKeyText = "ENUM_batchFragmentItem";
    public static final String ENUM_numberOfBatchDataItemsKeyText = "ENUM_numberOfBatchDataItems";

    /**
     * Listed in value order, so the entry at index i has value i; the order must match
     * stringLookupTable line for line.
     */
    static public int[] keyValues =
    {
        ENUM_batchEnableItem,
        ENUM_batchStartStopModeItem,
        ENUM_batchFieldCountItem,
        ENUM_batchField1DescriptorItem,
        ENUM_batchField1SourceItem,
        ENUM_batchSourceItem,
        ENUM_batchField2DescriptorItem,
        ENUM_batchField3DescriptorItem,
        ENUM_batchField4DescriptorItem,
        ENUM_batchField5DescriptorItem,
        ENUM_batchField6DescriptorItem,
        ENUM_batchField7DescriptorItem,
        ENUM_batchField8DescriptorItem,
        ENUM_batchField9DescriptorItem,
        ENUM_batchField10DescriptorItem,
        ENUM_batchStartFieldItem,
        ENUM_batchStopFieldItem,
        ENUM_batchKeyFieldItem,
        ENUM_batchMessagesItem,
        ENUM_batchCancelItem,
        ENUM_batchFragmentItem,
        ENUM_numberOfBatchDataItems,
    };

    /**
     * Parallel to keyValues: entry i is the text for keyValues[i]. A missing or swapped line would
     * pair every later value with the wrong text.
     */
    static final public String[] stringLookupTable =
    {
        ENUM_batchEnableItemKeyText,
        ENUM_batchStartStopModeItemKeyText,
        ENUM_batchFieldCountItemKeyText,
        ENUM_batchField1DescriptorItemKeyText,
        ENUM_batchField1SourceItemKeyText,
        ENUM_batchSourceItemKeyText,
        ENUM_batchField2DescriptorItemKeyText,
        ENUM_batchField3DescriptorItemKeyText,
        ENUM_batchField4DescriptorItemKeyText,
        ENUM_batchField5DescriptorItemKeyText,
        ENUM_batchField6DescriptorItemKeyText,
        ENUM_batchField7DescriptorItemKeyText,
        ENUM_batchField8DescriptorItemKeyText,
        ENUM_batchField9DescriptorItemKeyText,
        ENUM_batchField10DescriptorItemKeyText,
        ENUM_batchStartFieldItemKeyText,
        ENUM_batchStopFieldItemKeyText,
        ENUM_batchKeyFieldItemKeyText,
        ENUM_batchMessagesItemKeyText,
        ENUM_batchCancelItemKeyText,
        ENUM_batchFragmentItemKeyText,
        ENUM_numberOfBatchDataItemsKeyText,
    };

    /**
     * Delegates to Enum.keyText with this class's two tables.
     */
    public static String keyText(int keyValue)
    {
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }

    public static int keyIndex(String lookup)
    {
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }

    /**
     * Same reverse lookup as keyIndex, done through Enum.keyIndexIgnoreCase over the same pair of
     * tables.
     */
    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

}
