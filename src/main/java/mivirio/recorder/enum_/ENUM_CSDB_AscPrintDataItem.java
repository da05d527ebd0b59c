/*
 * Lists seven print data items plus their count as codes 0 to 7, with a key name of the same
 * spelling for each. The codes and names are held at matching positions in keyIndexValues and
 * stringLookupTable. Every lookup and getList simply hands both arrays to Enum's static helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_AscPrintDataItem extends Enum{

public static final int		ENUM_AscPrintPrinterItem = 0;
public static final int		ENUM_AscPrintPrinterNameItem = 1;
public static final int		ENUM_AscPrintStatusItem = 2;
public static final int		ENUM_AscPrintTestItem = 3;
public static final int		ENUM_AscPrintMsgGroupItem = 4;
public static final int		ENUM_AscPrintMsgGroupInfoItem = 5;
public static final int		ENUM_AscPrintMsgMaskFirstItem = 6;
/**
 * The count, 7, equals the number of items coded 0 to 6. It also appears as the eighth entry in
 * each table.
 */
public static final int		ENUM_numberOfAscPrintDataItems = 7;

public static final String	ENUM_AscPrintPrinterItemKeyText = "ENUM_AscPrintPrinterItem";
public static final String	ENUM_AscPrintPrinterNameItemKeyText = "ENUM_AscPrintPrinterNameItem";
public static final String	ENUM_AscPrintStatusItemKeyText = "ENUM_AscPrintStatusItem";
public static final String	ENUM_AscPrintTestItemKeyText = "ENUM_AscPrintTestItem";
public static final String	ENUM_AscPrintMsgGroupItemKeyText = "ENUM_AscPrintMsgGroupItem";
public static final String	ENUM_AscPrintMsgGroupInfoItemKeyText = "ENUM_AscPrintMsgGroupInfoItem";
public static final String	ENUM_AscPrintMsgMaskFirstItemKeyText = "ENUM_AscPrintMsgMaskFirstItem";
public static final String	ENUM_numberOfAscPrintDataItemsKeyText = "ENUM_numberOfAscPrintDataItems";

/**
 * Entry i here pairs with entry i of stringLookupTable; for example, index 3 holds 3 and
 * "ENUM_AscPrintTestItem".
 */
public static int[] keyIndexValues = {
	ENUM_AscPrintPrinterItem,
	ENUM_AscPrintPrinterNameItem,
	ENUM_AscPrintStatusItem,
	ENUM_AscPrintTestItem,
	ENUM_AscPrintMsgGroupItem,
	ENUM_AscPrintMsgGroupInfoItem,
	ENUM_AscPrintMsgMaskFirstItem,
	ENUM_numberOfAscPrintDataItems
};

public static final String[] stringLookupTable = {
	ENUM_AscPrintPrinterItemKeyText,
	ENUM_AscPrintPrinterNameItemKeyText,
	ENUM_AscPrintStatusItemKeyText,
	ENUM_AscPrintTestItemKeyText,
	ENUM_AscPrintMsgGroupItemKeyText,
	ENUM_AscPrintMsgGroupInfoItemKeyText,
	ENUM_AscPrintMsgMaskFirstItemKeyText,
	ENUM_numberOfAscPrintDataItemsKeyText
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

/**
 * The ItemList is built by Enum from these two arrays, so it reflects their current order and
 * length.
 */
public static ItemList getList(){
	return Enum.getList(keyIndexValues, stringLookupTable);
}

}
