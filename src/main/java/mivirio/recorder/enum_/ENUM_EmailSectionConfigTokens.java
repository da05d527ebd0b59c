package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Token codes for the email section of the config, numbered from 1; the recipient-list count at 8
 * is the last real token.
 */
public final class ENUM_EmailSectionConfigTokens extends Enum
{
public final static int ENUM_EmailSectionVersionToken = 1;
public final static int ENUM_EmailSectionNumberOfTokensToken = 2;
public final static int ENUM_EmailSectionServerToken = 3;
public final static int ENUM_EmailSectionServerPortNumberToken = 4;
public final static int ENUM_EmailSectionSenderToken = 5;
public final static int ENUM_EmailSectionCareOfToken = 6;
public final static int ENUM_EmailSectionConnectionTimeoutToken = 7;
public final static int ENUM_EmailSectionNumberOfRecipientListsToken = 8;
/**
 * Token count marker rather than a token: eight tokens numbered 1..8 give 9 here, one past the
 * last code, because numbering starts at 1; it still appears in both tables, but has no text, so getList
 * leaves it out.
 */
public final static int ENUM_NumberOfEmailConfigTokens = 9;

public final static String ENUM_EmailSectionVersionTokenKeyText = "ENUM_EmailSectionVersionToken";
public final static String ENUM_EmailSectionNumberOfTokensTokenKeyText = "ENUM_EmailSectionNumberOfTokensToken";
public final static String ENUM_EmailSectionServerTokenKeyText = "ENUM_EmailSectionServerToken";
public final static String ENUM_EmailSectionServerPortNumberTokenKeyText = "ENUM_EmailSectionServerPortNumberToken";
public final static String ENUM_EmailSectionSenderTokenKeyText = "ENUM_EmailSectionSenderToken";
public final static String ENUM_EmailSectionCareOfTokenKeyText = "ENUM_EmailSectionCareOfToken";
public final static String ENUM_EmailSectionConnectionTimeoutTokenKeyText = "ENUM_EmailSectionConnectionTimeoutToken";
public final static String ENUM_EmailSectionNumberOfRecipientListsTokenKeyText = "ENUM_EmailSectionNumberOfRecipientListsToken";
public final static String ENUM_NumberOfEmailConfigTokensKeyText = "ENUM_NumberOfEmailConfigTokens";


//list of value codes
public static int keyCodes[] = { 1,2,3,4,5,6,7,8,9 };

//list of key entry strings as text names for value codes
public final static String stringLookupTable[] = { "ENUM_EmailSectionVersionToken","ENUM_EmailSectionNumberOfTokensToken","ENUM_EmailSectionServerToken","ENUM_EmailSectionServerPortNumberToken","ENUM_EmailSectionSenderToken","ENUM_EmailSectionCareOfToken","ENUM_EmailSectionConnectionTimeoutToken","ENUM_EmailSectionNumberOfRecipientListsToken","ENUM_NumberOfEmailConfigTokens" };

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

/**
 * Builds the item list from both tables; the count marker has no text, so it is left out.
 */
public static ItemList getList()
{
   return(Enum.getList(keyCodes, stringLookupTable));
}

}
