/*
 * Gives the five section-level items of the MC device settings the fixed numbers 0 to 4, plus a
 * closing count. A number is turned into its key text through one Enum helper that reads two
 * parallel tables.
 */
package mivirio.recorder.enum_;

/**
 * Items of the MC device section: the three nominal poll rates, the diagnostics flag and the device selector (4); McDeviceSlot items follow.
 */
public final class ENUM_CSDB_MCDeviceSectionItem extends Enum{

public static final int		ENUM_mcDeviceNominalFastItem = 0;
public static final int		ENUM_mcDeviceNominalMediumItem = 1;
public static final int		ENUM_mcDeviceNominalSlowItem = 2;
public static final int		ENUM_mcDeviceStoreDiagnosticsItem = 3;
public static final int		ENUM_mcDeviceIndexItem = 4;
/**
 * Counts the section items, 5. It is also the last entry of both tables, so keyText(5) has a text
 * too.
 */
public static final int		ENUM_numberOfMCDeviceSectionItems = 5;

public static final String	ENUM_mcDeviceNominalFastItemKeyText = "ENUM_mcDeviceNominalFastItem";
public static final String	ENUM_mcDeviceNominalMediumItemKeyText = "ENUM_mcDeviceNominalMediumItem";
public static final String	ENUM_mcDeviceNominalSlowItemKeyText = "ENUM_mcDeviceNominalSlowItem";
public static final String	ENUM_mcDeviceStoreDiagnosticsItemKeyText = "ENUM_mcDeviceStoreDiagnosticsItem";
public static final String	ENUM_mcDeviceIndexItemKeyText = "ENUM_mcDeviceIndexItem";
public static final String	ENUM_numberOfMCDeviceSectionItemsKeyText = "ENUM_numberOfMCDeviceSectionItems";

/**
 * Both tables run from 0 to 5 in step, so entry i of one belongs with entry i of the other. A new
 * item must go in at the same place in each, before the count.
 */
public static int[] keyIndexValues = {
	ENUM_mcDeviceNominalFastItem,
	ENUM_mcDeviceNominalMediumItem,
	ENUM_mcDeviceNominalSlowItem,
	ENUM_mcDeviceStoreDiagnosticsItem,
	ENUM_mcDeviceIndexItem,
	ENUM_numberOfMCDeviceSectionItems,
};

public static final String[] stringLookupTable = {
	ENUM_mcDeviceNominalFastItemKeyText,
	ENUM_mcDeviceNominalMediumItemKeyText,
	ENUM_mcDeviceNominalSlowItemKeyText,
	ENUM_mcDeviceStoreDiagnosticsItemKeyText,
	ENUM_mcDeviceIndexItemKeyText,
	ENUM_numberOfMCDeviceSectionItemsKeyText,
};

public static String keyText(int lookup){
	return Enum.keyText(lookup, keyIndexValues, stringLookupTable);
}

}
