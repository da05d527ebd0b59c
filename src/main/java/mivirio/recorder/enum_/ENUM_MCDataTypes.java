package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 This class composes a list containing register data types.
 */

public final class ENUM_MCDataTypes extends Enum{
	/**
	 * Data type codes start at 0 with Double. Double is 0, String is 7, and Bit is 11.
	 */
	static public final int ENUM_MC_Double							= 0;
	static public final int ENUM_MC_Long							= 1 +ENUM_MC_Double;
	static public final int ENUM_MC_Integer							= 1 +ENUM_MC_Long;
	static public final int ENUM_MC_Byte							= 1 +ENUM_MC_Integer;
	static public final int ENUM_MC_ULong							= 1 +ENUM_MC_Byte;
	static public final int ENUM_MC_UInteger						= 1 +ENUM_MC_ULong;
	static public final int ENUM_MC_UByte							= 1 +ENUM_MC_UInteger;
	static public final int ENUM_MC_String							= 1 +ENUM_MC_UByte;
	/**
	 * The word-swapped variants come after String as 8 to 10. They are separate codes from the
	 * unswapped Double, Long and ULong.
	 */
	static public final int ENUM_MC_DoubleWordSwapped				= 1 +ENUM_MC_String;
	static public final int ENUM_MC_LongWordSwapped					= 1 +ENUM_MC_DoubleWordSwapped;
	static public final int ENUM_MC_ULongWordSwapped				= 1 +ENUM_MC_LongWordSwapped;
	static public final int ENUM_MC_Bit								= 1 +ENUM_MC_ULongWordSwapped; // value 0 or 1 
	/**
	 * This is the count of types, 12, and it also sits in the lookup tables as a key.
	 */
	static public final int ENUM_numberOfDataTypes					= 1 +ENUM_MC_Bit;
 
	static public final String ENUM_MC_DoubleKeyText						= "ENUM_MC_Double";
	static public final String ENUM_MC_LongKeyText							= "ENUM_MC_Long";
	static public final String ENUM_MC_IntegerKeyText						= "ENUM_MC_Integer";
	static public final String ENUM_MC_ByteKeyText							= "ENUM_MC_Byte";
	static public final String ENUM_MC_ULongKeyText							= "ENUM_MC_ULong";
	static public final String ENUM_MC_UIntegerKeyText						= "ENUM_MC_UInteger";
	static public final String ENUM_MC_UByteKeyText							= "ENUM_MC_UByte";
	static public final String ENUM_MC_StringKeyText						= "ENUM_MC_String";
	static public final String ENUM_MC_DoubleWordSwappedKeyText				= "ENUM_MC_DoubleWordSwapped";
	static public final String ENUM_MC_LongWordSwappedKeyText				= "ENUM_MC_LongWordSwapped";
	static public final String ENUM_MC_ULongWordSwappedKeyText				= "ENUM_MC_ULongWordSwapped";
	static public final String ENUM_MC_BitKeyText							= "ENUM_MC_Bit";
	static public final String ENUM_numberOfDataTypesKeyText				= "ENUM_numberOfDataTypes";
	
	/**
	 * Each id lines up by position with its text in stringLookupTable, 13 entries each, count
	 * included.
	 */
	static public int[] keyIds = {
		ENUM_MC_Double,
		ENUM_MC_Long,
		ENUM_MC_Integer,
		ENUM_MC_Byte,
		ENUM_MC_ULong,
		ENUM_MC_UInteger,
		ENUM_MC_UByte,
		ENUM_MC_String,
		ENUM_MC_DoubleWordSwapped,
		ENUM_MC_LongWordSwapped,
		ENUM_MC_ULongWordSwapped,
		ENUM_MC_Bit,
		ENUM_numberOfDataTypes};

	static public final String[] stringLookupTable = {
		ENUM_MC_DoubleKeyText,
		ENUM_MC_LongKeyText,
		ENUM_MC_IntegerKeyText,
		ENUM_MC_ByteKeyText,
		ENUM_MC_ULongKeyText,
		ENUM_MC_UIntegerKeyText,
		ENUM_MC_UByteKeyText,
		ENUM_MC_StringKeyText,
		ENUM_MC_DoubleWordSwappedKeyText,
		ENUM_MC_LongWordSwappedKeyText,
		ENUM_MC_ULongWordSwappedKeyText,
		ENUM_MC_BitKeyText,
		ENUM_numberOfDataTypesKeyText};

	
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyText ///////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyText(int key) method returns a String equivalent of the provided key value.
	 */
	static public String keyText(int key){
		// Resolution depends on the two tables keeping the same order.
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
