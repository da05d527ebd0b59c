/*
 * Names four alarm enable modes, off, unlatched, latched and trigger, as 0 to 3. It converts them
 * between number and text through the shared Enum helpers using two parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AlarmEnable extends Enum {
   public static final int ENUM_AlarmOff = 0;
   public static final int ENUM_AlarmUnlatched = 1;
   public static final int ENUM_AlarmLatched = 2;
   public static final int ENUM_AlarmTrigger = 3;

   public static final String ENUM_AlarmOffKeyText = "ENUM_AlarmOff";
   public static final String ENUM_AlarmUnlatchedKeyText = "ENUM_AlarmUnlatched";
   public static final String ENUM_AlarmLatchedKeyText = "ENUM_AlarmLatched";
   public static final String ENUM_AlarmTriggerKeyText = "ENUM_AlarmTrigger";

   /**
    * Values equal positions here, so ENUM_AlarmLatched, 2, pairs with ENUM_AlarmLatchedKeyText at
    * position 2. Adding a mode means adding its value and text to both arrays at the same place.
    */
   public static int[] keyValues = {
   ENUM_AlarmOff,
   ENUM_AlarmUnlatched,
   ENUM_AlarmLatched,
   ENUM_AlarmTrigger
   };

   public static final String[] stringLookupTable = {
   ENUM_AlarmOffKeyText,
   ENUM_AlarmUnlatchedKeyText,
   ENUM_AlarmLatchedKeyText,
   ENUM_AlarmTriggerKeyText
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
