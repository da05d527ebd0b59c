/*
 * Defines the acyclic write jobs. ENUM_UpdateRemote is 0, and ENUM_NumberOfAcyclicWriteJobs is 1,
 * which equals the number of entries before it. Conversion between number and text goes to the
 * shared Enum helpers with two parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AcyclicWriteJobs extends Enum {
   public static final int ENUM_UpdateRemote = 0;
   public static final int ENUM_NumberOfAcyclicWriteJobs = 1;

   public static final String ENUM_UpdateRemoteKeyText = "ENUM_UpdateRemote";
   public static final String ENUM_NumberOfAcyclicWriteJobsKeyText = "ENUM_NumberOfAcyclicWriteJobs";

   /**
    * The count entry has both a value and a text here, so it is paired in the arrays exactly like
    * a job. Its value 1 equals its position, as 0 does for ENUM_UpdateRemote.
    */
   public static int[] keyValues = {
   ENUM_UpdateRemote,
   ENUM_NumberOfAcyclicWriteJobs
   };

   public static final String[] stringLookupTable = {
   ENUM_UpdateRemoteKeyText,
   ENUM_NumberOfAcyclicWriteJobsKeyText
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
