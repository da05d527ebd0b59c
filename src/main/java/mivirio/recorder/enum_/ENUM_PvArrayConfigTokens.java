/*
 * Pairs the integer tokens of two PV array configuration layouts, a V1 set and a V2 set, with
 * key-text strings. The V1 values 1 to 3 and the V2 values 1 to 7 are numbered independently, so
 * codes 1, 2 and 3 each appear twice in pvArrayConfigTokenCodes, once per layout.
 * pvArrayConfigTokenCodes and stringLookupTable are parallel arrays of ten entries, and the four
 * static methods pass both to the matching helpers on the Enum base class. A token value alone
 * does not show which layout it belongs to, but its text does.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_PvArrayConfigTokens
extends Enum {

    //
    // V1 Processing tokens.
    //
    public static final int ENUM_PvArrayVersionToken         = 1;
    public static final int ENUM_PvArrayNoOfParametersToken  = 2;
    public static final int ENUM_PvArrayArraySizeToken       = 3;

    //
    // V2 processing tokens.
    //
    public static final int ENUM_V2PvArrayVersionToken              = 1;
    /**
     * V2 restarts at 1 and repeats the V1 order for its first three tokens: version, parameter
     * count and array size.
     */
    public static final int ENUM_V2PvArrayNoOfParametersToken       = 2;
    public static final int ENUM_V2PvArrayArraySizeToken            = 3;
    /**
     * Tokens 4 to 7 exist only in V2, and no V1 constant uses these values.
     */
    public static final int ENUM_V2PvArrayNumberOfSetsToken         = 4;
    public static final int ENUM_V2PvArrayEntriesToUseForSetToken   = 5;
    public static final int ENUM_V2PvArrayEntriesInSetToken         = 6;
    public static final int ENUM_V2PvArrayFirstBoolInSetToken       = 7;

    //
    // Keytext for V1 enum values.
    //
    public static final String ENUM_PvArrayVersionTokenKeyText        = "ENUM_PvArrayVersionToken";
    public static final String ENUM_PvArrayNoOfParametersTokenKeyText = "ENUM_PvArrayNoOfParametersToken";
    public static final String ENUM_PvArrayArraySizeTokenKeyText      = "ENUM_PvArrayArraySizeToken";

    //
    // Keytext for V2 enum values.
    //
    public static final String ENUM_V2PvArrayVersionTokenKeyText            = "ENUM_V2PvArrayVersionToken";
    public static final String ENUM_V2PvArrayNoOfParametersTokenKeyText     = "ENUM_V2PvArrayNoOfParametersToken";
    public static final String ENUM_V2PvArrayArraySizeTokenKeyText          = "ENUM_V2PvArrayArraySizeToken";
    public static final String ENUM_V2PvArrayNumberOfSetsTokenKeyText       = "ENUM_V2PvArrayNumberOfSetsToken";
    public static final String ENUM_V2PvArrayEntriesToUseForSetTokenKeyText = "ENUM_V2PvArrayEntriesToUseForSetToken";
    public static final String ENUM_V2PvArrayEntriesInSetTokenKeyText       = "ENUM_V2PvArrayEntriesInSetToken";
    public static final String ENUM_V2PvArrayFirstBoolInSetTokenKeyText     = "ENUM_V2PvArrayFirstBoolInSetToken";

    /**
     * A list of keycodes.
     */
    public static int[] pvArrayConfigTokenCodes =
    {
        ENUM_PvArrayVersionToken,
        ENUM_PvArrayNoOfParametersToken,
        ENUM_PvArrayArraySizeToken,
        ENUM_V2PvArrayVersionToken,
        ENUM_V2PvArrayNoOfParametersToken,
        ENUM_V2PvArrayArraySizeToken,
        ENUM_V2PvArrayNumberOfSetsToken,
        ENUM_V2PvArrayEntriesToUseForSetToken,
        ENUM_V2PvArrayEntriesInSetToken,
        ENUM_V2PvArrayFirstBoolInSetToken
    };

    /**
     * Positions 0 to 2 hold the V1 texts and positions 3 to 9 hold the V2 texts, matching
     * pvArrayConfigTokenCodes. For example, code 2 sits at position 1 with the
     * ENUM_PvArrayNoOfParametersToken text and at position 4 with the
     * ENUM_V2PvArrayNoOfParametersToken text.
     */
    public static final String[] stringLookupTable =
    {
        ENUM_PvArrayVersionTokenKeyText,
        ENUM_PvArrayNoOfParametersTokenKeyText,
        ENUM_PvArrayArraySizeTokenKeyText,
        ENUM_V2PvArrayVersionTokenKeyText,
        ENUM_V2PvArrayNoOfParametersTokenKeyText,
        ENUM_V2PvArrayArraySizeTokenKeyText,
        ENUM_V2PvArrayNumberOfSetsTokenKeyText,
        ENUM_V2PvArrayEntriesToUseForSetTokenKeyText,
        ENUM_V2PvArrayEntriesInSetTokenKeyText,
        ENUM_V2PvArrayFirstBoolInSetTokenKeyText
    };

    /**
     * Passes the code with both tables to Enum.keyText. Because codes 1 to 3 repeat, the text
     * chosen for them depends on how that helper searches the array.
     */
    public static String keyText(int key)
    { return Enum.keyText(key, pvArrayConfigTokenCodes, stringLookupTable); }

    /**
     * Each of the ten texts is distinct, so a text names exactly one entry, unlike codes 1 to 3.
     */
    public static int keyIndex(String keyText)
    { return Enum.keyIndex(keyText, pvArrayConfigTokenCodes, stringLookupTable); }

    /**
     * Delegates to Enum.keyIndexIgnoreCase with the same two tables.
     */
    public static int keyIndexIgnoreCase(String keyText)
    { return Enum.keyIndexIgnoreCase(keyText, pvArrayConfigTokenCodes, stringLookupTable); }

    public static ItemList getList() {
        // Passes all ten entries, including the repeated codes, to Enum.getList.
        return Enum.getList(pvArrayConfigTokenCodes, stringLookupTable);
    }

}
