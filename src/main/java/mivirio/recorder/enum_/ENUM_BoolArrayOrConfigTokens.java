/*
 * Numbers the tokens of the OR boolean-array configuration format from 1: format version,
 * parameter count, instance count and array size, each with a matching text key. Every lookup
 * hands keyValues and stringLookupTable to Enum, so the two lists stay in step by position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Config version tokens
 */
public final class ENUM_BoolArrayOrConfigTokens extends Enum 
 {
	 // Token returned for configuration format version
	 public static final int ENUM_BoolArrayOrVersionToken     	    = 1;

 	// Configuration tokens
	 public static final int ENUM_BoolArrayOrNoOfParametersToken    = 2;
	 public static final int ENUM_BoolArrayOrNoOfInstancesToken     = 3;
	 public static final int ENUM_BoolArrayOrArraySizeToken         = 4;
	 
	 public static final String ENUM_BoolArrayOrVersionTokenKeyText        	    = "ENUM_BoolArrayOrVersionToken";
	 public static final String ENUM_BoolArrayOrNoOfParametersTokenKeyText         = "ENUM_BoolArrayOrNoOfParametersToken";
	 public static final String ENUM_BoolArrayOrNoOfInstancesTokenKeyText        	= "ENUM_BoolArrayOrNoOfInstancesToken";
	 public static final String ENUM_BoolArrayOrArraySizeTokenKeyText        	    = "ENUM_BoolArrayOrArraySizeToken";
	  
	 /**
	  * Values run from 1 to 4 against positions 0 to 3, so value minus one gives the index;
	  * appending a token to both tables at the same place keeps that pairing.
	  */
	 static public int[] keyValues =
	     { 
	            ENUM_BoolArrayOrVersionToken,
	            ENUM_BoolArrayOrNoOfParametersToken,
	            ENUM_BoolArrayOrNoOfInstancesToken,
	            ENUM_BoolArrayOrArraySizeToken
	        };
	 
	 final public static String[] stringLookupTable =
	 {
	     ENUM_BoolArrayOrVersionTokenKeyText,
	     ENUM_BoolArrayOrNoOfParametersTokenKeyText,
	     ENUM_BoolArrayOrNoOfInstancesTokenKeyText,
	     ENUM_BoolArrayOrArraySizeTokenKeyText
	 };
	 
	 /**
	  * Passes a token number to Enum.keyText with both tables; for 3 the matching text is the
	  * instance count key.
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
