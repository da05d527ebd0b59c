/*
 * Pairs the single acyclic write index item (code 0) and the section item count (code 1) with
 * their key names, and forwards every lookup to Enum with both parallel tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_AcyclicWriteSectionItem extends Enum{

public static final int		ENUM_acyclicWriteIndexItem = 0;
public static final int		ENUM_numberOfAcyclicWriteSectionItems = 1;

public static final String	ENUM_acyclicWriteIndexItemKeyText = "ENUM_acyclicWriteIndexItem";
public static final String	ENUM_numberOfAcyclicWriteSectionItemsKeyText = "ENUM_numberOfAcyclicWriteSectionItems";

/**
 * Position 0 of this array and of stringLookupTable describe the same key, and position 1 does the
 * same for the count, so the two arrays must only ever be reordered together.
 */
public static int[] keyIndexValues = {
	ENUM_acyclicWriteIndexItem,
	ENUM_numberOfAcyclicWriteSectionItems
};

public static final String[] stringLookupTable = {
	ENUM_acyclicWriteIndexItemKeyText,
	ENUM_numberOfAcyclicWriteSectionItemsKeyText
};

public static String keyText(int lookup){
	return Enum.keyText(lookup, keyIndexValues, stringLookupTable);
}

public static int keyIndex(String lookup){
	return Enum.keyIndex(lookup, keyIndexValues, stringLookupTable);
}

public static int keyIndexIgnoreCase(String lookup){
	return Enum.keyIndexIgnoreCase(lookup, keyIndexValues, stringLookupTable);
}

public static ItemList getList(){
	return Enum.getList(keyIndexValues, stringLookupTable);
}

}
