/*
 * Names four acyclic write data items plus a count, pairing each int code with its key name by
 * position across keyIndexValues and stringLookupTable. The four lookups pass both arrays to
 * Enum's helpers unchanged, so adding an item means adding a constant, its text and an entry at
 * the same place in each array.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_AcyclicWriteDataItem extends Enum{

public static final int		ENUM_acyclicWriteEnableItem = 0;
public static final int		ENUM_acyclicTypeItem = 1;
public static final int		ENUM_acyclicWriteStatusItem = 2;
public static final int		ENUM_acyclicWriteDemandActionItem = 3;
/**
 * The count equals the number of items before it (codes 0 to 3). It is itself listed as a fifth
 * entry in both tables, so the lookups treat it like any other key.
 */
public static final int		ENUM_numberOfAcyclicWriteDataItems = 4;

public static final String	ENUM_acyclicWriteEnableItemKeyText = "ENUM_acyclicWriteEnableItem";
public static final String	ENUM_acyclicTypeItemKeyText = "ENUM_acyclicTypeItem";
public static final String	ENUM_acyclicWriteStatusItemKeyText = "ENUM_acyclicWriteStatusItem";
public static final String	ENUM_acyclicWriteDemandActionItemKeyText = "ENUM_acyclicWriteDemandActionItem";
public static final String	ENUM_numberOfAcyclicWriteDataItemsKeyText = "ENUM_numberOfAcyclicWriteDataItems";

public static int[] keyIndexValues = {
	ENUM_acyclicWriteEnableItem,
	ENUM_acyclicTypeItem,
	ENUM_acyclicWriteStatusItem,
	ENUM_acyclicWriteDemandActionItem,
	ENUM_numberOfAcyclicWriteDataItems
};

public static final String[] stringLookupTable = {
	ENUM_acyclicWriteEnableItemKeyText,
	ENUM_acyclicTypeItemKeyText,
	ENUM_acyclicWriteStatusItemKeyText,
	ENUM_acyclicWriteDemandActionItemKeyText,
	ENUM_numberOfAcyclicWriteDataItemsKeyText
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
