/*
 * Gives the three tokens of the alternative boolean group configuration format (version, parameter
 * count and array size) the numbers 1 to 3 and a text key each. Lookups and the item list come
 * from Enum, which is given both tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Config version tokens
 */
public final class ENUM_BoolGroupAltConfigTokens extends Enum 
 {
	 // Token returned for configuration format version
	 public static final int ENUM_BoolGroupAltVersionToken                      =   1;

 	// Configuration tokens
	 public static final int ENUM_BoolGroupAltNoOfParametersToken               =   2;
	 public static final int ENUM_BoolGroupAltArraySizeToken                    =   3; 
	  
	 
	 public static final String ENUM_BoolGroupAltVersionTokenKeyText        	    					= "ENUM_BoolGroupAltVersionToken";
	 public static final String ENUM_BoolGroupAltNoOfParametersTokenKeyText        	 				= "ENUM_BoolGroupAltNoOfParametersToken";
	 public static final String ENUM_BoolGroupAltArraySizeTokenKeyText        	        			= "ENUM_BoolGroupAltArraySizeToken";
	  
	 /**
	  * Listed in the same order as the key texts below; Java allows the trailing comma and it adds
	  * no entry, so the table has three values.
	  */
	 static public int[] keyValues =
	     { 
	            ENUM_BoolGroupAltVersionToken,
	            ENUM_BoolGroupAltNoOfParametersToken,
	            ENUM_BoolGroupAltArraySizeToken, 
	        };
	 
	 public final static String[] stringLookupTable =
	 {
	     ENUM_BoolGroupAltVersionTokenKeyText,
	     ENUM_BoolGroupAltNoOfParametersTokenKeyText,
	     ENUM_BoolGroupAltArraySizeTokenKeyText, 
	 };
	 
	 /**
	  * Maps a number to its key text via Enum; 2 pairs with the parameter count key.
	  */
	 public static String keyText(int keyValue)
	 {
	     return Enum.keyText(keyValue, keyValues, stringLookupTable);
	 }
	 
	 public static int keyIndex(String lookup)
	 {
	     return Enum.keyIndex(lookup, keyValues, stringLookupTable);
	 }
	 
	 public static int keyIndexIgnoreCase(String lookup)
	 {
	     return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
	 }
	 
	 public static ItemList getList()
	 {
	     return Enum.getList(keyValues, stringLookupTable);
	 }
 }
