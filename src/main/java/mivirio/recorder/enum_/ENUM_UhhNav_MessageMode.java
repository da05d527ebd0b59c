/*
 * Maps the four message modes, numbered 0 to 3, to key-text strings and back. It does this by
 * passing the parallel keyValues and stringLookupTable arrays to the shared Enum helpers in the
 * parent class. The int constants and the KeyText constants repeat the table entries by name, so a
 * caller can use either without a lookup.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UhhNav_MessageMode extends Enum {

	public static final int           ENUM_UhhNav_MessageMode_None          =0;
	public static final int           ENUM_UhhNav_MessageMode_All           =1;
	public static final int           ENUM_UhhNav_MessageMode_Earliest      =2;
	public static final int           ENUM_UhhNav_MessageMode_Latest        =3;
	public static final String        ENUM_UhhNav_MessageMode_NoneKeyText   ="ENUM_UhhNav_MessageMode_None";
	public static final String        ENUM_UhhNav_MessageMode_AllKeyText    ="ENUM_UhhNav_MessageMode_All";
	public static final String        ENUM_UhhNav_MessageMode_EarliestKeyText="ENUM_UhhNav_MessageMode_Earliest";
	public static final String        ENUM_UhhNav_MessageMode_LatestKeyText ="ENUM_UhhNav_MessageMode_Latest";
	/**
	 * Position i here pairs with position i of stringLookupTable, and each value equals its own
	 * position. Adding a mode therefore means appending to both arrays at the same place.
	 */
	public static                int   keyValues[]={0,1,2,3
		                                              };
	public static final String       stringLookupTable[]={"ENUM_UhhNav_MessageMode_None","ENUM_UhhNav_MessageMode_All","ENUM_UhhNav_MessageMode_Earliest","ENUM_UhhNav_MessageMode_Latest"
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

	public static ItemList getList() {
		return Enum.getList(keyValues,stringLookupTable);
	}
}
