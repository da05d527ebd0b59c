package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Line identifiers for point configuration, 0 to 4. The count 5 is listed as a last entry in both
 * tables, so ids and stringLookupTable are each six entries long.
 */
public final
class ENUM_MCPointConfigLineId extends Enum
{
    /** The keys */
    public static final int ENUM_MC_InputPointPVLine      = 0;
    public static final int ENUM_MC_InputPointStatusLine   = 1;
    public static final int ENUM_MC_InputPointDataItemLine    = 2;
    public static final int ENUM_MC_OutputPointLine      = 3;
    public static final int ENUM_MC_AcyclicWriteLine     = 4;
	/**
	 * The count's text is ENUM_numberOfPointConfigLineType, not the ENUM_numberOfParameters used
	 * by the MCP5000 and Mini8 tables.
	 */
	public static final int ENUM_numberOfPointConfigLineType     = 5;
	
     /** The keyText values. */
    public static final String ENUM_MC_InputPointPVLineKeyText      = "ENUM_MC_InputPointPVLine";
    public static final String ENUM_MC_InputPointStatusLineKeyText   = "ENUM_MC_InputPointStatusLine";
    public static final String ENUM_MC_InputPointDataItemLineKeyText    = "ENUM_MC_InputPointDataItemLine";
    public static final String ENUM_MC_OutputPointLineKeyText        = "ENUM_MC_OutputPointLine";
    public static final String ENUM_MC_AcyclicWriteLineKeyText = "ENUM_MC_AcyclicWriteLine";
    public static final String ENUM_numberOfPointConfigLineTypeKeyText = "ENUM_numberOfPointConfigLineType";
    
    /** the ids */
    public static int[] ids = new int []
    {
    	ENUM_MC_InputPointPVLine, ENUM_MC_InputPointStatusLine, ENUM_MC_InputPointDataItemLine, ENUM_MC_OutputPointLine, ENUM_MC_AcyclicWriteLine,
		ENUM_numberOfPointConfigLineType
    };

    /** The string lookup table */
    public static final String[] stringLookupTable=
    {
        ENUM_MC_InputPointPVLineKeyText, ENUM_MC_InputPointStatusLineKeyText, ENUM_MC_InputPointDataItemLineKeyText, ENUM_MC_OutputPointLineKeyText, 
        ENUM_MC_AcyclicWriteLineKeyText, ENUM_numberOfPointConfigLineTypeKeyText
    };


     /**
      * Gets the keyText attribute of an ENUM_MCPointConfigLineId keyword value
      * @param key key
      * @return the keywords string value
      */
    public static String keyText( int key )
    {
        // Keys and texts are paired by position in the two tables.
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
        return( Enum.getList( ids, stringLookupTable ) );
    }
}
