/*
 * Maps the numeric tokens of a math configuration record to text keys and back, and hands the
 * pairs out as an item list. Each token has an int constant and a String constant whose text is
 * the constant's own name. These are gathered into the parallel arrays tokenIds and
 * stringLookupTable in the same order. The four static methods hold no logic of their own: each
 * passes those two arrays to the matching static method on Enum. So the arrays must stay aligned
 * entry for entry and equal in length, and the int values alone do not tell the version-specific
 * tokens apart.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;


/**
 * Holds only static members and is final, so the tables cannot be widened by a subclass; the Enum
 * base supplies every lookup routine used below.
 */
final public class ENUM_MathConfigTokens extends Enum
{
    /**
     * The first eighteen tokens are distinct, running 1 to 18. Each later version group keeps 1
     * and 2 free and restarts at 3, so 3 stands for ENUM_MathPVIDToken and also for the first
     * token of every V2 to V10 group. Which name applies has to come from the group being read,
     * not from the number. Within a group the values are consecutive; in V8, for example,
     * TemperatureN is 2N+2 and LifeN is 2N+3, giving Temperature3 = 8 and Life3 = 9.
     */
    public static final int
        ENUM_MathVersionToken = 1,
        ENUM_MathNumberOfTokensToken = 2,
        ENUM_MathPVIDToken = 3,
        ENUM_MathInstanceToken = 4,
        ENUM_MathFunctionToken = 5,
        ENUM_MathSpanLowToken = 6,
        ENUM_MathSpanHighToken = 7,
        ENUM_MathZoneLowToken = 8,
        ENUM_MathZoneHighToken = 9,
        ENUM_MathFormatToken = 10,
        ENUM_MathMaxDecDigitsToken = 11,
        ENUM_MathColourToken = 12,
        ENUM_MathUnitsToken = 13,
        ENUM_MathDescriptorToken = 14,
        ENUM_MathGroupToken = 15,
        ENUM_MathNumberOfPointsToken = 16,
        ENUM_MathFirstPointNumberToken = 17,
        ENUM_MathFirstConstantToken = 18,
        ENUM_V2MathFormatToken = 3,
        ENUM_V3MathFormatToken = 3,
        ENUM_V3MathScaleTypeToken = 4,
        ENUM_V3MathScaleDivsMajorToken = 5,
        ENUM_V3MathScaleDivsMinorToken = 6,
        ENUM_V4MathSpanLowBToken = 3,
        ENUM_V4MathSpanHighBToken = 4,
        ENUM_V4MathZoneLowBToken = 5,
        ENUM_V4MathZoneHighBToken= 6,
        ENUM_V4MathColourBToken = 7,
        ENUM_V5MathGroupMinDescriptorTypeToken = 3,
        ENUM_V6MathScaleTypeToken = 3,
        ENUM_V6MathDescriptorToken = 4,
        ENUM_V7MathSerialNumberToken = 3,
        ENUM_V7MathThermocoupleTypeToken = 4,
        ENUM_V7MathThermocoupleUnitsToken = 5,
        ENUM_V7MathFurnaceClassToken = 6,
        ENUM_V7MathInstrumentTypeToken = 7,
        ENUM_V7MathIncreasedIntervalToken = 8,
        ENUM_V7MathEventPeriodToken = 9,
        ENUM_V8MathNumberOfPointsToken = 3,
        ENUM_V8MathTemperature1Token = 4,
        ENUM_V8MathLife1Token = 5,
        ENUM_V8MathTemperature2Token = 6,
        ENUM_V8MathLife2Token = 7,
        ENUM_V8MathTemperature3Token = 8,
        ENUM_V8MathLife3Token = 9,
        ENUM_V8MathTemperature4Token = 10,
        ENUM_V8MathLife4Token = 11,
        ENUM_V8MathTemperature5Token = 12,
        ENUM_V8MathLife5Token = 13,
        ENUM_V10MathThermocoupleCalSerialNumber = 3,
        ENUM_V10MathThermocoupleInstCalNumberOfPointsToken = 4,
        ENUM_V10MathThermocoupleInstCalTemperature1 = 5;

