package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Message Request.
 **/

public final class ENUM_UhhMsg_Req extends Enum
{	
   /**
    * Values in this class are positions in the request header; units are not given here, so keep
    * them matching the native header layout.
    */
   public static final int    ENUM_UhhMsg_Req_NumExtra   = 0;     /* number of extra U32s in the request header */
   /**
    * The gap between NumExtra at 0 and ComType at 3 is part of the layout; changing one value
    * means rechecking every field after it.
    */
   public static final int    ENUM_UhhMsg_Req_ComType    = 3;     /* communication type */
   public static final int    ENUM_UhhMsg_Req_ComId      = 4;     /* communication id */
   /**
    * Cat at 8 and Type at 9 are adjacent. Together they select the handler, because type numbers
    * are reused across categories.
    */
   public static final int    ENUM_UhhMsg_Req_Cat        = 8;     /* message category */
   public static final int    ENUM_UhhMsg_Req_Type       = 9;     /* message type */
   public static final int    ENUM_UhhMsg_Req_Ref        = 10;    /* message reference */
   /**
    * Params runs from 14 up to Extra at 32, so the main parameters fill positions 14 to 31.
    */
   public static final int    ENUM_UhhMsg_Req_Params     = 14;    /* main parameters */
   /**
    * Extra equals HdrSize, so extra parameters start where the fixed header ends. NumExtra gives
    * how many U32s follow.
    */
   public static final int    ENUM_UhhMsg_Req_Extra      = 32;    /* extra parameters */
   /**
    * If the header grows, raise HdrSize and Extra together, or the extra parameters will overlap
    * the header.
    */
   public static final int    ENUM_UhhMsg_Req_HdrSize    = 32;    /* Length of UhhMsg_Req_t */

   /* numeric item identifier name text */
   public static final String ENUM_UhhMsg_Req_NumExtraKeyText   = "ENUM_UhhMsg_Req_NumExtra";    /* number of extra U32s in the request header */
   public static final String ENUM_UhhMsg_Req_ComTypeKeyText    = "ENUM_UhhMsg_Req_ComType";     /* communication type */
   public static final String ENUM_UhhMsg_Req_ComIdKeyText      = "ENUM_UhhMsg_Req_ComId";       /* communication id */
   public static final String ENUM_UhhMsg_Req_CatKeyText        = "ENUM_UhhMsg_Req_Cat";         /* message category */
   public static final String ENUM_UhhMsg_Req_TypeKeyText       = "ENUM_UhhMsg_Req_Type";        /* message type */
   public static final String ENUM_UhhMsg_Req_RefKeyText        = "ENUM_UhhMsg_Req_Ref";         /* message reference */
   public static final String ENUM_UhhMsg_Req_ParamsKeyText     = "ENUM_UhhMsg_Req_Params";      /* main parameters */
   public static final String ENUM_UhhMsg_Req_ExtraKeyText      = "ENUM_UhhMsg_Req_Extra";       /* extra parameters */
   public static final String ENUM_UhhMsg_Req_HdrSizeKeyText    = "ENUM_UhhMsg_Req_HdrSize";     /* Length of UhhMsg_Req_t */
   
   /* numeric ID array */
   public static int[] keyValues = {
   ENUM_UhhMsg_Req_NumExtra,
   ENUM_UhhMsg_Req_ComType, 
   ENUM_UhhMsg_Req_ComId, 
   ENUM_UhhMsg_Req_Cat, 
   ENUM_UhhMsg_Req_Type, 
   ENUM_UhhMsg_Req_Ref, 
   ENUM_UhhMsg_Req_Params, 
   ENUM_UhhMsg_Req_Extra, 
   ENUM_UhhMsg_Req_HdrSize    
   };

   /* name text array, corresponding to "keyValues" array */
   public static final String [] stringLookupTable = {
   ENUM_UhhMsg_Req_NumExtraKeyText,
   ENUM_UhhMsg_Req_ComTypeKeyText, 
   ENUM_UhhMsg_Req_ComIdKeyText, 
   ENUM_UhhMsg_Req_CatKeyText, 
   ENUM_UhhMsg_Req_TypeKeyText, 
   ENUM_UhhMsg_Req_RefKeyText, 
   ENUM_UhhMsg_Req_ParamsKeyText, 
   ENUM_UhhMsg_Req_ExtraKeyText,  
   ENUM_UhhMsg_Req_HdrSizeKeyText
   };

   /**
  * getter for the key text
  * @param key the key being passed in
  * @return the key text 
  */
  public static String keyText(int key) { 
		// keyValues holds 32 twice, for Extra and HdrSize, so the number 32 alone does not pick
		// out one name.
		return Enum.keyText (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for the key index
  * @param key the key being passed in
  * @return the key index 
  */
  public static int keyIndex(String key) { 
		// Both tables are passed as a pair. Adding a key means adding its text at the same
		// position in stringLookupTable.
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
