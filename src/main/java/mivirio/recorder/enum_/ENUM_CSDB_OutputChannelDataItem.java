/*
 * Fixes the numbers 0 to 10 for the eleven base items of an output channel and ends with a count
 * of 11. Each number is paired with a key text for the Enum helper that keyText calls. Lookup goes
 * only from number to text, and all members are static.
 */
package mivirio.recorder.enum_;

/**
 * Items 0 to 10 of one output channel, in the order OutputChannel builds and compares them; M-COMMs items follow.
 */
public final class ENUM_CSDB_OutputChannelDataItem extends Enum{

public static final int		ENUM_outputChannelEnableItem = 0;
public static final int		ENUM_outputChannelTypeItem = 1;
public static final int		ENUM_outputChannelDescriptorItem = 2;
public static final int		ENUM_outputChannelMinValueItem = 3;
public static final int		ENUM_outputChannelMaxValueItem = 4;
public static final int		ENUM_outputChannelOffsetItem = 5;
/**
 * Lower and upper limit sit at 6 and 7, after min, max and offset at 3 to 5. These numbers are
 * positions, so reordering them reorders the items for any code that indexes by them.
 */
public static final int		ENUM_outputChannelLowerLimitItem = 6;
public static final int		ENUM_outputChannelUpperLimitItem = 7;
public static final int		ENUM_outputChannelSourceItem = 8;
public static final int		ENUM_outputChannelErrorValueItem = 9;
public static final int		ENUM_outputChannelErrorTypeItem = 10;
/**
 * One past the error type item at 10. It is also the final entry of both tables, which therefore
 * hold 12 entries each.
 */
public static final int		ENUM_numberOfOutputChannelDataItems = 11;

public static final String	ENUM_outputChannelEnableItemKeyText = "ENUM_outputChannelEnableItem";
public static final String	ENUM_outputChannelTypeItemKeyText = "ENUM_outputChannelTypeItem";
public static final String	ENUM_outputChannelDescriptorItemKeyText = "ENUM_outputChannelDescriptorItem";
public static final String	ENUM_outputChannelMinValueItemKeyText = "ENUM_outputChannelMinValueItem";
public static final String	ENUM_outputChannelMaxValueItemKeyText = "ENUM_outputChannelMaxValueItem";
public static final String	ENUM_outputChannelOffsetItemKeyText = "ENUM_outputChannelOffsetItem";
public static final String	ENUM_outputChannelLowerLimitItemKeyText = "ENUM_outputChannelLowerLimitItem";
public static final String	ENUM_outputChannelUpperLimitItemKeyText = "ENUM_outputChannelUpperLimitItem";
public static final String	ENUM_outputChannelSourceItemKeyText = "ENUM_outputChannelSourceItem";
public static final String	ENUM_outputChannelErrorValueItemKeyText = "ENUM_outputChannelErrorValueItem";
public static final String	ENUM_outputChannelErrorTypeItemKeyText = "ENUM_outputChannelErrorTypeItem";
public static final String	ENUM_numberOfOutputChannelDataItemsKeyText = "ENUM_numberOfOutputChannelDataItems";

/**
 * Entry i holds value i for every i from 0 to 11. keyText depends on this array and
 * stringLookupTable keeping the same length and order.
 */
public static int[] keyIndexValues = {
	ENUM_outputChannelEnableItem,
	ENUM_outputChannelTypeItem,
	ENUM_outputChannelDescriptorItem,
	ENUM_outputChannelMinValueItem,
	ENUM_outputChannelMaxValueItem,
	ENUM_outputChannelOffsetItem,
	ENUM_outputChannelLowerLimitItem,
	ENUM_outputChannelUpperLimitItem,
	ENUM_outputChannelSourceItem,
	ENUM_outputChannelErrorValueItem,
	ENUM_outputChannelErrorTypeItem,
	ENUM_numberOfOutputChannelDataItems,
};

public static final String[] stringLookupTable = {
	ENUM_outputChannelEnableItemKeyText,
	ENUM_outputChannelTypeItemKeyText,
	ENUM_outputChannelDescriptorItemKeyText,
	ENUM_outputChannelMinValueItemKeyText,
	ENUM_outputChannelMaxValueItemKeyText,
	ENUM_outputChannelOffsetItemKeyText,
	ENUM_outputChannelLowerLimitItemKeyText,
	ENUM_outputChannelUpperLimitItemKeyText,
	ENUM_outputChannelSourceItemKeyText,
	ENUM_outputChannelErrorValueItemKeyText,
	ENUM_outputChannelErrorTypeItemKeyText,
	ENUM_numberOfOutputChannelDataItemsKeyText,
};

/**
 * For example, keyText(ENUM_outputChannelSourceItem), which is keyText(8), asks Enum for the text
 * paired with 8, "ENUM_outputChannelSourceItem". Numbers outside 0 to 11 are left to Enum.keyText.
 */
public static String keyText(int lookup){
	return Enum.keyText(lookup, keyIndexValues, stringLookupTable);
}

}