    /**
     * Each key text spells its constant's name exactly. That includes the three V10 names that
     * lack the Token suffix, so callers must pass "ENUM_V10MathThermocoupleCalSerialNumber"
     * without it. Adding a token means adding an int here and a text here, then putting both at
     * the same position in the two arrays below.
     */
    public static final String
        ENUM_MathVersionTokenKeyText = "ENUM_MathVersionToken",
        ENUM_MathNumberOfTokensTokenKeyText = "ENUM_MathNumberOfTokensToken",
        ENUM_MathPVIDTokenKeyText = "ENUM_MathPVIDToken",
        ENUM_MathInstanceTokenKeyText = "ENUM_MathInstanceToken",
        ENUM_MathFunctionTokenKeyText = "ENUM_MathFunctionToken",
        ENUM_MathSpanLowTokenKeyText = "ENUM_MathSpanLowToken",
        ENUM_MathSpanHighTokenKeyText = "ENUM_MathSpanHighToken",
        ENUM_MathZoneLowTokenKeyText = "ENUM_MathZoneLowToken",
        ENUM_MathZoneHighTokenKeyText = "ENUM_MathZoneHighToken",
        ENUM_MathFormatTokenKeyText = "ENUM_MathFormatToken",
        ENUM_MathMaxDecDigitsTokenKeyText = "ENUM_MathMaxDecDigitsToken",
        ENUM_MathColourTokenKeyText = "ENUM_MathColourToken",
        ENUM_MathUnitsTokenKeyText = "ENUM_MathUnitsToken",
        ENUM_MathDescriptorTokenKeyText = "ENUM_MathDescriptorToken",
        ENUM_MathGroupTokenKeyText = "ENUM_MathGroupToken",
        ENUM_MathNumberOfPointsTokenKeyText = "ENUM_MathNumberOfPointsToken",
        ENUM_MathFirstPointNumberTokenKeyText = "ENUM_MathFirstPointNumberToken",
        ENUM_MathFirstConstantTokenKeyText = "ENUM_MathFirstConstantToken",
        ENUM_V2MathFormatTokenKeyText = "ENUM_V2MathFormatToken",
        ENUM_V3MathFormatTokenKeyText = "ENUM_V3MathFormatToken",
        ENUM_V3MathScaleTypeTokenKeyText = "ENUM_V3MathScaleTypeToken",
        ENUM_V3MathScaleDivsMajorTokenKeyText = "ENUM_V3MathScaleDivsMajorToken",
        ENUM_V3MathScaleDivsMinorTokenKeyText = "ENUM_V3MathScaleDivsMinorToken",
        ENUM_V4MathSpanLowBTokenKeyText = "ENUM_V4MathSpanLowBToken",
        ENUM_V4MathSpanHighBTokenKeyText = "ENUM_V4MathSpanHighBToken",
        ENUM_V4MathZoneLowBTokenKeyText = "ENUM_V4MathZoneLowBToken",
        ENUM_V4MathZoneHighBTokenKeyText= "ENUM_V4MathZoneHighBToken",
        ENUM_V4MathColourBTokenKeyText = "ENUM_V4MathColourBToken",
        ENUM_V5MathGroupMinDescriptorTypeTokenKeyText = "ENUM_V5MathGroupMinDescriptorTypeToken",
        ENUM_V6MathScaleTypeTokenKeyText = "ENUM_V6MathScaleTypeToken",
        ENUM_V6MathDescriptorTokenKeyText = "ENUM_V6MathDescriptorToken",
        ENUM_V7MathSerialNumberTokenKeyText = "ENUM_V7MathSerialNumberToken",
        ENUM_V7MathThermocoupleTypeTokenKeyText = "ENUM_V7MathThermocoupleTypeToken",
        ENUM_V7MathThermocoupleUnitsTokenKeyText = "ENUM_V7MathThermocoupleUnitsToken",
        ENUM_V7MathFurnaceClassTokenKeyText = "ENUM_V7MathFurnaceClassToken",
        ENUM_V7MathInstrumentTypeTokenKeyText = "ENUM_V7MathInstrumentTypeToken",
        ENUM_V7MathIncreasedIntervalTokenKeyText = "ENUM_V7MathIncreasedIntervalToken",
        ENUM_V7MathEventPeriodTokenKeyText = "ENUM_V7MathEventPeriodToken",
        ENUM_V8MathNumberOfPointsTokenKeyText = "ENUM_V8MathNumberOfPointsToken",
        ENUM_V8MathTemperature1TokenKeyText = "ENUM_V8MathTemperature1Token",
        ENUM_V8MathLife1TokenKeyText = "ENUM_V8MathLife1Token",
        ENUM_V8MathTemperature2TokenKeyText = "ENUM_V8MathTemperature2Token",
        ENUM_V8MathLife2TokenKeyText = "ENUM_V8MathLife2Token",
        ENUM_V8MathTemperature3TokenKeyText = "ENUM_V8MathTemperature3Token",
        ENUM_V8MathLife3TokenKeyText = "ENUM_V8MathLife3Token",
        ENUM_V8MathTemperature4TokenKeyText = "ENUM_V8MathTemperature4Token",
        ENUM_V8MathLife4TokenKeyText = "ENUM_V8MathLife4Token",
        ENUM_V8MathTemperature5TokenKeyText = "ENUM_V8MathTemperature5Token",
        ENUM_V8MathLife5TokenKeyText = "ENUM_V8MathLife5Token",
        ENUM_V10MathThermocoupleCalSerialNumberKeyText = "ENUM_V10MathThermocoupleCalSerialNumber",
        ENUM_V10MathThermocoupleInstCalNumberOfPointsTokenKeyText = "ENUM_V10MathThermocoupleInstCalNumberOfPointsToken",
        ENUM_V10MathThermocoupleInstCalTemperature1KeyText = "ENUM_V10MathThermocoupleInstCalTemperature1";

