/*
 * Maps user access permission names to integer codes and back through the Enum helpers, using
 * keyCodes and stringLookupTable as two parallel arrays of 36 entries. Codes match positions from
 * 0 to 22. After that they fall one behind, because two names share code 22. The tables also hold
 * two counts: access permissions at code 33 and user permissions at code 5, so one code can belong
 * to more than one name.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

// Referenced classes of package mivirio.recorder.enum_:
//            Enum

public final class ENUM_AccessPermissions extends Enum
{

    public ENUM_AccessPermissions()
    {
    }

    /**
     * Turns a code into a name via Enum.keyText. Codes 5 and 22 each appear twice in keyCodes, so
     * which name such a code yields depends on how Enum searches.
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
     * Case-insensitive form of keyIndex over the same tables.
     */
    public static int keyIndexIgnoreCase(String theKey)
    {
        return Enum.keyIndexIgnoreCase(theKey, keyCodes, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

    public static final String ENUM_AccountDisabledKeyText = "ENUM_AccountDisabled";
    public static final String ENUM_EditAllPasswordsKeyText = "ENUM_EditAllPasswords";
    public static final String ENUM_EditOwnPasswordKeyText = "ENUM_EditOwnPassword";
    public static final String ENUM_ChangeAlarmSetpointsKeyText = "ENUM_ChangeAlarmSetpoints";
    public static final String ENUM_AlarmAcknowledgeKeyText = "ENUM_AlarmAcknowledge";
    public static final String ENUM_EditMathsConstantFunctionsKeyText = "ENUM_EditMathsConstantFunctions";
    public static final String ENUM_ResetMathsKeyText = "ENUM_ResetMaths";
    public static final String ENUM_ControlTotalisersKeyText = "ENUM_ControlTotalisers";
    public static final String ENUM_ControlCountersKeyText = "ENUM_ControlCounters";
    public static final String ENUM_ControlTimersKeyText = "ENUM_ControlTimers";
    public static final String ENUM_SetClockKeyText = "ENUM_SetClock";
    public static final String ENUM_AdjustKeyText = "ENUM_Adjust";
    public static final String ENUM_ArchivingControlKeyText = "ENUM_ArchivingControl";
    public static final String ENUM_SaveRestoreKeyText = "ENUM_SaveRestore";
    public static final String ENUM_UserFileWriteKeyText = "ENUM_UserFileWrite";
    public static final String ENUM_FullConfigurationKeyText = "ENUM_FullConfiguration";
    public static final String ENUM_EditAccessPermissionsKeyText = "ENUM_EditAccessPermissions";
    public static final String ENUM_FullFileSystemReadKeyText = "ENUM_FullFileSystemRead";
    public static final String ENUM_BatchControlKeyText = "ENUM_BatchControl";
    public static final String ENUM_SigningKeyText = "ENUM_Signing";
    public static final String ENUM_AuthorisingKeyText = "ENUM_Authorising";
    public static final String ENUM_DriveFromRemoteKeyText = "ENUM_DriveFromRemote";
    public static final String ENUM_UpgradeFromRemoteKeyText = "ENUM_UpgradeFromRemote";
    public static final String ENUM_ExtendedAccessPermissionsKeyText = "ENUM_ExtendedAccessPermissions";
    public static final String ENUM_UserPermission1KeyText = "ENUM_UserPermission1";
    public static final String ENUM_UserPermission2KeyText = "ENUM_UserPermission2";
    public static final String ENUM_UserPermission3KeyText = "ENUM_UserPermission3";
    public static final String ENUM_UserPermission4KeyText = "ENUM_UserPermission4";
    public static final String ENUM_UserPermission5KeyText = "ENUM_UserPermission5";
    public static final String ENUM_EditOutputChannelDefaultKeyText = "ENUM_EditOutputChannelDefault";
    public static final String ENUM_ActionDemandWritesKeyText = "ENUM_ActionDemandWrites";
    public static final String ENUM_ForcePasswordChangeKeyText = "ENUM_ForcePasswordChange";
    public static final String ENUM_EnterBatchDataKeyText = "ENUM_EnterBatchData";
    public static final String ENUM_WebServerKeyText = "ENUM_WebServer";
    public static final String ENUM_NumberOfAccessPermissionsKeyText = "ENUM_NumberOfAccessPermissions";
    public static final String ENUM_NumberOfUserPermissionsKeyText = "ENUM_NumberOfUserPermissions";
    /**
     * Codes 0 to 22 equal each permission's position in the tables.
     */
    public static final int ENUM_AccountDisabled = 0;
    public static final int ENUM_EditAllPasswords = 1;
    public static final int ENUM_EditOwnPassword = 2;
    public static final int ENUM_ChangeAlarmSetpoints = 3;
    public static final int ENUM_AlarmAcknowledge = 4;
    public static final int ENUM_EditMathsConstantFunctions = 5;
    public static final int ENUM_ResetMaths = 6;
    public static final int ENUM_ControlTotalisers = 7;
    public static final int ENUM_ControlCounters = 8;
    public static final int ENUM_ControlTimers = 9;
    public static final int ENUM_SetClock = 10;
    public static final int ENUM_Adjust = 11;
    public static final int ENUM_ArchivingControl = 12;
    public static final int ENUM_SaveRestore = 13;
    public static final int ENUM_UserFileWrite = 14;
    public static final int ENUM_FullConfiguration = 15;
    public static final int ENUM_EditAccessPermissions = 16;
    public static final int ENUM_FullFileSystemRead = 17;
    public static final int ENUM_BatchControl = 18;
    public static final int ENUM_Signing = 19;
    public static final int ENUM_Authorising = 20;
    public static final int ENUM_DriveFromRemote = 21;
    public static final int ENUM_UpgradeFromRemote = 22;
    /**
     * Shares code 22 with ENUM_UpgradeFromRemote, so from here on each code is one less than its
     * entry's position. For example, ENUM_UserPermission1 sits at position 24 with code 23.
     */
    public static final int ENUM_ExtendedAccessPermissions = 22;
    /**
     * The five user permissions take codes 23 to 27, a run whose length
     * ENUM_NumberOfUserPermissions gives as 5.
     */
    public static final int ENUM_UserPermission1 = 23;
    public static final int ENUM_UserPermission2 = 24;
    public static final int ENUM_UserPermission3 = 25;
    public static final int ENUM_UserPermission4 = 26;
    public static final int ENUM_UserPermission5 = 27;
    public static final int ENUM_EditOutputChannelDefault = 28;
    public static final int ENUM_ActionDemandWrites = 29;
    public static final int ENUM_ForcePasswordChange = 30;
    public static final int ENUM_EnterBatchData = 31;
    public static final int ENUM_WebServer = 32;
    /**
     * One more than the highest permission code, ENUM_WebServer at 32, so it can bound a loop over
     * all permission codes.
     */
    public static final int ENUM_NumberOfAccessPermissions = 33;
    /**
     * A count, not a permission code; its value 5 is the same as ENUM_EditMathsConstantFunctions.
     */
    public static final int ENUM_NumberOfUserPermissions = 5;
    /**
     * Keep in step with stringLookupTable: a permission's code and name must sit at the same
     * position in both arrays.
     */
    public static int keyCodes[] = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 
        10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 
        20, 21, 22, 22, 23, 24, 25, 26, 27, 28, 
        29, 30, 31, 32, 33, 5
    };
    /**
     * Entry 23, "ENUM_ExtendedAccessPermissions", pairs with keyCodes[23] = 22, and the last two
     * entries are the two counts.
     */
    public static final String stringLookupTable[] = {
        "ENUM_AccountDisabled", "ENUM_EditAllPasswords", "ENUM_EditOwnPassword", "ENUM_ChangeAlarmSetpoints", "ENUM_AlarmAcknowledge", "ENUM_EditMathsConstantFunctions", "ENUM_ResetMaths", "ENUM_ControlTotalisers", "ENUM_ControlCounters", "ENUM_ControlTimers", 
        "ENUM_SetClock", "ENUM_Adjust", "ENUM_ArchivingControl", "ENUM_SaveRestore", "ENUM_UserFileWrite", "ENUM_FullConfiguration", "ENUM_EditAccessPermissions", "ENUM_FullFileSystemRead", "ENUM_BatchControl", "ENUM_Signing", 
        "ENUM_Authorising", "ENUM_DriveFromRemote", "ENUM_UpgradeFromRemote", "ENUM_ExtendedAccessPermissions", "ENUM_UserPermission1", "ENUM_UserPermission2", "ENUM_UserPermission3", "ENUM_UserPermission4", "ENUM_UserPermission5", "ENUM_EditOutputChannelDefault", 
        "ENUM_ActionDemandWrites", "ENUM_ForcePasswordChange", "ENUM_EnterBatchData", "ENUM_WebServer", "ENUM_NumberOfAccessPermissions", "ENUM_NumberOfUserPermissions"
    };

}
