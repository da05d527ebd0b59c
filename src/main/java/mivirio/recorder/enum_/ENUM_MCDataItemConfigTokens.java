package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 This class composes a choice list containing tokens present in a Modbus Client Data Item Configuration Line.
 This list is used to extract data from a configuration string.
 */

public final class ENUM_MCDataItemConfigTokens extends Enum {
	/**
	 * Token positions start at 1, not 0, unlike the data item lists. The line identifier is token
	 * 1, the version is token 2, and the update interval is token 9.
	 */
	static public final int ENUM_MCDataItemConfigLineIdentifier				= 1;
	static public final int ENUM_MCDataItemVersionToken						= 1 +ENUM_MCDataItemConfigLineIdentifier;
	/**
	 * This token carries the number of tokens on the line, so a reader can check the line length
	 * before taking later positions.
	 */
	static public final int ENUM_MCDataItemNumberOfTokensToken				= 1 +ENUM_MCDataItemVersionToken;
	static public final int ENUM_MCDataItemKeyText							= 1 +ENUM_MCDataItemNumberOfTokensToken;
	static public final int ENUM_MCDataItemFunctionCode						= 1 +ENUM_MCDataItemKeyText;
	static public final int ENUM_MCDataItemStartAddress						= 1 +ENUM_MCDataItemFunctionCode;
	static public final int ENUM_MCDataItemNumberOfRegisters				= 1 +ENUM_MCDataItemStartAddress;
	static public final int ENUM_MCDataItemDataType							= 1 +ENUM_MCDataItemNumberOfRegisters;
	/**
	 * This is the last token, 9. There is no count constant in this list, so keyIds holds only
	 * real token positions.
	 */
	static public final int ENUM_MCDataItemUpdateInterval					= 1 +ENUM_MCDataItemDataType;
	
	// do not change order of enumerated list as each entry corresponds with a [key text] in the Configuration file
	
	static public final String ENUM_MCDataItemConfigLineIdentifierKeyText	= "ENUM_MCDataItemConfigLineIdentifier";
	static public final String ENUM_MCDataItemVersionTokenKeyText			= "ENUM_MCDataItemVersionToken";
	static public final String ENUM_MCDataItemNumberOfTokensTokenKeyText	= "ENUM_MCDataItemNumberOfTokensToken";
	static public final String ENUM_MCDataItemKeyTextKeyText				= "ENUM_MCDataItemKeyText";
	static public final String ENUM_MCDataItemFunctionCodeKeyText			= "ENUM_MCDataItemFunctionCode";
	static public final String ENUM_MCDataItemStartAddressKeyText			= "ENUM_MCDataItemStartAddress";
	static public final String ENUM_MCDataItemNumberOfRegistersKeyText		= "ENUM_MCDataItemNumberOfRegisters";
	static public final String ENUM_MCDataItemDataTypeKeyText				= "ENUM_MCDataItemDataType";
	static public final String ENUM_MCDataItemUpdateIntervalKeyText			= "ENUM_MCDataItemUpdateInterval";

	
	/**
	 * Each id lines up by position with its text in stringLookupTable, nine entries each.
	 */
	static public int[] keyIds = {
		ENUM_MCDataItemConfigLineIdentifier,
		ENUM_MCDataItemVersionToken,
		ENUM_MCDataItemNumberOfTokensToken,
		ENUM_MCDataItemKeyText,
		ENUM_MCDataItemFunctionCode,
		ENUM_MCDataItemStartAddress,
		ENUM_MCDataItemNumberOfRegisters,
		ENUM_MCDataItemDataType,
		ENUM_MCDataItemUpdateInterval};
	
	static public final String[] stringLookupTable = {
		ENUM_MCDataItemConfigLineIdentifierKeyText,
		ENUM_MCDataItemVersionTokenKeyText,
		ENUM_MCDataItemNumberOfTokensTokenKeyText,
		ENUM_MCDataItemKeyTextKeyText,
		ENUM_MCDataItemFunctionCodeKeyText,
		ENUM_MCDataItemStartAddressKeyText,
		ENUM_MCDataItemNumberOfRegistersKeyText,
		ENUM_MCDataItemDataTypeKeyText,
		ENUM_MCDataItemUpdateIntervalKeyText};
	
	
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyText ///////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyText(int key) method returns a String equivalent of the provided key value.
	 */
	static public String keyText(int key){
		// Resolution depends on keyIds and stringLookupTable staying aligned.
		return Enum.keyText(key, keyIds, stringLookupTable);
	}
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyIndex //////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyIndex(String keyText) method returns the index associated
	 with a KeyText value in this list
	 */
	static public int keyIndex(String keyText){
		// Matches the text exactly, case included.
		return Enum.keyIndex(keyText, keyIds, stringLookupTable);
	}
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyIndexIgnoreCase ///////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyIndexIgnoreCase(String keyText) method returns the index associated
	 with a KeyText value in this list, ignoring text case
	 */
	static public int keyIndexIgnoreCase(String keyText){
		// Same as keyIndex, but the case of the letters is ignored.
		return Enum.keyIndexIgnoreCase (keyText, keyIds, stringLookupTable);
	}
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// getList //////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The getList() method returns a choice list of the keys in this list.
	 */
	static public ItemList getList (){
		// The choice list holds the nine token entries in token order.
		return Enum.getList(keyIds, stringLookupTable);
	}
	
}