    /**
     * Position i here pairs with position i in stringLookupTable, and both hold 52 entries. For
     * example, zero-based position 2 pairs 3 with the PVID text, and position 18 pairs 3 again
     * with the V2 format text. The value 3 occurs nine times in this array, so any search by value
     * meets several candidates; which one a lookup reports is left to Enum.
     */
    public static int[] tokenIds = new int[]
    {
        ENUM_MathVersionToken,
        ENUM_MathNumberOfTokensToken,
        ENUM_MathPVIDToken,
        ENUM_MathInstanceToken,
        ENUM_MathFunctionToken,
        ENUM_MathSpanLowToken,
        ENUM_MathSpanHighToken,
        ENUM_MathZoneLowToken,
        ENUM_MathZoneHighToken,
        ENUM_MathFormatToken,
        ENUM_MathMaxDecDigitsToken,
        ENUM_MathColourToken,
        ENUM_MathUnitsToken,
        ENUM_MathDescriptorToken,
        ENUM_MathGroupToken,
        ENUM_MathNumberOfPointsToken,
        ENUM_MathFirstPointNumberToken,
        ENUM_MathFirstConstantToken,
        ENUM_V2MathFormatToken,
        ENUM_V3MathFormatToken,
        ENUM_V3MathScaleTypeToken,
        ENUM_V3MathScaleDivsMajorToken,
        ENUM_V3MathScaleDivsMinorToken,
        ENUM_V4MathSpanLowBToken,
        ENUM_V4MathSpanHighBToken,
        ENUM_V4MathZoneLowBToken,
        ENUM_V4MathZoneHighBToken,
        ENUM_V4MathColourBToken,
        ENUM_V5MathGroupMinDescriptorTypeToken,
        ENUM_V6MathScaleTypeToken,
        ENUM_V6MathDescriptorToken,
        ENUM_V7MathSerialNumberToken,
        ENUM_V7MathThermocoupleTypeToken,
        ENUM_V7MathThermocoupleUnitsToken,
        ENUM_V7MathFurnaceClassToken,
        ENUM_V7MathInstrumentTypeToken,
        ENUM_V7MathIncreasedIntervalToken,
        ENUM_V7MathEventPeriodToken,
        ENUM_V8MathNumberOfPointsToken,
        ENUM_V8MathTemperature1Token,
        ENUM_V8MathLife1Token,
        ENUM_V8MathTemperature2Token,
        ENUM_V8MathLife2Token,
        ENUM_V8MathTemperature3Token,
        ENUM_V8MathLife3Token,
        ENUM_V8MathTemperature4Token,
        ENUM_V8MathLife4Token,
        ENUM_V8MathTemperature5Token,
        ENUM_V8MathLife5Token,
        ENUM_V10MathThermocoupleCalSerialNumber,
        ENUM_V10MathThermocoupleInstCalNumberOfPointsToken,
        ENUM_V10MathThermocoupleInstCalTemperature1
    };

