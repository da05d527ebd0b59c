/*
 * Assigns fixed numbers to the items of one message and keeps a matching table of key texts. The
 * numbering follows a fixed stride: after text and enable, embedded slot n takes three consecutive
 * numbers, with its type at 3n - 1, followed by its source and value. The three static lookups
 * pass the same pair of tables to the Enum helpers. keyText goes from a number to its text;
 * keyIndex and keyIndexIgnoreCase go from text back to a number.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Keys of the items of one message: text, enable and three items for each of the nine embedded values. Each value pairs by position with its key text.
 */
public final class ENUM_CSDB_MessageDataItem extends Enum
{
    /**
     * Text and enable take 0 and 1. Every embedded slot starts after them, which is why the first
     * type item is 2 and not 0.
     */
    public static final int ENUM_messageTextItem = 0;
    public static final int ENUM_messageEnableItem = 1;
    /**
     * Slot 1 starts the repeating triple. Each later slot adds 3, so slot n's type sits at 3n - 1:
     * slot 4 gives 11 and slot 9 gives 26.
     */
    public static final int ENUM_messageEmbedded1TypeItem = 2;
    public static final int ENUM_messageEmbedded1SourceItem = 3;
    /**
     * A slot's source and value are its type plus 1 and plus 2. Here that is 2 + 1 = 3 and 2 + 2 =
     * 4; for slot 6 it is 17, 18 and 19.
     */
    public static final int ENUM_messageEmbedded1ValueItem = 4;
    public static final int ENUM_messageEmbedded2TypeItem = 5;
    public static final int ENUM_messageEmbedded2SourceItem = 6;
    public static final int ENUM_messageEmbedded2ValueItem = 7;
    public static final int ENUM_messageEmbedded3TypeItem = 8;
    public static final int ENUM_messageEmbedded3SourceItem = 9;
    public static final int ENUM_messageEmbedded3ValueItem = 10;
    public static final int ENUM_messageEmbedded4TypeItem = 11;
    public static final int ENUM_messageEmbedded4SourceItem = 12;
    public static final int ENUM_messageEmbedded4ValueItem = 13;
    public static final int ENUM_messageEmbedded5TypeItem = 14;
    public static final int ENUM_messageEmbedded5SourceItem = 15;
    public static final int ENUM_messageEmbedded5ValueItem = 16;
    public static final int ENUM_messageEmbedded6TypeItem = 17;
    public static final int ENUM_messageEmbedded6SourceItem = 18;
    public static final int ENUM_messageEmbedded6ValueItem = 19;
    public static final int ENUM_messageEmbedded7TypeItem = 20;
    public static final int ENUM_messageEmbedded7SourceItem = 21;
    public static final int ENUM_messageEmbedded7ValueItem = 22;
    public static final int ENUM_messageEmbedded8TypeItem = 23;
    public static final int ENUM_messageEmbedded8SourceItem = 24;
    public static final int ENUM_messageEmbedded8ValueItem = 25;
    public static final int ENUM_messageEmbedded9TypeItem = 26;
    public static final int ENUM_messageEmbedded9SourceItem = 27;
    /**
     * The last value item, 3 × 9 + 1 = 28. A tenth slot would put its type at 29 and push the
     * count to 32.
     */
    public static final int ENUM_messageEmbedded9ValueItem = 28;
    /**
     * 29 = 2 leading items + 9 slots × 3. The count is also listed as a key of its own, so both
     * tables hold 30 entries.
     */
    public static final int ENUM_numberOfMessageDataItems = 29;

