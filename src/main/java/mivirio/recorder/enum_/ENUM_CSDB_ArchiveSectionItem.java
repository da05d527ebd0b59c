/*
 * Numbers the archive section items from 0 to 30 and adds their count as 31, pairing each code
 * with a key name of the same spelling. keyIndexValues holds the codes and stringLookupTable holds
 * the names in the same order. The four public methods do nothing but pass both arrays to the
 * matching static helper in Enum, which makes the position of an entry, not its value, what ties a
 * code to its text. Adding, removing or moving an item therefore means changing the constant, its
 * KeyText string and the same slot in both arrays together.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDB_ArchiveSectionItem extends Enum{

/**
 * Codes start at 0 and rise by one with each constant, so each code also gives its index in
 * keyIndexValues and stringLookupTable.
 */
public static final int		ENUM_archiveCompressionRatioItem = 0;
public static final int		ENUM_archiveFlashSizeItem = 1;
public static final int		ENUM_archiveMinHistoryGroupItem = 2;
public static final int		ENUM_archiveMinHistoryDurationItem = 3;
/**
 * Codes 4 to 9 form a run of names carrying a Csv prefix. They stay contiguous as long as nothing
 * is inserted among them.
 */
public static final int		ENUM_archiveCsvInclValuesItem = 4;
public static final int		ENUM_archiveCsvInclMessagesItem = 5;
public static final int		ENUM_archiveCsvInclHeaderInfoItem = 6;
public static final int		ENUM_archiveCsvInclColumnHeadingsItem = 7;
public static final int		ENUM_archiveCsvTimeFormatItem = 8;
public static final int		ENUM_archiveCsvUseTabDelimiterItem = 9;
/**
 * Code 10 is the only item between the Csv run and the Media run.
 */
public static final int		ENUM_archiveSettingTypeItem = 10;
/**
 * Codes 11 to 15 carry a Media prefix. A further Media item,
 * ENUM_archiveMediaPercentFullLimitItem, appears later at 30 rather than here, so a range check
 * over 11 to 15 would not include it.
 */
public static final int		ENUM_archiveMediaItem = 11;
public static final int		ENUM_archiveMediaUnattendedStrategyItem = 12;
public static final int		ENUM_archiveMediaAutomaticStrategyItem = 13;
public static final int		ENUM_archiveMediaOutputFormatItem = 14;
public static final int		ENUM_archiveMediaFullStrategyItem = 15;
/**
 * Codes 16 and 17 are the two Disk items.
 */
public static final int		ENUM_archiveDiskSizeItem = 16;
public static final int		ENUM_archiveDiskCapacityItem = 17;
/**
 * Codes 18 to 29 carry an Ftp prefix: three strategy and format items, the path at 21, then a
 * primary block at 22 to 25 and a secondary block at 26 to 29.
 */
public static final int		ENUM_archiveFtpUnattendedStrategyItem = 18;
public static final int		ENUM_archiveFtpAutomaticStrategyItem = 19;
public static final int		ENUM_archiveFtpOutputFormatItem = 20;
public static final int		ENUM_archiveFtpPathItem = 21;				//(ftp directory path)
public static final int		ENUM_archiveFtpPrimaryServerItem = 22;
public static final int		ENUM_archiveFtpPrimaryUserItem = 23;
/**
 * In each of the primary and secondary blocks, server, user, password and retype password follow
 * in the same order, so a secondary item's code is its primary counterpart's code plus 4; for
 * example 24 + 4 = 28.
 */
public static final int		ENUM_archiveFtpPrimaryPasswordItem = 24;
public static final int		ENUM_archiveFtpPrimaryRetypePasswordItem = 25;
public static final int		ENUM_archiveFtpSecondaryServerItem = 26;
public static final int		ENUM_archiveFtpSecondaryUserItem = 27;
public static final int		ENUM_archiveFtpSecondaryPasswordItem = 28;
public static final int		ENUM_archiveFtpSecondaryRetypePasswordItem = 29;
/**
 * Code 30 is the last real item and sits at index 30 in both tables.
 */
public static final int		ENUM_archiveMediaPercentFullLimitItem = 30;
/**
 * The count is 31, one more than the highest item code. It is also listed as the 32nd entry, so
 * lookups accept it as a key like any other.
 */
public static final int		ENUM_numberOfArchiveSectionItems = 31;

