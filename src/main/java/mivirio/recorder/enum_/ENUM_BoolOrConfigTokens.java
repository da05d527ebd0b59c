/*
 * Numbers the boolean OR configuration tokens 1 to 3 for version, parameter count and array size,
 * each with a text key, and routes lookups and list building through Enum with the value and text
 * tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Config version tokens
 */
public final class ENUM_BoolOrConfigTokens extends Enum 
 {
	 // Token returned for configuration format version
	 public static final int ENUM_BoolOrVersionToken     	    = 1;

 	// Configuration tokens
	 public static final int ENUM_BoolOrNoOfParametersToken     = 2;
	 public static final int ENUM_BoolOrArraySizeToken          = 3;
	 
	 
	 
	 public static final String ENUM_BoolOrVersionTokenKeyText        	    = "ENUM_BoolOrVersionToken";
	 public static final String ENUM_BoolOrNoOfParametersTokenKeyText       = "ENUM_BoolOrNoOfParametersToken";
	 public static final String ENUM_BoolOrArraySizeTokenKeyText        	= "ENUM_BoolOrArraySizeToken";
	  
	 
	 
	  
	 /**
	  * Values and key texts share one order, so the version token 1 at index 0 pairs with the
	  * version key text at index 0.
	  */
	 static public int[] keyValues =
	     { 
	            ENUM_BoolOrVersionToken,
	            ENUM_BoolOrNoOfParametersToken,
	            ENUM_BoolOrArraySizeToken, 
	        };
	 
	 
	 final public static String[] stringLookupTable =
	 {
	     ENUM_BoolOrVersionTokenKeyText,
	     ENUM_BoolOrNoOfParametersTokenKeyText,
	     ENUM_BoolOrArraySizeTokenKeyText, 
	 };
	 
	 public static String keyText(int keyValue)
	 {
	     return Enum.keyText(keyValue, keyValues, stringLookupTable);
	 }
	 
	 /**
	  * Gives the index of a key text by passing it with both tables to Enum.
	  */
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
