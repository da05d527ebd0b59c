package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * HistNav travel direction
 **/
public final class ENUM_UhhNav_Direction extends Enum
{	
   /**
    * Backward is 0 and Forward is 1, so these direction values fit in a single bit.
    */
   public static final int ENUM_UhhNav_Direction_Backward = 0;   /* backward */
   /* numeric item identifier name text */
   public static final String ENUM_UhhNav_Direction_BackwardKeyText    = "ENUM_UhhNav_Direction_Backward"; /* backward */

   public static final int ENUM_UhhNav_Direction_Forward  = 1;   /* forward */
   public static final String ENUM_UhhNav_Direction_ForwardKeyText     = "ENUM_UhhNav_Direction_Forward";  /* forward */
   
   /* numeric ID array */
   public static int[] keyValues = {
   ENUM_UhhNav_Direction_Backward,
   ENUM_UhhNav_Direction_Forward
   };

   /* name text array, corresponding to "keyValues" array */
   public static final String [] stringLookupTable = {      
   ENUM_UhhNav_Direction_BackwardKeyText,
   ENUM_UhhNav_Direction_ForwardKeyText
   };

   /**
  * getter for the key text
  * @param key the key being passed in
  * @return the key text 
  */
  public static String keyText(int key) { 
		// Unlike the message enums, these values are unique, so each number maps to exactly one
		// name.
		return Enum.keyText (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for the key index
  * @param key the key being passed in
  * @return the key index 
  */
  public static int keyIndex(String key) { 
		return Enum.keyIndex (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for the key index, ignoring case
  * @param key the key being passed in
  * @return the key index 
  */
  public static int keyIndexIgnoreCase(String key) { 
		// A case-insensitive match such as "enum_uhhnav_direction_forward" finds the same position
		// as the exact name.
		return Enum.keyIndexIgnoreCase (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for name-value list
  * @return ItemList
  */
  public static ItemList getList() { 
		return Enum.getList ( keyValues,  stringLookupTable );
   }
  
  }
