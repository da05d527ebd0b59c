/*
 * Gives each entry of an email section a fixed integer code and a matching key text, and answers
 * lookups between them by handing both tables to the shared Enum helpers. Codes run without gaps
 * from 0 to 62: six general settings, five recipient blocks of eleven entries each, one index
 * entry, then a count entry. The code table and the text table list the same 63 entries in the
 * same order, so every lookup relies on position i of one lining up with position i of the other.
 * A new entry must be added at the same place in the constants, in both tables and in the count,
 * and every later code must move up by one.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//------------------------------------------------------------------------------------------------------
// Description:
// This class contains the enumeration of the keys for all email items in the email section of 
// RECORDER section of the Recorder Conf DB
//------------------------------------------------------------------------------------------------------

public final class ENUM_CSDB_EmailSectionItem extends Enum
{
    //Integer constants
	public static final int ENUM_emailServerItem = 0;
	/**
	 * Codes 1 to 5 follow the server entry at 0 without gaps, and each code equals its entry's
	 * position in both tables below. Changing one value without moving its table entries breaks
	 * the pairing that the lookups depend on.
	 */
	public static final int ENUM_emailServerPortNumberItem = 1;
	public static final int ENUM_emailSenderItem = 2;
	public static final int ENUM_emailCareOfItem = 3;
	public static final int ENUM_emailConnectionTimeoutItem = 4;
	public static final int ENUM_emailRecipientListsItem = 5;
	/**
	 * Five recipient blocks follow, each a tag entry plus ten recipient entries, so each block
	 * takes eleven codes. Block n's tag is 6 + 11 × (n − 1) and its k-th recipient is the tag plus
	 * k. For block 3 that gives a tag of 6 + 22 = 28 and Rcpt4 = 28 + 4 = 32.
	 */
	public static final int ENUM_eR1TagItem = 6;
	public static final int ENUM_eR1Rcpt1Item = 7;
	public static final int ENUM_eR1Rcpt2Item = 8;
	public static final int ENUM_eR1Rcpt3Item = 9;
	public static final int ENUM_eR1Rcpt4Item = 10;
	public static final int ENUM_eR1Rcpt5Item = 11;
	public static final int ENUM_eR1Rcpt6Item = 12;
	public static final int ENUM_eR1Rcpt7Item = 13;
	public static final int ENUM_eR1Rcpt8Item = 14;
	public static final int ENUM_eR1Rcpt9Item = 15;
	public static final int ENUM_eR1Rcpt10Item = 16;
	/**
	 * Block 2 starts at 6 + 11 = 17, one past block 1's last recipient at 16.
	 */
	public static final int ENUM_eR2TagItem = 17;
	public static final int ENUM_eR2Rcpt1Item = 18;
	public static final int ENUM_eR2Rcpt2Item = 19;
	public static final int ENUM_eR2Rcpt3Item = 20;
	public static final int ENUM_eR2Rcpt4Item = 21;
	public static final int ENUM_eR2Rcpt5Item = 22;
	public static final int ENUM_eR2Rcpt6Item = 23;
	public static final int ENUM_eR2Rcpt7Item = 24;
	public static final int ENUM_eR2Rcpt8Item = 25;
	public static final int ENUM_eR2Rcpt9Item = 26;
	public static final int ENUM_eR2Rcpt10Item = 27;
	/**
	 * Block 3 starts at 17 + 11 = 28, and its recipients run from 29 to 38.
	 */
	public static final int ENUM_eR3TagItem = 28;
	public static final int ENUM_eR3Rcpt1Item = 29;
	public static final int ENUM_eR3Rcpt2Item = 30;
	public static final int ENUM_eR3Rcpt3Item = 31;
	public static final int ENUM_eR3Rcpt4Item = 32;
	public static final int ENUM_eR3Rcpt5Item = 33;
	public static final int ENUM_eR3Rcpt6Item = 34;
	public static final int ENUM_eR3Rcpt7Item = 35;
	public static final int ENUM_eR3Rcpt8Item = 36;
	public static final int ENUM_eR3Rcpt9Item = 37;
	public static final int ENUM_eR3Rcpt10Item = 38;
	/**
	 * Block 4 starts at 6 + 11 × 3 = 39, and its recipients run from 40 to 49.
	 */
	public static final int ENUM_eR4TagItem = 39;
	public static final int ENUM_eR4Rcpt1Item = 40;
	public static final int ENUM_eR4Rcpt2Item = 41;
	public static final int ENUM_eR4Rcpt3Item = 42;
	public static final int ENUM_eR4Rcpt4Item = 43;
	public static final int ENUM_eR4Rcpt5Item = 44;
	public static final int ENUM_eR4Rcpt6Item = 45;
	public static final int ENUM_eR4Rcpt7Item = 46;
	public static final int ENUM_eR4Rcpt8Item = 47;
	public static final int ENUM_eR4Rcpt9Item = 48;
	public static final int ENUM_eR4Rcpt10Item = 49;
	/**
	 * Block 5 is the last recipient block: its tag at 50 plus ten recipients ends at 60.
	 */
	public static final int ENUM_eR5TagItem = 50;
	public static final int ENUM_eR5Rcpt1Item = 51;
	public static final int ENUM_eR5Rcpt2Item = 52;
	public static final int ENUM_eR5Rcpt3Item = 53;
	public static final int ENUM_eR5Rcpt4Item = 54;
	public static final int ENUM_eR5Rcpt5Item = 55;
	public static final int ENUM_eR5Rcpt6Item = 56;
	public static final int ENUM_eR5Rcpt7Item = 57;
	public static final int ENUM_eR5Rcpt8Item = 58;
	public static final int ENUM_eR5Rcpt9Item = 59;
	public static final int ENUM_eR5Rcpt10Item = 60;
	/**
	 * The index entry takes the first code after the recipient blocks, 61. Adding a sixth block of
	 * eleven would push it to 72 and the count to 73.
	 */
	public static final int ENUM_emailEmailIndexItem = 61;
	/**
	 * The count equals the number of entries before it, codes 0 to 61, which is 62. It is also the
	 * last entry of both tables, so each table holds 63 entries.
	 */
	public static final int ENUM_numberOfEmailSectionItems = 62;


    //String constants
	public static final String ENUM_emailServerItemKeyText = "ENUM_emailServerItem";
	/**
	 * Each key text is exactly the name of the integer constant it pairs with. The name lookups
	 * below pass these strings to Enum, so changing a text changes which names match.
	 */
	public static final String ENUM_emailServerPortNumberItemKeyText = "ENUM_emailServerPortNumberItem";
	public static final String ENUM_emailSenderItemKeyText = "ENUM_emailSenderItem";
	public static final String ENUM_emailCareOfItemKeyText = "ENUM_emailCareOfItem";
	public static final String ENUM_emailConnectionTimeoutItemKeyText = "ENUM_emailConnectionTimeoutItem";
	public static final String ENUM_emailRecipientListsItemKeyText = "ENUM_emailRecipientListsItem";
	/**
	 * Recipient block texts follow the same tag-then-ten-recipients order as the codes, so the eR1
	 * tag text sits at position 6 of stringLookupTable, matching its code.
	 */
	public static final String ENUM_eR1TagItemKeyText = "ENUM_eR1TagItem";
	public static final String ENUM_eR1Rcpt1ItemKeyText = "ENUM_eR1Rcpt1Item";
	public static final String ENUM_eR1Rcpt2ItemKeyText = "ENUM_eR1Rcpt2Item";
	public static final String ENUM_eR1Rcpt3ItemKeyText = "ENUM_eR1Rcpt3Item";
	public static final String ENUM_eR1Rcpt4ItemKeyText = "ENUM_eR1Rcpt4Item";
	public static final String ENUM_eR1Rcpt5ItemKeyText = "ENUM_eR1Rcpt5Item";
	public static final String ENUM_eR1Rcpt6ItemKeyText = "ENUM_eR1Rcpt6Item";
	public static final String ENUM_eR1Rcpt7ItemKeyText = "ENUM_eR1Rcpt7Item";
	public static final String ENUM_eR1Rcpt8ItemKeyText = "ENUM_eR1Rcpt8Item";
	public static final String ENUM_eR1Rcpt9ItemKeyText = "ENUM_eR1Rcpt9Item";
	public static final String ENUM_eR1Rcpt10ItemKeyText = "ENUM_eR1Rcpt10Item";
	public static final String ENUM_eR2TagItemKeyText = "ENUM_eR2TagItem";
	public static final String ENUM_eR2Rcpt1ItemKeyText = "ENUM_eR2Rcpt1Item";
	public static final String ENUM_eR2Rcpt2ItemKeyText = "ENUM_eR2Rcpt2Item";
	public static final String ENUM_eR2Rcpt3ItemKeyText = "ENUM_eR2Rcpt3Item";
	public static final String ENUM_eR2Rcpt4ItemKeyText = "ENUM_eR2Rcpt4Item";
	public static final String ENUM_eR2Rcpt5ItemKeyText = "ENUM_eR2Rcpt5Item";
	public static final String ENUM_eR2Rcpt6ItemKeyText = "ENUM_eR2Rcpt6Item";
	public static final String ENUM_eR2Rcpt7ItemKeyText = "ENUM_eR2Rcpt7Item";
	public static final String ENUM_eR2Rcpt8ItemKeyText = "ENUM_eR2Rcpt8Item";
	public static final String ENUM_eR2Rcpt9ItemKeyText = "ENUM_eR2Rcpt9Item";
	public static final String ENUM_eR2Rcpt10ItemKeyText = "ENUM_eR2Rcpt10Item";
	public static final String ENUM_eR3TagItemKeyText = "ENUM_eR3TagItem";
	public static final String ENUM_eR3Rcpt1ItemKeyText = "ENUM_eR3Rcpt1Item";
	public static final String ENUM_eR3Rcpt2ItemKeyText = "ENUM_eR3Rcpt2Item";
	public static final String ENUM_eR3Rcpt3ItemKeyText = "ENUM_eR3Rcpt3Item";
	public static final String ENUM_eR3Rcpt4ItemKeyText = "ENUM_eR3Rcpt4Item";
	public static final String ENUM_eR3Rcpt5ItemKeyText = "ENUM_eR3Rcpt5Item";
	public static final String ENUM_eR3Rcpt6ItemKeyText = "ENUM_eR3Rcpt6Item";
	public static final String ENUM_eR3Rcpt7ItemKeyText = "ENUM_eR3Rcpt7Item";
	public static final String ENUM_eR3Rcpt8ItemKeyText = "ENUM_eR3Rcpt8Item";
	public static final String ENUM_eR3Rcpt9ItemKeyText = "ENUM_eR3Rcpt9Item";
	public static final String ENUM_eR3Rcpt10ItemKeyText = "ENUM_eR3Rcpt10Item";
	public static final String ENUM_eR4TagItemKeyText = "ENUM_eR4TagItem";
	public static final String ENUM_eR4Rcpt1ItemKeyText = "ENUM_eR4Rcpt1Item";
	public static final String ENUM_eR4Rcpt2ItemKeyText = "ENUM_eR4Rcpt2Item";
	public static final String ENUM_eR4Rcpt3ItemKeyText = "ENUM_eR4Rcpt3Item";
	public static final String ENUM_eR4Rcpt4ItemKeyText = "ENUM_eR4Rcpt4Item";
	public static final String ENUM_eR4Rcpt5ItemKeyText = "ENUM_eR4Rcpt5Item";
	public static final String ENUM_eR4Rcpt6ItemKeyText = "ENUM_eR4Rcpt6Item";
	public static final String ENUM_eR4Rcpt7ItemKeyText = "ENUM_eR4Rcpt7Item";
	public static final String ENUM_eR4Rcpt8ItemKeyText = "ENUM_eR4Rcpt8Item";
	public static final String ENUM_eR4Rcpt9ItemKeyText = "ENUM_eR4Rcpt9Item";
	public static final String ENUM_eR4Rcpt10ItemKeyText = "ENUM_eR4Rcpt10Item";
	public static final String ENUM_eR5TagItemKeyText = "ENUM_eR5TagItem";
	public static final String ENUM_eR5Rcpt1ItemKeyText = "ENUM_eR5Rcpt1Item";
	public static final String ENUM_eR5Rcpt2ItemKeyText = "ENUM_eR5Rcpt2Item";
	public static final String ENUM_eR5Rcpt3ItemKeyText = "ENUM_eR5Rcpt3Item";
	public static final String ENUM_eR5Rcpt4ItemKeyText = "ENUM_eR5Rcpt4Item";
	public static final String ENUM_eR5Rcpt5ItemKeyText = "ENUM_eR5Rcpt5Item";
	public static final String ENUM_eR5Rcpt6ItemKeyText = "ENUM_eR5Rcpt6Item";
	public static final String ENUM_eR5Rcpt7ItemKeyText = "ENUM_eR5Rcpt7Item";
	public static final String ENUM_eR5Rcpt8ItemKeyText = "ENUM_eR5Rcpt8Item";
	public static final String ENUM_eR5Rcpt9ItemKeyText = "ENUM_eR5Rcpt9Item";
	public static final String ENUM_eR5Rcpt10ItemKeyText = "ENUM_eR5Rcpt10Item";
	/**
	 * The index entry's text lands at position 61, matching its code.
	 */
	public static final String ENUM_emailEmailIndexItemKeyText = "ENUM_emailEmailIndexItem";
	/**
	 * The count entry carries a text like the others, so it takes position 62 of
	 * stringLookupTable, the same as its code.
	 */
	public static final String ENUM_numberOfEmailSectionItemsKeyText = "ENUM_numberOfEmailSectionItems";

    /**
     * Table of index-codes for ITEMs in this class
     * 
     */
    public static int[] emailSectionIndexTable = { 
    	ENUM_emailServerItem, ENUM_emailServerPortNumberItem, ENUM_emailSenderItem, 
    	ENUM_emailCareOfItem, ENUM_emailConnectionTimeoutItem, ENUM_emailRecipientListsItem,
    	ENUM_eR1TagItem, ENUM_eR1Rcpt1Item, ENUM_eR1Rcpt2Item, ENUM_eR1Rcpt3Item, ENUM_eR1Rcpt4Item,
    	ENUM_eR1Rcpt5Item, ENUM_eR1Rcpt6Item, ENUM_eR1Rcpt7Item, ENUM_eR1Rcpt8Item, ENUM_eR1Rcpt9Item, ENUM_eR1Rcpt10Item,
    	ENUM_eR2TagItem, ENUM_eR2Rcpt1Item, ENUM_eR2Rcpt2Item, ENUM_eR2Rcpt3Item, ENUM_eR2Rcpt4Item,
    	ENUM_eR2Rcpt5Item, ENUM_eR2Rcpt6Item, ENUM_eR2Rcpt7Item, ENUM_eR2Rcpt8Item,
    	ENUM_eR2Rcpt9Item, ENUM_eR2Rcpt10Item,
    	ENUM_eR3TagItem, ENUM_eR3Rcpt1Item, ENUM_eR3Rcpt2Item, ENUM_eR3Rcpt3Item,
    	ENUM_eR3Rcpt4Item, ENUM_eR3Rcpt5Item, ENUM_eR3Rcpt6Item, ENUM_eR3Rcpt7Item, ENUM_eR3Rcpt8Item,
    	ENUM_eR3Rcpt9Item, ENUM_eR3Rcpt10Item,
    	ENUM_eR4TagItem, ENUM_eR4Rcpt1Item, ENUM_eR4Rcpt2Item, ENUM_eR4Rcpt3Item, ENUM_eR4Rcpt4Item,
    	ENUM_eR4Rcpt5Item, ENUM_eR4Rcpt6Item, ENUM_eR4Rcpt7Item, ENUM_eR4Rcpt8Item,
    	ENUM_eR4Rcpt9Item, ENUM_eR4Rcpt10Item,
    	ENUM_eR5TagItem, ENUM_eR5Rcpt1Item, ENUM_eR5Rcpt2Item, ENUM_eR5Rcpt3Item, ENUM_eR5Rcpt4Item,
    	ENUM_eR5Rcpt5Item, ENUM_eR5Rcpt6Item, ENUM_eR5Rcpt7Item, ENUM_eR5Rcpt8Item,
    	ENUM_eR5Rcpt9Item, ENUM_eR5Rcpt10Item,
    	ENUM_emailEmailIndexItem, ENUM_numberOfEmailSectionItems
         };

   
    /**
     * This is the text twin of emailSectionIndexTable: entry i here is the key text for the code
     * at entry i there. Because each code equals its position, code 32 maps to
     * stringLookupTable[32], the eR3Rcpt4 text. Reordering or dropping an entry in only one of the
     * two tables shifts every pair after it.
     */
    public static final String[] stringLookupTable = {     
    	ENUM_emailServerItemKeyText,
    	ENUM_emailServerPortNumberItemKeyText,
    	ENUM_emailSenderItemKeyText,
    	ENUM_emailCareOfItemKeyText,
    	ENUM_emailConnectionTimeoutItemKeyText,
    	ENUM_emailRecipientListsItemKeyText,
    	ENUM_eR1TagItemKeyText,
    	ENUM_eR1Rcpt1ItemKeyText,
        ENUM_eR1Rcpt2ItemKeyText,
        ENUM_eR1Rcpt3ItemKeyText,
        ENUM_eR1Rcpt4ItemKeyText,
        ENUM_eR1Rcpt5ItemKeyText,
        ENUM_eR1Rcpt6ItemKeyText,
        ENUM_eR1Rcpt7ItemKeyText,
        ENUM_eR1Rcpt8ItemKeyText,
        ENUM_eR1Rcpt9ItemKeyText,
        ENUM_eR1Rcpt10ItemKeyText,
        ENUM_eR2TagItemKeyText,
    	ENUM_eR2Rcpt1ItemKeyText,
        ENUM_eR2Rcpt2ItemKeyText,
        ENUM_eR2Rcpt3ItemKeyText,
        ENUM_eR2Rcpt4ItemKeyText,
        ENUM_eR2Rcpt5ItemKeyText,
        ENUM_eR2Rcpt6ItemKeyText,
        ENUM_eR2Rcpt7ItemKeyText,
        ENUM_eR2Rcpt8ItemKeyText,
        ENUM_eR2Rcpt9ItemKeyText,
        ENUM_eR2Rcpt10ItemKeyText,
        ENUM_eR3TagItemKeyText,
    	ENUM_eR3Rcpt1ItemKeyText,
        ENUM_eR3Rcpt2ItemKeyText,
        ENUM_eR3Rcpt3ItemKeyText,
        ENUM_eR3Rcpt4ItemKeyText,
        ENUM_eR3Rcpt5ItemKeyText,
        ENUM_eR3Rcpt6ItemKeyText,
        ENUM_eR3Rcpt7ItemKeyText,
        ENUM_eR3Rcpt8ItemKeyText,
        ENUM_eR3Rcpt9ItemKeyText,
        ENUM_eR3Rcpt10ItemKeyText,
        ENUM_eR4TagItemKeyText,
    	ENUM_eR4Rcpt1ItemKeyText,
        ENUM_eR4Rcpt2ItemKeyText,
        ENUM_eR4Rcpt3ItemKeyText,
        ENUM_eR4Rcpt4ItemKeyText,
        ENUM_eR4Rcpt5ItemKeyText,
        ENUM_eR4Rcpt6ItemKeyText,
        ENUM_eR4Rcpt7ItemKeyText,
        ENUM_eR4Rcpt8ItemKeyText,
        ENUM_eR4Rcpt9ItemKeyText,
        ENUM_eR4Rcpt10ItemKeyText,
        ENUM_eR5TagItemKeyText,
    	ENUM_eR5Rcpt1ItemKeyText,
        ENUM_eR5Rcpt2ItemKeyText,
        ENUM_eR5Rcpt3ItemKeyText,
        ENUM_eR5Rcpt4ItemKeyText,
        ENUM_eR5Rcpt5ItemKeyText,
        ENUM_eR5Rcpt6ItemKeyText,
        ENUM_eR5Rcpt7ItemKeyText,
        ENUM_eR5Rcpt8ItemKeyText,
        ENUM_eR5Rcpt9ItemKeyText,
        ENUM_eR5Rcpt10ItemKeyText,
    	ENUM_emailEmailIndexItemKeyText,
    	ENUM_numberOfEmailSectionItemsKeyText
        };
  
    /*********************************************************************************************
     * See if this table contains a particular ITEM, given by its unique index-code
     * 
     * @param    index  specifies which ITEM to look for by its unique index-code
     * @return   a key or ITEM name of a specified ITEM in this table 
     *********************************************************************************************/
    public static String keyText(int index)
    {
        // Passes the code with both parallel tables. The result depends on emailSectionIndexTable
        // holding the code at the same position as its text, which holds for every code from 0 to
        // 62.
        return Enum.keyText(index, emailSectionIndexTable, stringLookupTable);
    }

    /***************************************************************************************
     * See if this table contains a particular name, given by sName as a parameter.
     * 
     * @param    sName    specifies which item's key to search for by its name
     * @return   the position of the name 
     ***************************************************************************************/
    public static int keyIndex(String sName)
    {
        // Does the reverse of keyText, searching by name over the same two tables. For example,
        // the name ENUM_eR2TagItem sits at position 17 in the text table, and the code table also
        // holds 17 there.
        return Enum.keyIndex(sName, emailSectionIndexTable, stringLookupTable);
    }
    
    /**************************************************************************************************
     * See if this table contains a particular name, ignoring case
     * 
     * @param    sName    specifies which item's key to search for by its name
     * @return   the position of the name 
     **************************************************************************************************/
    public static int keyIndexIgnoreCase(String sName)
    {
        // Differs from keyIndex only in which Enum helper it calls. The tables it passes, and so
        // the 63 candidate texts, are the same.
        return Enum.keyIndexIgnoreCase(sName, emailSectionIndexTable, stringLookupTable);
    }

    
    /***************************************************************************************
     * Get a custom List object containing the associations between this table's ITEMs and 
     * their index-codes
     * 
     * @return   a List of all ITEMs in this table 
     ***************************************************************************************/
    public static ItemList getList()
    {
        // The list pairs all 63 codes with their key texts in table order; the count entry has
        // no text and is left out.
        return Enum.getList(emailSectionIndexTable, stringLookupTable);
    }    
    

}
