package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Maps each Mini8 parameter key to a text name equal to its constant name. Keys run 0 to 8, with
 * the count 9 as a final entry, and ids and stringLookupTable keep the same order.
 */
public final
class ENUM_MCPMini8 extends Enum
{
    /** The keys */
    public static final int ENUM_Mini8_ManualOutVal      = 0;
    public static final int ENUM_Mini8_ActiveOut         = 1;
    public static final int ENUM_Mini8_TargetSetPoint    = 2;
    public static final int ENUM_Mini8_WorkingSetPoint   = 3;
    public static final int ENUM_Mini8_AutoManualMode    = 4;
    public static final int ENUM_Mini8_ProcessValue      = 5;
    public static final int ENUM_Mini8_AlarmOut      	= 6;
    /**
     * The read and write user-defined keys sit last, at 7 and 8, just before the count. A new key
     * goes before the count, and the count then rises by one in both tables.
     */
    public static final int ENUM_Mini8_ReadUserDefined   = 7;
    public static final int ENUM_Mini8_WriteUserDefined  = 8;

    /**
     * The count is one past the last key, 8 + 1 = 9, and is listed in both tables like a key.
     */
    public static final int ENUM_numberOfParameters = 9;

     /** The keyText values. */
    public static final String ENUM_Mini8_ManualOutValKeyText       = "ENUM_Mini8_ManualOutVal";
    public static final String ENUM_Mini8_ActiveOutKeyText          = "ENUM_Mini8_ActiveOut";
    public static final String ENUM_Mini8_TargetSetPointKeyText     = "ENUM_Mini8_TargetSetPoint";
    public static final String ENUM_Mini8_WorkingSetPointKeyText    = "ENUM_Mini8_WorkingSetPoint";
    public static final String ENUM_Mini8_AutoManualModeKeyText     = "ENUM_Mini8_AutoManualMode";
    public static final String ENUM_Mini8_ProcessValueKeyText       = "ENUM_Mini8_ProcessValue";
    public static final String ENUM_Mini8_AlarmOutKeyText           = "ENUM_Mini8_AlarmOut";
    public static final String ENUM_Mini8_ReadUserDefinedKeyText    = "ENUM_Mini8_ReadUserDefined";
    public static final String ENUM_Mini8_WriteUserDefinedKeyText   = "ENUM_Mini8_WriteUserDefined";
    
    public static final String ENUM_numberOfParametersKeyText = "ENUM_numberOfParameters";
    
    /** the ids */
    public static int[] ids = new int []
    {
    	ENUM_Mini8_ManualOutVal, ENUM_Mini8_ActiveOut, ENUM_Mini8_TargetSetPoint, ENUM_Mini8_WorkingSetPoint, ENUM_Mini8_AutoManualMode, 
        ENUM_Mini8_ProcessValue, ENUM_Mini8_AlarmOut, ENUM_Mini8_ReadUserDefined, ENUM_Mini8_WriteUserDefined, ENUM_numberOfParameters
    };

    /** The string lookup table */
    public static final String[] stringLookupTable=
    {
        ENUM_Mini8_ManualOutValKeyText, ENUM_Mini8_ActiveOutKeyText, ENUM_Mini8_TargetSetPointKeyText, ENUM_Mini8_WorkingSetPointKeyText, 
        ENUM_Mini8_AutoManualModeKeyText, ENUM_Mini8_ProcessValueKeyText, ENUM_Mini8_AlarmOutKeyText, 
        ENUM_Mini8_ReadUserDefinedKeyText, ENUM_Mini8_WriteUserDefinedKeyText,
        ENUM_numberOfParametersKeyText
    };


     /**
      * Gets the keyText attribute of an ENUM_MCPMini8 keyword value
      * @param key key
      * @return the keywords string value
      */
    public static String keyText( int key )
    {
        // Keys and texts are paired by position, so both tables must stay ten entries long.
        return( Enum.keyText( key, ids, stringLookupTable ) );
    }

    /**
     * Gets the keyIndexClass.
     * @param key
     * @return int
     */
    public static int keyIndex(String key)
    {
        return( Enum.keyIndex(key, ids, stringLookupTable) );
    }

    /**
     * Gets the keyIndexClassIgnoreCase.
     * @param key
     * @return int
     */
    public static int keyIndexIgnoreCase(String key)
    {
        return( Enum.keyIndexIgnoreCase(key, ids, stringLookupTable) );
    }

    /** Get an ordered list of key values and key text
     *
     * @return a reference to the list
     */
    public static ItemList getList()
    {
        // Both tables are in declaration order, 0 to 9, count included (it has no text, so the list leaves it out).
        return( Enum.getList( ids, stringLookupTable ) );
    }
}
