/*
 * Gives each section database error condition an int code from -1 up to 34 and a text key, and
 * converts between the two. The codes and texts are held in two arrays of 36 entries each, in
 * matching order, and keyText, keyIndex, keyIndexIgnoreCase and getList pass both arrays,
 * unchanged, to helpers of the Enum base class. A new condition has to be added as a code
 * constant, a key text, and an entry in both arrays at the same position, or none of the methods
 * will see it.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * This enumeration defines Section Database Exception Codes.
 */
public final class ENUM_SectionDatabaseException extends Enum
{
    /**
     * The only negative code, so codes cannot be used directly as positions in keyValues: every
     * code c sits at position c + 1, for example ENUM_tooLarge (6) at position 7.
     */
    public final static int ENUM_detailedError = -1;
    /**
     * From here codes rise by one with no gaps up to 34, so each value names exactly one condition
     * and no two constants share a number.
     */
    public final static int ENUM_invalidConfiguration = 0;
    public final static int ENUM_invalidFile = 1;
    public final static int ENUM_invalidDatabaseDescriptor = 2;
    public final static int ENUM_invalidSectionRequested = 3;
    public final static int ENUM_invalidItem = 4;
    public final static int ENUM_invalidAutoConfigure = 5;
    public final static int ENUM_tooLarge = 6;
    public final static int ENUM_tooSmall = 7;
    public final static int ENUM_illegalValue = 8;
    public final static int ENUM_passwordsDoNotMatch = 9;
    public final static int ENUM_invalidPassword = 10;
    public final static int ENUM_loginCancelled = 11;

    /**
     * Continues the run at 12, straight after ENUM_loginCancelled (11); a code inserted here must
     * not reuse a number already taken further down.
     */
    public final static int ENUM_usernameNotUnique = 12;
    public final static int ENUM_domainnameNotUnique = 13;
    public final static int ENUM_hostnameNotUnique = 14;
    public final static int ENUM_remotePasswordsDoNotMatch = 15;
    public final static int ENUM_remoteUsernameNotUnique = 16;
    public final static int ENUM_invalidRemotePassword = 17;
    public final static int ENUM_invalidUsername = 18;
    public final static int ENUM_invalidFullUsername = 19;
    public final static int ENUM_userFileSystemFull = 20;
    public final static int ENUM_invalidPasswordLength = 21;
    public final static int ENUM_passwordUnchanged = 22;
    public final static int ENUM_homeGroupNotEnabled = 23;

    /**
     * Continues at 24, straight after ENUM_homeGroupNotEnabled (23); this group ends at
     * ENUM_MCDeviceProfileChanged (33).
     */
    public final static int ENUM_userDoesNotExist = 24;
    public final static int ENUM_fullUsernameNotUnique = 25;
    public final static int ENUM_userCannotSign = 26;
    public final static int ENUM_userCannotAuthorise = 27;
    public final static int ENUM_ErrorsToFieldCannotBeEmpty = 28;
    public final static int ENUM_invalidCentralisedPasswordAlpha = 29;
    public final static int ENUM_invalidCentralisedPasswordChars = 30;
    public final static int ENUM_LoginFailedAccountDisabled = 31;
    public final static int ENUM_LoginFailedNoConnectFromRemote = 32;
    public final static int ENUM_MCDeviceProfileChanged = 33;
    
    /**
     * Highest code, 34; a further code would take 35 and be appended after this entry in both
     * arrays to keep the c + 1 position rule.
     */
    public final static int ENUM_IncompatibleProduct = 34;

