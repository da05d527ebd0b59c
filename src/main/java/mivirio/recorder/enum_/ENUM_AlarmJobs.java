/*
 * Numbers eight alarm jobs, acknowledge and disable at global, group, point and plain scope, and
 * ends with a count entry. Conversion between number and text goes through the shared Enum helpers
 * with two parallel arrays. Values run 0 to 8 in array order, so each value equals its position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AlarmJobs extends Enum {
   /**
    * Acknowledge jobs take 0 to 3 and disable jobs 4 to 7 in the same scope order, so a disable
    * job sits exactly 4 above its acknowledge match: group acknowledge is 1 and group disable is
    * 5.
    */
   public static final int ENUM_AlarmJobGlobalAcknowledge = 0;
   public static final int ENUM_AlarmJobGroupAcknowledge = 1;
   public static final int ENUM_AlarmJobPointAcknowledge = 2;
   public static final int ENUM_AlarmJobAcknowledge = 3;
   public static final int ENUM_AlarmJobGlobalDisable = 4;
   public static final int ENUM_AlarmJobGroupDisable = 5;
   public static final int ENUM_AlarmJobPointDisable = 6;
   public static final int ENUM_AlarmJobDisable = 7;
   /**
    * Count of real jobs: 0 to 7 gives 8. It is still listed in keyValues and resolves in key
    * lookups, but has no text, so getList leaves it out.
    */
   public static final int ENUM_NumberOfAlarmJobs = 8;

   public static final String ENUM_AlarmJobGlobalAcknowledgeKeyText = "ENUM_AlarmJobGlobalAcknowledge";
   public static final String ENUM_AlarmJobGroupAcknowledgeKeyText = "ENUM_AlarmJobGroupAcknowledge";
   public static final String ENUM_AlarmJobPointAcknowledgeKeyText = "ENUM_AlarmJobPointAcknowledge";
   public static final String ENUM_AlarmJobAcknowledgeKeyText = "ENUM_AlarmJobAcknowledge";
   public static final String ENUM_AlarmJobGlobalDisableKeyText = "ENUM_AlarmJobGlobalDisable";
   public static final String ENUM_AlarmJobGroupDisableKeyText = "ENUM_AlarmJobGroupDisable";
   public static final String ENUM_AlarmJobPointDisableKeyText = "ENUM_AlarmJobPointDisable";
   public static final String ENUM_AlarmJobDisableKeyText = "ENUM_AlarmJobDisable";
   public static final String ENUM_NumberOfAlarmJobsKeyText = "ENUM_NumberOfAlarmJobs";

   /**
    * Holds nine entries, the count included, so its length is one more than the value of
    * ENUM_NumberOfAlarmJobs: 9 against 8.
    */
   public static int[] keyValues = {
   ENUM_AlarmJobGlobalAcknowledge,
   ENUM_AlarmJobGroupAcknowledge,
   ENUM_AlarmJobPointAcknowledge,
   ENUM_AlarmJobAcknowledge,
   ENUM_AlarmJobGlobalDisable,
   ENUM_AlarmJobGroupDisable,
   ENUM_AlarmJobPointDisable,
   ENUM_AlarmJobDisable,
   ENUM_NumberOfAlarmJobs
   };

   /**
    * The ninth text, ENUM_NumberOfAlarmJobsKeyText, pairs with value 8; the two arrays must stay
    * the same length.
    */
   public static final String[] stringLookupTable = {
   ENUM_AlarmJobGlobalAcknowledgeKeyText,
   ENUM_AlarmJobGroupAcknowledgeKeyText,
   ENUM_AlarmJobPointAcknowledgeKeyText,
   ENUM_AlarmJobAcknowledgeKeyText,
   ENUM_AlarmJobGlobalDisableKeyText,
   ENUM_AlarmJobGroupDisableKeyText,
   ENUM_AlarmJobPointDisableKeyText,
   ENUM_AlarmJobDisableKeyText,
   ENUM_NumberOfAlarmJobsKeyText
   };

   /**
    * Forwards the job number with both nine-entry tables to Enum.keyText.
    */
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
