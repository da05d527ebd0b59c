/*
 * Codes the two kinds of EthernetIP configuration line, implicit input table entry as 0 and
 * implicit output table entry as 1, each with a text key. Code-to-text and text-to-code lookups
 * are forwarded to Enum together with the two parallel tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_EthernetIPConfigLineId extends Enum
{
public final static int ENUM_ImplicitInputTableEntry = 0;
public final static int ENUM_ImplicitOutputTableEntry = 1;
/**
 * Equals the number of line kinds: codes 0 and 1 give 2, one past the last kind. It still sits in
 * both tables as a third entry, at position 2.
 */
public final static int ENUM_numberOfEthernetIPConfigLineType = 2;


public final static String ENUM_ImplicitInputTableEntryKeyText = "ENUM_ImplicitInputTableEntry";
public final static String ENUM_ImplicitOutputTableEntryKeyText = "ENUM_ImplicitOutputTableEntry";
public final static String ENUM_numberOfEthernetIPConfigLineTypeKeyText = "ENUM_numberOfEthernetIPConfigLineType";

//list of value codes
public static int keyCodes[] = { 0,1,2 };

//list of key entry strings as text names for value codes
public final static String stringLookupTable[] = { "ENUM_ImplicitInputTableEntry","ENUM_ImplicitOutputTableEntry","ENUM_numberOfEthernetIPConfigLineType" };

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
