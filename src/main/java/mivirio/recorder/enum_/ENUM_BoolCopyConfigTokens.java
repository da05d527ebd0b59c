/*
 * Names the three tokens of the boolean copy configuration format, numbered 1 to 3 for version,
 * parameter count and array size, with a text key each; lookups and list building go to Enum with
 * both tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Config copy format tokens
 */
public final class ENUM_BoolCopyConfigTokens extends Enum 
 {
	 // Token returned for configuration format version
	 public static final int ENUM_BoolCopyVersionToken     	    		    = 1;

 	// Configuration tokens
	 public static final int ENUM_BoolCopyNoOfParametersToken               = 2;
	 public static final int ENUM_BoolCopyArraySizeToken         	        = 3;
	 
	 public static final String ENUM_BoolCopyVersionTokenKeyText        	    		= "ENUM_BoolCopyVersionToken";
	 public static final String ENUM_BoolCopyNoOfParametersTokenKeyText         		= "ENUM_BoolCopyNoOfParametersToken";
	 public static final String ENUM_BoolCopyArraySizeTokenKeyText        	        	= "ENUM_BoolCopyArraySizeToken";
	  
	 /**
	  * Values are listed in the same order as their key texts, and each value is its position plus
	  * one, e.g. the array size token 3 at index 2.
	  */
	 static public int[] keyValues =
	     { 
	            ENUM_BoolCopyVersionToken,
	            ENUM_BoolCopyNoOfParametersToken,
	            ENUM_BoolCopyArraySizeToken
	        };
	 
	 final public static String[] stringLookupTable =
	 {
	     ENUM_BoolCopyVersionTokenKeyText,
	     ENUM_BoolCopyNoOfParametersTokenKeyText,
	     ENUM_BoolCopyArraySizeTokenKeyText
	 };
	 
	 /**
	  * Maps 1 back to the version token key text through Enum.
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
