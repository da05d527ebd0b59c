/*
 * Numbers the items of the report data section and gives each number a key string equal to its own
 * constant name. There are two header items, then seven items for each of ten report fields. The
 * numbers and the strings are gathered into two parallel arrays whose positions line up one to
 * one. Each of the four static methods hands both arrays to a shared Enum helper, either to
 * convert between number and text or to build an item list. The class declares only static
 * members, so callers just read the constants and call the methods. Adding an item means changing
 * the int, the string and both arrays at the same position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//
// DESCRIPTION: This file defines the database enumerations for the items in the 
//              report data section of the setup database.
//
public final class ENUM_CSDB_ReportDataItem extends Enum
{

   /**
    * Each value equals its position in the tables below, and each report field takes a block of
    * seven in a fixed order: Type, GroupNum, RawTextInput, MsgSelect, PvSelect, LineFeed, Style.
    * The Type item of field n is 2 + 7 * (n - 1), and the item at offset k in that block adds k.
    * For field 4 Style that is 2 + 21 + 6 = 29, as listed. Ten blocks of seven plus the two header
    * items give 72, so the count is also one past the last real item, 71, and a loop from 0 while
    * below it visits exactly the 72 items. These are compile-time constants, so classes using them
    * hold copies of the numbers and must be recompiled if any value changes.
    */
   public static final int
      ENUM_reportDescriptorItem                       =  0,
      ENUM_reportFieldsListItem                       =  1,
      ENUM_reportField1TypeItem                       =  2,
      ENUM_reportField1GroupNumItem                   =  3,
      ENUM_reportField1RawTextInputItem               =  4,
      ENUM_reportField1MsgSelectItem                  =  5,
      ENUM_reportField1PvSelectItem                   =  6,
      ENUM_reportField1LineFeedItem                   =  7,
      ENUM_reportField1StyleItem                      =  8,
      ENUM_reportField2TypeItem                       =  9,
      ENUM_reportField2GroupNumItem                   = 10,
      ENUM_reportField2RawTextInputItem               = 11,
      ENUM_reportField2MsgSelectItem                  = 12,
      ENUM_reportField2PvSelectItem                   = 13,
      ENUM_reportField2LineFeedItem                   = 14,
      ENUM_reportField2StyleItem                      = 15,
      ENUM_reportField3TypeItem                       = 16,
      ENUM_reportField3GroupNumItem                   = 17,
      ENUM_reportField3RawTextInputItem               = 18,
      ENUM_reportField3MsgSelectItem                  = 19,
      ENUM_reportField3PvSelectItem                   = 20,
      ENUM_reportField3LineFeedItem                   = 21,
      ENUM_reportField3StyleItem                      = 22,
      ENUM_reportField4TypeItem                       = 23,
      ENUM_reportField4GroupNumItem                   = 24,
      ENUM_reportField4RawTextInputItem               = 25,
      ENUM_reportField4MsgSelectItem                  = 26,
      ENUM_reportField4PvSelectItem                   = 27,
      ENUM_reportField4LineFeedItem                   = 28,
      ENUM_reportField4StyleItem                      = 29,
      ENUM_reportField5TypeItem                       = 30,
      ENUM_reportField5GroupNumItem                   = 31,
      ENUM_reportField5RawTextInputItem               = 32,
      ENUM_reportField5MsgSelectItem                  = 33,
      ENUM_reportField5PvSelectItem                   = 34,
      ENUM_reportField5LineFeedItem                   = 35,
      ENUM_reportField5StyleItem                      = 36,
      ENUM_reportField6TypeItem                       = 37,
      ENUM_reportField6GroupNumItem                   = 38,
      ENUM_reportField6RawTextInputItem               = 39,
      ENUM_reportField6MsgSelectItem                  = 40,
      ENUM_reportField6PvSelectItem                   = 41,
      ENUM_reportField6LineFeedItem                   = 42,
      ENUM_reportField6StyleItem                      = 43,
      ENUM_reportField7TypeItem                       = 44,
      ENUM_reportField7GroupNumItem                   = 45,
      ENUM_reportField7RawTextInputItem               = 46,
      ENUM_reportField7MsgSelectItem                  = 47,
      ENUM_reportField7PvSelectItem                   = 48,
      ENUM_reportField7LineFeedItem                   = 49,
      ENUM_reportField7StyleItem                      = 50,
      ENUM_reportField8TypeItem                       = 51,
      ENUM_reportField8GroupNumItem                   = 52,
      ENUM_reportField8RawTextInputItem               = 53,
      ENUM_reportField8MsgSelectItem                  = 54,
      ENUM_reportField8PvSelectItem                   = 55,
      ENUM_reportField8LineFeedItem                   = 56,
      ENUM_reportField8StyleItem                      = 57,
      ENUM_reportField9TypeItem                       = 58,
      ENUM_reportField9GroupNumItem                   = 59,
      ENUM_reportField9RawTextInputItem               = 60,
      ENUM_reportField9MsgSelectItem                  = 61,
      ENUM_reportField9PvSelectItem                   = 62,
      ENUM_reportField9LineFeedItem                   = 63,
      ENUM_reportField9StyleItem                      = 64,
      ENUM_reportField10TypeItem                      = 65,
      ENUM_reportField10GroupNumItem                  = 66,
      ENUM_reportField10RawTextInputItem              = 67,
      ENUM_reportField10MsgSelectItem                 = 68,
      ENUM_reportField10PvSelectItem                  = 69,
      ENUM_reportField10LineFeedItem                  = 70,
      ENUM_reportField10StyleItem                     = 71,
   // Special items
      ENUM_numberOfReportDataItems                    = 72;

   /**
    * Each key string is spelled exactly as the int constant it labels, so
    * ENUM_reportField3StyleItemKeyText is "ENUM_reportField3StyleItem" and pairs with 22. Renaming
    * a literal therefore changes the text that keyText gives back and keyIndex accepts for that
    * item, not only the source. The count constant has a key string too, so it can be converted
    * like an ordinary item. Like the ints, these are compile-time constant strings, and other
    * classes that refer to them keep their own copies until they are recompiled.
    */
   public  static final String 
      ENUM_reportDescriptorItemKeyText                        = "ENUM_reportDescriptorItem",                    
      ENUM_reportFieldsListItemKeyText                        = "ENUM_reportFieldsListItem",                    
      ENUM_reportField1TypeItemKeyText                        = "ENUM_reportField1TypeItem",                    
      ENUM_reportField1GroupNumItemKeyText                    = "ENUM_reportField1GroupNumItem",                    
      ENUM_reportField1RawTextInputItemKeyText                = "ENUM_reportField1RawTextInputItem",                     
      ENUM_reportField1MsgSelectItemKeyText                   = "ENUM_reportField1MsgSelectItem",                  
      ENUM_reportField1PvSelectItemKeyText                    = "ENUM_reportField1PvSelectItem",
      ENUM_reportField1LineFeedItemKeyText                    = "ENUM_reportField1LineFeedItem",                   
      ENUM_reportField1StyleItemKeyText                       = "ENUM_reportField1StyleItem",                     
      ENUM_reportField2TypeItemKeyText                        = "ENUM_reportField2TypeItem",                    
      ENUM_reportField2GroupNumItemKeyText                    = "ENUM_reportField2GroupNumItem",                    
      ENUM_reportField2RawTextInputItemKeyText                = "ENUM_reportField2RawTextInputItem",                     
      ENUM_reportField2MsgSelectItemKeyText                   = "ENUM_reportField2MsgSelectItem",                  
      ENUM_reportField2PvSelectItemKeyText                    = "ENUM_reportField2PvSelectItem",
      ENUM_reportField2LineFeedItemKeyText                    = "ENUM_reportField2LineFeedItem",                   
      ENUM_reportField2StyleItemKeyText                       = "ENUM_reportField2StyleItem",                     
      ENUM_reportField3TypeItemKeyText                        = "ENUM_reportField3TypeItem",                    
      ENUM_reportField3GroupNumItemKeyText                    = "ENUM_reportField3GroupNumItem",                    
      ENUM_reportField3RawTextInputItemKeyText                = "ENUM_reportField3RawTextInputItem",                     
      ENUM_reportField3MsgSelectItemKeyText                   = "ENUM_reportField3MsgSelectItem",                  
      ENUM_reportField3PvSelectItemKeyText                    = "ENUM_reportField3PvSelectItem",
      ENUM_reportField3LineFeedItemKeyText                    = "ENUM_reportField3LineFeedItem",                   
      ENUM_reportField3StyleItemKeyText                       = "ENUM_reportField3StyleItem",                    
      ENUM_reportField4TypeItemKeyText                        = "ENUM_reportField4TypeItem",                    
      ENUM_reportField4GroupNumItemKeyText                    = "ENUM_reportField4GroupNumItem",                    
      ENUM_reportField4RawTextInputItemKeyText                = "ENUM_reportField4RawTextInputItem",                     
      ENUM_reportField4MsgSelectItemKeyText                   = "ENUM_reportField4MsgSelectItem",                  
      ENUM_reportField4PvSelectItemKeyText                    = "ENUM_reportField4PvSelectItem",
      ENUM_reportField4LineFeedItemKeyText                    = "ENUM_reportField4LineFeedItem",                   
      ENUM_reportField4StyleItemKeyText                       = "ENUM_reportField4StyleItem",                  
      ENUM_reportField5TypeItemKeyText                        = "ENUM_reportField5TypeItem",                    
      ENUM_reportField5GroupNumItemKeyText                    = "ENUM_reportField5GroupNumItem",                    
      ENUM_reportField5RawTextInputItemKeyText                = "ENUM_reportField5RawTextInputItem",                     
      ENUM_reportField5MsgSelectItemKeyText                   = "ENUM_reportField5MsgSelectItem",                  
      ENUM_reportField5PvSelectItemKeyText                    = "ENUM_reportField5PvSelectItem",
      ENUM_reportField5LineFeedItemKeyText                    = "ENUM_reportField5LineFeedItem",                   
      ENUM_reportField5StyleItemKeyText                       = "ENUM_reportField5StyleItem",                  
      ENUM_reportField6TypeItemKeyText                        = "ENUM_reportField6TypeItem",                    
      ENUM_reportField6GroupNumItemKeyText                    = "ENUM_reportField6GroupNumItem",                    
      ENUM_reportField6RawTextInputItemKeyText                = "ENUM_reportField6RawTextInputItem",                     
      ENUM_reportField6MsgSelectItemKeyText                   = "ENUM_reportField6MsgSelectItem",                  
      ENUM_reportField6PvSelectItemKeyText                    = "ENUM_reportField6PvSelectItem",
      ENUM_reportField6LineFeedItemKeyText                    = "ENUM_reportField6LineFeedItem",                   
      ENUM_reportField6StyleItemKeyText                       = "ENUM_reportField6StyleItem",
      ENUM_reportField7TypeItemKeyText                        = "ENUM_reportField7TypeItem",                    
      ENUM_reportField7GroupNumItemKeyText                    = "ENUM_reportField7GroupNumItem",                    
      ENUM_reportField7RawTextInputItemKeyText                = "ENUM_reportField7RawTextInputItem",                     
      ENUM_reportField7MsgSelectItemKeyText                   = "ENUM_reportField7MsgSelectItem",                  
      ENUM_reportField7PvSelectItemKeyText                    = "ENUM_reportField7PvSelectItem",
      ENUM_reportField7LineFeedItemKeyText                    = "ENUM_reportField7LineFeedItem",                   
      ENUM_reportField7StyleItemKeyText                       = "ENUM_reportField7StyleItem",
      ENUM_reportField8TypeItemKeyText                        = "ENUM_reportField8TypeItem",                    
      ENUM_reportField8GroupNumItemKeyText                    = "ENUM_reportField8GroupNumItem",                    
      ENUM_reportField8RawTextInputItemKeyText                = "ENUM_reportField8RawTextInputItem",                     
      ENUM_reportField8MsgSelectItemKeyText                   = "ENUM_reportField8MsgSelectItem",                  
      ENUM_reportField8PvSelectItemKeyText                    = "ENUM_reportField8PvSelectItem",
      ENUM_reportField8LineFeedItemKeyText                    = "ENUM_reportField8LineFeedItem",                   
      ENUM_reportField8StyleItemKeyText                       = "ENUM_reportField8StyleItem",
      ENUM_reportField9TypeItemKeyText                        = "ENUM_reportField9TypeItem",                    
      ENUM_reportField9GroupNumItemKeyText                    = "ENUM_reportField9GroupNumItem",                    
      ENUM_reportField9RawTextInputItemKeyText                = "ENUM_reportField9RawTextInputItem",                     
      ENUM_reportField9MsgSelectItemKeyText                   = "ENUM_reportField9MsgSelectItem",                  
      ENUM_reportField9PvSelectItemKeyText                    = "ENUM_reportField9PvSelectItem",
      ENUM_reportField9LineFeedItemKeyText                    = "ENUM_reportField9LineFeedItem",                   
      ENUM_reportField9StyleItemKeyText                       = "ENUM_reportField9StyleItem",
      ENUM_reportField10TypeItemKeyText                       = "ENUM_reportField10TypeItem",                    
      ENUM_reportField10GroupNumItemKeyText                   = "ENUM_reportField10GroupNumItem",                    
      ENUM_reportField10RawTextInputItemKeyText               = "ENUM_reportField10RawTextInputItem",                     
      ENUM_reportField10MsgSelectItemKeyText                  = "ENUM_reportField10MsgSelectItem",                  
      ENUM_reportField10PvSelectItemKeyText                   = "ENUM_reportField10PvSelectItem",
      ENUM_reportField10LineFeedItemKeyText                   = "ENUM_reportField10LineFeedItem",                   
      ENUM_reportField10StyleItemKeyText                      = "ENUM_reportField10StyleItem",
      ENUM_numberOfReportDataItemsKeyText                     = "ENUM_numberOfReportDataItems";

   /**
    * Lists the ordinals in ascending order from 0 to 72, so the value at each position equals the
    * position. For example, position 44 holds ENUM_reportField7TypeItem, which is 2 + 7 * 6 = 44.
    * Entry i must describe the same item as stringLookupTable[i], because every helper call below
    * receives the two arrays together. The array has 73 entries: the 72 items and the count at the
    * end. Each lookup method reads this array on every call, so a write to an element, or a
    * reassignment of the field, changes the results of all of them.
    */
   public  static int keyOrdinals[] =
           {
              ENUM_reportDescriptorItem,                       
              ENUM_reportFieldsListItem,                       
              ENUM_reportField1TypeItem,                        
              ENUM_reportField1GroupNumItem,                    
              ENUM_reportField1RawTextInputItem,                
              ENUM_reportField1MsgSelectItem,                   
              ENUM_reportField1PvSelectItem,                    
              ENUM_reportField1LineFeedItem,                    
              ENUM_reportField1StyleItem,                    
              ENUM_reportField2TypeItem,                        
              ENUM_reportField2GroupNumItem,                    
              ENUM_reportField2RawTextInputItem,                
              ENUM_reportField2MsgSelectItem,                   
              ENUM_reportField2PvSelectItem,                   
              ENUM_reportField2LineFeedItem,                   
              ENUM_reportField2StyleItem,                                 
              ENUM_reportField3TypeItem,                       
              ENUM_reportField3GroupNumItem,                   
              ENUM_reportField3RawTextInputItem,               
              ENUM_reportField3MsgSelectItem,                  
              ENUM_reportField3PvSelectItem,                   
              ENUM_reportField3LineFeedItem,                   
              ENUM_reportField3StyleItem,                       
              ENUM_reportField4TypeItem,                       
              ENUM_reportField4GroupNumItem,                   
              ENUM_reportField4RawTextInputItem,               
              ENUM_reportField4MsgSelectItem,                  
              ENUM_reportField4PvSelectItem,                   
              ENUM_reportField4LineFeedItem,                   
              ENUM_reportField4StyleItem,                      
              ENUM_reportField5TypeItem,                       
              ENUM_reportField5GroupNumItem,                   
              ENUM_reportField5RawTextInputItem,               
              ENUM_reportField5MsgSelectItem,                  
              ENUM_reportField5PvSelectItem,                   
              ENUM_reportField5LineFeedItem,                   
              ENUM_reportField5StyleItem,                      
              ENUM_reportField6TypeItem,                       
              ENUM_reportField6GroupNumItem,                   
              ENUM_reportField6RawTextInputItem,               
              ENUM_reportField6MsgSelectItem,                  
              ENUM_reportField6PvSelectItem,                   
              ENUM_reportField6LineFeedItem,                   
              ENUM_reportField6StyleItem,                      
              ENUM_reportField7TypeItem,                       
              ENUM_reportField7GroupNumItem,                   
              ENUM_reportField7RawTextInputItem,               
              ENUM_reportField7MsgSelectItem,                  
              ENUM_reportField7PvSelectItem,                   
              ENUM_reportField7LineFeedItem,                   
              ENUM_reportField7StyleItem,                      
              ENUM_reportField8TypeItem,                       
              ENUM_reportField8GroupNumItem,                   
              ENUM_reportField8RawTextInputItem,               
              ENUM_reportField8MsgSelectItem,                  
              ENUM_reportField8PvSelectItem,                   
              ENUM_reportField8LineFeedItem,                   
              ENUM_reportField8StyleItem,                      
              ENUM_reportField9TypeItem,                       
              ENUM_reportField9GroupNumItem,                   
              ENUM_reportField9RawTextInputItem,               
              ENUM_reportField9MsgSelectItem,                  
              ENUM_reportField9PvSelectItem,                   
              ENUM_reportField9LineFeedItem,                   
              ENUM_reportField9StyleItem,                      
              ENUM_reportField10TypeItem,                      
              ENUM_reportField10GroupNumItem,                  
              ENUM_reportField10RawTextInputItem,              
              ENUM_reportField10MsgSelectItem,                 
              ENUM_reportField10PvSelectItem,                  
              ENUM_reportField10LineFeedItem,                  
              ENUM_reportField10StyleItem,                     
              ENUM_numberOfReportDataItems 
           };

   /**
    * Holds the key strings in the same order as keyOrdinals. Position 22 holds the text for field
    * 3 Style, and keyOrdinals[22] is 22. Both arrays must stay the same length, 73, and in step
    * entry for entry, so any insert, removal or swap here needs the same change there. The last
    * entry is the text of the count constant, matching the last ordinal, 72.
    */
   public  static final String stringLookupTable[] =
           {
              ENUM_reportDescriptorItemKeyText,                        
              ENUM_reportFieldsListItemKeyText,                        
              ENUM_reportField1TypeItemKeyText,                        
              ENUM_reportField1GroupNumItemKeyText,                    
              ENUM_reportField1RawTextInputItemKeyText,                
              ENUM_reportField1MsgSelectItemKeyText,                   
              ENUM_reportField1PvSelectItemKeyText,                 
              ENUM_reportField1LineFeedItemKeyText,                   
              ENUM_reportField1StyleItemKeyText,                     
              ENUM_reportField2TypeItemKeyText,                        
              ENUM_reportField2GroupNumItemKeyText,                    
              ENUM_reportField2RawTextInputItemKeyText,                
              ENUM_reportField2MsgSelectItemKeyText,                   
              ENUM_reportField2PvSelectItemKeyText,                  
              ENUM_reportField2LineFeedItemKeyText,                  
              ENUM_reportField2StyleItemKeyText,                                
              ENUM_reportField3TypeItemKeyText,                        
              ENUM_reportField3GroupNumItemKeyText,                    
              ENUM_reportField3RawTextInputItemKeyText,                
              ENUM_reportField3MsgSelectItemKeyText,                   
              ENUM_reportField3PvSelectItemKeyText,                    
              ENUM_reportField3LineFeedItemKeyText,                   
              ENUM_reportField3StyleItemKeyText,                      
              ENUM_reportField4TypeItemKeyText,                        
              ENUM_reportField4GroupNumItemKeyText,                    
              ENUM_reportField4RawTextInputItemKeyText,                
              ENUM_reportField4MsgSelectItemKeyText,                   
              ENUM_reportField4PvSelectItemKeyText,                    
              ENUM_reportField4LineFeedItemKeyText,                   
              ENUM_reportField4StyleItemKeyText,                      
              ENUM_reportField5TypeItemKeyText,                        
              ENUM_reportField5GroupNumItemKeyText,                    
              ENUM_reportField5RawTextInputItemKeyText,                
              ENUM_reportField5MsgSelectItemKeyText,                   
              ENUM_reportField5PvSelectItemKeyText,                    
              ENUM_reportField5LineFeedItemKeyText,                   
              ENUM_reportField5StyleItemKeyText,                      
              ENUM_reportField6TypeItemKeyText,                        
              ENUM_reportField6GroupNumItemKeyText,                    
              ENUM_reportField6RawTextInputItemKeyText,                
              ENUM_reportField6MsgSelectItemKeyText,                   
              ENUM_reportField6PvSelectItemKeyText,                    
              ENUM_reportField6LineFeedItemKeyText,                   
              ENUM_reportField6StyleItemKeyText,               
              ENUM_reportField7TypeItemKeyText,                        
              ENUM_reportField7GroupNumItemKeyText,                    
              ENUM_reportField7RawTextInputItemKeyText,                
              ENUM_reportField7MsgSelectItemKeyText,                   
              ENUM_reportField7PvSelectItemKeyText,                    
              ENUM_reportField7LineFeedItemKeyText,                   
              ENUM_reportField7StyleItemKeyText,                      
              ENUM_reportField8TypeItemKeyText,                       
              ENUM_reportField8GroupNumItemKeyText,                    
              ENUM_reportField8RawTextInputItemKeyText,               
              ENUM_reportField8MsgSelectItemKeyText,                  
              ENUM_reportField8PvSelectItemKeyText,                   
              ENUM_reportField8LineFeedItemKeyText,                  
              ENUM_reportField8StyleItemKeyText,                     
              ENUM_reportField9TypeItemKeyText,                       
              ENUM_reportField9GroupNumItemKeyText,                    
              ENUM_reportField9RawTextInputItemKeyText,                
              ENUM_reportField9MsgSelectItemKeyText,                   
              ENUM_reportField9PvSelectItemKeyText,                    
              ENUM_reportField9LineFeedItemKeyText,                   
              ENUM_reportField9StyleItemKeyText,                      
              ENUM_reportField10TypeItemKeyText,                      
              ENUM_reportField10GroupNumItemKeyText,                  
              ENUM_reportField10RawTextInputItemKeyText,              
              ENUM_reportField10MsgSelectItemKeyText,                 
              ENUM_reportField10PvSelectItemKeyText,                  
              ENUM_reportField10LineFeedItemKeyText,                  
              ENUM_reportField10StyleItemKeyText,
              ENUM_numberOfReportDataItemsKeyText
           };

   /**
    * Converts an item number to its key string through Enum.keyText, passing this class's two
    * tables. For ENUM_reportField2PvSelectItem, which is 13, the matching table entry is
    * "ENUM_reportField2PvSelectItem".
    */
   public static String keyText( int enumConst )
   {
      // Both arrays are passed as they stand, ordinals first and strings second, so the helper
      // sees all 73 entries, the count entry included.
      return Enum.keyText( enumConst, keyOrdinals, stringLookupTable );
   }

   /**
    * Goes the other way, from a key string to its number, using the same two tables. A caller
    * passing "ENUM_reportField10TypeItem" is after the entry at position 65, whose ordinal is 65.
    */
   public static int keyIndex( String enumText )
   {
      // The text is matched against the literals above, which are written as the constant names.
      // The count text "ENUM_numberOfReportDataItems" also has an entry, at position 72, so it is
      // among the strings this lookup can match.
      return Enum.keyIndex( enumText, keyOrdinals, stringLookupTable );
   }

   /**
    * Same lookup as keyIndex, but through the IgnoreCase helper of Enum with the same two tables.
    * This class adds no handling of its own for null or unmatched text, so callers get whatever
    * the helper does for those.
    */
   public static int keyIndexIgnoreCase( String enumText )
   {
      // Arguments keep the order used by the other helpers: the text first, then the ordinals,
      // then the strings.
      return Enum.keyIndexIgnoreCase( enumText, keyOrdinals, stringLookupTable );
   }

   /**
    * Builds an item list from both tables through the shared Enum helper. The list follows table
    * order, so any change to either array changes what callers get. The count entry has no text,
    * so Enum.getList leaves it out.
    */
   public static ItemList getList()
   {
       // Takes no argument and reads nothing besides the two static arrays, so every call works
       // from the same 73 table entries unless keyOrdinals has been written to since.
       return Enum.getList( keyOrdinals, stringLookupTable );
   }
}
