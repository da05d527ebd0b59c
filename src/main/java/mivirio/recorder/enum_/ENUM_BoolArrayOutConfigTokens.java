/*
 * Holds the token numbers for two layouts of the boolean-array output configuration: a first
 * layout with four tokens and a V2 layout with seven, each token paired with a text key. Both
 * layouts number from 1, so their first four values coincide. All eleven tokens share one value
 * table and one text table, kept in the same order, which the lookup methods pass to Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Config version tokens
 */
public final class ENUM_BoolArrayOutConfigTokens extends Enum 
 {
	 // Token returned for configuration format version
	 public static final int ENUM_BoolArrayOutVersionToken     	    				= 1;

 	// Configuration tokens
	 public static final int ENUM_BoolArrayOutNoOfParametersToken                = 2;
	 public static final int ENUM_BoolArrayOutArraySizeToken         	        	= 3;
	 /**
	  * Has the same number, 4, as ENUM_V2BoolArrayOutNumberOfSetsToken, though the two name
	  * different fields, so a 4 on its own cannot say which of them is meant.
	  */
	 public static final int ENUM_BoolArrayOutFirstBoolToken           			    = 4;
	 
	// V2 Configuration tokens
	 public static final int ENUM_V2BoolArrayOutVersionToken     	    			= 1;
	 public static final int ENUM_V2BoolArrayOutNoOfParametersToken                = 2;
	 public static final int ENUM_V2BoolArrayOutArraySizeToken         	       	= 3;
	 public static final int ENUM_V2BoolArrayOutNumberOfSetsToken          		= 4;
	 /**
	  * Tokens 5 to 7 exist only in the V2 layout and have no counterpart among the first-layout
	  * values.
	  */
	 public static final int ENUM_V2BoolArrayOutEntriesToUseForSetToken            = 5;
	 public static final int ENUM_V2BoolArrayOutEntriesInSetToken         			= 6;
	 public static final int ENUM_V2BoolArrayOutFirstBoolInSetToken           		= 7;	
	 
	 public static final String ENUM_BoolArrayOutVersionTokenKeyText        	    			= "ENUM_BoolArrayOutVersionToken";
	 public static final String ENUM_BoolArrayOutNoOfParametersTokenKeyText         			= "ENUM_BoolArrayOutNoOfParametersToken";
	 public static final String ENUM_BoolArrayOutArraySizeTokenKeyText        	        		= "ENUM_BoolArrayOutArraySizeToken";
	 public static final String ENUM_BoolArrayOutFirstBoolTokenKeyText        	            	= "ENUM_BoolArrayOutFirstBoolToken";
	 
	 public static final String ENUM_V2BoolArrayOutVersionTokenKeyText        	    			= "ENUM_V2BoolArrayOutVersionToken";
	 public static final String ENUM_V2BoolArrayOutNoOfParametersTokenKeyText         			= "ENUM_V2BoolArrayOutNoOfParametersToken";
	 public static final String ENUM_V2BoolArrayOutArraySizeTokenKeyText        	        	= "ENUM_V2BoolArrayOutArraySizeToken";
	 public static final String ENUM_V2BoolArrayOutNumberOfSetsTokenKeyText        	        = "ENUM_V2BoolArrayOutNumberOfSetsToken";
	 public static final String ENUM_V2BoolArrayOutEntriesToUseForSetTokenKeyText        	   = "ENUM_V2BoolArrayOutEntriesToUseForSetToken";
	 public static final String ENUM_V2BoolArrayOutEntriesInSetTokenKeyText        	        = "ENUM_V2BoolArrayOutEntriesInSetToken";
	 public static final String ENUM_V2BoolArrayOutFirstBoolInSetTokenKeyText        	       = "ENUM_V2BoolArrayOutFirstBoolInSetToken";
	  
	 
	 /**
	  * The value table holds each number from 1 to 4 twice, once per layout, while 5 to 7 appear
	  * once. Positions 0 to 3 are the first layout and 4 to 10 the V2 layout, matching the text
	  * table entry for entry.
	  */
	 static public int[] keyValues =
	     { 
	            ENUM_BoolArrayOutVersionToken,
	            ENUM_BoolArrayOutNoOfParametersToken,
	            ENUM_BoolArrayOutArraySizeToken,
	            ENUM_BoolArrayOutFirstBoolToken,
	            ENUM_V2BoolArrayOutVersionToken,
	            ENUM_V2BoolArrayOutNoOfParametersToken,
	            ENUM_V2BoolArrayOutArraySizeToken,
	            ENUM_V2BoolArrayOutNumberOfSetsToken,
	            ENUM_V2BoolArrayOutEntriesToUseForSetToken,
	            ENUM_V2BoolArrayOutEntriesInSetToken,
	            ENUM_V2BoolArrayOutFirstBoolInSetToken,
	            
	        };
	 
	 final public static String[] stringLookupTable =
	 {
	     ENUM_BoolArrayOutVersionTokenKeyText,
	     ENUM_BoolArrayOutNoOfParametersTokenKeyText,
	     ENUM_BoolArrayOutArraySizeTokenKeyText,
	     ENUM_BoolArrayOutFirstBoolTokenKeyText,
	     ENUM_V2BoolArrayOutVersionTokenKeyText,
	     ENUM_V2BoolArrayOutNoOfParametersTokenKeyText,
	     ENUM_V2BoolArrayOutArraySizeTokenKeyText,
	     ENUM_V2BoolArrayOutNumberOfSetsTokenKeyText,
	     ENUM_V2BoolArrayOutEntriesToUseForSetTokenKeyText,
	     ENUM_V2BoolArrayOutEntriesInSetTokenKeyText,
	     ENUM_V2BoolArrayOutFirstBoolInSetTokenKeyText,
	     
	 };
	 
	 public static String keyText(int keyValue)
	 {
	     // Both eleven-entry tables are passed; values 1 to 4 each match two entries, one per
	     // layout.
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
