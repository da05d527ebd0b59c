package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_PingStatus extends Enum {

    /**
     * Codes 0 to 7 are real states; ENUM_NumberOfPingStatus, 8, is their count, so a new state
     * goes at 8 and the count moves to 9.
     */
    public static final int ENUM_PingDefault = 0, // initial state, no request made yet
    ENUM_PingInProgress = 1, // a request has been made the pending response
    ENUM_PingHostReachable = 2,   // successfully contacted the host
    ENUM_PingHostUnReachable = 3,   // unable to contact the host
    ENUM_PingErrorInValue = 4,   // the ip address could not be constructed
    ENUM_PingUninitialized = 5, // the search strategy was not initialised
    ENUM_PingTimeout = 6,   // the request was not answered in the timeout period
    ENUM_PingUnknownError = 7,  // the request failed for an unknown reason
    ENUM_NumberOfPingStatus = 8;   // number of ping statuses



    /**
     * Key texts repeat the constant names exactly, so lookups by name depend on the two being kept
     * identical.
     */
    public static final String ENUM_PingDefaultKeyText           = "ENUM_PingDefault",
    ENUM_PingInProgressKeyText        = "ENUM_PingInProgress",
    ENUM_PingHostReachableKeyText     = "ENUM_PingHostReachable",
    ENUM_PingHostUnReachableKeyText   = "ENUM_PingHostUnReachable",
    ENUM_PingErrorInValueKeyText      = "ENUM_PingErrorInValue",
    ENUM_PingUninitializedKeyText     = "ENUM_PingUninitialized",
    ENUM_PingTimeoutKeyText           = "ENUM_PingTimeout",
    ENUM_PingUnknownErrorKeyText      = "ENUM_PingUnknownError",
    ENUM_NumberOfPingStatusKeyText    = "ENUM_NumberOfPingStatus";




    /**
     * The count entry sits in the tables like a real status, but has no text, so getList leaves
     * it out.
     */
    public static int[] keyCodes = { ENUM_PingDefault, ENUM_PingInProgress, ENUM_PingHostReachable, ENUM_PingHostUnReachable,
            ENUM_PingErrorInValue, ENUM_PingUninitialized, ENUM_PingTimeout, ENUM_PingUnknownError,
            ENUM_NumberOfPingStatus};

    public static final String[] stringLookupTable =  {
            ENUM_PingDefaultKeyText, ENUM_PingInProgressKeyText, ENUM_PingHostReachableKeyText, ENUM_PingHostUnReachableKeyText,
          ENUM_PingErrorInValueKeyText, ENUM_PingUninitializedKeyText, ENUM_PingTimeoutKeyText, ENUM_PingUnknownErrorKeyText,
            ENUM_NumberOfPingStatusKeyText};


    /**
     * Returns the key text for a ping status code through the parallel tables.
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
