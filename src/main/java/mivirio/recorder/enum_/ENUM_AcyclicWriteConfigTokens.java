/*
 * Lists four write-configuration token numbers, 1 to 4, with a text name for each, and converts
 * between the two forms by passing parallel arrays to the shared Enum helpers. The text
 * ENUM_AcyclicVersionToken also appears in ENUM_AcyclicBlockExConfigTokens, where its value is
 * also 2, so matching that text alone does not show which class a token came from.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AcyclicWriteConfigTokens extends Enum {
   public static final int ENUM_AcyclicVersionToken = 1;
   public static final int ENUM_AcyclicNumberOfTokensToken = 2;
   public static final int ENUM_AcyclicEnableToken = 3;
   public static final int ENUM_AcyclicTypeToken = 4;

   public static final String ENUM_AcyclicVersionTokenKeyText = "ENUM_AcyclicVersionToken";
   public static final String ENUM_AcyclicNumberOfTokensTokenKeyText = "ENUM_AcyclicNumberOfTokensToken";
   public static final String ENUM_AcyclicEnableTokenKeyText = "ENUM_AcyclicEnableToken";
   public static final String ENUM_AcyclicTypeTokenKeyText = "ENUM_AcyclicTypeToken";

   /**
    * Because numbering starts at 1, position = value − 1: ENUM_AcyclicTypeToken, value 4, is at
    * position 3 in both arrays.
    */
   public static int[] keyValues = {
   ENUM_AcyclicVersionToken,
   ENUM_AcyclicNumberOfTokensToken,
   ENUM_AcyclicEnableToken,
   ENUM_AcyclicTypeToken
   };

   public static final String[] stringLookupTable = {
   ENUM_AcyclicVersionTokenKeyText,
   ENUM_AcyclicNumberOfTokensTokenKeyText,
   ENUM_AcyclicEnableTokenKeyText,
   ENUM_AcyclicTypeTokenKeyText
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
