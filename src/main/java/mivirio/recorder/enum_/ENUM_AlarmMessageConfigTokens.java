/*
 * Numbers six tokens of an alarm message configuration, 1 to 6, and converts between those numbers
 * and their text names through the shared Enum helpers. The two parallel arrays are the only
 * state, and each lookup method passes both to Enum along with its argument.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AlarmMessageConfigTokens extends Enum {
   public static final int ENUM_AlarmMessageVersionToken = 1;
   public static final int ENUM_AlarmMessageNoOfParametersToken = 2;
   /**
    * Text tokens come in on/off pairs: on pre is 3, on post 4, off pre 5 and off post 6, so each
    * off token is the matching on token plus 2.
    */
   public static final int ENUM_AlarmMessageOnPreTextToken = 3;
   public static final int ENUM_AlarmMessageOnPostTextToken = 4;
   public static final int ENUM_AlarmMessageOffPreTextToken = 5;
   public static final int ENUM_AlarmMessageOffPostTextToken = 6;

   public static final String ENUM_AlarmMessageVersionTokenKeyText = "ENUM_AlarmMessageVersionToken";
   public static final String ENUM_AlarmMessageNoOfParametersTokenKeyText = "ENUM_AlarmMessageNoOfParametersToken";
   public static final String ENUM_AlarmMessageOnPreTextTokenKeyText = "ENUM_AlarmMessageOnPreTextToken";
   public static final String ENUM_AlarmMessageOnPostTextTokenKeyText = "ENUM_AlarmMessageOnPostTextToken";
   public static final String ENUM_AlarmMessageOffPreTextTokenKeyText = "ENUM_AlarmMessageOffPreTextToken";
   public static final String ENUM_AlarmMessageOffPostTextTokenKeyText = "ENUM_AlarmMessageOffPostTextToken";

   /**
    * Starts at 1, so position = value − 1: ENUM_AlarmMessageOffPreTextToken, 5, is at position 4.
    */
   public static int[] keyValues = {
   ENUM_AlarmMessageVersionToken,
   ENUM_AlarmMessageNoOfParametersToken,
   ENUM_AlarmMessageOnPreTextToken,
   ENUM_AlarmMessageOnPostTextToken,
   ENUM_AlarmMessageOffPreTextToken,
   ENUM_AlarmMessageOffPostTextToken
   };

   /**
    * Must keep the same six-entry order as keyValues; inserting a text out of step shifts every
    * later text against its number.
    */
   public static final String[] stringLookupTable = {
   ENUM_AlarmMessageVersionTokenKeyText,
   ENUM_AlarmMessageNoOfParametersTokenKeyText,
   ENUM_AlarmMessageOnPreTextTokenKeyText,
   ENUM_AlarmMessageOnPostTextTokenKeyText,
   ENUM_AlarmMessageOffPreTextTokenKeyText,
   ENUM_AlarmMessageOffPostTextTokenKeyText
   };

   public static String keyText( int key ) {
      return Enum.keyText( key,
                 keyValues,
                 stringLookupTable );
   }

   public static int keyIndex( String keyText ) {
      return Enum.keyIndex( keyText,
                keyValues,
                stringLookupTable );
   }

   public static int keyIndexIgnoreCase( String keyText ) {
      return Enum.keyIndexIgnoreCase( keyText,
                      keyValues,
                      stringLookupTable );
   }

   public static unnamed.ItemList getList() {
      return Enum.getList( keyValues,
               stringLookupTable );
   }
}
