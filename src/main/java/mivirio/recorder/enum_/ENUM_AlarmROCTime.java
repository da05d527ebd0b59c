/*
 * Names the three ROC time bases, per second, per minute and per hour, as 0 to 2. It converts them
 * between number and text through the shared Enum helpers with two parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AlarmROCTime extends Enum {
   public static final int ENUM_AlarmROCPerSecond = 0;
   public static final int ENUM_AlarmROCPerMinute = 1;
   public static final int ENUM_AlarmROCPerHour = 2;

   public static final String ENUM_AlarmROCPerSecondKeyText = "ENUM_AlarmROCPerSecond";
   public static final String ENUM_AlarmROCPerMinuteKeyText = "ENUM_AlarmROCPerMinute";
   public static final String ENUM_AlarmROCPerHourKeyText = "ENUM_AlarmROCPerHour";

   /**
    * Values equal positions: ENUM_AlarmROCPerHour, 2, sits at position 2 in both arrays. The order
    * runs from the shortest time base to the longest.
    */
   public static int[] keyValues = {
   ENUM_AlarmROCPerSecond,
   ENUM_AlarmROCPerMinute,
   ENUM_AlarmROCPerHour
   };

   public static final String[] stringLookupTable = {
   ENUM_AlarmROCPerSecondKeyText,
   ENUM_AlarmROCPerMinuteKeyText,
   ENUM_AlarmROCPerHourKeyText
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
