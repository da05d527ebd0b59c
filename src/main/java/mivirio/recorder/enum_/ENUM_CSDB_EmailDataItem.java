package mivirio.recorder.enum_;

import unnamed.ItemList;

//------------------------------------------------------------------------------------------------------
// Description:
// This class contains the enumeration of the keys for all email data items in the email List which appears 
// as a subsection under the email section of RECORDER section of the Recorder Conf DB
//------------------------------------------------------------------------------------------------------

public final class ENUM_CSDB_EmailDataItem extends Enum
{
    //Integer constants
    public static final int ENUM_emailDescriptorItem = 0;
	/**
	 * Codes are contiguous from 0, so each code is also the item's position in emailDataIndexTable
	 * and in stringLookupTable.
	 */
	public static final int ENUM_emailProtocolItem = 1;
	public static final int ENUM_emailSubjectItem = 2;
	public static final int ENUM_emailHeaderItem = 3;
	public static final int ENUM_emailIncludeMessageItem = 4;
	public static final int ENUM_emailMessageNumberItem = 5;
	public static final int ENUM_emailIncludeAttachmentItem = 6;
	public static final int ENUM_emailAttachmentPathItem = 7;
	public static final int ENUM_emailIncludeURLItem = 8;
	/**
	 * The count is one past the last real item (8 + 1 = 9), and it is itself listed last in both
	 * tables. Adding an item before it means moving it to 10.
	 */
	public static final int ENUM_numberOfEmailDataItems = 9;
	

    //String constants
	public static final String ENUM_emailDescriptorItemKeyText = "ENUM_emailDescriptorItem";
	/**
	 * Each key text is the exact name of its integer constant, and name searches compare against
	 * these strings.
	 */
	public static final String ENUM_emailProtocolItemKeyText = "ENUM_emailProtocolItem";
	public static final String ENUM_emailSubjectItemKeyText = "ENUM_emailSubjectItem";
	public static final String ENUM_emailHeaderItemKeyText = "ENUM_emailHeaderItem";
	public static final String ENUM_emailIncludeMessageItemKeyText = "ENUM_emailIncludeMessageItem";
	public static final String ENUM_emailMessageNumberItemKeyText = "ENUM_emailMessageNumberItem";
	public static final String ENUM_emailIncludeAttachmentItemKeyText = "ENUM_emailIncludeAttachmentItem";
	public static final String ENUM_emailAttachmentPathItemKeyText = "ENUM_emailAttachmentPathItem";
	public static final String ENUM_emailIncludeURLItemKeyText = "ENUM_emailIncludeURLItem";
	public static final String ENUM_numberOfEmailDataItemsKeyText = "ENUM_numberOfEmailDataItems";

    /**
     * Table of index-codes for ITEMs in this class
     * 
     */
    public static int[] emailDataIndexTable = { 
    	ENUM_emailDescriptorItem, ENUM_emailProtocolItem, ENUM_emailSubjectItem, ENUM_emailHeaderItem, ENUM_emailIncludeMessageItem,
    	ENUM_emailMessageNumberItem, ENUM_emailIncludeAttachmentItem, ENUM_emailAttachmentPathItem,
    	ENUM_emailIncludeURLItem, ENUM_numberOfEmailDataItems
         };

   
    /**
     * This table runs in step with emailDataIndexTable, ten entries each. Entry i here is the name
     * for entry i there, so both tables must be edited together.
     */
    public static final String[] stringLookupTable = {     
    	ENUM_emailDescriptorItemKeyText,
    	ENUM_emailProtocolItemKeyText,
    	ENUM_emailSubjectItemKeyText,
    	ENUM_emailHeaderItemKeyText,
    	ENUM_emailIncludeMessageItemKeyText,
    	ENUM_emailMessageNumberItemKeyText,
    	ENUM_emailIncludeAttachmentItemKeyText,
    	ENUM_emailAttachmentPathItemKeyText,
    	ENUM_emailIncludeURLItemKeyText,
    	ENUM_numberOfEmailDataItemsKeyText
        };
  
    /*********************************************************************************************
     * See if this table contains a particular ITEM, given by its unique index-code
     * 
     * @param    index  specifies which ITEM to look for by its unique index-code
     * @return   a key or ITEM name of a specified ITEM in this table 
     *********************************************************************************************/
    public static String keyText(int index)
    {
        // The result relies on the two tables lining up position by position.
        return Enum.keyText(index, emailDataIndexTable, stringLookupTable);
    }

    /***************************************************************************************
     * See if this table contains a particular name, given by sName as a parameter.
     * 
     * @param    sName    specifies which item's key to search for by its name
     * @return   the position of the name 
     ***************************************************************************************/
    public static int keyIndex(String sName)
    {
        // The name must match a key text exactly, including case.
        return Enum.keyIndex(sName, emailDataIndexTable, stringLookupTable);
    }
    
    /**************************************************************************************************
     * See if this table contains a particular name, ignoring case
     * 
     * @param    sName    specifies which item's key to search for by its name
     * @return   the position of the name 
     **************************************************************************************************/
    public static int keyIndexIgnoreCase(String sName)
    {
        // This is a case-insensitive form of keyIndex.
        return Enum.keyIndexIgnoreCase(sName, emailDataIndexTable, stringLookupTable);
    }

    
    /***************************************************************************************
     * Get a custom List object containing the associations between this table's ITEMs and 
     * their index-codes
     * 
     * @return   a List of all ITEMs in this table 
     ***************************************************************************************/
    public static ItemList getList()
    {
        // The list pairs the codes with their key texts; the count entry has no text and is left out.
        return Enum.getList(emailDataIndexTable, stringLookupTable);
    }    
    

}
