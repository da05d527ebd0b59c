package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Event button latching types: unlatched is 0 and latched is 1.
 */
public final class ENUM_EventButtonTypes extends Enum
{
public final static int ENUM_eventButtonTypeUnlatched = 0;
public final static int ENUM_eventButtonTypeLatched = 1;
/**
 * Count of types (0 and 1 give 2), not a button type; it has no text, so getList leaves it out.
 */
public final static int ENUM_numberOfEventButtonTypes = 2;

public final static String ENUM_eventButtonTypeUnlatchedKeyText = "ENUM_eventButtonTypeUnlatched";
public final static String ENUM_eventButtonTypeLatchedKeyText = "ENUM_eventButtonTypeLatched";
public final static String ENUM_numberOfEventButtonTypesKeyText = "ENUM_numberOfEventButtonTypes";

//list of value codes
public static int keyCodes[] = { 0,1,2 };

//list of key entry strings as text names for value codes
public final static String stringLookupTable[] = { "ENUM_eventButtonTypeUnlatched","ENUM_eventButtonTypeLatched","ENUM_numberOfEventButtonTypes" };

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
