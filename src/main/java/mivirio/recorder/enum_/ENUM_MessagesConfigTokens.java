/*
 * Maps the message-configuration token numbers to their text names and back, for two token sets: a
 * V2 set of four tokens and an unversioned set of eight. Each token has an int constant and a
 * String constant, and the two are listed side by side in keyValues and stringLookupTable, where
 * position i in one array pairs with position i in the other. The four static methods hand both
 * arrays to the matching static method of Enum, so all lookup work happens there and this class
 * supplies only the data.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MessagesConfigTokens extends Enum
{
	/**
	 * The V2 numbers 1 to 4 are the same numbers the unversioned tokens below start with, so a
	 * number alone does not tell the two sets apart; only the text names differ.
	 */
	public static final int ENUM_V2MessagesVersionToken = 1;
	public static final int ENUM_V2MessagesNumberOfTokensToken = 2;
	public static final int ENUM_V2MessagesNumberOfAlarmsPerChannel = 3;
	public static final int ENUM_V2MessagesNumberOfGroups = 4;
	public static final int ENUM_MessagesVersionToken = 1;
	public static final int ENUM_MessagesNumberOfTokensToken = 2;
	public static final int ENUM_MessagesNumberOfMessagesToken = 3;
	public static final int ENUM_MessagesMaxSequencesToken = 4;
	public static final int ENUM_MessagesMaxMessageSizeToken = 5;
	public static final int ENUM_MessagesNumberOfPointTypesToken = 6;
	public static final int ENUM_MessagesCurrentPointsOfType1Token = 7;
	public static final int ENUM_MessagesMaxPointsOfType1Token = 8;

	/**
	 * Each text equals the name of the int constant it describes; e.g. the text for
	 * ENUM_V2MessagesNumberOfGroups is "ENUM_V2MessagesNumberOfGroups".
	 */
	public static final String ENUM_V2MessagesVersionTokenKeyText = "ENUM_V2MessagesVersionToken";
	public static final String ENUM_V2MessagesNumberOfTokensTokenKeyText = "ENUM_V2MessagesNumberOfTokensToken";
	public static final String ENUM_V2MessagesNumberOfAlarmsPerChannelKeyText = "ENUM_V2MessagesNumberOfAlarmsPerChannel";
	public static final String ENUM_V2MessagesNumberOfGroupsKeyText = "ENUM_V2MessagesNumberOfGroups";
	public static final String ENUM_MessagesVersionTokenKeyText = "ENUM_MessagesVersionToken";
	public static final String ENUM_MessagesNumberOfTokensTokenKeyText = "ENUM_MessagesNumberOfTokensToken";
	public static final String ENUM_MessagesNumberOfMessagesTokenKeyText = "ENUM_MessagesNumberOfMessagesToken";
	public static final String ENUM_MessagesMaxSequencesTokenKeyText = "ENUM_MessagesMaxSequencesToken";
	public static final String ENUM_MessagesMaxMessageSizeTokenKeyText = "ENUM_MessagesMaxMessageSizeToken";
	public static final String ENUM_MessagesNumberOfPointTypesTokenKeyText = "ENUM_MessagesNumberOfPointTypesToken";
	public static final String ENUM_MessagesCurrentPointsOfType1TokenKeyText = "ENUM_MessagesCurrentPointsOfType1Token";
	public static final String ENUM_MessagesMaxPointsOfType1TokenKeyText = "ENUM_MessagesMaxPointsOfType1Token";

	/**
	 * Entry i here and entry i of stringLookupTable describe the same token, so adding, removing
	 * or moving a token means changing both arrays at the same position; of the twelve entries,
	 * the V2 set fills positions 0 to 3 and the unversioned set fills 4 to 11.
	 */
	public static int[] keyValues = { 
								ENUM_V2MessagesVersionToken,
								ENUM_V2MessagesNumberOfTokensToken,
								ENUM_V2MessagesNumberOfAlarmsPerChannel,
								ENUM_V2MessagesNumberOfGroups,
								ENUM_MessagesVersionToken,
								ENUM_MessagesNumberOfTokensToken,
								ENUM_MessagesNumberOfMessagesToken,
								ENUM_MessagesMaxSequencesToken,
								ENUM_MessagesMaxMessageSizeToken,
								ENUM_MessagesNumberOfPointTypesToken,
								ENUM_MessagesCurrentPointsOfType1Token,
								ENUM_MessagesMaxPointsOfType1Token,
							};

	public static final String stringLookupTable[] = {
									ENUM_V2MessagesVersionTokenKeyText,
									ENUM_V2MessagesNumberOfTokensTokenKeyText,
									ENUM_V2MessagesNumberOfAlarmsPerChannelKeyText,
									ENUM_V2MessagesNumberOfGroupsKeyText,
									ENUM_MessagesVersionTokenKeyText,
									ENUM_MessagesNumberOfTokensTokenKeyText,
									ENUM_MessagesNumberOfMessagesTokenKeyText,
									ENUM_MessagesMaxSequencesTokenKeyText,
									ENUM_MessagesMaxMessageSizeTokenKeyText,
									ENUM_MessagesNumberOfPointTypesTokenKeyText,
									ENUM_MessagesCurrentPointsOfType1TokenKeyText,
									ENUM_MessagesMaxPointsOfType1TokenKeyText,
								};

	/**
	 * Since the number 1 is listed twice here, the search inside Enum.keyText decides which of the
	 * two version-token names comes back.
	 */
	public static String keyText(int key)
	{
		return Enum.keyText(key, keyValues, stringLookupTable);
	}

	public static int keyIndex(String keyString)
	{
		return Enum.keyIndex(keyString, keyValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, keyValues, stringLookupTable);
	}

	public static ItemList getList()
	{
		return Enum.getList(keyValues, stringLookupTable);
	}
}
