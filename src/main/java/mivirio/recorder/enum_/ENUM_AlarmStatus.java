/*
 * Names four alarm states as 0 to 3 and converts them between number and text through the shared
 * Enum helpers using two parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AlarmStatus extends Enum {
   /**
    * The states combine active or inactive with acked or unacked. Value 0 has no acked part, and
    * 3, ENUM_AlarmInactiveUnacked, comes last rather than beside 0, so the values are not ordered
    * by activity.
    */
   public static final int ENUM_AlarmInactive = 0;
   public static final int ENUM_AlarmActiveUnacked = 1;
   public static final int ENUM_AlarmActiveAcked = 2;
   public static final int ENUM_AlarmInactiveUnacked = 3;

   public static final String ENUM_AlarmInactiveKeyText = "ENUM_AlarmInactive";
   public static final String ENUM_AlarmActiveUnackedKeyText = "ENUM_AlarmActiveUnacked";
   public static final String ENUM_AlarmActiveAckedKeyText = "ENUM_AlarmActiveAcked";
   public static final String ENUM_AlarmInactiveUnackedKeyText = "ENUM_AlarmInactiveUnacked";

   /**
    * Values equal positions, so ENUM_AlarmActiveAcked, 2, pairs with the text at position 2.
    */
   public static int[] keyValues = {
   ENUM_AlarmInactive,
   ENUM_AlarmActiveUnacked,
   ENUM_AlarmActiveAcked,
   ENUM_AlarmInactiveUnacked
   };

   public static final String[] stringLookupTable = {
   ENUM_AlarmInactiveKeyText,
   ENUM_AlarmActiveUnackedKeyText,
   ENUM_AlarmActiveAckedKeyText,
   ENUM_AlarmInactiveUnackedKeyText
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
