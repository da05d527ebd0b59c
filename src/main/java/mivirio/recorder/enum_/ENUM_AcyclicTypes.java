/*
 * Names the two acyclic types, off and master comms, plus a closing count value, and converts
 * between number and text through the shared Enum helpers. All four static methods forward to Enum
 * with the same two parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AcyclicTypes extends Enum {
   public static final int ENUM_OffAcyclic = 0;
   public static final int ENUM_MasterCommsAcyclic = 1;
   /**
    * ENUM_numberOfOutputTypes equals the count of real types before it (0 and 1 give 2). It is
    * still listed in keyValues, but has no text, so getList leaves it out.
    */
   public static final int ENUM_numberOfOutputTypes = 2;

   public static final String ENUM_OffAcyclicKeyText = "ENUM_OffAcyclic";
   public static final String ENUM_MasterCommsAcyclicKeyText = "ENUM_MasterCommsAcyclic";
   public static final String ENUM_numberOfOutputTypesKeyText = "ENUM_numberOfOutputTypes";

   /**
    * Values run 0, 1, 2, so here each key equals its array position: the text for key 1 is at
    * position 1 of stringLookupTable. A new type must be added to both arrays at the same place.
    */
   public static int[] keyValues = {
   ENUM_OffAcyclic,
   ENUM_MasterCommsAcyclic,
   ENUM_numberOfOutputTypes
   };

   public static final String[] stringLookupTable = {
   ENUM_OffAcyclicKeyText,
   ENUM_MasterCommsAcyclicKeyText,
   ENUM_numberOfOutputTypesKeyText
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
