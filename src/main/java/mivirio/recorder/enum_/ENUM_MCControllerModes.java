package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 This class composes a choice list containing Modbus Controller Modes.
 This list is used to select an operating mode for a loop controller from a configuration file.
 */

public final class ENUM_MCControllerModes extends Enum {
	/**
	 * Auto is 0 and Manual is 1. Their order fixes the numbers that a configuration file maps to.
	 */
	static public final int ENUM_MC_Auto											= 0;
	static public final int ENUM_MC_Manual											= 1 +ENUM_MC_Auto;
	/**
	 * This is the count of modes, 2, and it is also listed as a key in the tables below; it
	 * has no text, so getList leaves it out.
	 */
	static public final int ENUM_numberOfControllerModes							= 1 +ENUM_MC_Manual;
	
	// do not change order of enumerated list as each entry corresponds with a [key text] in the Configuration file
	
	static public final String ENUM_MC_AutoKeyText									= "ENUM_MC_Auto";
	static public final String ENUM_MC_ManualKeyText								= "ENUM_MC_Manual";
	static public final String ENUM_numberOfControllerModesKeyText					= "ENUM_numberOfControllerModes";
	
	/**
	 * Each id lines up by position with the text at the same index in stringLookupTable.
	 */
	static public int[] keyIds = {
		ENUM_MC_Auto,
		ENUM_MC_Manual,
		ENUM_numberOfControllerModes};
	
	static public final String[] stringLookupTable = {
		ENUM_MC_AutoKeyText,
		ENUM_MC_ManualKeyText,
		ENUM_numberOfControllerModesKeyText};
	
	
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyText ///////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyText(int key) method returns a String equivalent of the provided key value.
	 */
	static public String keyText(int key){
		// The key is resolved through the paired tables, so both must keep the same order.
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
	// The choice list leaves out the count entry, which has no text.
	return Enum.getList(keyIds, stringLookupTable);
}
}
