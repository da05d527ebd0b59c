/*
 * Maps the tokens of report configuration lines to key-text strings and back. The tokens fall into
 * two independently numbered sections: two overall report tokens, coded 1 and 2, and thirteen
 * per-block tokens, coded 1 to 13. As a result, codes 1 and 2 each occur twice.
 * reportConfigTokenCodes and stringLookupTable list all fifteen entries in the same order, section
 * 1 first, and each static method passes both arrays to the same-named helper on the Enum base
 * class. Only the texts are unique across both sections.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_ReportConfigTokens
    extends Enum {

    // Section 1. The overall report configuration lines.
    public static final int ENUM_ReportVersionToken         = 1;
    public static final int ENUM_ReportNumberOfTokensToken  = 2;

    // Section 2. The configuration data for each report function block.
    public static final int ENUM_ReportBlockExConfigLineIdToken       = 1;
    /**
     * Section 2 restarts numbering at 1 with the config line id, so its codes 1 and 2 coincide
     * with the section 1 version and token-count codes.
     */
    public static final int ENUM_ReportBlockExVersionToken            = 2;
    public static final int ENUM_ReportBlockExNumberOfTokensToken     = 3;
    /**
     * Descriptor is the last of the four block-level tokens, 1 to 4. The field tokens, numbered
     * from 5, follow as a separate group.
     */
    public static final int ENUM_ReportBlockExDescriptorToken         = 4;

    /**
     * The eight field tokens take codes 5 to 12 in a row.
     */
    public static final int ENUM_ReportBlockExFieldNumberToken        = 5;
    public static final int ENUM_ReportBlockExFieldTypeToken          = 6;
    public static final int ENUM_ReportBlockExFieldStyleToken         = 7;
    public static final int ENUM_ReportBlockExFieldGroupNumToken      = 8;
    public static final int ENUM_ReportBlockExFieldRawTextInputToken  = 9;
    public static final int ENUM_ReportBlockExFieldMsgSelectToken     = 10;
    public static final int ENUM_ReportBlockExFieldPvSelectToken      = 11;
    public static final int ENUM_ReportBlockExFieldLineFeedToken      = 12;

    /**
     * The message-line start token closes the numbering at 13, one past the last field token.
     */
    public static final int ENUM_ReportBlockExMessageLineStartToken   = 13;

    //
    // Keytext for enum values.
    //
    public static final String ENUM_ReportVersionTokenKeyText = "ENUM_ReportVersionToken";
    public static final String ENUM_ReportNumberOfTokensTokenKeyText = "ENUM_ReportNumberOfTokensToken";

    /**
     * Section 2 texts carry the BlockEx prefix, which keeps them distinct from the section 1 texts
     * even where the codes repeat.
     */
    public static final String ENUM_ReportBlockExConfigLineIdTokenKeyText   = "ENUM_ReportBlockExConfigLineIdToken";
    public static final String ENUM_ReportBlockExVersionTokenKeyText        = "ENUM_ReportBlockExVersionToken";
    public static final String ENUM_ReportBlockExNumberOfTokensTokenKeyText = "ENUM_ReportBlockExNumberOfTokensToken";
    public static final String ENUM_ReportBlockExDescriptorTokenKeyText     = "ENUM_ReportBlockExDescriptorToken";

    public static final String ENUM_ReportBlockExFieldNumberTokenKeyText        = "ENUM_ReportBlockExFieldNumberToken";
    public static final String ENUM_ReportBlockExFieldTypeTokenKeyText          = "ENUM_ReportBlockExFieldTypeToken";
    public static final String ENUM_ReportBlockExFieldStyleTokenKeyText         = "ENUM_ReportBlockExFieldStyleToken";
    public static final String ENUM_ReportBlockExFieldGroupNumTokenKeyText      = "ENUM_ReportBlockExFieldGroupNumToken";
    public static final String ENUM_ReportBlockExFieldRawTextInputTokenKeyText  = "ENUM_ReportBlockExFieldRawTextInputToken";
    public static final String ENUM_ReportBlockExFieldMsgSelectTokenKeyText     = "ENUM_ReportBlockExFieldMsgSelectToken";
    public static final String ENUM_ReportBlockExFieldPvSelectTokenKeyText      = "ENUM_ReportBlockExFieldPvSelectToken";
    public static final String ENUM_ReportBlockExFieldLineFeedTokenKeyText      = "ENUM_ReportBlockExFieldLineFeedToken";

    public static final String ENUM_ReportBlockExMessageLineStartTokenKeyText   = "ENUM_ReportBlockExMessageLineStartToken";

    /**
     * A list of keycodes.
     */
    public static int[] reportConfigTokenCodes =
    {
        ENUM_ReportVersionToken,
        ENUM_ReportNumberOfTokensToken,

        ENUM_ReportBlockExConfigLineIdToken,
        ENUM_ReportBlockExVersionToken,
        ENUM_ReportBlockExNumberOfTokensToken,
        ENUM_ReportBlockExDescriptorToken,

        ENUM_ReportBlockExFieldNumberToken,
        ENUM_ReportBlockExFieldTypeToken,
        ENUM_ReportBlockExFieldStyleToken,
        ENUM_ReportBlockExFieldGroupNumToken,
        ENUM_ReportBlockExFieldRawTextInputToken,
        ENUM_ReportBlockExFieldMsgSelectToken,
        ENUM_ReportBlockExFieldPvSelectToken,
        ENUM_ReportBlockExFieldLineFeedToken,
        ENUM_ReportBlockExMessageLineStartToken
    };

    /**
     * Holds fifteen texts in the order of reportConfigTokenCodes. For example, code 1 appears at
     * position 0 with ENUM_ReportVersionTokenKeyText and at position 2 with
     * ENUM_ReportBlockExConfigLineIdTokenKeyText.
     */
    public static final String[] stringLookupTable =
    {
        ENUM_ReportVersionTokenKeyText,
        ENUM_ReportNumberOfTokensTokenKeyText,

        ENUM_ReportBlockExConfigLineIdTokenKeyText,
        ENUM_ReportBlockExVersionTokenKeyText,
        ENUM_ReportBlockExNumberOfTokensTokenKeyText,
        ENUM_ReportBlockExDescriptorTokenKeyText,

        ENUM_ReportBlockExFieldNumberTokenKeyText,
        ENUM_ReportBlockExFieldTypeTokenKeyText,
        ENUM_ReportBlockExFieldStyleTokenKeyText,
        ENUM_ReportBlockExFieldGroupNumTokenKeyText,
        ENUM_ReportBlockExFieldRawTextInputTokenKeyText,
        ENUM_ReportBlockExFieldMsgSelectTokenKeyText,
        ENUM_ReportBlockExFieldPvSelectTokenKeyText,
        ENUM_ReportBlockExFieldLineFeedTokenKeyText,
        ENUM_ReportBlockExMessageLineStartTokenKeyText
    };


    /**
     * Because codes 1 and 2 repeat, the text returned for them depends on how Enum.keyText
     * searches reportConfigTokenCodes. Codes 3 to 13 occur only once.
     */
    public static String keyText(int key)
    { return Enum.keyText(key, reportConfigTokenCodes, stringLookupTable); }

    /**
     * Lookup by text has no such overlap, because all fifteen texts differ.
     */
    public static int keyIndex(String keyText)
    { return Enum.keyIndex(keyText, reportConfigTokenCodes, stringLookupTable); }

    /**
     * Delegates to Enum.keyIndexIgnoreCase with the same two tables.
     */
    public static int keyIndexIgnoreCase(String keyText)
    { return Enum.keyIndexIgnoreCase(keyText, reportConfigTokenCodes, stringLookupTable); }

    public static ItemList getList() {
        // Passes both full tables, including the duplicated codes, to Enum.getList.
        return Enum.getList(reportConfigTokenCodes, stringLookupTable);
    }

}
