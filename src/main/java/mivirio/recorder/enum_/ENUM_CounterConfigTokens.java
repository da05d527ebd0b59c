/*
 * Numbers the counter configuration tokens and pairs each with its name as text, for lookups and
 * list building by the shared Enum helpers. The base tokens run from 1 to 14, and the V2, V3 and
 * V4 sets overlap those numbers, so a number alone does not say which token is meant. Both tables
 * hold all 23 names in one order, so position i of keyValues belongs to position i of
 * stringLookupTable. Unlike the other enums here, a position does not follow from its value. There
 * is no count constant.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CounterConfigTokens extends Enum
{
    /**
     * Version (1) and number of tokens (2) are the only numbers that no later set reuses, since
     * every V2, V3 and V4 token is 3 or above.
     */
    public static final int ENUM_CounterVersionToken = 1;
    public static final int ENUM_CounterNumberOfTokensToken = 2;
    public static final int ENUM_CounterPVIDToken = 3;
    public static final int ENUM_CounterInstanceToken = 4;
    public static final int ENUM_CounterEnableToken = 5;
    public static final int ENUM_CounterPresetToken = 6;
    public static final int ENUM_CounterSpanLowToken = 7;
    public static final int ENUM_CounterSpanHighToken = 8;
    public static final int ENUM_CounterZoneLowToken = 9;
    public static final int ENUM_CounterZoneHighToken = 10;
    public static final int ENUM_CounterFormatToken = 11;
    public static final int ENUM_CounterColourToken = 12;
    public static final int ENUM_CounterUnitsToken = 13;
    public static final int ENUM_CounterDescriptorToken = 14;
    // Tokens of later config versions restart their numbering at 3
    public static final int ENUM_V2CounterScaleTypeToken = 3;
    /**
     * Value 3 now has four names (PVID, V2 scale type, V3 span low B, V4 descriptor), while 4 and
     * 5 have three each. Only the name tells them apart.
     */
    public static final int ENUM_V2CounterScaleDivsMajorToken = 4;
    public static final int ENUM_V2CounterScaleDivsMinorToken = 5;
    /**
     * The V3 set runs from 3 to 7, so it overlaps the base tokens PVID through SpanLow as well as
     * the whole V2 set.
     */
    public static final int ENUM_V3CounterSpanLowBToken = 3;
    public static final int ENUM_V3CounterSpanHighBToken = 4;
    public static final int ENUM_V3CounterZoneLowBToken = 5;
    public static final int ENUM_V3CounterZoneHighBToken = 6;
    public static final int ENUM_V3CounterColourBToken = 7;
    public static final int ENUM_V4CounterDescriptorToken = 3;

    /**
     * Unlike the numbers, every text is distinct because it is the constant's own name, so only
     * the text picks out one token.
     */
    public static final String ENUM_CounterVersionTokenKeyText = "ENUM_CounterVersionToken";
    public static final String ENUM_CounterNumberOfTokensTokenKeyText = "ENUM_CounterNumberOfTokensToken";
    public static final String ENUM_CounterPVIDTokenKeyText = "ENUM_CounterPVIDToken";
    public static final String ENUM_CounterInstanceTokenKeyText = "ENUM_CounterInstanceToken";
    public static final String ENUM_CounterEnableTokenKeyText = "ENUM_CounterEnableToken";
    public static final String ENUM_CounterPresetTokenKeyText = "ENUM_CounterPresetToken";
    public static final String ENUM_CounterSpanLowTokenKeyText = "ENUM_CounterSpanLowToken";
    public static final String ENUM_CounterSpanHighTokenKeyText = "ENUM_CounterSpanHighToken";
    public static final String ENUM_CounterZoneLowTokenKeyText = "ENUM_CounterZoneLowToken";
    public static final String ENUM_CounterZoneHighTokenKeyText = "ENUM_CounterZoneHighToken";
    public static final String ENUM_CounterFormatTokenKeyText = "ENUM_CounterFormatToken";
    public static final String ENUM_CounterColourTokenKeyText = "ENUM_CounterColourToken";
    public static final String ENUM_CounterUnitsTokenKeyText = "ENUM_CounterUnitsToken";
    public static final String ENUM_CounterDescriptorTokenKeyText = "ENUM_CounterDescriptorToken";
    public static final String ENUM_V2CounterScaleTypeTokenKeyText = "ENUM_V2CounterScaleTypeToken";
    public static final String ENUM_V2CounterScaleDivsMajorTokenKeyText = "ENUM_V2CounterScaleDivsMajorToken";
    public static final String ENUM_V2CounterScaleDivsMinorTokenKeyText = "ENUM_V2CounterScaleDivsMinorToken";
    public static final String ENUM_V3CounterSpanLowBTokenKeyText = "ENUM_V3CounterSpanLowBToken";
    public static final String ENUM_V3CounterSpanHighBTokenKeyText = "ENUM_V3CounterSpanHighBToken";
    public static final String ENUM_V3CounterZoneLowBTokenKeyText = "ENUM_V3CounterZoneLowBToken";
    public static final String ENUM_V3CounterZoneHighBTokenKeyText = "ENUM_V3CounterZoneHighBToken";
    public static final String ENUM_V3CounterColourBTokenKeyText = "ENUM_V3CounterColourBToken";
    public static final String ENUM_V4CounterDescriptorTokenKeyText = "ENUM_V4CounterDescriptorToken";

    /**
     * Holds 23 entries with repeats: the base run 1 to 14, then 3, 4, 5, then 3 to 7, then 3.
     * Passing a repeated number to keyText leaves the choice among its names to Enum.
     */
    static public int[] keyValues = {
	    ENUM_CounterVersionToken,
	    ENUM_CounterNumberOfTokensToken,
	    ENUM_CounterPVIDToken,
	    ENUM_CounterInstanceToken,
	    ENUM_CounterEnableToken,
	    ENUM_CounterPresetToken,
	    ENUM_CounterSpanLowToken,
	    ENUM_CounterSpanHighToken,
	    ENUM_CounterZoneLowToken,
	    ENUM_CounterZoneHighToken,
	    ENUM_CounterFormatToken,
	    ENUM_CounterColourToken,
	    ENUM_CounterUnitsToken,
	    ENUM_CounterDescriptorToken,
	    ENUM_V2CounterScaleTypeToken,
	    ENUM_V2CounterScaleDivsMajorToken,
	    ENUM_V2CounterScaleDivsMinorToken,
	    ENUM_V3CounterSpanLowBToken,
	    ENUM_V3CounterSpanHighBToken,
	    ENUM_V3CounterZoneLowBToken,
	    ENUM_V3CounterZoneHighBToken,
	    ENUM_V3CounterColourBToken,
	    ENUM_V4CounterDescriptorToken
    };

    /**
     * Has to keep the same order as keyValues. Because values repeat, an entry shifted by one slot
     * would still pair with a valid number, just the wrong one.
     */
    static public final String[] stringLookupTable = {
	    ENUM_CounterVersionTokenKeyText,
	    ENUM_CounterNumberOfTokensTokenKeyText,
	    ENUM_CounterPVIDTokenKeyText,
	    ENUM_CounterInstanceTokenKeyText,
	    ENUM_CounterEnableTokenKeyText,
	    ENUM_CounterPresetTokenKeyText,
	    ENUM_CounterSpanLowTokenKeyText,
	    ENUM_CounterSpanHighTokenKeyText,
	    ENUM_CounterZoneLowTokenKeyText,
	    ENUM_CounterZoneHighTokenKeyText,
	    ENUM_CounterFormatTokenKeyText,
	    ENUM_CounterColourTokenKeyText,
	    ENUM_CounterUnitsTokenKeyText,
	    ENUM_CounterDescriptorTokenKeyText,
	    ENUM_V2CounterScaleTypeTokenKeyText,
	    ENUM_V2CounterScaleDivsMajorTokenKeyText,
	    ENUM_V2CounterScaleDivsMinorTokenKeyText,
	    ENUM_V3CounterSpanLowBTokenKeyText,
	    ENUM_V3CounterSpanHighBTokenKeyText,
	    ENUM_V3CounterZoneLowBTokenKeyText,
	    ENUM_V3CounterZoneHighBTokenKeyText,
	    ENUM_V3CounterColourBTokenKeyText,
	    ENUM_V4CounterDescriptorTokenKeyText
    };

    /**
     * A value such as 5 matches three entries of keyValues, so Enum decides which text comes back.
     */
    static public String keyText(int key_value)
    {
	return Enum.keyText(key_value, keyValues, stringLookupTable);
    }

    /**
     * Each name appears once in stringLookupTable, but the value beside it may be shared:
     * ENUM_CounterPVIDToken and ENUM_V4CounterDescriptorToken both sit beside 3.
     */
    static public int keyIndex(String keyText)
    {
	return Enum.keyIndex(keyText, keyValues, stringLookupTable);
    }

    static public int keyIndexIgnoreCase(String keyText)
    {
	return Enum.keyIndexIgnoreCase(keyText, keyValues, stringLookupTable);
    }

    /**
     * All 23 pairs, repeated numbers included, are passed to Enum.
     */
    static public ItemList getList()
    {
	return Enum.getList(keyValues, stringLookupTable);
    }
}