public static final String	ENUM_archiveCompressionRatioItemKeyText = "ENUM_archiveCompressionRatioItem";
public static final String	ENUM_archiveFlashSizeItemKeyText = "ENUM_archiveFlashSizeItem";
public static final String	ENUM_archiveMinHistoryGroupItemKeyText = "ENUM_archiveMinHistoryGroupItem";
public static final String	ENUM_archiveMinHistoryDurationItemKeyText = "ENUM_archiveMinHistoryDurationItem";
public static final String	ENUM_archiveCsvInclValuesItemKeyText = "ENUM_archiveCsvInclValuesItem";
public static final String	ENUM_archiveCsvInclMessagesItemKeyText = "ENUM_archiveCsvInclMessagesItem";
public static final String	ENUM_archiveCsvInclHeaderInfoItemKeyText = "ENUM_archiveCsvInclHeaderInfoItem";
public static final String	ENUM_archiveCsvInclColumnHeadingsItemKeyText = "ENUM_archiveCsvInclColumnHeadingsItem";
public static final String	ENUM_archiveCsvTimeFormatItemKeyText = "ENUM_archiveCsvTimeFormatItem";
public static final String	ENUM_archiveCsvUseTabDelimiterItemKeyText = "ENUM_archiveCsvUseTabDelimiterItem";
public static final String	ENUM_archiveSettingTypeItemKeyText = "ENUM_archiveSettingTypeItem";
public static final String	ENUM_archiveMediaItemKeyText = "ENUM_archiveMediaItem";
public static final String	ENUM_archiveMediaUnattendedStrategyItemKeyText = "ENUM_archiveMediaUnattendedStrategyItem";
public static final String	ENUM_archiveMediaAutomaticStrategyItemKeyText = "ENUM_archiveMediaAutomaticStrategyItem";
public static final String	ENUM_archiveMediaOutputFormatItemKeyText = "ENUM_archiveMediaOutputFormatItem";
public static final String	ENUM_archiveMediaFullStrategyItemKeyText = "ENUM_archiveMediaFullStrategyItem";
public static final String	ENUM_archiveDiskSizeItemKeyText = "ENUM_archiveDiskSizeItem";
public static final String	ENUM_archiveDiskCapacityItemKeyText = "ENUM_archiveDiskCapacityItem";
public static final String	ENUM_archiveFtpUnattendedStrategyItemKeyText = "ENUM_archiveFtpUnattendedStrategyItem";
public static final String	ENUM_archiveFtpAutomaticStrategyItemKeyText = "ENUM_archiveFtpAutomaticStrategyItem";
public static final String	ENUM_archiveFtpOutputFormatItemKeyText = "ENUM_archiveFtpOutputFormatItem";
public static final String	ENUM_archiveFtpPathItemKeyText = "ENUM_archiveFtpPathItem";
public static final String	ENUM_archiveFtpPrimaryServerItemKeyText = "ENUM_archiveFtpPrimaryServerItem";
public static final String	ENUM_archiveFtpPrimaryUserItemKeyText = "ENUM_archiveFtpPrimaryUserItem";
public static final String	ENUM_archiveFtpPrimaryPasswordItemKeyText = "ENUM_archiveFtpPrimaryPasswordItem";
public static final String	ENUM_archiveFtpPrimaryRetypePasswordItemKeyText = "ENUM_archiveFtpPrimaryRetypePasswordItem";
public static final String	ENUM_archiveFtpSecondaryServerItemKeyText = "ENUM_archiveFtpSecondaryServerItem";
public static final String	ENUM_archiveFtpSecondaryUserItemKeyText = "ENUM_archiveFtpSecondaryUserItem";
public static final String	ENUM_archiveFtpSecondaryPasswordItemKeyText = "ENUM_archiveFtpSecondaryPasswordItem";
public static final String	ENUM_archiveFtpSecondaryRetypePasswordItemKeyText = "ENUM_archiveFtpSecondaryRetypePasswordItem";
public static final String	ENUM_archiveMediaPercentFullLimitItemKeyText = "ENUM_archiveMediaPercentFullLimitItem";
public static final String	ENUM_numberOfArchiveSectionItemsKeyText = "ENUM_numberOfArchiveSectionItems";

/**
 * Thirty-two entries in code order; entry i holds code i, so a missing or swapped entry would
 * shift every later pairing with stringLookupTable.
 */
