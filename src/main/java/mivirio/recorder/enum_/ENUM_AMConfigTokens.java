/*
 * Maps AM configuration token names to integer codes and back by handing two parallel static
 * arrays, keyCodes and stringLookupTable, to the shared helpers in Enum. Each wrapper method only
 * supplies these two arrays, so position i in one array belongs with position i in the other. The
 * codes run in three blocks that each restart, so one number can stand for several tokens.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

// Referenced classes of package mivirio.recorder.enum_:
//            Enum

public final class ENUM_AMConfigTokens extends Enum
{

    /**
     * Only static members are used; an instance carries no state of its own.
     */
    public ENUM_AMConfigTokens()
    {
    }

    /**
     * Turns a code into a token name through Enum.keyText. Codes 3 to 10 occur in more than one
     * block, so which name comes back for such a code depends on how Enum searches keyCodes.
     */
    public static String keyText(int theKey)
    {
        return Enum.keyText(theKey, keyCodes, stringLookupTable);
    }

    public static int keyIndex(String theKey)
    {
        return Enum.keyIndex(theKey, keyCodes, stringLookupTable);
    }

    /**
     * Same lookup as keyIndex, but the name is matched without regard to case.
     */
    public static int keyIndexIgnoreCase(String theKey)
    {
        return Enum.keyIndexIgnoreCase(theKey, keyCodes, stringLookupTable);
    }

    /**
     * Builds an ItemList from both tables together.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

    /**
     * Each KeyText constant is the exact string stored at the matching position in
     * stringLookupTable.
     */
    public static final String ENUM_AMNumberOfGroupsTokenKeyText = "ENUM_AMNumberOfGroupsToken";
    public static final String ENUM_AMMediaTokenKeyText = "ENUM_AMMediaToken";
    public static final String ENUM_AMCsvInclValuesTokenKeyText = "ENUM_AMCsvInclValuesToken";
    public static final String ENUM_AMCsvInclMessagesTokenKeyText = "ENUM_AMCsvInclMessagesToken";
    public static final String ENUM_AMCsvInclHeaderInfoTokenKeyText = "ENUM_AMCsvInclHeaderInfoToken";
    public static final String ENUM_AMCsvInclColumnHeadingsTokenKeyText = "ENUM_AMCsvInclColumnHeadingsToken";
    public static final String ENUM_AMCsvTimeFormatTokenKeyText = "ENUM_AMCsvTimeFormatToken";
    public static final String ENUM_AMCsvUseTabDelimiterTokenKeyText = "ENUM_AMCsvUseTabDelimiterToken";
    public static final String ENUM_AMMediaOutputFormatTokenKeyText = "ENUM_AMMediaOutputFormatToken";
    public static final String ENUM_AMFtpOutputFormatTokenKeyText = "ENUM_AMFtpOutputFormatToken";
    public static final String ENUM_AMPCFullLimitTokenKeyText = "ENUM_AMPCFullLimitToken";
    public static final String ENUM_AMFtpOptionTokenKeyText = "ENUM_AMFtpOptionToken";
    public static final String ENUM_AMFtpPrimaryServerTokenKeyText = "ENUM_AMFtpPrimaryServerToken";
    public static final String ENUM_AMFtpPrimaryUserTokenKeyText = "ENUM_AMFtpPrimaryUserToken";
    public static final String ENUM_AMFtpPrimaryPasswordTokenKeyText = "ENUM_AMFtpPrimaryPasswordToken";
    public static final String ENUM_AMFtpSecondaryServerTokenKeyText = "ENUM_AMFtpSecondaryServerToken";
    public static final String ENUM_AMFtpSecondaryUserTokenKeyText = "ENUM_AMFtpSecondaryUserToken";
    public static final String ENUM_AMFtpSecondaryPasswordTokenKeyText = "ENUM_AMFtpSecondaryPasswordToken";
    public static final String ENUM_AMFtpUnattendedStrategyTokenKeyText = "ENUM_AMFtpUnattendedStrategyToken";
    public static final String ENUM_AMFtpPathTokenKeyText = "ENUM_AMFtpPathToken";
    public static final String ENUM_AMMediaFullStrategyTokenKeyText = "ENUM_AMMediaFullStrategyToken";
    public static final String ENUM_AMMediaUnattendedStrategyTokenKeyText = "ENUM_AMMediaUnattendedStrategyToken";
    /**
     * First block: the group count, media and CSV tokens use codes 3 to 10, with the first three
     * tokens all set to 3.
     */
    public static final int ENUM_AMNumberOfGroupsToken = 3;
    public static final int ENUM_AMMediaToken = 3;
    public static final int ENUM_AMCsvInclValuesToken = 3;
    public static final int ENUM_AMCsvInclMessagesToken = 4;
    public static final int ENUM_AMCsvInclHeaderInfoToken = 5;
    public static final int ENUM_AMCsvInclColumnHeadingsToken = 6;
    public static final int ENUM_AMCsvTimeFormatToken = 7;
    public static final int ENUM_AMCsvUseTabDelimiterToken = 8;
    public static final int ENUM_AMMediaOutputFormatToken = 9;
    public static final int ENUM_AMFtpOutputFormatToken = 10;
    /**
     * Second block restarts at 3 for the PC full limit and the FTP tokens, and runs to 12.
     */
    public static final int ENUM_AMPCFullLimitToken = 3;
    public static final int ENUM_AMFtpOptionToken = 4;
    public static final int ENUM_AMFtpPrimaryServerToken = 5;
    public static final int ENUM_AMFtpPrimaryUserToken = 6;
    public static final int ENUM_AMFtpPrimaryPasswordToken = 7;
    public static final int ENUM_AMFtpSecondaryServerToken = 8;
    public static final int ENUM_AMFtpSecondaryUserToken = 9;
    public static final int ENUM_AMFtpSecondaryPasswordToken = 10;
    public static final int ENUM_AMFtpUnattendedStrategyToken = 11;
    public static final int ENUM_AMFtpPathToken = 12;
    /**
     * Third block starts at 4 for the two media strategy tokens.
     */
    public static final int ENUM_AMMediaFullStrategyToken = 4;
    public static final int ENUM_AMMediaUnattendedStrategyToken = 5;
    /**
     * Must keep the same length and order as stringLookupTable: 22 entries, laid out as ten, ten
     * and two to match the three blocks above.
     */
    public static int keyCodes[] = {
        3, 3, 3, 4, 5, 6, 7, 8, 9, 10, 
        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 
        4, 5
    };
    /**
     * Position i here names the token whose code is keyCodes[i]. For example, position 10,
     * "ENUM_AMPCFullLimitToken", pairs with code 3.
     */
    public static final String stringLookupTable[] = {
        "ENUM_AMNumberOfGroupsToken", "ENUM_AMMediaToken", "ENUM_AMCsvInclValuesToken", "ENUM_AMCsvInclMessagesToken", "ENUM_AMCsvInclHeaderInfoToken", "ENUM_AMCsvInclColumnHeadingsToken", "ENUM_AMCsvTimeFormatToken", "ENUM_AMCsvUseTabDelimiterToken", "ENUM_AMMediaOutputFormatToken", "ENUM_AMFtpOutputFormatToken", 
        "ENUM_AMPCFullLimitToken", "ENUM_AMFtpOptionToken", "ENUM_AMFtpPrimaryServerToken", "ENUM_AMFtpPrimaryUserToken", "ENUM_AMFtpPrimaryPasswordToken", "ENUM_AMFtpSecondaryServerToken", "ENUM_AMFtpSecondaryUserToken", "ENUM_AMFtpSecondaryPasswordToken", "ENUM_AMFtpUnattendedStrategyToken", "ENUM_AMFtpPathToken", 
        "ENUM_AMMediaFullStrategyToken", "ENUM_AMMediaUnattendedStrategyToken"
    };

}
