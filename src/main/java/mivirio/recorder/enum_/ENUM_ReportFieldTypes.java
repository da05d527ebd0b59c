/*
 * Maps six report field types, coded 0 to 5, plus a count value of 6, to key-text strings and
 * back. The codes and texts are held in two parallel seven-entry arrays. Each static method hands
 * both arrays to the same-named helper on the Enum base class.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_ReportFieldTypes
    extends Enum {

    /**
     * Codes run from 0 without gaps, so each code equals its position in both tables.
     */
    public static final int ENUM_reportDateAndTime        = 0;
    public static final int ENUM_reportRawText            = 1;
    public static final int ENUM_reportProcessValue       = 2;
    public static final int ENUM_reportBatchField         = 3;
    public static final int ENUM_reportCustomMsg          = 4;
    public static final int ENUM_reportLineFeed           = 5;
    /**
     * Equals six, the number of types above it, so it can bound loops over codes 0 to 5. It still
     * has a table entry and a text of its own.
     */
    public static final int ENUM_numberOfFieldTypes       = 6;
    //
    // Keytext for enum values.
    //
    public static final String ENUM_reportDateAndTimeKeyText   = "ENUM_reportDateAndTime";
    public static final String ENUM_reportRawTextKeyText       = "ENUM_reportRawText";
    public static final String ENUM_reportProcessValueKeyText  = "ENUM_reportProcessValue";
    public static final String ENUM_reportBatchFieldKeyText    = "ENUM_reportBatchField";
    public static final String ENUM_reportCustomMsgKeyText     = "ENUM_reportCustomMsg";
    public static final String ENUM_reportLineFeedKeyText      = "ENUM_reportLineFeed";
    public static final String ENUM_numberOfFieldTypesKeyText  = "ENUM_numberOfFieldTypes";

    /**
     * A list of keycodes.
     */
    public static int[] reportFieldTypeCodes =
    {
        ENUM_reportDateAndTime,
        ENUM_reportRawText,
        ENUM_reportProcessValue,
        ENUM_reportBatchField,
        ENUM_reportCustomMsg,
        ENUM_reportLineFeed,
        ENUM_numberOfFieldTypes
    };

    /**
     * Texts must follow the order of reportFieldTypeCodes; ENUM_reportCustomMsg, 4, takes
     * ENUM_reportCustomMsgKeyText at position 4.
     */
    public static final String[] stringLookupTable =
    {
        ENUM_reportDateAndTimeKeyText,
        ENUM_reportRawTextKeyText,
        ENUM_reportProcessValueKeyText,
        ENUM_reportBatchFieldKeyText,
        ENUM_reportCustomMsgKeyText,
        ENUM_reportLineFeedKeyText,
        ENUM_numberOfFieldTypesKeyText
    };

    /**
     * Resolves a type code through Enum.keyText over the paired tables.
     */
    public static String keyText(int key)
    { return Enum.keyText(key, reportFieldTypeCodes, stringLookupTable); }

    public static int keyIndex(String keyText)
    { return Enum.keyIndex(keyText, reportFieldTypeCodes, stringLookupTable); }

    public static int keyIndexIgnoreCase(String keyText)
    { return Enum.keyIndexIgnoreCase(keyText, reportFieldTypeCodes, stringLookupTable); }

    public static ItemList getList() {
        // Includes the count entry among the seven items given to Enum.getList.
        return Enum.getList(reportFieldTypeCodes, stringLookupTable);
    }

}
