/*
 * Names the tokens of an email recipient configuration line as integer codes 1 to 6, each with a
 * matching text key, and gives lookups between the two. The codes sit in keyCodes and the texts in
 * stringLookupTable at the same positions, so entry i of one pairs with entry i of the other.
 * Every lookup method passes both arrays to the static helper of the same name in Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_EmailRecipientConfigTokens extends Enum
{
/**
 * Codes start at 1, so each code is its table position plus one: the line identifier, code 1, is
 * entry 0 in both tables.
 */
public final static int ENUM_EmailRecipientLineIdentifier = 1;
public final static int ENUM_EmailRecipientVersionToken = 2;
public final static int ENUM_EmailRecipientNumberOfTokensToken = 3;
public final static int ENUM_EmailRecipientRecipient1DescriptorToken = 4;
public final static int ENUM_EmailRecipientNumberOfRecipientsToken = 5;
/**
 * Recipient1Token, code 6, is the last entry at position 5, and no count code follows it.
 */
public final static int ENUM_EmailRecipientRecipient1Token = 6;


public final static String ENUM_EmailRecipientLineIdentifierKeyText = "ENUM_EmailRecipientLineIdentifier";
public final static String ENUM_EmailRecipientVersionTokenKeyText = "ENUM_EmailRecipientVersionToken";
public final static String ENUM_EmailRecipientNumberOfTokensTokenKeyText = "ENUM_EmailRecipientNumberOfTokensToken";
public final static String ENUM_EmailRecipientRecipient1DescriptorTokenKeyText = "ENUM_EmailRecipientRecipient1DescriptorToken";
public final static String ENUM_EmailRecipientNumberOfRecipientsTokenKeyText = "ENUM_EmailRecipientNumberOfRecipientsToken";
public final static String ENUM_EmailRecipientRecipient1TokenKeyText = "ENUM_EmailRecipientRecipient1Token";

//list of value codes
public static int keyCodes[] = { 1,2,3,4,5,6 };

//list of key entry strings as text names for value codes
public final static String stringLookupTable[] = { "ENUM_EmailRecipientLineIdentifier","ENUM_EmailRecipientVersionToken","ENUM_EmailRecipientNumberOfTokensToken","ENUM_EmailRecipientRecipient1DescriptorToken","ENUM_EmailRecipientNumberOfRecipientsToken","ENUM_EmailRecipientRecipient1Token" };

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
