package mivirio.recorder.enum_;

import unnamed.ItemList;

//------------------------------------------------------------------------------------------------------
// Description:
// This class contains the enumeration of the keys for all counter data items in the counter section full of counter inputs of RECORDER section
// of the Recorder Conf DB
//------------------------------------------------------------------------------------------------------

public final class ENUM_CSDB_CounterDataItem extends Enum
{
    //Integer constants
    public static final int ENUM_counterEnableItem = 0;
	/**
	 * Codes run contiguously from 0 with no gaps, so each code equals its position in
	 * counterDataIndexTable and in stringLookupTable. A new item must take the next free code and
	 * be added at the same place in both tables.
	 */
	public static final int ENUM_counterValueItem = 1;
	public static final int ENUM_counterUnitsItem = 2;
	public static final int ENUM_counterPresetItem = 3;
	public static final int ENUM_counterPresetActionItem = 4;
	public static final int ENUM_counterDescriptorItem = 5;
	public static final int ENUM_counterABSwitchingItem = 6;
	public static final int ENUM_counterSpanLowItem = 7;
	public static final int ENUM_counterSpanHighItem = 8;
	public static final int ENUM_counterZoneLowItem = 9;
	public static final int ENUM_counterZoneHighItem = 10;
	public static final int ENUM_counterSpanLowBItem = 11;
	public static final int ENUM_counterSpanHighBItem = 12;
	public static final int ENUM_counterZoneLowBItem = 13;
	public static final int ENUM_counterZoneHighBItem = 14;
	public static final int ENUM_counterScaleTypeItem = 15;
	public static final int ENUM_counterScaleDivsMajorItem = 16;
	public static final int ENUM_counterScaleDivsMinorItem = 17;
	public static final int ENUM_counterPvFormatItem = 18;
	public static final int ENUM_counterColourItem = 19;
	public static final int ENUM_counterColourBItem = 20;
	public static final int ENUM_counterCurrentAlarmItem = 21;
	/**
	 * The count is one past the last real item (21 + 1 = 22), and it is also listed as an entry in
	 * both tables. Any item added before it must push it up by one, or the count and the last real
	 * code will clash.
	 */
	public static final int ENUM_numberOfCounterDataItems = 22;


    //String constants
	public static final String ENUM_counterEnableItemKeyText = "ENUM_counterEnableItem";
	public static final String ENUM_counterValueItemKeyText = "ENUM_counterValueItem";
	public static final String ENUM_counterUnitsItemKeyText = "ENUM_counterUnitsItem";
	public static final String ENUM_counterPresetItemKeyText = "ENUM_counterPresetItem";
	public static final String ENUM_counterPresetActionItemKeyText = "ENUM_counterPresetActionItem";
	public static final String ENUM_counterDescriptorItemKeyText = "ENUM_counterDescriptorItem";
	public static final String ENUM_counterABSwitchingItemKeyText = "ENUM_counterABSwitchingItem";
	public static final String ENUM_counterSpanLowItemKeyText = "ENUM_counterSpanLowItem";
	public static final String ENUM_counterSpanHighItemKeyText = "ENUM_counterSpanHighItem";
	public static final String ENUM_counterZoneLowItemKeyText = "ENUM_counterZoneLowItem";
	public static final String ENUM_counterZoneHighItemKeyText = "ENUM_counterZoneHighItem";
	public static final String ENUM_counterSpanLowBItemKeyText = "ENUM_counterSpanLowBItem";
	public static final String ENUM_counterSpanHighBItemKeyText = "ENUM_counterSpanHighBItem";
	public static final String ENUM_counterZoneLowBItemKeyText = "ENUM_counterZoneLowBItem";
	public static final String ENUM_counterZoneHighBItemKeyText = "ENUM_counterZoneHighBItem";
	public static final String ENUM_counterScaleTypeItemKeyText = "ENUM_counterScaleTypeItem";
	public static final String ENUM_counterScaleDivsMajorItemKeyText = "ENUM_counterScaleDivsMajorItem";
	public static final String ENUM_counterScaleDivsMinorItemKeyText = "ENUM_counterScaleDivsMinorItem";
	public static final String ENUM_counterPvFormatItemKeyText = "ENUM_counterPvFormatItem";
	public static final String ENUM_counterColourItemKeyText = "ENUM_counterColourItem";
	public static final String ENUM_counterColourBItemKeyText = "ENUM_counterColourBItem";
	public static final String ENUM_counterCurrentAlarmItemKeyText = "ENUM_counterCurrentAlarmItem";
	public static final String ENUM_numberOfCounterDataItemsKeyText = "ENUM_numberOfCounterDataItems";

