/*
 * Defines token numbers for the boolean control configuration, numbered from 1: version, parameter
 * count, group count, point count and alarms per point, plus one V2 option. Each token has a text
 * key, and the lookups pass the value and text tables to Enum. The V2 option reuses a number
 * already held by a first-format token.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Config version tokens
 */
public final class ENUM_BoolCtrlConfigTokens extends Enum 
 {
	// Token returned for configuration format version
	 public static final int ENUM_BoolCtrlVersionToken                 		= 1;

 	// Configuration tokens
	 public static final int ENUM_BoolCtrlNoOfParametersToken                   = 2;
	 public static final int ENUM_BoolCtrlNoGroupsToken                         = 3;
	 public static final int ENUM_BoolCtrlNoOfPointsToken         		        = 4;
	 public static final int ENUM_BoolCtrlNoOfAlarmsPerPointToken               = 5;
// V2 options
	 public static final int ENUM_V2BoolCtrlNoOfAnyUsers                  		= 3;

	 public static final String ENUM_BoolCtrlVersionTokenKeyText        	   	    = "ENUM_BoolCtrlVersionToken";
	 public static final String ENUM_BoolCtrlNoOfParametersTokenKeyText        	 	= "ENUM_BoolCtrlNoOfParametersToken";
	 public static final String ENUM_BoolCtrlNoGroupsTokenKeyText        	        = "ENUM_BoolCtrlNoGroupsToken";
	 public static final String ENUM_BoolCtrlNoOfPointsTokenKeyText        	        = "ENUM_BoolCtrlNoOfPointsToken";
	 public static final String ENUM_BoolCtrlNoOfAlarmsPerPointTokenKeyText 	    = "ENUM_BoolCtrlNoOfAlarmsPerPointToken";	 
	 public static final String ENUM_V2BoolCtrlNoOfAnyUsersKeyText        	        = "ENUM_V2BoolCtrlNoOfAnyUsers";
	  
	 /**
	  * The value table therefore lists 3 twice, at positions 2 and 5, each lined up with its own
	  * text key at the same position in stringLookupTable.
	  */
	 static public int[] keyValues =
	     { 
	            ENUM_BoolCtrlVersionToken,
	            ENUM_BoolCtrlNoOfParametersToken,
	            ENUM_BoolCtrlNoGroupsToken,
	            ENUM_BoolCtrlNoOfPointsToken,
	            ENUM_BoolCtrlNoOfAlarmsPerPointToken,
	// V2 options
	            ENUM_V2BoolCtrlNoOfAnyUsers,
	        };
	 
	 final public static String[] stringLookupTable =
	 {
	     ENUM_BoolCtrlVersionTokenKeyText,
	     ENUM_BoolCtrlNoOfParametersTokenKeyText,
	     ENUM_BoolCtrlNoGroupsTokenKeyText,
	     ENUM_BoolCtrlNoOfPointsTokenKeyText,
	     ENUM_BoolCtrlNoOfAlarmsPerPointTokenKeyText,
	// V2 options
	     ENUM_V2BoolCtrlNoOfAnyUsersKeyText,

	 };
	 
	 public static String keyText(int keyValue)
	 {
	     // Both six-entry tables go to Enum.keyText, and the value 3 matches two of their entries.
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
