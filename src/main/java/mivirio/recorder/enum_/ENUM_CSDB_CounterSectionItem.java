package mivirio.recorder.enum_;

import unnamed.ItemList;

//------------------------------------------------------------------------------------------------------
// Description:
// This class contains the enumeration of the keys for all counter items in the counter section of 
// RECORDER section of the Recorder Conf DB
//------------------------------------------------------------------------------------------------------

public final class ENUM_CSDB_CounterSectionItem extends Enum
{
    //Integer constants
    public static final int ENUM_counterIndexItem = 0;
	/**
	 * With only one real item at code 0, the count is 1. It sits as the last entry of both tables,
	 * so any new item needs code 1 and the count moves to 2.
	 */
	public static final int ENUM_numberOfCounterSectionItems = 1;
	

    //String constants
	public static final String ENUM_counterIndexItemKeyText = "ENUM_counterIndexItem";
	/**
	 * Each key text copies the name of its integer constant. Name lookups match these exact
	 * strings.
	 */
	public static final String ENUM_numberOfCounterSectionItemsKeyText = "ENUM_numberOfCounterSectionItems";
	

    /**
     * Table of index-codes for ITEMs in this class
     * 
     */
    public static int[] counterSectionIndexTable = { 
    	ENUM_counterIndexItem,
    	ENUM_numberOfCounterSectionItems
         };

   
    /**
     * This table is paired position by position with counterSectionIndexTable. Both have two
     * entries, and their order must stay matched.
     */
    public static final String[] stringLookupTable = {     
    	ENUM_counterIndexItemKeyText,
    	ENUM_numberOfCounterSectionItemsKeyText
        };
  
    /*********************************************************************************************
     * See if this table contains a particular ITEM, given by its unique index-code
     * 
     * @param    index  specifies which ITEM to look for by its unique index-code
     * @return   a key or ITEM name of a specified ITEM in this table 
     *********************************************************************************************/
    public static String keyText(int index)
    {
        // The text returned depends on both tables keeping the same order.
        return Enum.keyText(index, counterSectionIndexTable, stringLookupTable);
    }

    /***************************************************************************************
     * See if this table contains a particular name, given by sName as a parameter.
     * 
     * @param    sName    specifies which item's key to search for by its name
     * @return   the position of the name 
     ***************************************************************************************/
    public static int keyIndex(String sName)
    {
        // Matching is by exact spelling and case against stringLookupTable.
        return Enum.keyIndex(sName, counterSectionIndexTable, stringLookupTable);
    }
    
    /**************************************************************************************************
     * See if this table contains a particular name, ignoring case
     * 
     * @param    sName    specifies which item's key to search for by its name
     * @return   the position of the name 
     **************************************************************************************************/
    public static int keyIndexIgnoreCase(String sName)
    {
        // Letter case is ignored here; otherwise this works like keyIndex.
        return Enum.keyIndexIgnoreCase(sName, counterSectionIndexTable, stringLookupTable);
    }

    
    /***************************************************************************************
     * Get a custom List object containing the associations between this table's ITEMs and 
     * their index-codes
     * 
     * @return   a List of all ITEMs in this table 
     ***************************************************************************************/
    public static ItemList getList()
    {
        // The list pairs the two table entries in order, and leaves out the count entry, which has no text.
        return Enum.getList(counterSectionIndexTable, stringLookupTable);
    }    
    

}