    /**
     * Must list the texts in exactly the order of tokenIds, or every lookup pairs a number with
     * the wrong name. Unlike the ids, all 52 texts differ, even ignoring case. So a search by text
     * can match at most one entry: "ENUM_V3MathScaleTypeToken" and "ENUM_MathInstanceToken" both
     * pair with 4, but each through its own position.
     */
    public static final String[] stringLookupTable = new String[]
    {
        ENUM_MathVersionTokenKeyText,
        ENUM_MathNumberOfTokensTokenKeyText,
        ENUM_MathPVIDTokenKeyText,
        ENUM_MathInstanceTokenKeyText,
        ENUM_MathFunctionTokenKeyText,
        ENUM_MathSpanLowTokenKeyText,
        ENUM_MathSpanHighTokenKeyText,
        ENUM_MathZoneLowTokenKeyText,
        ENUM_MathZoneHighTokenKeyText,
        ENUM_MathFormatTokenKeyText,
        ENUM_MathMaxDecDigitsTokenKeyText,
        ENUM_MathColourTokenKeyText,
        ENUM_MathUnitsTokenKeyText,
        ENUM_MathDescriptorTokenKeyText,
        ENUM_MathGroupTokenKeyText,
        ENUM_MathNumberOfPointsTokenKeyText,
        ENUM_MathFirstPointNumberTokenKeyText,
        ENUM_MathFirstConstantTokenKeyText,
        ENUM_V2MathFormatTokenKeyText,
        ENUM_V3MathFormatTokenKeyText,
        ENUM_V3MathScaleTypeTokenKeyText,
        ENUM_V3MathScaleDivsMajorTokenKeyText,
        ENUM_V3MathScaleDivsMinorTokenKeyText,
        ENUM_V4MathSpanLowBTokenKeyText,
        ENUM_V4MathSpanHighBTokenKeyText,
        ENUM_V4MathZoneLowBTokenKeyText,
        ENUM_V4MathZoneHighBTokenKeyText,
        ENUM_V4MathColourBTokenKeyText,
        ENUM_V5MathGroupMinDescriptorTypeTokenKeyText,
        ENUM_V6MathScaleTypeTokenKeyText,
        ENUM_V6MathDescriptorTokenKeyText,
        ENUM_V7MathSerialNumberTokenKeyText,
        ENUM_V7MathThermocoupleTypeTokenKeyText,
        ENUM_V7MathThermocoupleUnitsTokenKeyText,
        ENUM_V7MathFurnaceClassTokenKeyText,
        ENUM_V7MathInstrumentTypeTokenKeyText,
        ENUM_V7MathIncreasedIntervalTokenKeyText,
        ENUM_V7MathEventPeriodTokenKeyText,
        ENUM_V8MathNumberOfPointsTokenKeyText,
        ENUM_V8MathTemperature1TokenKeyText,
        ENUM_V8MathLife1TokenKeyText,
        ENUM_V8MathTemperature2TokenKeyText,
        ENUM_V8MathLife2TokenKeyText,
        ENUM_V8MathTemperature3TokenKeyText,
        ENUM_V8MathLife3TokenKeyText,
        ENUM_V8MathTemperature4TokenKeyText,
        ENUM_V8MathLife4TokenKeyText,
        ENUM_V8MathTemperature5TokenKeyText,
        ENUM_V8MathLife5TokenKeyText,
        ENUM_V10MathThermocoupleCalSerialNumberKeyText,
        ENUM_V10MathThermocoupleInstCalNumberOfPointsTokenKeyText,
        ENUM_V10MathThermocoupleInstCalTemperature1KeyText
    };

    /**
     * Given an integer token value, returns the string ID associated
     * with that value.
     *
     * @param token The token to convert to a string.
     *
     * @return The string ID associated with the token.
     **/
    public static String keyText(int token)
    {
        // Converts by passing the token and both tables to Enum.keyText. A value that occurs once,
        // such as 1 or anything from 14 to 18, pairs with a single text. The value 5 occurs six
        // times (function, V3 major divisions, V4 zone low B, V7 thermocouple units, V8 Life1, V10
        // calibration temperature 1), so which of those texts comes back is settled inside
        // Enum.keyText.
        return Enum.keyText(token,tokenIds,stringLookupTable);
    }

    /**
     * Looks up a string key in the lookup table.
     *
     * @param tokenText The string value of the token. eg. "ENUM_MathPVIDToken"
     *
     * @return The result of the lookup for the key.
     **/
    public static int keyIndex(String tokenText)
    {
        // The text must match a constant's name exactly; "ENUM_V8MathLife3Token", for instance,
        // sits at the position whose tokenIds entry is 9. What comes back for a text not in the
        // table is decided by Enum.keyIndex.
        return Enum.keyIndex(tokenText,tokenIds,stringLookupTable);
    }

    /**
     * Looks up a string key in the lookup table.
     * This method performs a case insensitive search.
     *
     * @param keyText The string key for the token.
     *
     * @return The result of the lookup for the key.
     **/
    public static int keyIndexIgnoreCase(String keyText)
    {
        // Uses the same two tables as keyIndex and relaxes only letter case. Because no two texts
        // differ by case alone, "enum_v8mathlife3token" can match only the one entry that
        // "ENUM_V8MathLife3Token" matches.
        return Enum.keyIndexIgnoreCase(keyText,tokenIds,stringLookupTable);
    }

    /**
     * Returns a <code>ItemList</code> containing string ID's associated with
     * each enumeration and the corresponding enumeration.
     *
     * @return A <code>ItemList</code> containing string ID's associated with
     * each enumeration type, and its corresponding enumeration value.
     **/
    public static ItemList getList()
    {
        // Hands both arrays to Enum.getList, so the list is built from all 52 positions. The
        // repeated ids, such as 3 and 5, are included as they stand. Any caller that keys the list
        // by number must allow for several texts sharing one value.
        return Enum.getList(tokenIds,stringLookupTable);
    }
}
