package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_PrinterDriverConfigLineId   extends Enum{

    /**
     * Codes 0 to 2 are line kinds; ENUM_numberOfPrinterConfigLineTypes, 3, is their count, so a
     * new kind goes at 3 and the count moves up.
     */
    public final static int ENUM_GeneralInformationLine = 0,
    ENUM_PrinterCommandLine = 1, // line contains a command to be sent to
                                  // printer
    ENUM_PrinterStyleLine = 2, // line contains style info
    ENUM_numberOfPrinterConfigLineTypes = 3; // number of line types

    public static final String ENUM_GeneralInformationLineKeyText               = "ENUM_GeneralInformationLine",
    ENUM_PrinterCommandLineKeyText                = "ENUM_PrinterCommandLine",
    ENUM_PrinterStyleLineKeyText                  = "ENUM_PrinterStyleLine",
    ENUM_numberOfPrinterConfigLineTypesKeyText    = "ENUM_numberOfPrinterConfigLineTypes";

        /**
         * Parallel to stringLookupTable; the count entry is listed too, but has no text, so
         * getList leaves it out.
         */
        public static int[] keyCodes = { ENUM_GeneralInformationLine, ENUM_PrinterCommandLine,
                ENUM_PrinterStyleLine, ENUM_numberOfPrinterConfigLineTypes };

    public static final String[] stringLookupTable =  {ENUM_GeneralInformationLineKeyText, ENUM_PrinterCommandLineKeyText,
            ENUM_PrinterStyleLineKeyText, ENUM_numberOfPrinterConfigLineTypesKeyText};


    /**
     * Returns the key text for a line type code.
     */
    public static String keyText ( int key )
    { return Enum.keyText (key, keyCodes, stringLookupTable); }

        // this returns the index for the keyword = key. can be used to  verify validity
    public static int keyIndex ( String key )
    { return Enum.keyIndex (key, keyCodes, stringLookupTable); }

    public static int keyIndexIgnoreCase ( String key )
    { return Enum.keyIndexIgnoreCase (key, keyCodes, stringLookupTable); }

    public static ItemList getList( )
    { return Enum.getList(keyCodes, stringLookupTable); }

}
