/*
 * Maps the five tokens of a remote-view block configuration, coded 1 to 5, to key-text strings and
 * back. remoteViewBlockExConfigTokenCodes and stringLookupTable hold the tokens at matching
 * positions. Each static method passes both arrays to the corresponding Enum base class helper.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_RemoteViewBlockExConfigTokens
    extends Enum {

    /**
     * Codes start at 1, not 0, so each code is one more than its table position;
     * ENUM_RemoteViewGroupNumberToken, 4, sits at position 3.
     */
    public static final int ENUM_RemoteViewConfigLineIdentifier  = 1;
    public static final int ENUM_RemoteViewVersionToken          = 2;
    public static final int ENUM_RemoteViewNumberOfTokensToken   = 3;
    public static final int ENUM_RemoteViewGroupNumberToken      = 4;
    public static final int ENUM_RemoteViewNumberOfRemoteViewerUserScreensToken = 5;

    //
    // Keytext for enum values.
    //
    public static final String ENUM_RemoteViewConfigLineIdentifierKeyText = "ENUM_RemoteViewConfigLineIdentifier";
    public static final String ENUM_RemoteViewVersionTokenKeyText = "ENUM_RemoteViewVersionToken";
    public static final String ENUM_RemoteViewNumberOfTokensTokenKeyText = "ENUM_RemoteViewNumberOfTokensToken";
    public static final String ENUM_RemoteViewGroupNumberTokenKeyText = "ENUM_RemoteViewGroupNumberToken";
    public static final String ENUM_RemoteViewNumberOfRemoteViewerUserScreensTokenKeyText = "ENUM_RemoteViewNumberOfRemoteViewerUserScreensToken";

    /**
     * A list of keycodes.
     */
    public static int[] remoteViewBlockExConfigTokenCodes =
    {
        ENUM_RemoteViewConfigLineIdentifier,
        ENUM_RemoteViewVersionToken,
        ENUM_RemoteViewNumberOfTokensToken,
        ENUM_RemoteViewGroupNumberToken,
        ENUM_RemoteViewNumberOfRemoteViewerUserScreensToken
    };

    /**
     * Must stay aligned with remoteViewBlockExConfigTokenCodes entry for entry. A new token needs
     * a constant, a key text and a slot at the same position in both arrays.
     */
    public static final String[] stringLookupTable =
    {
        ENUM_RemoteViewConfigLineIdentifierKeyText,
        ENUM_RemoteViewVersionTokenKeyText,
        ENUM_RemoteViewNumberOfTokensTokenKeyText,
        ENUM_RemoteViewGroupNumberTokenKeyText,
        ENUM_RemoteViewNumberOfRemoteViewerUserScreensTokenKeyText
    };

    /**
     * Looks up a code through Enum.keyText using the two parallel tables.
     */
    public static String keyText(int key)
    { return Enum.keyText(key, remoteViewBlockExConfigTokenCodes, stringLookupTable); }

    public static int keyIndex(String keyText)
    { return Enum.keyIndex(keyText, remoteViewBlockExConfigTokenCodes, stringLookupTable); }

    public static int keyIndexIgnoreCase(String keyText)
    { return Enum.keyIndexIgnoreCase(keyText, remoteViewBlockExConfigTokenCodes, stringLookupTable); }

    public static ItemList getList() {
        // Gives Enum.getList all five entries in code order.
        return Enum.getList(remoteViewBlockExConfigTokenCodes, stringLookupTable);
    }

}
