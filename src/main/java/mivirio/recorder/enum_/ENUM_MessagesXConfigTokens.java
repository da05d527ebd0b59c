/*
 * Maps the per-message configuration token numbers to their text names and back for three token
 * sets: V3 with three tokens, V2 with four and an unversioned set with seven. The int constants
 * and their texts are held in two parallel arrays, keyValues and stringLookupTable, in which the
 * same position holds the same token. The lookup methods only forward those arrays, along with the
 * caller's key or text, to the static helpers of Enum. Changing the token set therefore means
 * changing the constants and both arrays together.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MessagesXConfigTokens extends Enum
{
	/**
	 * Each set numbers its tokens from 1, so 1, 2 and 3 each stand for a token in all three sets;
	 * e.g. 3 is the V3 AMS2750D token, the V2 message-number token and the unversioned
	 * message-number token.
	 */
	public static final int ENUM_V3MessagesXVersionToken = 1;
	public static final int ENUM_V3MessagesXNumberOfTokensToken = 2;
	public static final int ENUM_V3MessagesXAMS2750DToken = 3;
	public static final int ENUM_V2MessagesXVersionToken = 1;
	public static final int ENUM_V2MessagesXNumberOfTokensToken = 2;
	public static final int ENUM_V2MessagesXMessageNumberToken = 3;
	public static final int ENUM_V2MessagesXFirstSequenceSecondPointToken = 4;
	public static final int ENUM_MessagesXVersionToken = 1;
	public static final int ENUM_MessagesXNumberOfTokensToken = 2;
	public static final int ENUM_MessagesXMessageNumberToken = 3;
	public static final int ENUM_MessagesXMessageToken = 4;
	public static final int ENUM_MessagesXNumberOfSequencesToken = 5;
	public static final int ENUM_MessagesXFirstSequenceTypeToken = 6;
	public static final int ENUM_MessagesXFirstSequencePointToken = 7;

	/**
	 * Each text repeats the name of its int constant letter for letter.
	 */
	public static final String ENUM_V3MessagesXVersionTokenKeyText = "ENUM_V3MessagesXVersionToken";
	public static final String ENUM_V3MessagesXNumberOfTokensTokenKeyText = "ENUM_V3MessagesXNumberOfTokensToken";
	public static final String ENUM_V3MessagesXAMS2750DTokenKeyText = "ENUM_V3MessagesXAMS2750DToken";
	public static final String ENUM_V2MessagesXVersionTokenKeyText = "ENUM_V2MessagesXVersionToken";
	public static final String ENUM_V2MessagesXNumberOfTokensTokenKeyText = "ENUM_V2MessagesXNumberOfTokensToken";
	public static final String ENUM_V2MessagesXMessageNumberTokenKeyText = "ENUM_V2MessagesXMessageNumberToken";
	public static final String ENUM_V2MessagesXFirstSequenceSecondPointTokenKeyText = "ENUM_V2MessagesXFirstSequenceSecondPointToken";
	public static final String ENUM_MessagesXVersionTokenKeyText = "ENUM_MessagesXVersionToken";
	public static final String ENUM_MessagesXNumberOfTokensTokenKeyText = "ENUM_MessagesXNumberOfTokensToken";
	public static final String ENUM_MessagesXMessageNumberTokenKeyText = "ENUM_MessagesXMessageNumberToken";
	public static final String ENUM_MessagesXMessageTokenKeyText = "ENUM_MessagesXMessageToken";
	public static final String ENUM_MessagesXNumberOfSequencesTokenKeyText = "ENUM_MessagesXNumberOfSequencesToken";
	public static final String ENUM_MessagesXFirstSequenceTypeTokenKeyText = "ENUM_MessagesXFirstSequenceTypeToken";
	public static final String ENUM_MessagesXFirstSequencePointTokenKeyText = "ENUM_MessagesXFirstSequencePointToken";

	/**
	 * The fourteen entries follow the order of the constants: V3 at positions 0 to 2, V2 at 3 to 6
	 * and the unversioned set at 7 to 13. stringLookupTable must keep this same order.
	 */
	public static int[] keyValues = { 
								ENUM_V3MessagesXVersionToken,
								ENUM_V3MessagesXNumberOfTokensToken,
								ENUM_V3MessagesXAMS2750DToken,
								ENUM_V2MessagesXVersionToken,
								ENUM_V2MessagesXNumberOfTokensToken,
								ENUM_V2MessagesXMessageNumberToken,
								ENUM_V2MessagesXFirstSequenceSecondPointToken,
								ENUM_MessagesXVersionToken,
								ENUM_MessagesXNumberOfTokensToken,
								ENUM_MessagesXMessageNumberToken,
								ENUM_MessagesXMessageToken,
								ENUM_MessagesXNumberOfSequencesToken,
								ENUM_MessagesXFirstSequenceTypeToken,
								ENUM_MessagesXFirstSequencePointToken,
							};

	/**
	 * Declared final, unlike keyValues, so this array reference cannot be replaced, though its
	 * elements can still be changed like those of any array.
	 */
	public static final String stringLookupTable[] = {
									ENUM_V3MessagesXVersionTokenKeyText,
									ENUM_V3MessagesXNumberOfTokensTokenKeyText,
									ENUM_V3MessagesXAMS2750DTokenKeyText,
									ENUM_V2MessagesXVersionTokenKeyText,
									ENUM_V2MessagesXNumberOfTokensTokenKeyText,
									ENUM_V2MessagesXMessageNumberTokenKeyText,
									ENUM_V2MessagesXFirstSequenceSecondPointTokenKeyText,
									ENUM_MessagesXVersionTokenKeyText,
									ENUM_MessagesXNumberOfTokensTokenKeyText,
									ENUM_MessagesXMessageNumberTokenKeyText,
									ENUM_MessagesXMessageTokenKeyText,
									ENUM_MessagesXNumberOfSequencesTokenKeyText,
									ENUM_MessagesXFirstSequenceTypeTokenKeyText,
									ENUM_MessagesXFirstSequencePointTokenKeyText,
								};

	public static String keyText(int key)
	{
		return Enum.keyText(key, keyValues, stringLookupTable);
	}

	public static int keyIndex(String keyString)
	{
		return Enum.keyIndex(keyString, keyValues, stringLookupTable);
	}

	/**
	 * Passes the same tables as keyIndex, but matches the text the way Enum.keyIndexIgnoreCase
	 * does.
	 */
	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, keyValues, stringLookupTable);
	}

	public static ItemList getList()
	{
		return Enum.getList(keyValues, stringLookupTable);
	}
}
