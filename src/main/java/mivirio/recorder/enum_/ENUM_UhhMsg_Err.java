/*
 * Defines message error codes with their key texts: a general group from 0 to 8, then a group from
 * 16 to 19. Codes and texts are paired by position in two arrays before they are handed to the
 * Enum helpers. The values 9 to 15 are unused and 16 is given to two names, so from index 9 onward
 * a code no longer equals its position. A static block fills the text table after it is sized from
 * keyCodes.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UhhMsg_Err extends Enum
{
    public static final int ENUM_UhhMsg_Err_OK          =  0;   //  0
    public static final int ENUM_UhhMsg_Err_Other       =  1;   //  1
    public static final int ENUM_UhhMsg_Err_Version     =  2;   //  2
    public static final int ENUM_UhhMsg_Err_Unsupported =  3;   //  3
    public static final int ENUM_UhhMsg_Err_Unavailable =  4;   //  4
    public static final int ENUM_UhhMsg_Err_Disconn     =  5;   //  5
    public static final int ENUM_UhhMsg_Err_BufSize     =  6;   //  6
    public static final int ENUM_UhhMsg_Err_BufSizeR    =  7;   //  7
    public static final int ENUM_UhhMsg_Err_Resources   =  8;   //  8
    /**
     * ENUM_UhhMsg_Err_Specific and ENUM_UhhMsg_Err_N_NoData hold the same value, so a comparison
     * against either constant also accepts the other.
     */
    public static final int ENUM_UhhMsg_Err_Specific    = 16;   // 16
    public static final int ENUM_UhhMsg_Err_N_NoData    = 16;   // 16
    public static final int ENUM_UhhMsg_Err_N_Past      = 17;   // 17
    public static final int ENUM_UhhMsg_Err_N_Future    = 18;   // 18
    public static final int ENUM_UhhMsg_Err_N_Format    = 19;   // 19
    
    public static final String ENUM_UhhMsg_Err_OKKeyText          =      "ENUM_UhhMsg_Err_OK";   //  0
    public static final String ENUM_UhhMsg_Err_OtherKeyText       =      "ENUM_UhhMsg_Err_Other";   //  1
    public static final String ENUM_UhhMsg_Err_VersionKeyText     =   "ENUM_UhhMsg_Err_Version";   //  2
    public static final String ENUM_UhhMsg_Err_UnsupportedKeyText =    "ENUM_UhhMsg_Err_Unsupported";   //  3
    public static final String ENUM_UhhMsg_Err_UnavailableKeyText =    "ENUM_UhhMsg_Err_Unavailable";   //  4
    public static final String ENUM_UhhMsg_Err_DisconnKeyText     =    "ENUM_UhhMsg_Err_Disconn";   //  5
    public static final String ENUM_UhhMsg_Err_BufSizeKeyText     =    "ENUM_UhhMsg_Err_BufSize";   //  6
    public static final String ENUM_UhhMsg_Err_BufSizeRKeyText    =    "ENUM_UhhMsg_Err_BufSizeR";   //  7
    public static final String ENUM_UhhMsg_Err_ResourcesKeyText   =    "ENUM_UhhMsg_Err_Resources";   //  8
    public static final String ENUM_UhhMsg_Err_SpecificKeyText    =    "ENUM_UhhMsg_Err_Specific";   // 16
    public static final String ENUM_UhhMsg_Err_N_NoDataKeyText    =    "ENUM_UhhMsg_Err_N_NoData";   // 16
    public static final String ENUM_UhhMsg_Err_N_PastKeyText      =    "ENUM_UhhMsg_Err_N_Past";   // 17
    public static final String ENUM_UhhMsg_Err_N_FutureKeyText    =    "ENUM_UhhMsg_Err_N_Future";   // 18
    public static final String ENUM_UhhMsg_Err_N_FormatKeyText    =    "ENUM_UhhMsg_Err_N_Format";   // 19
    
    /**
     * Fourteen entries; index and code agree only up to index 8, after which index 9 holds 16 and
     * index 13 holds 19.
     */
    public static int[] keyCodes =
    {
    	ENUM_UhhMsg_Err_OK         , //  0
    	ENUM_UhhMsg_Err_Other      , //  1
    	ENUM_UhhMsg_Err_Version    , //  2
    	ENUM_UhhMsg_Err_Unsupported, //  3
    	ENUM_UhhMsg_Err_Unavailable, //  4
    	ENUM_UhhMsg_Err_Disconn    , //  5
    	ENUM_UhhMsg_Err_BufSize    , //  6
    	ENUM_UhhMsg_Err_BufSizeR   , //  7
    	ENUM_UhhMsg_Err_Resources  , //  8
    	ENUM_UhhMsg_Err_Specific   , // 16
    	ENUM_UhhMsg_Err_N_NoData   , // 16
    	ENUM_UhhMsg_Err_N_Past     , // 17
    	ENUM_UhhMsg_Err_N_Future   , // 18
    	ENUM_UhhMsg_Err_N_Format     // 19
    };

    /**
     * Gets one null slot for each of the fourteen codes, and the static block below must fill all
     * of them.
     */
    public final static String [] stringLookupTable = new String[keyCodes.length];

    /**
     * Slots are numbered by position, not by code: the text for code 19 goes in slot 13, and the
     * two texts for code 16 sit in slots 9 and 10.
     */
    static
    {
    	stringLookupTable[ 0]   =     ENUM_UhhMsg_Err_OKKeyText; 
    	stringLookupTable[ 1]   =  ENUM_UhhMsg_Err_OtherKeyText; 
    	stringLookupTable[ 2]   =ENUM_UhhMsg_Err_VersionKeyText; 
    	stringLookupTable[ 3]   =ENUM_UhhMsg_Err_UnsupportedKeyText; 
    	stringLookupTable[ 4]   =ENUM_UhhMsg_Err_UnavailableKeyText; 
    	stringLookupTable[ 5]   =ENUM_UhhMsg_Err_DisconnKeyText; 
    	stringLookupTable[ 6]   =ENUM_UhhMsg_Err_BufSizeKeyText; 
    	stringLookupTable[ 7]   =ENUM_UhhMsg_Err_BufSizeRKeyText; 
    	stringLookupTable[ 8]   =ENUM_UhhMsg_Err_ResourcesKeyText; 
    	stringLookupTable[ 9]   = ENUM_UhhMsg_Err_SpecificKeyText; 
    	stringLookupTable[10]   = ENUM_UhhMsg_Err_N_NoDataKeyText; 
    	stringLookupTable[11]   = ENUM_UhhMsg_Err_N_PastKeyText; 
    	stringLookupTable[12]   = ENUM_UhhMsg_Err_N_FutureKeyText; 
    	stringLookupTable[13]   = ENUM_UhhMsg_Err_N_FormatKeyText; 
    }
    /**
     * Receives only the int, so Specific and N_NoData reach it as the same argument 16; codes 9 to
     * 15 and any code above 19 appear nowhere in keyCodes.
     */
    public static String keyText(int _UhhMsg_Err)
    { 
        return Enum.keyText(_UhhMsg_Err, keyCodes, stringLookupTable); 
    }
    /**
     * Each of the fourteen texts is distinct, so the name form tells Specific and N_NoData apart
     * where their shared code cannot.
     */
    public static int keyIndex(String _UhhMsg_ErrName)
    { 
        return Enum.keyIndex(_UhhMsg_ErrName, keyCodes, stringLookupTable); 
    }
    public static int keyIndexIgnoreCase(String _UhhMsg_ErrName)
    { 
        return Enum.keyIndexIgnoreCase(_UhhMsg_ErrName, keyCodes, stringLookupTable); 
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

}
