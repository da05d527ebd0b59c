package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Message versions.
 **/

public final class ENUM_UhhMsg_Version extends Enum
{	
	/**
	 * The high byte is the major version and the low byte the minor, so 1.6 is 0x0106, which is
	 * 262.
	 */
	public static final int    ENUM_UhhMsg_Version_1_0 = 0x0100; /* R64 Channels message version 1.0 */
	public static final int    ENUM_UhhMsg_Version_1_1 = 0x0101; /* R64 Channels message version 1.1 */
	public static final int    ENUM_UhhMsg_Version_1_2 = 0x0102; /* R64 Channels message version 1.2 */
	public static final int    ENUM_UhhMsg_Version_1_3 = 0x0103; /* R64 Channels message version 1.3 */
	public static final int    ENUM_UhhMsg_Version_1_4 = 0x0104; /* R64 Channels message version 1.4 */
	public static final int    ENUM_UhhMsg_Version_1_5 = 0x0105; /* R64 Channels message version 1.5 */
	public static final int    ENUM_UhhMsg_Version_1_6 = 0x0106; /* R64 Channels message version 1.6 */
	/**
	 * Latest is an alias, not a separate version. When a new version is added, point it at that
	 * new constant.
	 */
	public static final int    ENUM_UhhMsg_Version_Latest  = ENUM_UhhMsg_Version_1_6;/* latest version */

	/* Numeric item identifier name text */
	public static final String ENUM_UhhMsg_Version_1_0KeyText = "ENUM_UhhMsg_Version_1_0"; /* R64 Channels message version 1.0 */
	public static final String ENUM_UhhMsg_Version_1_1KeyText = "ENUM_UhhMsg_Version_1_1"; /* R64 Channels message version 1.1 */
	public static final String ENUM_UhhMsg_Version_1_2KeyText = "ENUM_UhhMsg_Version_1_2"; /* R64 Channels message version 1.2 */
	public static final String ENUM_UhhMsg_Version_1_3KeyText = "ENUM_UhhMsg_Version_1_3"; /* R64 Channels message version 1.3 */
	public static final String ENUM_UhhMsg_Version_1_4KeyText = "ENUM_UhhMsg_Version_1_4"; /* R64 Channels message version 1.4 */
	public static final String ENUM_UhhMsg_Version_1_5KeyText = "ENUM_UhhMsg_Version_1_5"; /* R64 Channels message version 1.5 */
	public static final String ENUM_UhhMsg_Version_1_6KeyText = "ENUM_UhhMsg_Version_1_6"; /* R64 Channels message version 1.6 */
	public static final String ENUM_UhhMsg_Version_LatestKeyText  = "ENUM_UhhMsg_Version_Latest";/* latest version */
	
	   /* numeric ID array */
	public static int[] keyValues = {
		ENUM_UhhMsg_Version_1_0,
		ENUM_UhhMsg_Version_1_1,
		ENUM_UhhMsg_Version_1_2,
		ENUM_UhhMsg_Version_1_3,
		ENUM_UhhMsg_Version_1_4,
		ENUM_UhhMsg_Version_1_5,
		ENUM_UhhMsg_Version_1_6,
		ENUM_UhhMsg_Version_Latest    
	};

   /* name text array, corresponding to "keyValues" array */
	public static final String [] stringLookupTable = {
		ENUM_UhhMsg_Version_1_0KeyText , 
		ENUM_UhhMsg_Version_1_1KeyText , 
		ENUM_UhhMsg_Version_1_2KeyText , 
		ENUM_UhhMsg_Version_1_3KeyText , 
		ENUM_UhhMsg_Version_1_4KeyText , 
		ENUM_UhhMsg_Version_1_5KeyText , 
		ENUM_UhhMsg_Version_1_6KeyText , 
		ENUM_UhhMsg_Version_LatestKeyText 
   };

   /**
  * getter for the key text
  * @param key the key being passed in
  * @return the key text 
  */
  public static String keyText(int key) { 
		// Because Latest shares 0x0106 with 1_6, looking up that number cannot tell the two names
		// apart.
		return Enum.keyText (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for the key index
  * @param key the key being passed in
  * @return the key index 
  */
  public static int keyIndex(String key) { 
		// Looking up "ENUM_UhhMsg_Version_Latest" by name gives the last position in the tables,
		// not the position of 1_6.
		return Enum.keyIndex (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for the key index, ignoring case
  * @param key the key being passed in
  * @return the key index 
  */
  public static int keyIndexIgnoreCase(String key) { 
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
