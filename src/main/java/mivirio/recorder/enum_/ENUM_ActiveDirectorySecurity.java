/*
 * Maps the three Active Directory security settings, None, TLS636 and TLS389, to codes 0 to 2 and
 * back through the Enum helpers and two parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

// Referenced classes of package mivirio.recorder.enum_:
//            Enum

public final class ENUM_ActiveDirectorySecurity extends Enum
{

    public ENUM_ActiveDirectorySecurity()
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

    /**
     * Same search as keyIndex, but the name is matched without regard to case.
     */
    public static int keyIndexIgnoreCase(String theKey)
    {
        return Enum.keyIndexIgnoreCase(theKey, keyCodes, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

    public static final String ENUM_ActiveDirectorySecurityNoneKeyText = "ENUM_ActiveDirectorySecurityNone";
    public static final String ENUM_ActiveDirectorySecurityTLS636KeyText = "ENUM_ActiveDirectorySecurityTLS636";
    public static final String ENUM_ActiveDirectorySecurityTLS389KeyText = "ENUM_ActiveDirectorySecurityTLS389";
    public static final int ENUM_ActiveDirectorySecurityNone = 0;
    public static final int ENUM_ActiveDirectorySecurityTLS636 = 1;
    public static final int ENUM_ActiveDirectorySecurityTLS389 = 2;
    /**
     * Each code equals its position, and stringLookupTable must list the names in the same order.
     */
    public static int keyCodes[] = {
        0, 1, 2
    };
    public static final String stringLookupTable[] = {
        "ENUM_ActiveDirectorySecurityNone", "ENUM_ActiveDirectorySecurityTLS636", "ENUM_ActiveDirectorySecurityTLS389"
    };

}