public static int[] keyIndexValues = {
	ENUM_archiveCompressionRatioItem,
	ENUM_archiveFlashSizeItem,
	ENUM_archiveMinHistoryGroupItem,
	ENUM_archiveMinHistoryDurationItem,
	ENUM_archiveCsvInclValuesItem,
	ENUM_archiveCsvInclMessagesItem,
	ENUM_archiveCsvInclHeaderInfoItem,
	ENUM_archiveCsvInclColumnHeadingsItem,
	ENUM_archiveCsvTimeFormatItem,
	ENUM_archiveCsvUseTabDelimiterItem,
	ENUM_archiveSettingTypeItem,
	ENUM_archiveMediaItem,
	ENUM_archiveMediaUnattendedStrategyItem,
	ENUM_archiveMediaAutomaticStrategyItem,
	ENUM_archiveMediaOutputFormatItem,
	ENUM_archiveMediaFullStrategyItem,
	ENUM_archiveDiskSizeItem,
	ENUM_archiveDiskCapacityItem,
	ENUM_archiveFtpUnattendedStrategyItem,
	ENUM_archiveFtpAutomaticStrategyItem,
	ENUM_archiveFtpOutputFormatItem,
	ENUM_archiveFtpPathItem,
	ENUM_archiveFtpPrimaryServerItem,
	ENUM_archiveFtpPrimaryUserItem,
	ENUM_archiveFtpPrimaryPasswordItem,
	ENUM_archiveFtpPrimaryRetypePasswordItem,
	ENUM_archiveFtpSecondaryServerItem,
	ENUM_archiveFtpSecondaryUserItem,
	ENUM_archiveFtpSecondaryPasswordItem,
	ENUM_archiveFtpSecondaryRetypePasswordItem,
	ENUM_archiveMediaPercentFullLimitItem,
	ENUM_numberOfArchiveSectionItems
};

/**
 * Names must stay at the same positions as their codes in keyIndexValues; for example, index 21
 * holds "ENUM_archiveFtpPathItem" here and 21 there.
 */
public static final String[] stringLookupTable = {
	ENUM_archiveCompressionRatioItemKeyText,
	ENUM_archiveFlashSizeItemKeyText,
	ENUM_archiveMinHistoryGroupItemKeyText,
	ENUM_archiveMinHistoryDurationItemKeyText,
	ENUM_archiveCsvInclValuesItemKeyText,
	ENUM_archiveCsvInclMessagesItemKeyText,
	ENUM_archiveCsvInclHeaderInfoItemKeyText,
	ENUM_archiveCsvInclColumnHeadingsItemKeyText,
	ENUM_archiveCsvTimeFormatItemKeyText,
	ENUM_archiveCsvUseTabDelimiterItemKeyText,
	ENUM_archiveSettingTypeItemKeyText,
	ENUM_archiveMediaItemKeyText,
	ENUM_archiveMediaUnattendedStrategyItemKeyText,
	ENUM_archiveMediaAutomaticStrategyItemKeyText,
	ENUM_archiveMediaOutputFormatItemKeyText,
	ENUM_archiveMediaFullStrategyItemKeyText,
	ENUM_archiveDiskSizeItemKeyText,
	ENUM_archiveDiskCapacityItemKeyText,
	ENUM_archiveFtpUnattendedStrategyItemKeyText,
	ENUM_archiveFtpAutomaticStrategyItemKeyText,
	ENUM_archiveFtpOutputFormatItemKeyText,
	ENUM_archiveFtpPathItemKeyText,
	ENUM_archiveFtpPrimaryServerItemKeyText,
	ENUM_archiveFtpPrimaryUserItemKeyText,
	ENUM_archiveFtpPrimaryPasswordItemKeyText,
	ENUM_archiveFtpPrimaryRetypePasswordItemKeyText,
	ENUM_archiveFtpSecondaryServerItemKeyText,
	ENUM_archiveFtpSecondaryUserItemKeyText,
	ENUM_archiveFtpSecondaryPasswordItemKeyText,
	ENUM_archiveFtpSecondaryRetypePasswordItemKeyText,
	ENUM_archiveMediaPercentFullLimitItemKeyText,
	ENUM_numberOfArchiveSectionItemsKeyText
};

/**
 * The code is passed unchanged, together with both tables, to Enum.keyText, which does all of the
 * work.
 */
public static String keyText(int lookup){
	return Enum.keyText(lookup, keyIndexValues, stringLookupTable);
}

/**
 * keyIndex and keyIndexIgnoreCase differ only in which Enum helper they call; both search with the
 * same two arrays.
 */
public static int keyIndex(String lookup){
	return Enum.keyIndex(lookup, keyIndexValues, stringLookupTable);
}

public static int keyIndexIgnoreCase(String lookup){
	return Enum.keyIndexIgnoreCase(lookup, keyIndexValues, stringLookupTable);
}

/**
 * getList gets the same two tables, so the order of its items follows the order of these arrays.
 */
public static ItemList getList(){
	return Enum.getList(keyIndexValues, stringLookupTable);
}

}
