/*
 * Lists six blink colour choices as fixed 32-bit integer codes, each with a text key, plus a
 * seventh entry holding the count 6. Unlike the index-style enums in this package, the codes are
 * large hex constants, so a code cannot be used as a position in the tables. Lookups go through
 * Enum, which receives keyValues and stringLookupTable together. The two tables keep the same
 * order, so the nth code belongs to the nth key text.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_BlinkColour extends Enum 
 {
	/**
	 * Each hex literal has its top bits set, so as a Java int every colour code is negative; keep
	 * that in mind when comparing or sorting codes.
	 */
	public static final int ENUM_BlinkRed		= 0xFFFF00CC;
	public static final int ENUM_BlinkBlack		= 0xFFFF0066;
	public static final int ENUM_BlinkGreen		= 0xFFFF3366;
	public static final int ENUM_BlinkBlue		= 0xFFFF3399;
	public static final int ENUM_BlinkCyan		= 0xFFFF33CC;
	public static final int ENUM_BlinkSugarPink		= 0xFFFF33FF;
	/**
	 * A count rather than a colour: it equals the number of codes above, and it is still placed
	 * last in both tables, so it resolves as an ordinary key.
	 */
	public static final int ENUM_NumBlink      			= 6;
	 
	 public static final String ENUM_BlinkRedKeyText        	= "ENUM_BlinkRed";
	 public static final String ENUM_BlinkBlackKeyText        	= "ENUM_BlinkBlack";
	 public static final String ENUM_BlinkGreenKeyText      	= "ENUM_BlinkGreen";
	 public static final String ENUM_BlinkBlueKeyText        	= "ENUM_BlinkBlue";
	 public static final String ENUM_BlinkCyanKeyText        	= "ENUM_BlinkCyan";
	 public static final String ENUM_BlinkSugarPinkKeyText      ="ENUM_BlinkSugarPink";
	 public static final String ENUM_NumBlinkKeyText        	= "ENUM_NumBlink";
	  
	 static public int[] keyValues =
	     { 
	            ENUM_BlinkRed,
	            ENUM_BlinkBlack,
	            ENUM_BlinkGreen,
	            ENUM_BlinkBlue,
	            ENUM_BlinkCyan,
	            ENUM_BlinkSugarPink,
	            ENUM_NumBlink
	        };
	 
	 
	 /****************************************************************************/
	 /** Table of enum type strings.                                            **/
	 /****************************************************************************/
	 static final public String[] stringLookupTable =
	 {
	     ENUM_BlinkRedKeyText,
	     ENUM_BlinkBlackKeyText,
	     ENUM_BlinkGreenKeyText,
	     ENUM_BlinkBlueKeyText,
	     ENUM_BlinkCyanKeyText,
	     ENUM_BlinkSugarPinkKeyText,
	     ENUM_NumBlinkKeyText
	 };
	 
	 
	 /****************************************************************************/
	 /** <p>Return a string representation of key</p>
	  *
	  * @param keyValue  key to look up
	  * @return          string representation of key
	  ****************************************************************************/
	 
	 public static String keyText(int keyValue)
	 {
	     // Hands the colour code to Enum.keyText along with both tables; pass the full hex code,
	     // not a position from 0 to 5.
	     return Enum.keyText(keyValue, keyValues, stringLookupTable);
	 }
	 
	 
	 /****************************************************************************/
	 /** <p>Return the index of a key</p>
	  *
	  * @param lookup    string representation of key
	  * @return          index of key
	  ****************************************************************************/
	 
	 public static int keyIndex(String lookup)
	 {
	     return Enum.keyIndex(lookup, keyValues, stringLookupTable);
	 }
	 
	 
	 /****************************************************************************/
	 /** <p>Return the case-insensitive index of a key</p>
	  *
	  * @param lookup    string representation of key
	  * @return          index of key
	  ****************************************************************************/
	 
	 public static int keyIndexIgnoreCase(String lookup)
	 {
	     return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
	 }
	 
	 
	 /****************************************************************************/
	 /** <p>Return the enumeration List object.</p>                             **/
	 /**                                                                        **/
	 /** @return  ItemList                                                      **/
	 /****************************************************************************/
	 public static ItemList getList()
	    {
	        // Both tables handed here carry seven entries, the count entry among them.
	        return Enum.getList(keyValues, stringLookupTable);
	    }
	 	
 	}
