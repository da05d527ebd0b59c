/*
 * Defines two int codes, 0 and 1, for the media-full strategy, each with a key text equal to its
 * constant's name. keyValues and stringLookupTable pair each code with its text by position, and
 * the four static methods pass both arrays to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MediaFullStrategy extends Enum {
	
	public static final int ENUM_MediaFullStrategyOverwriteOldestData = 0;
	public static final int ENUM_MediaFullStrategyStopArchiving = 1;
	
	public static final String ENUM_MediaFullStrategyOverwriteOldestDataKeyText = "ENUM_MediaFullStrategyOverwriteOldestData";
	public static final String ENUM_MediaFullStrategyStopArchivingKeyText = "ENUM_MediaFullStrategyStopArchiving";
	
	/**
	 * There is no count sentinel, so each array holds just the two codes, each at its own
	 * position.
	 */
	public static int[] keyValues = {
		ENUM_MediaFullStrategyOverwriteOldestData,
		ENUM_MediaFullStrategyStopArchiving
	};
	
	public static final String[] stringLookupTable = {
		ENUM_MediaFullStrategyOverwriteOldestDataKeyText,
		ENUM_MediaFullStrategyStopArchivingKeyText
	};
	
	public static String keyText(int value) {
		return Enum.keyText(value, keyValues, stringLookupTable);
	}

	public static int keyIndex(String keyText) {
		return Enum.keyIndex(keyText, keyValues, stringLookupTable);
	}
	
	public static int keyIndexIgnoreCase(String keyText) {
		return Enum.keyIndexIgnoreCase(keyText, keyValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(keyValues, stringLookupTable);
	}

}
