/*
 * Maps the report-job destination codes 0 to 4 to text names and back through the shared Enum
 * helpers. The int constants and their texts are gathered into two arrays in the same order. Each
 * static method only forwards its argument, with both arrays, to the Enum method of the same name,
 * so the class holds no state beyond those tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_ReportJobDestinations extends Enum {
    
    public static final int ENUM_ReportDestinationSpecifiedGroup = 0;
    public static final int ENUM_ReportDestinationPrinter1 = 1;
    public static final int ENUM_ReportDestinationPrinter2 = 2;
    public static final int ENUM_ReportDestinationPrinter3 = 3;
    /**
     * A count, not a destination: it equals the number of real destinations above and still
     * appears in both lookup tables, so keyText includes it; it has no text, so getList leaves it out.
     */
    public static final int ENUM_NumberOfReportDestinations = 4;

    public static final String ENUM_ReportDestinationSpecifiedGroupKeyText = "ENUM_ReportDestinationSpecifiedGroup";
    public static final String ENUM_ReportDestinationPrinter1KeyText = "ENUM_ReportDestinationPrinter1";
    public static final String ENUM_ReportDestinationPrinter2KeyText = "ENUM_ReportDestinationPrinter2";
    public static final String ENUM_ReportDestinationPrinter3KeyText = "ENUM_ReportDestinationPrinter3";
    public static final String ENUM_NumberOfReportDestinationsKeyText = "ENUM_NumberOfReportDestinations";

    /**
     * Written in the same order as stringLookupTable, so each value equals its own index: value 2
     * sits at index 2, beside the text for printer 2 at index 2 of the other array. A new
     * destination has to go in at the same index in both arrays.
     */
    static public int [] keyValues = {
        ENUM_ReportDestinationSpecifiedGroup,
        ENUM_ReportDestinationPrinter1,
        ENUM_ReportDestinationPrinter2,
        ENUM_ReportDestinationPrinter3,
        ENUM_NumberOfReportDestinations
    };
    static public final String[] stringLookupTable = {
        ENUM_ReportDestinationSpecifiedGroupKeyText,
        ENUM_ReportDestinationPrinter1KeyText,
        ENUM_ReportDestinationPrinter2KeyText,
        ENUM_ReportDestinationPrinter3KeyText,
        ENUM_NumberOfReportDestinationsKeyText
    };
    
    // Methods:
    
    static public String keyText(int key) {
        return Enum.keyText(key,keyValues,stringLookupTable);
    }
    
    public static int keyIndex(String keyText) {
        return Enum.keyIndex(keyText,keyValues,stringLookupTable);
    }
    
    public static int keyIndexIgnoreCase(String keyText) {
        return Enum.keyIndexIgnoreCase(keyText,keyValues,stringLookupTable);
    }
    
    public static ItemList getList() {
        return Enum.getList(keyValues,stringLookupTable);
    }
    
}
