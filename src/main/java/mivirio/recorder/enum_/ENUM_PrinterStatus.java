package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 *   status of printer as determined during status request command
 */
public final class ENUM_PrinterStatus extends Enum {

    /**
     * Unavailable is 0, so a status left at its starting value reads as not determined rather than
     * good.
     */
    public static final int
			ENUM_PrinterStatusUnavailable  = 0, // status could not be determined
			ENUM_PrinterStatusGood         = 1,// no faults, paper inserted, etc
			ENUM_PrinterStatusBad          = 2,// indicates some fault condition (paper out, etc)
			ENUM_NumberOfPrinterstatus     = 3;// nothing actually assignable to this value


    public static final String ENUM_PrinterStatusUnavailableKeyText  =  "ENUM_PrinterStatusUnavailable",
    ENUM_PrinterStatusGoodKeyText         = "ENUM_PrinterStatusGood",
    ENUM_PrinterStatusBadKeyText          = "ENUM_PrinterStatusBad",
    ENUM_NumberOfPrinterstatusKeyText     = "ENUM_NumberOfPrinterstatus" ;

    /**
     * Parallel to stringLookupTable; the count entry is present and so is returned by lookups;
     * it has no text, so getList leaves it out.
     */
    public static int[] keyCodes = { ENUM_PrinterStatusUnavailable, ENUM_PrinterStatusGood,
            ENUM_PrinterStatusBad,      ENUM_NumberOfPrinterstatus};

    public static final String[] stringLookupTable =  {ENUM_PrinterStatusUnavailableKeyText, ENUM_PrinterStatusGoodKeyText,
        ENUM_PrinterStatusBadKeyText, ENUM_NumberOfPrinterstatusKeyText };


    /**
     * Returns the key text for a printer status code.
     */
    public static String keyText ( int key )
    { return Enum.keyText (key, keyCodes, stringLookupTable); }

        // this returns the index for the keyword = key. can be used to  verify validity
    public static int keyIndex ( String key )
    { return Enum.keyIndex (key, keyCodes, stringLookupTable); }

    /**
     * Case-insensitive form of keyIndex for matching status names.
     */
    public static int keyIndexIgnoreCase ( String key )
    { return Enum.keyIndexIgnoreCase (key, keyCodes, stringLookupTable); }

    public static ItemList getList( )
    { return Enum.getList(keyCodes, stringLookupTable); }

}
