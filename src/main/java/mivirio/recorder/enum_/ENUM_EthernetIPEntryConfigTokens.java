/*
 * Gives codes 1 to 5 to the tokens of an EthernetIP entry line, from its line identifier through
 * the tag and address tokens. Each code maps to a text key through keyCodes and stringLookupTable,
 * which are held in matching order. The lookup methods add nothing beyond handing both tables to
 * Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_EthernetIPEntryConfigTokens extends Enum
{
/**
 * The line identifier takes code 1 at position 0, so a code maps to position code minus 1;
 * AddressToken, code 5, is the fifth and last entry, at position 4.
 */
public final static int ENUM_EthernetIPEntryLineIdentifier = 1;
public final static int ENUM_EthernetIPEntryVersionToken = 2;
public final static int ENUM_EthernetIPEntryNumberOfTokensToken = 3;
public final static int ENUM_EthernetIPEntryTagToken = 4;
public final static int ENUM_EthernetIPEntryAddressToken = 5;


public final static String ENUM_EthernetIPEntryLineIdentifierKeyText = "ENUM_EthernetIPEntryLineIdentifier";
public final static String ENUM_EthernetIPEntryVersionTokenKeyText = "ENUM_EthernetIPEntryVersionToken";
public final static String ENUM_EthernetIPEntryNumberOfTokensTokenKeyText = "ENUM_EthernetIPEntryNumberOfTokensToken";
public final static String ENUM_EthernetIPEntryTagTokenKeyText = "ENUM_EthernetIPEntryTagToken";
public final static String ENUM_EthernetIPEntryAddressTokenKeyText = "ENUM_EthernetIPEntryAddressToken";

//list of value codes
public static int keyCodes[] = { 1,2,3,4,5 };

//list of key entry strings as text names for value codes
public final static String stringLookupTable[] = { "ENUM_EthernetIPEntryLineIdentifier","ENUM_EthernetIPEntryVersionToken","ENUM_EthernetIPEntryNumberOfTokensToken","ENUM_EthernetIPEntryTagToken","ENUM_EthernetIPEntryAddressToken" };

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
