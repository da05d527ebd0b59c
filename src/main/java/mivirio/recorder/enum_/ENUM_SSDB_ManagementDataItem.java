package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * This enumeration defines the items of a security system database's management data.
 */
public final class ENUM_SSDB_ManagementDataItem extends Enum
{
    public static final int ENUM_RecordLogins = 0;
    public static final int ENUM_LoginTimeout = 1;
    public static final int ENUM_LoginTimeoutStrategy = 2;
    public static final int ENUM_PasswordRetries = 3;
    public static final int ENUM_PasswordsExpire = 4;
    public static final int ENUM_MinPasswordLength = 5;
    public static final int ENUM_RequireSigning = 6;
    public static final int ENUM_RequireAuthorization = 7;
    public static final int ENUM_EnableAuditTrail = 8;
    public static final int ENUM_PasswordChangeOnExpiry = 9;
    public static final int ENUM_CentralisedSecurity = 10;
    public static final int ENUM_LoginByUserList = 11;

    // Count of the management data items above
    public static final int ENUM_numberOfManagementDataItems = 12;

    public static final String ENUM_RecordLoginsKeyText = "ENUM_RecordLogins";
    public static final String ENUM_LoginTimeoutKeyText = "ENUM_LoginTimeout";
    public static final String ENUM_LoginTimeoutStrategyKeyText = "ENUM_LoginTimeoutStrategy";
    public static final String ENUM_PasswordRetriesKeyText = "ENUM_PasswordRetries";
    public static final String ENUM_PasswordsExpireKeyText = "ENUM_PasswordsExpire";
    public static final String ENUM_MinPasswordLengthKeyText = "ENUM_MinPasswordLength";
    public static final String ENUM_RequireSigningKeyText = "ENUM_RequireSigning";
    public static final String ENUM_RequireAuthorizationKeyText = "ENUM_RequireAuthorization";
    public static final String ENUM_EnableAuditTrailKeyText = "ENUM_EnableAuditTrail";
    public static final String ENUM_PasswordChangeOnExpiryKeyText = "ENUM_PasswordChangeOnExpiry";
    public static final String ENUM_CentralisedSecurityKeyText = "ENUM_CentralisedSecurity";
    public static final String ENUM_LoginByUserListKeyText = "ENUM_LoginByUserList";
    public static final String ENUM_numberOfManagementDataItemsKeyText = "ENUM_numberOfManagementDataItems";

    /**
     * The count constant is also listed here, so keyText and keyIndex treat it as an item
     * alongside the real ones; it has no text, so getList leaves it out.
     */
    public static int[] keyValues = {
            ENUM_RecordLogins,
            ENUM_LoginTimeout,
            ENUM_LoginTimeoutStrategy,
            ENUM_PasswordRetries,
            ENUM_PasswordsExpire,
            ENUM_MinPasswordLength,
            ENUM_RequireSigning,
            ENUM_RequireAuthorization,
            ENUM_EnableAuditTrail,
            ENUM_PasswordChangeOnExpiry,
            ENUM_CentralisedSecurity,
            ENUM_LoginByUserList,
            ENUM_numberOfManagementDataItems
    };

    /**
     * Must stay the same length and order as keyValues, including the trailing count entry, or key
     * texts pair with the wrong values.
     */
    public static final String stringLookupTable[] =
    {
            ENUM_RecordLoginsKeyText,
            ENUM_LoginTimeoutKeyText,
            ENUM_LoginTimeoutStrategyKeyText,
            ENUM_PasswordRetriesKeyText,
            ENUM_PasswordsExpireKeyText,
            ENUM_MinPasswordLengthKeyText,
            ENUM_RequireSigningKeyText,
            ENUM_RequireAuthorizationKeyText,
            ENUM_EnableAuditTrailKeyText,
            ENUM_PasswordChangeOnExpiryKeyText,
            ENUM_CentralisedSecurityKeyText,
            ENUM_LoginByUserListKeyText,
            ENUM_numberOfManagementDataItemsKeyText
    };

    /**
     * Returns the token string given the int value of the token
     */
    public static String keyText(int key)
    {
        return Enum.keyText(key, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndex(String text)
    {
        return Enum.keyIndex(text, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndexIgnoreCase(String text)
    {
        return Enum.keyIndexIgnoreCase(text, keyValues, stringLookupTable);
    }

    /**
     * The count entry sits in both arrays, but has no text, so this list has the 12 items.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
