/*
 * Gives each of the six trace modes, numbered 0 to 5, a key text, and converts between the two
 * through the Enum helpers, which receive keyValues and stringLookupTable as a pair. Every method
 * is static and forwards straight to the matching Enum method, so this class holds only data.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UhhNav_TraceMode extends Enum {

	public static final int           ENUM_UhhNav_TraceMode_None          =0;
	public static final int           ENUM_UhhNav_TraceMode_Normal        =1;
	public static final int           ENUM_UhhNav_TraceMode_NormalInt     =2;
	public static final int           ENUM_UhhNav_TraceMode_Average       =3;
	public static final int           ENUM_UhhNav_TraceMode_AverageInt    =4;
	public static final int           ENUM_UhhNav_TraceMode_MinMax        =5;
	public static final String        ENUM_UhhNav_TraceMode_NoneKeyText   ="ENUM_UhhNav_TraceMode_None";
	public static final String        ENUM_UhhNav_TraceMode_NormalKeyText ="ENUM_UhhNav_TraceMode_Normal";
	public static final String        ENUM_UhhNav_TraceMode_NormalIntKeyText="ENUM_UhhNav_TraceMode_NormalInt";
	public static final String        ENUM_UhhNav_TraceMode_AverageKeyText="ENUM_UhhNav_TraceMode_Average";
	public static final String        ENUM_UhhNav_TraceMode_AverageIntKeyText="ENUM_UhhNav_TraceMode_AverageInt";
	public static final String        ENUM_UhhNav_TraceMode_MinMaxKeyText ="ENUM_UhhNav_TraceMode_MinMax";
	/**
	 * Parallel to stringLookupTable: value 3 sits at position 3 and pairs with the Average key
	 * text, so the two arrays must keep the same length and order.
	 */
	public static                int   keyValues[]={0,1,2,3,4,5
		                                              };
	public static final String       stringLookupTable[]={"ENUM_UhhNav_TraceMode_None","ENUM_UhhNav_TraceMode_Normal","ENUM_UhhNav_TraceMode_NormalInt","ENUM_UhhNav_TraceMode_Average","ENUM_UhhNav_TraceMode_AverageInt","ENUM_UhhNav_TraceMode_MinMax"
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
	 * The list comes from Enum.getList over both tables, so an entry added to the arrays reaches
	 * callers here without any change to this method.
	 */
	public static ItemList getList() {
		return Enum.getList(keyValues,stringLookupTable);
	}
}
