/*
 * Maps the four acknowledge message configuration tokens to codes 1 to 4 and back through the Enum
 * helpers, with keyCodes and stringLookupTable as parallel arrays. Codes start at 1, not 0, so
 * each code is one more than its position in the tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

// Referenced classes of package mivirio.recorder.enum_:
//            Enum

public final class ENUM_AckMessageConfigTokens extends Enum
{

    public ENUM_AckMessageConfigTokens()
    {
    }

    public static String keyText(int theKey)
    {
        return Enum.keyText(theKey, keyCodes, stringLookupTable);
    }

    public static int keyIndex(String theKey)
    {
        return Enum.keyIndex(theKey, keyCodes, stringLookupTable);
    }

    public static int keyIndexIgnoreCase(String theKey)
    {
        return Enum.keyIndexIgnoreCase(theKey, keyCodes, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

    public static final String ENUM_AckMessageVersionTokenKeyText = "ENUM_AckMessageVersionToken";
    public static final String ENUM_AckMessageNoOfParametersTokenKeyText = "ENUM_AckMessageNoOfParametersToken";
    public static final String ENUM_AckMessagePreTextTokenKeyText = "ENUM_AckMessagePreTextToken";
    public static final String ENUM_AckMessagePostTextTokenKeyText = "ENUM_AckMessagePostTextToken";
    /**
     * The version, parameter count, pre-text and post-text tokens are numbered 1 to 4 in that
     * order.
     */
    public static final int ENUM_AckMessageVersionToken = 1;
    public static final int ENUM_AckMessageNoOfParametersToken = 2;
    public static final int ENUM_AckMessagePreTextToken = 3;
    public static final int ENUM_AckMessagePostTextToken = 4;
    /**
     * Position 0 holds code 1, which pairs with "ENUM_AckMessageVersionToken" at position 0 of
     * stringLookupTable.
     */
    public static int keyCodes[] = {
        1, 2, 3, 4
    };
    public static final String stringLookupTable[] = {
        "ENUM_AckMessageVersionToken", "ENUM_AckMessageNoOfParametersToken", "ENUM_AckMessagePreTextToken", "ENUM_AckMessagePostTextToken"
    };

}
