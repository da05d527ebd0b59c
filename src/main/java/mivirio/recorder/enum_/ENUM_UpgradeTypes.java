/*
 * Lists five upgrade types as values 0 to 4, with 5 as their count, and maps each to a key text
 * through the Enum helpers. keyValues and stringLookupTable travel together into every helper
 * call, so position i of one pairs with position i of the other.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UpgradeTypes extends Enum {

	public static final int           ENUM_GetUpgradeFilesFromRemoteDrive   =0;
	public static final int           ENUM_GetUpgradeFilesFromLocalMedia    =1;
	public static final int           ENUM_GetUpgradeFilesFromRamDrive      =2;
	public static final int           ENUM_GetUpgradeFilesForBootRom        =3;
	public static final int           ENUM_GetUpgradeFilesFromRecoveryMedia =4;
	/**
	 * 5 equals the number of types before it, values 0 to 4, so a type code t satisfies 0 <= t <
	 * 5. The count can therefore size an array indexed by type.
	 */
	public static final int           ENUM_numberOfUpgradeTypes             =5;
	public static final String        ENUM_GetUpgradeFilesFromRemoteDriveKeyText="ENUM_GetUpgradeFilesFromRemoteDrive";
	public static final String        ENUM_GetUpgradeFilesFromLocalMediaKeyText="ENUM_GetUpgradeFilesFromLocalMedia";
	public static final String        ENUM_GetUpgradeFilesFromRamDriveKeyText="ENUM_GetUpgradeFilesFromRamDrive";
	public static final String        ENUM_GetUpgradeFilesForBootRomKeyText ="ENUM_GetUpgradeFilesForBootRom";
	public static final String        ENUM_GetUpgradeFilesFromRecoveryMediaKeyText="ENUM_GetUpgradeFilesFromRecoveryMedia";
	public static final String        ENUM_numberOfUpgradeTypesKeyText      ="ENUM_numberOfUpgradeTypes";
	/**
	 * Six entries, each value equal to its position; the count 5 is last and pairs with
	 * stringLookupTable[5].
	 */
	public static                int   keyValues[]={0,1,2,3,4,5
		                                              };
	public static final String       stringLookupTable[]={"ENUM_GetUpgradeFilesFromRemoteDrive","ENUM_GetUpgradeFilesFromLocalMedia","ENUM_GetUpgradeFilesFromRamDrive","ENUM_GetUpgradeFilesForBootRom","ENUM_GetUpgradeFilesFromRecoveryMedia","ENUM_numberOfUpgradeTypes"
		                                                 };

	public static String keyText(int index) {
		return Enum.keyText(index,keyValues,stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key,keyValues,stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key,keyValues,stringLookupTable);
	}

	/**
	 * The list follows array order; the count entry has no text and is left out.
	 */
	public static ItemList getList() {
		return Enum.getList(keyValues,stringLookupTable);
	}
}