    public static final String ENUM_messageTextItemKeyText = "ENUM_messageTextItem";
    public static final String ENUM_messageEnableItemKeyText = "ENUM_messageEnableItem";
    public static final String ENUM_messageEmbedded1TypeItemKeyText = "ENUM_messageEmbedded1TypeItem";
    public static final String ENUM_messageEmbedded1SourceItemKeyText = "ENUM_messageEmbedded1SourceItem";
    public static final String ENUM_messageEmbedded1ValueItemKeyText = "ENUM_messageEmbedded1ValueItem";
    public static final String ENUM_messageEmbedded2TypeItemKeyText = "ENUM_messageEmbedded2TypeItem";
    public static final String ENUM_messageEmbedded2SourceItemKeyText = "ENUM_messageEmbedded2SourceItem";
    public static final String ENUM_messageEmbedded2ValueItemKeyText = "ENUM_messageEmbedded2ValueItem";
    public static final String ENUM_messageEmbedded3TypeItemKeyText = "ENUM_messageEmbedded3TypeItem";
    public static final String ENUM_messageEmbedded3SourceItemKeyText = "ENUM_messageEmbedded3SourceItem";
    public static final String ENUM_messageEmbedded3ValueItemKeyText = "ENUM_messageEmbedded3ValueItem";
    public static final String ENUM_messageEmbedded4TypeItemKeyText = "ENUM_messageEmbedded4TypeItem";
    public static final String ENUM_messageEmbedded4SourceItemKeyText = "ENUM_messageEmbedded4SourceItem";
    public static final String ENUM_messageEmbedded4ValueItemKeyText = "ENUM_messageEmbedded4ValueItem";
    public static final String ENUM_messageEmbedded5TypeItemKeyText = "ENUM_messageEmbedded5TypeItem";
    public static final String ENUM_messageEmbedded5SourceItemKeyText = "ENUM_messageEmbedded5SourceItem";
    public static final String ENUM_messageEmbedded5ValueItemKeyText = "ENUM_messageEmbedded5ValueItem";
    public static final String ENUM_messageEmbedded6TypeItemKeyText = "ENUM_messageEmbedded6TypeItem";
    public static final String ENUM_messageEmbedded6SourceItemKeyText = "ENUM_messageEmbedded6SourceItem";
    public static final String ENUM_messageEmbedded6ValueItemKeyText = "ENUM_messageEmbedded6ValueItem";
    public static final String ENUM_messageEmbedded7TypeItemKeyText = "ENUM_messageEmbedded7TypeItem";
    public static final String ENUM_messageEmbedded7SourceItemKeyText = "ENUM_messageEmbedded7SourceItem";
    public static final String ENUM_messageEmbedded7ValueItemKeyText = "ENUM_messageEmbedded7ValueItem";
    public static final String ENUM_messageEmbedded8TypeItemKeyText = "ENUM_messageEmbedded8TypeItem";
    public static final String ENUM_messageEmbedded8SourceItemKeyText = "ENUM_messageEmbedded8SourceItem";
    public static final String ENUM_messageEmbedded8ValueItemKeyText = "ENUM_messageEmbedded8ValueItem";
    public static final String ENUM_messageEmbedded9TypeItemKeyText = "ENUM_messageEmbedded9TypeItem";
    public static final String ENUM_messageEmbedded9SourceItemKeyText = "ENUM_messageEmbedded9SourceItem";
    public static final String ENUM_messageEmbedded9ValueItemKeyText = "ENUM_messageEmbedded9ValueItem";
    public static final String ENUM_numberOfMessageDataItemsKeyText = "ENUM_numberOfMessageDataItems";

