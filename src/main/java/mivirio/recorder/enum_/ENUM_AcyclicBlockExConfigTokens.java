/*
 * Maps four configuration token numbers, 1 to 4, to their text names and back by handing two
 * parallel static arrays to the shared Enum helpers. Each lookup method only forwards its argument
 * along with keyValues and stringLookupTable, so the class keeps no state beyond those two arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AcyclicBlockExConfigTokens extends Enum {
   public static final int ENUM_AcyclicConfigLineIdentifier = 1;
   public static final int ENUM_AcyclicVersionToken = 2;
   public static final int ENUM_AcyclicNumberOfAcyclics = 3;
   public static final int ENUM_AcyclicFirstDefaultValueToken = 4;

   public static final String ENUM_AcyclicConfigLineIdentifierKeyText = "ENUM_AcyclicConfigLineIdentifier";
   public static final String ENUM_AcyclicVersionTokenKeyText = "ENUM_AcyclicVersionToken";
   public static final String ENUM_AcyclicNumberOfAcyclicsKeyText = "ENUM_AcyclicNumberOfAcyclics";
   public static final String ENUM_AcyclicFirstDefaultValueTokenKeyText = "ENUM_AcyclicFirstDefaultValueToken";

   /**
    * Numbering starts at 1, so each key sits one place below its value. Key 3 is at position 2,
    * beside its text at position 2 of stringLookupTable. Both arrays must keep the same length and
    * order.
    */
   public static int[] keyValues = {
   ENUM_AcyclicConfigLineIdentifier,
   ENUM_AcyclicVersionToken,
   ENUM_AcyclicNumberOfAcyclics,
   ENUM_AcyclicFirstDefaultValueToken
   };

   public static final String[] stringLookupTable = {
   ENUM_AcyclicConfigLineIdentifierKeyText,
   ENUM_AcyclicVersionTokenKeyText,
   ENUM_AcyclicNumberOfAcyclicsKeyText,
   ENUM_AcyclicFirstDefaultValueTokenKeyText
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
