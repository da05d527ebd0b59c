/*
 * Names the three boolean group configuration tokens (version, parameter count and array size) as
 * 1 to 3 with matching text keys, forwarding text lookup, index lookup and list building to Enum
 * with both tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Config version tokens
 */
public final class ENUM_BoolGroupConfigTokens extends Enum 
 {
	 // Token returned for configuration format version
	 public static final int ENUM_BoolGroupVersionToken     	    		 = 1;

 	// Configuration tokens
	 public static final int ENUM_BoolGroupNoOfParametersToken              = 2;
	 public static final int ENUM_BoolGroupArraySizeToken         	        = 3;
	 
	 
	 
	 public static final String ENUM_BoolGroupVersionTokenKeyText                = "ENUM_BoolGroupVersionToken";
	 public static final String ENUM_BoolGroupNoOfParametersTokenKeyText         = "ENUM_BoolGroupNoOfParametersToken";
	 public static final String ENUM_BoolGroupArraySizeTokenKeyText        	     = "ENUM_BoolGroupArraySizeToken";
	  
	 
	 
	  
	 /**
	  * Each value is one more than its index and lines up with the key text at the same index,
	  * e.g. array size 3 at index 2 pairs with ENUM_BoolGroupArraySizeTokenKeyText.
	  */
	 static public int[] keyValues =
	     { 
	            ENUM_BoolGroupVersionToken,
	            ENUM_BoolGroupNoOfParametersToken,
	            ENUM_BoolGroupArraySizeToken, 
	        };
	 
	 
	 final public static String[] stringLookupTable =
	 {
	     ENUM_BoolGroupVersionTokenKeyText,
	     ENUM_BoolGroupNoOfParametersTokenKeyText,
	     ENUM_BoolGroupArraySizeTokenKeyText, 
	 };
	 
	 public static String keyText(int keyValue)
	 {
	     return Enum.keyText(keyValue, keyValues, stringLookupTable);
	 }
	 
	 /**
	  * Resolves a key text to its index through Enum, searching the same two tables.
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