    /**
     * Thirty entries, each equal to its position. All three lookups pass this array together with
     * stringLookupTable. Inserting an entry here without the same insertion below shifts every
     * later text onto the wrong number.
     */
    static public int[] keyValues =
    {
        ENUM_messageTextItem,
        ENUM_messageEnableItem,
        ENUM_messageEmbedded1TypeItem,
        ENUM_messageEmbedded1SourceItem,
        ENUM_messageEmbedded1ValueItem,
        ENUM_messageEmbedded2TypeItem,
        ENUM_messageEmbedded2SourceItem,
        ENUM_messageEmbedded2ValueItem,
        ENUM_messageEmbedded3TypeItem,
        ENUM_messageEmbedded3SourceItem,
        ENUM_messageEmbedded3ValueItem,
        ENUM_messageEmbedded4TypeItem,
        ENUM_messageEmbedded4SourceItem,
        ENUM_messageEmbedded4ValueItem,
        ENUM_messageEmbedded5TypeItem,
        ENUM_messageEmbedded5SourceItem,
        ENUM_messageEmbedded5ValueItem,
        ENUM_messageEmbedded6TypeItem,
        ENUM_messageEmbedded6SourceItem,
        ENUM_messageEmbedded6ValueItem,
        ENUM_messageEmbedded7TypeItem,
        ENUM_messageEmbedded7SourceItem,
        ENUM_messageEmbedded7ValueItem,
        ENUM_messageEmbedded8TypeItem,
        ENUM_messageEmbedded8SourceItem,
        ENUM_messageEmbedded8ValueItem,
        ENUM_messageEmbedded9TypeItem,
        ENUM_messageEmbedded9SourceItem,
        ENUM_messageEmbedded9ValueItem,
        ENUM_numberOfMessageDataItems,
    };

    /**
     * Each text is its constant's name as a string. For example, position 13 holds
     * "ENUM_messageEmbedded4ValueItem", the value item of slot 4 (type 11, source 12, value 13).
     */
    static final public String[] stringLookupTable =
    {
        ENUM_messageTextItemKeyText,
        ENUM_messageEnableItemKeyText,
        ENUM_messageEmbedded1TypeItemKeyText,
        ENUM_messageEmbedded1SourceItemKeyText,
        ENUM_messageEmbedded1ValueItemKeyText,
        ENUM_messageEmbedded2TypeItemKeyText,
        ENUM_messageEmbedded2SourceItemKeyText,
        ENUM_messageEmbedded2ValueItemKeyText,
        ENUM_messageEmbedded3TypeItemKeyText,
        ENUM_messageEmbedded3SourceItemKeyText,
        ENUM_messageEmbedded3ValueItemKeyText,
        ENUM_messageEmbedded4TypeItemKeyText,
        ENUM_messageEmbedded4SourceItemKeyText,
        ENUM_messageEmbedded4ValueItemKeyText,
        ENUM_messageEmbedded5TypeItemKeyText,
        ENUM_messageEmbedded5SourceItemKeyText,
        ENUM_messageEmbedded5ValueItemKeyText,
        ENUM_messageEmbedded6TypeItemKeyText,
        ENUM_messageEmbedded6SourceItemKeyText,
        ENUM_messageEmbedded6ValueItemKeyText,
        ENUM_messageEmbedded7TypeItemKeyText,
        ENUM_messageEmbedded7SourceItemKeyText,
        ENUM_messageEmbedded7ValueItemKeyText,
        ENUM_messageEmbedded8TypeItemKeyText,
        ENUM_messageEmbedded8SourceItemKeyText,
        ENUM_messageEmbedded8ValueItemKeyText,
        ENUM_messageEmbedded9TypeItemKeyText,
        ENUM_messageEmbedded9SourceItemKeyText,
        ENUM_messageEmbedded9ValueItemKeyText,
        ENUM_numberOfMessageDataItemsKeyText,
    };

    /**
     * Goes from number to text. keyText(ENUM_messageEmbedded2SourceItem), which is keyText(6),
     * yields the key text paired with 6, "ENUM_messageEmbedded2SourceItem".
     */
    public static String keyText(int keyValue)
    {
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }

    /**
     * The reverse of keyText: for "ENUM_messageEnableItem" it gives the number paired with that
     * text, 1. What it returns for text missing from the table is decided inside Enum.keyIndex.
     */
    public static int keyIndex(String lookup)
    {
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }

    /**
     * Uses the same pair of tables as keyIndex, but through Enum's case-insensitive lookup, for
     * text whose letter case differs from the constant names.
     */
    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

}
