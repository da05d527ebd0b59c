/*
 * Gives the output channel section its index item at 0 and a count of 1. A number is mapped to its
 * key text through one Enum call over the two tables below.
 */
package mivirio.recorder.enum_;

/**
 * The only output channel section item is the channel selector (0); OutputChannel items follow.
 */
public final class ENUM_CSDB_OutputChannelSectionItem extends Enum{

public static final int		ENUM_outputChannelIndexItem = 0;
public static final int		ENUM_numberOfOutputChannelSectionItems = 1;

public static final String	ENUM_outputChannelIndexItemKeyText = "ENUM_outputChannelIndexItem";
public static final String	ENUM_numberOfOutputChannelSectionItemsKeyText = "ENUM_numberOfOutputChannelSectionItems";

/**
 * Both tables hold two entries, the item and then the count, in the same order.
 */
public static int[] keyIndexValues = {
	ENUM_outputChannelIndexItem,
	ENUM_numberOfOutputChannelSectionItems,
};

public static final String[] stringLookupTable = {
	ENUM_outputChannelIndexItemKeyText,
	ENUM_numberOfOutputChannelSectionItemsKeyText,
};

public static String keyText(int lookup){
	return Enum.keyText(lookup, keyIndexValues, stringLookupTable);
}

}
