package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 PV types
 */
public final class ENUM_PVTypes extends Enum {
    /**
     * MAX_PV_TYPE shares the value 3 with COUNTER_PV, so range checks use it as an inclusive upper
     * bound; NO_SUCH_PV, 4, is the first invalid type.
     */
    public static final int ANALOG_INPUT_PV = 0, // analog input channel
    MATH_PV = 1, // maths channel
    TOTALISER_PV = 2, // Totaliser
    COUNTER_PV = 3, // counter channel
    MAX_PV_TYPE = 3, // any type > this is invalid
    NO_SUCH_PV = 4; // guard


    public static final String ANALOG_INPUT_PVKeyText  = "ANALOG_INPUT_PV",
    MATH_PVKeyText         = "MATH_PV",
    TOTALISER_PVKeyText    = "TOTALISER_PV",
    COUNTER_PVKeyText      = "COUNTER_PV",
    MAX_PV_TYPEKeyText     = "MAX_PV_TYPE",
    NO_SUCH_PVKeyText      = "NO_SUCH_PV";

    /**
     * The code 3 appears twice, for COUNTER_PV and MAX_PV_TYPE, while the names stay distinct, so
     * a lookup by code and a lookup by name may land on different entries.
     */
    public static int[] keyCodes = { ANALOG_INPUT_PV, MATH_PV, TOTALISER_PV, COUNTER_PV, MAX_PV_TYPE, NO_SUCH_PV};

    public static final String[] stringLookupTable =  {ANALOG_INPUT_PVKeyText, MATH_PVKeyText, TOTALISER_PVKeyText,
            COUNTER_PVKeyText, MAX_PV_TYPEKeyText, NO_SUCH_PVKeyText };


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
