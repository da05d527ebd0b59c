package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 This class composes a list containing Modbus Central Device Profile Types.
 This list is used to classify a device during data processing.
 */

public final class ENUM_MCDeviceProfileTypes extends Enum{
	/*
	 Profile type "Other" may be used for unidentified devices.
	 */
	static public final int ENUM_Other								= 0;
	/**
	 * Profile ids are positions, not model numbers. 2XXX is 1, 5000 is 4 and 2550 is 12.
	 */
	static public final int ENUM_2XXX								= 1 +ENUM_Other;
	static public final int ENUM_3XXX								= 1 +ENUM_2XXX;
	static public final int ENUM_4IEEE								= 1 +ENUM_3XXX;
	static public final int ENUM_5000								= 1 +ENUM_4IEEE;		// 5000 series profile
	static public final int ENUM_4XXX								= 1 +ENUM_5000;		// 4000 series profile
	static public final int ENUM_4100G								= 1 +ENUM_4XXX;
	static public final int ENUM_2500E								= 1 +ENUM_4100G;
	static public final int ENUM_2500								= 1 +ENUM_2500E;	// basic 2500 profile
	static public final int ENUM_2600								= 1 +ENUM_2500;	// basic 2600 profile
	/**
	 * Later profiles were appended rather than grouped by series, so 35XX is 10, after 2600.
	 * Reordering them would change the stored ids.
	 */
	static public final int ENUM_35XX								= 1 +ENUM_2600;
	static public final int ENUM_Mini8								= 1 +ENUM_35XX;
	static public final int ENUM_2550								= 1 +ENUM_Mini8;
	/**
	 * This is the count of profiles, 13, and it is also listed as a key in both tables.
	 */
	static public final int ENUM_numberOfProfiles					= 1 +ENUM_2550;
 
	static public final String ENUM_OtherKeyText							= "ENUM_Other";
	static public final String ENUM_2XXXKeyText							= "ENUM_2XXX";
	static public final String ENUM_3XXXKeyText							= "ENUM_3XXX";
	static public final String ENUM_4IEEEKeyText							= "ENUM_4IEEE";
	static public final String ENUM_5000KeyText							= "ENUM_5000";
	static public final String ENUM_4XXXKeyText							= "ENUM_4XXX";
	static public final String ENUM_4100GKeyText							= "ENUM_4100G";	
	static public final String ENUM_2500EKeyText							= "ENUM_2500E";	
	static public final String ENUM_2500KeyText							= "ENUM_2500";
	static public final String ENUM_2600KeyText							= "ENUM_2600";
	static public final String ENUM_35XXKeyText							= "ENUM_35XX";
	static public final String ENUM_Mini8KeyText							= "ENUM_Mini8";
	static public final String ENUM_2550KeyText							= "ENUM_2550";
	static public final String ENUM_numberOfProfilesKeyText					= "ENUM_numberOfProfiles";	
	
	/**
	 * Each id lines up by position with its text in stringLookupTable, 14 entries each.
	 */
	static public int[] keyIds = {
		ENUM_Other,
		ENUM_2XXX,
		ENUM_3XXX,
		ENUM_4IEEE,
		ENUM_5000,
		ENUM_4XXX,
		ENUM_4100G,
		ENUM_2500E,
		ENUM_2500,
		ENUM_2600,
		ENUM_35XX,
		ENUM_Mini8,
		ENUM_2550,
		ENUM_numberOfProfiles};
	
	static public final String[] stringLookupTable = {
		ENUM_OtherKeyText,
		ENUM_2XXXKeyText,
		ENUM_3XXXKeyText,
		ENUM_4IEEEKeyText,
		ENUM_5000KeyText,
		ENUM_4XXXKeyText,
		ENUM_4100GKeyText,
		ENUM_2500EKeyText,
		ENUM_2500KeyText,
		ENUM_2600KeyText,
		ENUM_35XXKeyText,
		ENUM_Mini8KeyText,
		ENUM_2550KeyText,
		ENUM_numberOfProfilesKeyText};
	
	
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
		// The choice list includes Other; the count entry has no text and is left out.
		return Enum.getList(keyIds, stringLookupTable);
	}
}
