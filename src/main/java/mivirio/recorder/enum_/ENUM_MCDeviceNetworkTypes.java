package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 This class composes a list containing Modbus Central Network Types.
 */

public final class ENUM_MCDeviceNetworkTypes extends Enum{
	/**
	 * Ethernet is 0, Serial1 is 1 and Serial2 is 2. The stored network type values depend on this
	 * order.
	 */
	static public final int ENUM_Ethernet							= 0;
	static public final int ENUM_Serial1							= 1 +ENUM_Ethernet;
	static public final int ENUM_Serial2							= 1 +ENUM_Serial1;
	/**
	 * AllNetworks is 3. It is a value of its own, not a bit combination of the others.
	 */
	static public final int ENUM_AllNetworks						= 1 +ENUM_Serial2;
	/**
	 * This is the count, 4, and it is also listed as a key in both tables.
	 */
	static public final int ENUM_NumberOfNetworkTypes				= 1 +ENUM_AllNetworks;

	static public final String ENUM_EthernetKeyText							= "ENUM_Ethernet";
	static public final String ENUM_Serial1KeyText							= "ENUM_Serial1";
	static public final String ENUM_Serial2KeyText							= "ENUM_Serial2";
	static public final String ENUM_AllNetworksKeyText						= "ENUM_AllNetworks";
	static public final String ENUM_NumberOfNetworkTypesKeyText				= "ENUM_NumberOfNetworkTypes";
	
	/**
	 * Each id lines up by position with its text in stringLookupTable, five entries each.
	 */
	static public int[] keyIds = {
		ENUM_Ethernet,
		ENUM_Serial1,
		ENUM_Serial2,
		ENUM_AllNetworks,
		ENUM_NumberOfNetworkTypes};
	
	static public final String[] stringLookupTable = {
		ENUM_EthernetKeyText,
		ENUM_Serial1KeyText,
		ENUM_Serial2KeyText,
		ENUM_AllNetworksKeyText,
		ENUM_NumberOfNetworkTypesKeyText};
	
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyText ///////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyText(int key) method returns a String equivalent of the provided key value.
	 */
	static public String keyText(int key){
		// Resolution depends on the two tables staying aligned.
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
		// The choice list includes AllNetworks; the count entry has no text and is left out.
		return Enum.getList(keyIds, stringLookupTable);
	}
}
