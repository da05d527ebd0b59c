/*
 * Defines the numbered tokens of the AND boolean-array configuration format. Numbering starts at 1
 * with the format version, followed by parameter count, instance count and array size, each with a
 * text key. Lookups and list building go to Enum with the value and text tables, which are kept in
 * the same order.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * BoolArrayAnd Config version tokens
 */
public final class ENUM_BoolArrayAndConfigTokens extends Enum 
 {
	// Token returned for configuration format version
	 public static final int ENUM_BoolArrayAndVersionToken             	        	= 1;

 	// Configuration tokens
	 public static final int ENUM_BoolArrayAndNoOfParametersToken  					= 2;
	 public static final int ENUM_BoolArrayAndNoOfInstancesToken              		= 3;
	 public static final int ENUM_BoolArrayAndArraySizeToken            	    	= 4;
	 
	 public static final String ENUM_BoolArrayAndVersionTokenKeyText        	        	= "ENUM_BoolArrayAndVersionToken";
	 public static final String ENUM_BoolArrayAndNoOfParametersTokenKeyText        	 	= "ENUM_BoolArrayAndNoOfParametersToken";
	 public static final String ENUM_BoolArrayAndNoOfInstancesTokenKeyText        	    = "ENUM_BoolArrayAndNoOfInstancesToken";
	 public static final String ENUM_BoolArrayAndArraySizeTokenKeyText        	    	= "ENUM_BoolArrayAndArraySizeToken";
	  
	 /**
	  * Token numbers start at 1, not 0, so a token's value is one more than its position here: the
	  * array size token, 4, sits at index 3.
	  */
	 static public int[] keyValues =
	     { 
	            ENUM_BoolArrayAndVersionToken,
	            ENUM_BoolArrayAndNoOfParametersToken,
	            ENUM_BoolArrayAndNoOfInstancesToken,
	            ENUM_BoolArrayAndArraySizeToken
	        };
	 
	 final public static String[] stringLookupTable =
	 {
	     ENUM_BoolArrayAndVersionTokenKeyText,
	     ENUM_BoolArrayAndNoOfParametersTokenKeyText,
	     ENUM_BoolArrayAndNoOfInstancesTokenKeyText,
	     ENUM_BoolArrayAndArraySizeTokenKeyText
	 };
	 
	 /**
	  * Maps a token number back to its key text through Enum; 1 pairs with
	  * ENUM_BoolArrayAndVersionTokenKeyText.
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
