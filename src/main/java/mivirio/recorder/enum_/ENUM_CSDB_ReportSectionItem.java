/*
 * Defines the report configuration section's single item, index 0, and its count, 1, and pairs
 * each number with a key string equal to its constant name. The static methods hand both parallel
 * tables to the shared Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//
// DESCRIPTION: This file defines the database enumerations for the items in the 
//              Report Configuration section of the setup database.

public final class ENUM_CSDB_ReportSectionItem extends Enum
{
   public static final int 
      ENUM_reportIndexItem                               =  0,
   // Special items
      ENUM_numberOfReportSectionItems                    =  1;
      
   public  static final String
      ENUM_reportIndexItemKeyText                        = "ENUM_reportIndexItem",
   // Special items
      ENUM_numberOfReportSectionItemsKeyText             = "ENUM_numberOfReportSectionItems";

   /**
    * Both tables hold two entries, the item and then the count, in the same order. A new item goes
    * before the count, and the count's value rises by one.
    */
   public  static int keyOrdinals[] =
           {
              ENUM_reportIndexItem,
              ENUM_numberOfReportSectionItems      
           };

   public  static final String stringLookupTable[] =
           {
              ENUM_reportIndexItemKeyText,
              ENUM_numberOfReportSectionItemsKeyText
           };

   public static String keyText( int enumConst )
   {
      return Enum.keyText( enumConst, keyOrdinals, stringLookupTable );
   }

   public static int keyIndex( String enumText )
   {
      return Enum.keyIndex( enumText, keyOrdinals, stringLookupTable );
   }

   public static int keyIndexIgnoreCase( String enumText )
   {
      return Enum.keyIndexIgnoreCase( enumText, keyOrdinals, stringLookupTable );
   }

   public static ItemList getList()
   {
       return Enum.getList( keyOrdinals, stringLookupTable );
   }
   
}
