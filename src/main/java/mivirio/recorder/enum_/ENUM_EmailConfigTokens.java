/*
 * Numbers the tokens of an email configuration, from version through include URL, as 1 to 11, and
 * gives each a key string. Every conversion and the list build go through the static helpers of
 * Enum with both arrays matched by position. No token uses 0, so each number is one more than its
 * array position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_EmailConfigTokens.java
public final class ENUM_EmailConfigTokens extends Enum {
	
	/**
	 * Numbering starts at 1, so ENUM_EmailVersionToken is at position 0 of both arrays and
	 * ENUM_EmailIncludeURLToken (11) is at position 10. Because of this, the string table cannot
	 * be indexed directly by token number.
	 */
	public static final int ENUM_EmailVersionToken							= 1;
	public static final int ENUM_EmailNumberOfTokensToken					= 2;
	public static final int ENUM_EmailDescriptorToken						= 3;
	public static final int ENUM_EmailProtocolToken							= 4;
	public static final int ENUM_EmailSubjectToken							= 5;
	public static final int ENUM_EmailHeaderToken							= 6;
	public static final int ENUM_EmailIncludeMessageToken					= 7;
	public static final int ENUM_EmailMessageNumberToken					= 8;
	public static final int ENUM_EmailIncludeAttachmentToken				= 9;
	public static final int ENUM_EmailFilenameToken							= 10;
	public static final int ENUM_EmailIncludeURLToken						= 11;

	public static final String ENUM_EmailVersionTokenKeyText						= "ENUM_EmailVersionToken";
	public static final String ENUM_EmailNumberOfTokensTokenKeyText					= "ENUM_EmailNumberOfTokensToken";
	public static final String ENUM_EmailDescriptorTokenKeyText						= "ENUM_EmailDescriptorToken";
	public static final String ENUM_EmailProtocolTokenKeyText						= "ENUM_EmailProtocolToken";
	public static final String ENUM_EmailSubjectTokenKeyText						= "ENUM_EmailSubjectToken";
	public static final String ENUM_EmailHeaderTokenKeyText							= "ENUM_EmailHeaderToken";
	public static final String ENUM_EmailIncludeMessageTokenKeyText					= "ENUM_EmailIncludeMessageToken";
	public static final String ENUM_EmailMessageNumberTokenKeyText					= "ENUM_EmailMessageNumberToken";
	public static final String ENUM_EmailIncludeAttachmentTokenKeyText				= "ENUM_EmailIncludeAttachmentToken";
	public static final String ENUM_EmailFilenameTokenKeyText						= "ENUM_EmailFilenameToken";
	public static final String ENUM_EmailIncludeURLTokenKeyText						= "ENUM_EmailIncludeURLToken";
	
	// Enum number array
	public static int[] emailConfigTokenValues = {ENUM_EmailVersionToken, ENUM_EmailNumberOfTokensToken, ENUM_EmailDescriptorToken, ENUM_EmailProtocolToken, ENUM_EmailSubjectToken, ENUM_EmailHeaderToken, ENUM_EmailIncludeMessageToken, ENUM_EmailMessageNumberToken, ENUM_EmailIncludeAttachmentToken, ENUM_EmailFilenameToken, ENUM_EmailIncludeURLToken};

	// String keyText lookup table
	public static final String[] stringLookupTable = { ENUM_EmailVersionTokenKeyText, ENUM_EmailNumberOfTokensTokenKeyText, ENUM_EmailDescriptorTokenKeyText, ENUM_EmailProtocolTokenKeyText, ENUM_EmailSubjectTokenKeyText, ENUM_EmailHeaderTokenKeyText, ENUM_EmailIncludeMessageTokenKeyText, ENUM_EmailMessageNumberTokenKeyText, ENUM_EmailIncludeAttachmentTokenKeyText, ENUM_EmailFilenameTokenKeyText, ENUM_EmailIncludeURLTokenKeyText };

	/**
	 * Passes the values array along with the string table, so a token number does not have to
	 * equal a position. For example, 5 sits at position 4, beside ENUM_EmailSubjectTokenKeyText.
	 */
	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, emailConfigTokenValues, stringLookupTable);
	}

	/**
	 * The eleven key strings are all distinct, so a key string matches at most one entry of the
	 * string table.
	 */
	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, emailConfigTokenValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, emailConfigTokenValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(emailConfigTokenValues, stringLookupTable);
	}
}
