/*
 * Numbers five tokens of an alarm status configuration, 1 to 5, and converts between them and
 * their text names through the shared Enum helpers. The class holds just the two parallel arrays,
 * which every lookup method passes to Enum with its argument.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AlarmStatusConfigTokens extends Enum {
   public static final int ENUM_AlarmStatusVersionToken = 1;
   public static final int ENUM_AlarmStatusNoOfParametersToken = 2;
   /**
    * Its text is exactly ENUM_AlarmStatusNoGroupsToken, without the "Of" its neighbours carry, and
    * lookups by text go through stringLookupTable with that spelling.
    */
   public static final int ENUM_AlarmStatusNoGroupsToken = 3;
   public static final int ENUM_AlarmStatusNoOfPointsToken = 4;
   public static final int ENUM_AlarmStatusNoOfAlarmsPerPointToken = 5;

   public static final String ENUM_AlarmStatusVersionTokenKeyText = "ENUM_AlarmStatusVersionToken";
   public static final String ENUM_AlarmStatusNoOfParametersTokenKeyText = "ENUM_AlarmStatusNoOfParametersToken";
   public static final String ENUM_AlarmStatusNoGroupsTokenKeyText = "ENUM_AlarmStatusNoGroupsToken";
   public static final String ENUM_AlarmStatusNoOfPointsTokenKeyText = "ENUM_AlarmStatusNoOfPointsToken";
   public static final String ENUM_AlarmStatusNoOfAlarmsPerPointTokenKeyText = "ENUM_AlarmStatusNoOfAlarmsPerPointToken";

   /**
    * Position = value − 1: ENUM_AlarmStatusNoOfPointsToken, 4, is at position 3.
    */
   public static int[] keyValues = {
   ENUM_AlarmStatusVersionToken,
   ENUM_AlarmStatusNoOfParametersToken,
   ENUM_AlarmStatusNoGroupsToken,
   ENUM_AlarmStatusNoOfPointsToken,
   ENUM_AlarmStatusNoOfAlarmsPerPointToken
   };

   /**
    * Five texts in the order of keyValues; both arrays must stay the same length.
    */
   public static final String[] stringLookupTable = {
   ENUM_AlarmStatusVersionTokenKeyText,
   ENUM_AlarmStatusNoOfParametersTokenKeyText,
   ENUM_AlarmStatusNoGroupsTokenKeyText,
   ENUM_AlarmStatusNoOfPointsTokenKeyText,
   ENUM_AlarmStatusNoOfAlarmsPerPointTokenKeyText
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
