/*
 * Numbers the four tokens of an EthernetIP configuration line from 1 to 4 and pairs each with a
 * text key. Its lookups pass keyCodes and stringLookupTable, which are kept in the same order, to
 * the static helpers in Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_EthernetIPConfigTokens extends Enum
{
/**
 * Codes start at 1, so each code is one more than its table position: NumberOfOutputsToken, code
 * 4, is entry 3. No count code follows the last token, so both tables hold exactly four entries.
 */
public final static int ENUM_EthernetIPVersionToken = 1;
public final static int ENUM_EthernetIPNumberOfTokensToken = 2;
public final static int ENUM_EthernetIPNumberOfInputsToken = 3;
public final static int ENUM_EthernetIPNumberOfOutputsToken = 4;


public final static String ENUM_EthernetIPVersionTokenKeyText = "ENUM_EthernetIPVersionToken";
public final static String ENUM_EthernetIPNumberOfTokensTokenKeyText = "ENUM_EthernetIPNumberOfTokensToken";
public final static String ENUM_EthernetIPNumberOfInputsTokenKeyText = "ENUM_EthernetIPNumberOfInputsToken";
public final static String ENUM_EthernetIPNumberOfOutputsTokenKeyText = "ENUM_EthernetIPNumberOfOutputsToken";


//list of value codes
public static int keyCodes[] = { 1,2,3,4 };

//list of key entry strings as text names for value codes
public final static String stringLookupTable[] = { "ENUM_EthernetIPVersionToken","ENUM_EthernetIPNumberOfTokensToken","ENUM_EthernetIPNumberOfInputsToken","ENUM_EthernetIPNumberOfOutputsToken" };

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
