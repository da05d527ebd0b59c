/*
 * Holds a single email config line type, the recipient line numbered 0, plus a count entry
 * numbered 1. Every lookup and the list build are forwarded to Enum with the two position-matched
 * arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_EmailConfigLineId.java
public final class ENUM_EmailConfigLineId extends Enum {
	
	public static final int ENUM_EmailRecipientLine									= 0;
	/**
	 * The count is stored in both arrays as a second pair, so it is passed to the Enum helpers
	 * alongside the recipient line rather than kept apart from it.
	 */
	public static final int ENUM_numberOfEmailConfigLineType							= 1;

	public static final String ENUM_EmailRecipientLineKeyText							= "ENUM_EmailRecipientLine";
	public static final String ENUM_numberOfEmailConfigLineTypeKeyText					= "ENUM_numberOfEmailConfigLineType";
	
	// Enum number array
	public static int[] emailConfigLineIdValues = {ENUM_EmailRecipientLine, ENUM_numberOfEmailConfigLineType};

	// String keyText lookup table
	public static final String[] stringLookupTable = { ENUM_EmailRecipientLineKeyText, ENUM_numberOfEmailConfigLineTypeKeyText };

	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, emailConfigLineIdValues, stringLookupTable);
	}

	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, emailConfigLineIdValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, emailConfigLineIdValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(emailConfigLineIdValues, stringLookupTable);
	}
}
