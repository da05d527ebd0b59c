/*
 * Names three ways of assigning a network address, fixed, BootP and DHCP, as numbers 0 to 2. It
 * converts them to and from text through the shared Enum helpers using two parallel arrays, which
 * are its only state.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AddressAssignment extends Enum {
   public static final int ENUM_AddressAssignmentFixed = 0;
   public static final int ENUM_AddressAssignmentBootP = 1;
   public static final int ENUM_AddressAssignmentDHCP = 2;

   public static final String ENUM_AddressAssignmentFixedKeyText = "ENUM_AddressAssignmentFixed";
   public static final String ENUM_AddressAssignmentBootPKeyText = "ENUM_AddressAssignmentBootP";
   public static final String ENUM_AddressAssignmentDHCPKeyText = "ENUM_AddressAssignmentDHCP";

   /**
    * Values equal array positions here: DHCP, value 2, sits at position 2 beside
    * ENUM_AddressAssignmentDHCPKeyText. Both arrays must grow in step, or the pairing shifts for
    * every later entry.
    */
   public static int[] keyValues = {
   ENUM_AddressAssignmentFixed,
   ENUM_AddressAssignmentBootP,
   ENUM_AddressAssignmentDHCP
   };

   public static final String[] stringLookupTable = {
   ENUM_AddressAssignmentFixedKeyText,
   ENUM_AddressAssignmentBootPKeyText,
   ENUM_AddressAssignmentDHCPKeyText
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
