/*
 * Numbers forty-three group settings items from 0 to 42 and pairs each code with a key text in two
 * parallel arrays. The static methods hand those arrays to the helpers in Enum. Unlike the other
 * item classes here, this one declares no count entry. The last code, ENUM_groupFirstContentItem =
 * 42, is an ordinary item, so both arrays end at 42 and hold 43 entries each.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_GroupDataItem extends Enum
{

    /**
     * Instances hold no fields, and every member is static, so the lookups need no object.
     */
    public ENUM_CSDB_GroupDataItem()
    {
    }

    /**
     * Codes run from 0 without gaps, so each code equals its position in keyIndices and in
     * stringLookupTable.
     */
    public static final int ENUM_groupDescriptorItem = 0;
    public static final int ENUM_groupTrendTypeItem = 1;
    public static final int ENUM_groupABSwitchingItem = 2;
    /**
     * Trend speeds come as a triple of Speedmmhr, Speedinhr and SecondsPerUpdate. The triple
     * appears plain at 3 to 5, with an A suffix at 6 to 8, and with a B suffix at 9 to 11. The
     * same member of each triple is 3 codes apart, e.g. ENUM_groupTrendSpeedinhrItem is 4, the A
     * form 7 and the B form 10.
     */
    public static final int ENUM_groupTrendSpeedmmhrItem = 3;
    public static final int ENUM_groupTrendSpeedinhrItem = 4;
    public static final int ENUM_groupTrendSecondsPerUpdateItem = 5;
    public static final int ENUM_groupTrendSpeedmmhrAItem = 6;
    public static final int ENUM_groupTrendSpeedinhrAItem = 7;
    public static final int ENUM_groupTrendSecondsPerUpdateAItem = 8;
    public static final int ENUM_groupTrendSpeedmmhrBItem = 9;
    public static final int ENUM_groupTrendSpeedinhrBItem = 10;
    public static final int ENUM_groupTrendSecondsPerUpdateBItem = 11;
    /**
     * Circular chart codes take 12 to 16 and grid codes 17 to 21, placed between the trend block
     * and the recording block.
     */
    public static final int ENUM_groupCircularSettingsItem = 12;
    public static final int ENUM_groupCircularChartSpeedItem = 13;
    public static final int ENUM_groupCircularFullActionItem = 14;
    public static final int ENUM_groupCircularStartAtItem = 15;
    public static final int ENUM_groupCircularExtendedBackfillItem = 16;
    public static final int ENUM_groupGridTypeItem = 17;
    public static final int ENUM_groupGridDivsMajorItem = 18;
    public static final int ENUM_groupGridDivsMinorItem = 19;
    public static final int ENUM_groupGridDecadesItem = 20;
    public static final int ENUM_groupGridSourceItem = 21;
    public static final int ENUM_groupRecordingEnableItem = 22;
    /**
     * The recording triples at 23 to 31 repeat the trend triples' layout exactly 20 codes higher.
     * For example, the plain Speedmmhr item is 3 for trend and 23 for recording, and the B
     * SecondsPerUpdate item is 11 and 31. Inserting a code inside either block shifts every later
     * code and breaks this offset.
     */
    public static final int ENUM_groupRecordingSpeedmmhrItem = 23;
    public static final int ENUM_groupRecordingSpeedinhrItem = 24;
    public static final int ENUM_groupRecordingSecondsPerUpdateItem = 25;
    public static final int ENUM_groupRecordingSpeedmmhrAItem = 26;
    public static final int ENUM_groupRecordingSpeedinhrAItem = 27;
    public static final int ENUM_groupRecordingSecondsPerUpdateAItem = 28;
    public static final int ENUM_groupRecordingSpeedmmhrBItem = 29;
    public static final int ENUM_groupRecordingSpeedinhrBItem = 30;
    public static final int ENUM_groupRecordingSecondsPerUpdateBItem = 31;
    public static final int ENUM_groupRecordingHistoryDurationItem = 32;
    public static final int ENUM_groupArchiveToMediaEnableItem = 33;
    public static final int ENUM_groupArchiveViaFtpEnableItem = 34;
    public static final int ENUM_groupAlarmMessageEnableItem = 35;
    public static final int ENUM_groupAckMessageEnableItem = 36;
    public static final int ENUM_groupPointSelectionInfoItem = 37;
    public static final int ENUM_groupPointTypeSelectionItem = 38;
    public static final int ENUM_groupPointContentSelectionItem = 39;
    public static final int ENUM_groupPointContentAddActionItem = 40;
    public static final int ENUM_groupPointContentRemoveActionItem = 41;
    /**
     * This is the last code, and no count constant follows it. So 42 is an item, not a size; the
     * number of entries is 43.
     */
    public static final int ENUM_groupFirstContentItem = 42;
    /**
     * Each key text literal is the constant's own name, and stringLookupTable repeats the same
     * literals in code order. Renaming an item therefore means changing both places.
     */
    public static final String ENUM_groupDescriptorItemKeyText = "ENUM_groupDescriptorItem";
    public static final String ENUM_groupTrendTypeItemKeyText = "ENUM_groupTrendTypeItem";
    public static final String ENUM_groupABSwitchingItemKeyText = "ENUM_groupABSwitchingItem";
    public static final String ENUM_groupTrendSpeedmmhrItemKeyText = "ENUM_groupTrendSpeedmmhrItem";
    public static final String ENUM_groupTrendSpeedinhrItemKeyText = "ENUM_groupTrendSpeedinhrItem";
    public static final String ENUM_groupTrendSecondsPerUpdateItemKeyText = "ENUM_groupTrendSecondsPerUpdateItem";
    public static final String ENUM_groupTrendSpeedmmhrAItemKeyText = "ENUM_groupTrendSpeedmmhrAItem";
    public static final String ENUM_groupTrendSpeedinhrAItemKeyText = "ENUM_groupTrendSpeedinhrAItem";
    public static final String ENUM_groupTrendSecondsPerUpdateAItemKeyText = "ENUM_groupTrendSecondsPerUpdateAItem";
    public static final String ENUM_groupTrendSpeedmmhrBItemKeyText = "ENUM_groupTrendSpeedmmhrBItem";
    public static final String ENUM_groupTrendSpeedinhrBItemKeyText = "ENUM_groupTrendSpeedinhrBItem";
    public static final String ENUM_groupTrendSecondsPerUpdateBItemKeyText = "ENUM_groupTrendSecondsPerUpdateBItem";
    public static final String ENUM_groupCircularSettingsItemKeyText = "ENUM_groupCircularSettingsItem";
    public static final String ENUM_groupCircularChartSpeedItemKeyText = "ENUM_groupCircularChartSpeedItem";
    public static final String ENUM_groupCircularFullActionItemKeyText = "ENUM_groupCircularFullActionItem";
    public static final String ENUM_groupCircularStartAtItemKeyText = "ENUM_groupCircularStartAtItem";
    public static final String ENUM_groupCircularExtendedBackfillItemKeyText = "ENUM_groupCircularExtendedBackfillItem";
    public static final String ENUM_groupGridTypeItemKeyText = "ENUM_groupGridTypeItem";
    public static final String ENUM_groupGridDivsMajorItemKeyText = "ENUM_groupGridDivsMajorItem";
    public static final String ENUM_groupGridDivsMinorItemKeyText = "ENUM_groupGridDivsMinorItem";
    public static final String ENUM_groupGridDecadesItemKeyText = "ENUM_groupGridDecadesItem";
    public static final String ENUM_groupGridSourceItemKeyText = "ENUM_groupGridSourceItem";
    public static final String ENUM_groupRecordingEnableItemKeyText = "ENUM_groupRecordingEnableItem";
    public static final String ENUM_groupRecordingSpeedmmhrItemKeyText = "ENUM_groupRecordingSpeedmmhrItem";
    public static final String ENUM_groupRecordingSpeedinhrItemKeyText = "ENUM_groupRecordingSpeedinhrItem";
    public static final String ENUM_groupRecordingSecondsPerUpdateItemKeyText = "ENUM_groupRecordingSecondsPerUpdateItem";
    public static final String ENUM_groupRecordingSpeedmmhrAItemKeyText = "ENUM_groupRecordingSpeedmmhrAItem";
    public static final String ENUM_groupRecordingSpeedinhrAItemKeyText = "ENUM_groupRecordingSpeedinhrAItem";
    public static final String ENUM_groupRecordingSecondsPerUpdateAItemKeyText = "ENUM_groupRecordingSecondsPerUpdateAItem";
    public static final String ENUM_groupRecordingSpeedmmhrBItemKeyText = "ENUM_groupRecordingSpeedmmhrBItem";
    public static final String ENUM_groupRecordingSpeedinhrBItemKeyText = "ENUM_groupRecordingSpeedinhrBItem";
    public static final String ENUM_groupRecordingSecondsPerUpdateBItemKeyText = "ENUM_groupRecordingSecondsPerUpdateBItem";
    public static final String ENUM_groupRecordingHistoryDurationItemKeyText = "ENUM_groupRecordingHistoryDurationItem";
    public static final String ENUM_groupArchiveToMediaEnableItemKeyText = "ENUM_groupArchiveToMediaEnableItem";
    public static final String ENUM_groupArchiveViaFtpEnableItemKeyText = "ENUM_groupArchiveViaFtpEnableItem";
    public static final String ENUM_groupAlarmMessageEnableItemKeyText = "ENUM_groupAlarmMessageEnableItem";
    public static final String ENUM_groupAckMessageEnableItemKeyText = "ENUM_groupAckMessageEnableItem";
    public static final String ENUM_groupPointSelectionInfoItemKeyText = "ENUM_groupPointSelectionInfoItem";
    public static final String ENUM_groupPointTypeSelectionItemKeyText = "ENUM_groupPointTypeSelectionItem";
    public static final String ENUM_groupPointContentSelectionItemKeyText = "ENUM_groupPointContentSelectionItem";
    public static final String ENUM_groupPointContentAddActionItemKeyText = "ENUM_groupPointContentAddActionItem";
    public static final String ENUM_groupPointContentRemoveActionItemKeyText = "ENUM_groupPointContentRemoveActionItem";
    public static final String ENUM_groupFirstContentItemKeyText = "ENUM_groupFirstContentItem";
    /**
     * Lists codes 0 to 42 in order, ten to a line. Entry k must equal code k and sit beside the
     * key text at position k of stringLookupTable, e.g. 21 beside "ENUM_groupGridSourceItem".
     */
    public static int keyIndices[] = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 
        10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 
        20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 
        30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 
        40, 41, 42
    };
    /**
     * Names are listed ten to a line in the same order as keyIndices. The fourth line begins at
     * position 30 with "ENUM_groupRecordingSpeedinhrBItem", which pairs with code 30.
     */
    public static final String stringLookupTable[] = {
        "ENUM_groupDescriptorItem", "ENUM_groupTrendTypeItem", "ENUM_groupABSwitchingItem", "ENUM_groupTrendSpeedmmhrItem", "ENUM_groupTrendSpeedinhrItem", "ENUM_groupTrendSecondsPerUpdateItem", "ENUM_groupTrendSpeedmmhrAItem", "ENUM_groupTrendSpeedinhrAItem", "ENUM_groupTrendSecondsPerUpdateAItem", "ENUM_groupTrendSpeedmmhrBItem", 
        "ENUM_groupTrendSpeedinhrBItem", "ENUM_groupTrendSecondsPerUpdateBItem", "ENUM_groupCircularSettingsItem", "ENUM_groupCircularChartSpeedItem", "ENUM_groupCircularFullActionItem", "ENUM_groupCircularStartAtItem", "ENUM_groupCircularExtendedBackfillItem", "ENUM_groupGridTypeItem", "ENUM_groupGridDivsMajorItem", "ENUM_groupGridDivsMinorItem", 
        "ENUM_groupGridDecadesItem", "ENUM_groupGridSourceItem", "ENUM_groupRecordingEnableItem", "ENUM_groupRecordingSpeedmmhrItem", "ENUM_groupRecordingSpeedinhrItem", "ENUM_groupRecordingSecondsPerUpdateItem", "ENUM_groupRecordingSpeedmmhrAItem", "ENUM_groupRecordingSpeedinhrAItem", "ENUM_groupRecordingSecondsPerUpdateAItem", "ENUM_groupRecordingSpeedmmhrBItem", 
        "ENUM_groupRecordingSpeedinhrBItem", "ENUM_groupRecordingSecondsPerUpdateBItem", "ENUM_groupRecordingHistoryDurationItem", "ENUM_groupArchiveToMediaEnableItem", "ENUM_groupArchiveViaFtpEnableItem", "ENUM_groupAlarmMessageEnableItem", "ENUM_groupAckMessageEnableItem", "ENUM_groupPointSelectionInfoItem", "ENUM_groupPointTypeSelectionItem", "ENUM_groupPointContentSelectionItem", 
        "ENUM_groupPointContentAddActionItem", "ENUM_groupPointContentRemoveActionItem", "ENUM_groupFirstContentItem"
    };

    public static String keyText(int i)
    {
        // The helper receives only i and the two arrays, not the KeyText constants. A name changed
        // in only one of those places therefore leaves the two out of step.
        return Enum.keyText(i, keyIndices, stringLookupTable);
    }

    public static int keyIndex(String s)
    {
        // Passes s with the same two arrays to Enum.keyIndex. For example,
        // "ENUM_groupGridTypeItem" sits at position 17 of stringLookupTable, beside code 17 in
        // keyIndices.
        return Enum.keyIndex(s, keyIndices, stringLookupTable);
    }

    public static int keyIndexIgnoreCase(String s)
    {
        // Uses the same delegation as keyIndex but goes through Enum.keyIndexIgnoreCase, with the
        // two arrays unchanged.
        return Enum.keyIndexIgnoreCase(s, keyIndices, stringLookupTable);
    }

    public static ItemList getList()
    {
        // Enum.getList receives both full arrays, 43 entries each, ending with
        // ENUM_groupFirstContentItem rather than a count key.
        return Enum.getList(keyIndices, stringLookupTable);
    }
}