    /**
     * Each key text spells the name of its own code constant, for example "ENUM_tooLarge" for code
     * 6, and is the text the lookups pair with that code.
     */
    public final static String ENUM_detailedErrorKeyText = "ENUM_detailedError";
    public final static String ENUM_invalidConfigurationKeyText = "ENUM_invalidConfiguration";
    public final static String ENUM_invalidFileKeyText = "ENUM_invalidFile";
    public final static String ENUM_invalidDatabaseDescriptorKeyText = "ENUM_invalidDatabaseDescriptor";
    public final static String ENUM_invalidSectionRequestedKeyText = "ENUM_invalidSectionRequested";
    public final static String ENUM_invalidItemKeyText = "ENUM_invalidItem";
    public final static String ENUM_invalidAutoConfigureKeyText = "ENUM_invalidAutoConfigure";
    public final static String ENUM_tooLargeKeyText = "ENUM_tooLarge";
    public final static String ENUM_tooSmallKeyText = "ENUM_tooSmall";
    public final static String ENUM_illegalValueKeyText = "ENUM_illegalValue";
    public final static String ENUM_passwordsDoNotMatchKeyText = "ENUM_passwordsDoNotMatch";
    public final static String ENUM_invalidPasswordKeyText = "ENUM_invalidPassword";
    public final static String ENUM_loginCancelledKeyText = "ENUM_loginCancelled";
    public final static String ENUM_usernameNotUniqueKeyText = "ENUM_usernameNotUnique";
    public final static String ENUM_domainnameNotUniqueKeyText = "ENUM_domainnameNotUnique";
    public final static String ENUM_hostnameNotUniqueKeyText = "ENUM_hostnameNotUnique";
    public final static String ENUM_remotePasswordsDoNotMatchKeyText = "ENUM_remotePasswordsDoNotMatch";
    public final static String ENUM_remoteUsernameNotUniqueKeyText = "ENUM_remoteUsernameNotUnique";
    public final static String ENUM_invalidRemotePasswordKeyText = "ENUM_invalidRemotePassword";
    public final static String ENUM_invalidUsernameKeyText = "ENUM_invalidUsername";
    public final static String ENUM_invalidFullUsernameKeyText = "ENUM_invalidFullUsername";
    public final static String ENUM_userFileSystemFullKeyText = "ENUM_userFileSystemFull";
    public final static String ENUM_invalidPasswordLengthKeyText = "ENUM_invalidPasswordLength";
    public final static String ENUM_passwordUnchangedKeyText = "ENUM_passwordUnchanged";
    public final static String ENUM_homeGroupNotEnabledKeyText = "ENUM_homeGroupNotEnabled";
    public final static String ENUM_userDoesNotExistKeyText = "ENUM_userDoesNotExist";
    public final static String ENUM_fullUsernameNotUniqueKeyText = "ENUM_fullUsernameNotUnique";
    public final static String ENUM_userCannotSignKeyText = "ENUM_userCannotSign";
    public final static String ENUM_userCannotAuthoriseKeyText = "ENUM_userCannotAuthorise";
    public final static String ENUM_ErrorsToFieldCannotBeEmptyKeyText = "ENUM_ErrorsToFieldCannotBeEmpty";
    public final static String ENUM_invalidCentralisedPasswordAlphaKeyText = "ENUM_invalidCentralisedPasswordAlpha";
    public final static String ENUM_invalidCentralisedPasswordCharsKeyText = "ENUM_invalidCentralisedPasswordChars";
    public final static String ENUM_LoginFailedAccountDisabledKeyText = "ENUM_LoginFailedAccountDisabled";
    public final static String ENUM_LoginFailedNoConnectFromRemoteKeyText = "ENUM_LoginFailedNoConnectFromRemote";
    public final static String ENUM_MCDeviceProfileChangedKeyText = "ENUM_MCDeviceProfileChanged";
    public final static String ENUM_IncompatibleProductKeyText = "ENUM_IncompatibleProduct";

