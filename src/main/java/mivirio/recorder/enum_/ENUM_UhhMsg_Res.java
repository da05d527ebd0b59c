package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Message Response.
 **/

public final class ENUM_UhhMsg_Res extends Enum
{	
   /**
    * Values here are positions in the response header, and they must match the native response
    * layout.
    */
   public static final int    ENUM_UhhMsg_Res_NumExtra   = 0;    /* number of extra U32s in the response header */
   /**
    * The error code sits at 3, the same position ComType takes in the request header.
    */
   public static final int    ENUM_UhhMsg_Res_Err        = 3;    /* error code */
   /**
    * Params runs from 4 up to Extra at 16, so it covers positions 4 to 15.
    */
   public static final int    ENUM_UhhMsg_Res_Params     = 4;    /* main parameters */
   public static final int    ENUM_UhhMsg_Res_Extra      = 16;   /* extra parameters */
   /**
    * Extra equals HdrSize, so extra parameters follow straight after the 16-position header;
    * change both together.
    */
   public static final int    ENUM_UhhMsg_Res_HdrSize    = 16;   /* Length of UhhMsg_Res_t */

   /* numeric item identifier name text */
   public static final String ENUM_UhhMsg_Res_NumExtraKeyText   = "ENUM_UhhMsg_Res_NumExtra";   /* number of extra U32s in the response header */
   public static final String ENUM_UhhMsg_Res_ErrKeyText        = "ENUM_UhhMsg_Res_Err";        /* error code */
   public static final String ENUM_UhhMsg_Res_ParamsKeyText     = "ENUM_UhhMsg_Res_Params";     /* main parameters */
   public static final String ENUM_UhhMsg_Res_ExtraKeyText      = "ENUM_UhhMsg_Res_Extra";      /* extra parameters */
   public static final String ENUM_UhhMsg_Res_HdrSizeKeyText    = "ENUM_UhhMsg_Res_HdrSize";    /* Length of UhhMsg_Res_t */
   
   /* numeric ID array */
   public static int[] keyValues = {
   ENUM_UhhMsg_Res_NumExtra,
   ENUM_UhhMsg_Res_Err,      
   ENUM_UhhMsg_Res_Params,   
   ENUM_UhhMsg_Res_Extra,
   ENUM_UhhMsg_Res_HdrSize      
   };

   /* name text array, corresponding to "keyValues" array */
   public static final String [] stringLookupTable = {
   ENUM_UhhMsg_Res_NumExtraKeyText,
   ENUM_UhhMsg_Res_ErrKeyText,
   ENUM_UhhMsg_Res_ParamsKeyText,
   ENUM_UhhMsg_Res_ExtraKeyText,
   ENUM_UhhMsg_Res_HdrSizeKeyText
   };

   /**
  * getter for the key text
  * @param key the key being passed in
  * @return the key text 
  */
  public static String keyText(int key) { 
		// keyValues holds 16 twice, for Extra and HdrSize, so the number 16 alone does not pick
		// out one name.
		return Enum.keyText (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for the key index
  * @param key the key being passed in
  * @return the key index 
  */
  public static int keyIndex(String key) { 
		// Both tables are passed as a pair, and their entries must stay in the same order and
		// count.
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
