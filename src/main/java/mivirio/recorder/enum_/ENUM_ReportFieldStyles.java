/*
 * Maps four report field styles, normal, bold, emphasised and banner, coded 0 to 3, plus a count
 * value of 4, to key-text strings and back. reportFieldStyleCodes and stringLookupTable are
 * parallel five-entry arrays. Each static method passes both arrays to the matching Enum base
 * class helper.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_ReportFieldStyles
    extends Enum {

    public static final int ENUM_reportNormal         = 0;
    public static final int ENUM_reportBold           = 1;
    public static final int ENUM_reportEmphasised     = 2;
    public static final int ENUM_reportBanner         = 3;
    /**
     * Equals the number of styles before it, and it is also listed as a fifth table entry with its
     * own text.
     */
    public static final int ENUM_numberOfFieldStyles  = 4;
    //
    // Keytext for enum values.
    //
    public static final String ENUM_reportNormalKeyText        = "ENUM_reportNormal";
    public static final String ENUM_reportBoldKeyText          = "ENUM_reportBold";
    public static final String ENUM_reportEmphasisedKeyText    = "ENUM_reportEmphasised";
    public static final String ENUM_reportBannerKeyText        = "ENUM_reportBanner";
    public static final String ENUM_numberOfFieldStylesKeyText = "ENUM_numberOfFieldStyles";

    /**
     * A list of keycodes.
     */
    public static int[] reportFieldStyleCodes =
    {
        ENUM_reportNormal,
        ENUM_reportBold,
        ENUM_reportEmphasised,
        ENUM_reportBanner,
        ENUM_numberOfFieldStyles
    };

    /**
     * Entry i is the text for code i, because codes here equal their positions; ENUM_reportBanner,
     * 3, pairs with stringLookupTable[3].
     */
    public static final String[] stringLookupTable =
    {
        ENUM_reportNormalKeyText,
        ENUM_reportBoldKeyText,
        ENUM_reportEmphasisedKeyText,
        ENUM_reportBannerKeyText,
        ENUM_numberOfFieldStylesKeyText
    };

    /**
     * Resolves a style code through Enum.keyText over the two parallel tables.
     */
    public static String keyText(int key)
    { return Enum.keyText(key, reportFieldStyleCodes, stringLookupTable); }

    public static int keyIndex(String keyText)
    { return Enum.keyIndex(keyText, reportFieldStyleCodes, stringLookupTable); }

    public static int keyIndexIgnoreCase(String keyText)
    { return Enum.keyIndexIgnoreCase(keyText, reportFieldStyleCodes, stringLookupTable); }

    public static ItemList getList() {
        // Passes all five entries, including the count, to Enum.getList.
        return Enum.getList(reportFieldStyleCodes, stringLookupTable);
    }

}
