/*
 * Lists the scale types 0 to 4 with their key texts and converts between the two through the Enum
 * helpers, which get keyValues and stringLookupTable together. Each method forwards directly to
 * its helper, so any change to the mapping belongs in the two arrays rather than in the methods.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_Uhh_ScaleType extends Enum {

	public static final int           ENUM_Uhh_ScaleType_None     =0;
	public static final int           ENUM_Uhh_ScaleType_Linear   =1;
	/**
	 * Value 2 holds a slot of its own, which keeps Log at 3 and LogLinear at 4. Each value
	 * therefore still equals its position in both arrays.
	 */
	public static final int           ENUM_Uhh_ScaleType_Reserved1=2;
	public static final int           ENUM_Uhh_ScaleType_Log      =3;
	public static final int           ENUM_Uhh_ScaleType_LogLinear=4;
	public static final String        ENUM_Uhh_ScaleType_NoneKeyText="ENUM_Uhh_ScaleType_None";
	public static final String        ENUM_Uhh_ScaleType_LinearKeyText="ENUM_Uhh_ScaleType_Linear";
	public static final String        ENUM_Uhh_ScaleType_Reserved1KeyText="ENUM_Uhh_ScaleType_Reserved1";
	public static final String        ENUM_Uhh_ScaleType_LogKeyText="ENUM_Uhh_ScaleType_Log";
	public static final String        ENUM_Uhh_ScaleType_LogLinearKeyText="ENUM_Uhh_ScaleType_LogLinear";
	public static                int   keyValues[]={0,1,2,3,4
		                                              };
	public static final String       stringLookupTable[]={"ENUM_Uhh_ScaleType_None","ENUM_Uhh_ScaleType_Linear","ENUM_Uhh_ScaleType_Reserved1","ENUM_Uhh_ScaleType_Log","ENUM_Uhh_ScaleType_LogLinear"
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