    /**
     * Lists all 36 codes in rising order, -1 first, so position i holds code i - 1, and the same
     * position in stringLookupTable must hold that code's text.
     */
    public static int[] keyValues =
    {
            ENUM_detailedError,
            ENUM_invalidConfiguration,
            ENUM_invalidFile,
            ENUM_invalidDatabaseDescriptor,
            ENUM_invalidSectionRequested,
            ENUM_invalidItem,
            ENUM_invalidAutoConfigure,
            ENUM_tooLarge,
            ENUM_tooSmall,
            ENUM_illegalValue,
            ENUM_passwordsDoNotMatch,
            ENUM_invalidPassword,
            ENUM_loginCancelled,
            ENUM_usernameNotUnique,
            ENUM_domainnameNotUnique,
            ENUM_hostnameNotUnique,
            ENUM_remotePasswordsDoNotMatch,
            ENUM_remoteUsernameNotUnique,
            ENUM_invalidRemotePassword,
            ENUM_invalidUsername,
            ENUM_invalidFullUsername,
            ENUM_userFileSystemFull,
			ENUM_invalidPasswordLength,
			ENUM_passwordUnchanged,
			ENUM_homeGroupNotEnabled,
            ENUM_userDoesNotExist,
            ENUM_fullUsernameNotUnique,
            ENUM_userCannotSign,
            ENUM_userCannotAuthorise,
            ENUM_ErrorsToFieldCannotBeEmpty,
            ENUM_invalidCentralisedPasswordAlpha,
            ENUM_invalidCentralisedPasswordChars,
            ENUM_LoginFailedAccountDisabled,
            ENUM_LoginFailedNoConnectFromRemote,
            ENUM_MCDeviceProfileChanged,
            ENUM_IncompatibleProduct
    };

    /**
     * Parallel to keyValues entry for entry; the 36 texts follow the same order, so position 22
     * pairs ENUM_invalidPasswordLength (21) with its text.
     */
    public static final String stringLookupTable[] =
    {
            ENUM_detailedErrorKeyText,
            ENUM_invalidConfigurationKeyText,
            ENUM_invalidFileKeyText,
            ENUM_invalidDatabaseDescriptorKeyText,
            ENUM_invalidSectionRequestedKeyText,
            ENUM_invalidItemKeyText,
            ENUM_invalidAutoConfigureKeyText,
            ENUM_tooLargeKeyText,
            ENUM_tooSmallKeyText,
            ENUM_illegalValueKeyText,
            ENUM_passwordsDoNotMatchKeyText,
            ENUM_invalidPasswordKeyText,
            ENUM_loginCancelledKeyText,
            ENUM_usernameNotUniqueKeyText,
            ENUM_domainnameNotUniqueKeyText,
            ENUM_hostnameNotUniqueKeyText,
            ENUM_remotePasswordsDoNotMatchKeyText,
            ENUM_remoteUsernameNotUniqueKeyText,
            ENUM_invalidRemotePasswordKeyText,
            ENUM_invalidUsernameKeyText,
            ENUM_invalidFullUsernameKeyText,
            ENUM_userFileSystemFullKeyText,
			ENUM_invalidPasswordLengthKeyText,
            ENUM_passwordUnchangedKeyText,
            ENUM_homeGroupNotEnabledKeyText,
            ENUM_userDoesNotExistKeyText,
            ENUM_fullUsernameNotUniqueKeyText,
            ENUM_userCannotSignKeyText,
            ENUM_userCannotAuthoriseKeyText,
            ENUM_ErrorsToFieldCannotBeEmptyKeyText,
            ENUM_invalidCentralisedPasswordAlphaKeyText,
            ENUM_invalidCentralisedPasswordCharsKeyText,
            ENUM_LoginFailedAccountDisabledKeyText,
            ENUM_LoginFailedNoConnectFromRemoteKeyText,
            ENUM_MCDeviceProfileChangedKeyText,
            ENUM_IncompatibleProductKeyText
    };

    /**
     * Returns the token string given the int value of the token
     */
    public static String keyText(int key)
    {
        // Hands the code and both arrays to Enum.keyText; no range check is done here, so a code
        // outside -1 to 34 is left to that helper to handle.
        return Enum.keyText(key, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndex(String text)
    {
        // Hands the text and both arrays to Enum.keyIndex, which does the matching; this class
        // adds no trimming or null handling of its own.
        return Enum.keyIndex(text, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndexIgnoreCase(String text)
    {
        // Works like keyIndex but delegates to Enum.keyIndexIgnoreCase, so differences of letter
        // case in the text are left to that helper to resolve.
        return Enum.keyIndexIgnoreCase(text, keyValues, stringLookupTable);
    }

    /**
     * Builds an ItemList by passing the same two arrays to Enum.getList, so the list draws on
     * exactly the entries the lookups use, in the same order.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