    /**
     * Table of index-codes for ITEMs in this class
     * 
     */
    public static int[] counterDataIndexTable = { 
    	ENUM_counterEnableItem, ENUM_counterValueItem, ENUM_counterUnitsItem, ENUM_counterPresetItem,
    	ENUM_counterPresetActionItem, ENUM_counterDescriptorItem,  ENUM_counterABSwitchingItem, 
    	ENUM_counterSpanLowItem, ENUM_counterSpanHighItem, ENUM_counterZoneLowItem, ENUM_counterZoneHighItem,
    	ENUM_counterSpanLowBItem, ENUM_counterSpanHighBItem, ENUM_counterZoneLowBItem, ENUM_counterZoneHighBItem,
    	ENUM_counterScaleTypeItem, ENUM_counterScaleDivsMajorItem, ENUM_counterScaleDivsMinorItem,
    	ENUM_counterPvFormatItem, ENUM_counterColourItem, ENUM_counterColourBItem, ENUM_counterCurrentAlarmItem,
    	ENUM_numberOfCounterDataItems
         };

   
    /**
     * This table runs in step with counterDataIndexTable: entry i here names entry i there. Both
     * hold 23 entries, the 22 items plus the count. Reordering or dropping an entry in only one
     * table pairs codes with the wrong names.
     */
    public static final String[] stringLookupTable = {     
    	ENUM_counterEnableItemKeyText,
    	ENUM_counterValueItemKeyText,
    	ENUM_counterUnitsItemKeyText,
    	ENUM_counterPresetItemKeyText,
    	ENUM_counterPresetActionItemKeyText,
    	ENUM_counterDescriptorItemKeyText,
    	ENUM_counterABSwitchingItemKeyText,
    	ENUM_counterSpanLowItemKeyText,
    	ENUM_counterSpanHighItemKeyText,
    	ENUM_counterZoneLowItemKeyText,
    	ENUM_counterZoneHighItemKeyText,
    	ENUM_counterSpanLowBItemKeyText,
    	ENUM_counterSpanHighBItemKeyText,
    	ENUM_counterZoneLowBItemKeyText,
    	ENUM_counterZoneHighBItemKeyText,
    	ENUM_counterScaleTypeItemKeyText,
    	ENUM_counterScaleDivsMajorItemKeyText,
    	ENUM_counterScaleDivsMinorItemKeyText,
    	ENUM_counterPvFormatItemKeyText,
    	ENUM_counterColourItemKeyText,
    	ENUM_counterColourBItemKeyText,
    	ENUM_counterCurrentAlarmItemKeyText,
    	ENUM_numberOfCounterDataItemsKeyText,
        };
  
    /*********************************************************************************************
     * See if this table contains a particular ITEM, given by its unique index-code
     * 
     * @param    index  specifies which ITEM to look for by its unique index-code
     * @return   a key or ITEM name of a specified ITEM in this table 
     *********************************************************************************************/
    public static String keyText(int index)
    {
        // Both tables are handed over together, so the lookup depends on their order matching
        // position by position.
        return Enum.keyText(index, counterDataIndexTable, stringLookupTable);
    }

    /***************************************************************************************
     * See if this table contains a particular name, given by sName as a parameter.
     * 
     * @param    sName    specifies which item's key to search for by its name
     * @return   the position of the name 
     ***************************************************************************************/
    public static int keyIndex(String sName)
    {
        // Lookup is by exact text, so a name must be spelled and cased as in stringLookupTable.
        return Enum.keyIndex(sName, counterDataIndexTable, stringLookupTable);
    }
    
    /**************************************************************************************************
     * See if this table contains a particular name, ignoring case
     * 
     * @param    sName    specifies which item's key to search for by its name
     * @return   the position of the name 
     **************************************************************************************************/
    public static int keyIndexIgnoreCase(String sName)
    {
        // This is the same search as keyIndex, but a name differing only in letter case still
        // finds its entry.
        return Enum.keyIndexIgnoreCase(sName, counterDataIndexTable, stringLookupTable);
    }

    
    /***************************************************************************************
     * Get a custom List object containing the associations between this table's ITEMs and 
     * their index-codes
     * 
     * @return   a List of all ITEMs in this table 
     ***************************************************************************************/
    public static ItemList getList()
    {
        // The list is built from both tables side by side, so it holds the 22 items; the count entry
        // has no text and is left out.
        return Enum.getList(counterDataIndexTable, stringLookupTable);
    }    
    

}
