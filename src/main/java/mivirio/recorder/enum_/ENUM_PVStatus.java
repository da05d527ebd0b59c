package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 PV statuses, returned for the current pv value.
 */
public final class ENUM_PVStatus extends Enum {
    /**
     * Codes run from 0 to 10 with no gaps; NO_OF_RM_PV_STATI is the count of real statuses, so a
     * new status must take its value and push it up by one.
     */
    public static final int GOOD_PV                 = 0, // i.e. the PV is a value that can be displayed
    CHANNEL_OFF              = 1, // PV is inactive
    OVER_RANGE               = 2, // Over Range
    UNDER_RANGE              = 3, // Under Range
    HW_ERROR                 = 4, // hardware error
    RANGING                  = 5, // hardware is currently ranging
    OVERFLOW_PV              = 6, // Overflow Error
    BAD_PV                   = 7, // PV is Not a Number
    HW_CAPS_EXCEEDED         = 8, // requested hardware capacity was exceeded
    NO_DATA                  = 9, // No data is available for the associated channel
    TOO_MANY_LIN_TABLES      = 10, // too many unique custom input linearisation tables.
    NO_OF_RM_PV_STATI        = 11; // Number of the statuses


    /**
     * Each key text is the constant's own name, so a renamed constant needs its text renamed too
     * for keyIndex lookups by name to keep matching.
     */
    public static final String GOOD_PVKeyText               = "GOOD_PV",
    CHANNEL_OFFKeyText            = "CHANNEL_OFF",
    OVER_RANGEKeyText             = "OVER_RANGE",
    UNDER_RANGEKeyText            = "UNDER_RANGE",
    HW_ERRORKeyText               = "HW_ERROR",
    RANGINGKeyText                = "RANGING",
    OVERFLOW_PVKeyText            = "OVERFLOW_PV",
    BAD_PVKeyText                 = "BAD_PV",
    HW_CAPS_EXCEEDEDKeyText       = "HW_CAPS_EXCEEDED",
    NO_DATAKeyText                = "NO_DATA",
    TOO_MANY_LIN_TABLESKeyText    = "TOO_MANY_LIN_TABLES",
    NO_OF_RM_PV_STATIKeyText      = "NO_OF_RM_PV_STATI";

    /**
     * keyCodes and stringLookupTable are parallel: entry i of one pairs with entry i of the other,
     * so both must be edited together and kept the same length.
     */
    public static int[] keyCodes = { GOOD_PV, CHANNEL_OFF, OVER_RANGE, UNDER_RANGE, HW_ERROR, RANGING, OVERFLOW_PV,
            BAD_PV, HW_CAPS_EXCEEDED, NO_DATA, TOO_MANY_LIN_TABLES, NO_OF_RM_PV_STATI  };

    public static final String[] stringLookupTable =  { GOOD_PVKeyText, CHANNEL_OFFKeyText, OVER_RANGEKeyText,
            UNDER_RANGEKeyText, HW_ERRORKeyText, RANGINGKeyText, OVERFLOW_PVKeyText, BAD_PVKeyText,
            HW_CAPS_EXCEEDEDKeyText, NO_DATAKeyText, TOO_MANY_LIN_TABLESKeyText, NO_OF_RM_PV_STATIKeyText};


    /**
     * Maps a numeric status to its key text through the shared parallel tables.
     */
    public static String keyText ( int key )
    { return Enum.keyText (key, keyCodes, stringLookupTable); }

        // this returns the index for the keyword = key. can be used to  verify validity
    public static int keyIndex ( String key )
    { return Enum.keyIndex (key, keyCodes, stringLookupTable); }

    /**
     * Same as keyIndex but matches the name without regard to case.
     */
    public static int keyIndexIgnoreCase ( String key )
    { return Enum.keyIndexIgnoreCase (key, keyCodes, stringLookupTable); }

    public static ItemList getList( )
    { return Enum.getList(keyCodes, stringLookupTable); }

}
