/*
 * Names four upgrade options as values 0 to 3, with 4 as their count, and maps each to a key text
 * through the Enum helpers, which take keyValues and stringLookupTable as a pair.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UpgradeOptions extends Enum {

	public static final int           ENUM_UpgradeJava                  =0;
	public static final int           ENUM_UpgradeVxWorks               =1;
	public static final int           ENUM_UpgradeBootRom               =2;
	public static final int           ENUM_UpgradeFull                  =3;
	/**
	 * 4 equals the number of options before it, so an option code c satisfies 0 <= c < 4. A new
	 * option goes before this entry and raises it by one.
	 */
	public static final int           ENUM_numberOfUpgradeOptions       =4;
	public static final String        ENUM_UpgradeJavaKeyText           ="ENUM_UpgradeJava";
	public static final String        ENUM_UpgradeVxWorksKeyText        ="ENUM_UpgradeVxWorks";
	public static final String        ENUM_UpgradeBootRomKeyText        ="ENUM_UpgradeBootRom";
	public static final String        ENUM_UpgradeFullKeyText           ="ENUM_UpgradeFull";
	public static final String        ENUM_numberOfUpgradeOptionsKeyText="ENUM_numberOfUpgradeOptions";
	/**
	 * Each value is its own position, and the count 4 is the fifth and last entry in both arrays.
	 */
	public static                int   keyValues[]={0,1,2,3,4
		                                              };
	public static final String       stringLookupTable[]={"ENUM_UpgradeJava","ENUM_UpgradeVxWorks","ENUM_UpgradeBootRom","ENUM_UpgradeFull","ENUM_numberOfUpgradeOptions"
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
	 * Built from both tables; the count entry has no text and is left out.
	 */
	public static ItemList getList() {
		return Enum.getList(keyValues,stringLookupTable);
	}
}
