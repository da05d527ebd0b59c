/*
 * Numbers the ten tokens of an event button configuration line from 1 to 10 and pairs each with a
 * text key for lookups in both directions. keyCodes and stringLookupTable list them in the same
 * order. Every static method forwards both arrays to the same-named helper in Enum, so those
 * arrays are the only source of the mapping.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_EventButtonConfigTokens extends Enum
{
/**
 * Codes begin at 1, so each code sits one position earlier in both tables: BlockExLineTypeToken,
 * code 1, is entry 0.
 */
public final static int ENUM_EventButtonBlockExLineTypeToken = 1; 
public final static int ENUM_EventButtonVersionToken = 2;         
public final static int ENUM_EventButtonNumberOfParametersToken = 3; 
public final static int ENUM_EventButtonInstanceToken = 4; 
public final static int ENUM_EventButtonDescriptorToken = 5; 
public final static int ENUM_EventButtonLatchingTypeToken = 6; 
public final static int ENUM_EventButtonTextToken = 7;  
public final static int ENUM_EventButtonLatchedTextToken = 8; 
public final static int ENUM_EventButtonSigningToken = 9; 
/**
 * Code 10 is the tenth and last entry, at position 9; no count code follows it, so both tables
 * hold exactly ten entries.
 */
public final static int ENUM_EventButtonAuthirisingToken = 10; 

public final static String ENUM_EventButtonBlockExLineTypeTokenKeyText = "ENUM_EventButtonBlockExLineTypeToken"; 
public final static String ENUM_EventButtonVersionTokenKeyText = "ENUM_EventButtonVersionToken";         
public final static String ENUM_EventButtonNumberOfParametersTokenKeyText = "ENUM_EventButtonNumberOfParametersToken"; 
public final static String ENUM_EventButtonInstanceTokenKeyText = "ENUM_EventButtonInstanceToken"; 
public final static String ENUM_EventButtonDescriptorTokenKeyText = "ENUM_EventButtonDescriptorToken"; 
public final static String ENUM_EventButtonLatchingTypeTokenKeyText = "ENUM_EventButtonLatchingTypeToken"; 
public final static String ENUM_EventButtonTextTokenKeyText = "ENUM_EventButtonTextToken";  
public final static String ENUM_EventButtonLatchedTextTokenKeyText = "ENUM_EventButtonLatchedTextToken"; 
public final static String ENUM_EventButtonSigningTokenKeyText = "ENUM_EventButtonSigningToken"; 
/**
 * Each KeyText string repeats the table entry at its code minus one, here position 9, so renaming
 * a key means editing both this constant and stringLookupTable.
 */
public final static String ENUM_EventButtonAuthirisingTokenKeyText = "ENUM_EventButtonAuthirisingToken"; 

//list of value codes
public static int keyCodes[] = { 1,2,3,4,5,6,7,8,9,10 };

//list of key entry strings as text names for value codes
public final static String stringLookupTable[] = {  "ENUM_EventButtonBlockExLineTypeToken","ENUM_EventButtonVersionToken","ENUM_EventButtonNumberOfParametersToken","ENUM_EventButtonInstanceToken","ENUM_EventButtonDescriptorToken","ENUM_EventButtonLatchingTypeToken","ENUM_EventButtonTextToken","ENUM_EventButtonLatchedTextToken","ENUM_EventButtonSigningToken","ENUM_EventButtonAuthirisingToken" };

public static String keyText(int keyIndex)
{
   return(Enum.keyText(keyIndex, keyCodes, stringLookupTable));
}

public static int keyIndex(String anArgKey)
{
   return(Enum.keyIndex(anArgKey, keyCodes, stringLookupTable));
}

public static int keyIndexIgnoreCase(String anArgKey)
{
   return(Enum.keyIndexIgnoreCase(anArgKey, keyCodes, stringLookupTable));
}

public static ItemList getList()
{
   return(Enum.getList(keyCodes, stringLookupTable));
}

}
