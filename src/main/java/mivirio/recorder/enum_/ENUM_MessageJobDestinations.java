package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Destination codes run from 0 to 2, followed by the count sentinel 3. The sentinel is also listed
 * in both tables, so the lookups treat it as an entry; it has no text, so getList leaves it out.
 */
public final class ENUM_MessageJobDestinations extends Enum {
	
	public static final int ENUM_MessageDestinationDisplay = 0;
	public static final int ENUM_MessageDestinationAllGroups = 1;
	public static final int ENUM_MessageDestinationSpecifiedGroup = 2;
	/**
	 * One past the last destination: 2 + 1 = 3. Raise it when a destination is appended.
	 */
	public static final int ENUM_NumberOfMessageDestinations = 3;
	
	public static final String ENUM_MessageDestinationDisplayKeyText = "ENUM_MessageDestinationDisplay";
	public static final String ENUM_MessageDestinationAllGroupsKeyText = "ENUM_MessageDestinationAllGroups";
	public static final String ENUM_MessageDestinationSpecifiedGroupKeyText = "ENUM_MessageDestinationSpecifiedGroup";
	public static final String ENUM_NumberOfMessageDestinationsKeyText = "ENUM_NumberOfMessageDestinations";
	
	/**
	 * Public and not final. Order must match stringLookupTable, because Enum pairs the arrays by
	 * position.
	 */
	public static int[] keyValues = {
		ENUM_MessageDestinationDisplay,
		ENUM_MessageDestinationAllGroups,
		ENUM_MessageDestinationSpecifiedGroup,
		ENUM_NumberOfMessageDestinations
	};
	
	public static final String[] stringLookupTable = {
		ENUM_MessageDestinationDisplayKeyText,
		ENUM_MessageDestinationAllGroupsKeyText,
		ENUM_MessageDestinationSpecifiedGroupKeyText,
		ENUM_NumberOfMessageDestinationsKeyText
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

	public static ItemList getList( ) {
		return Enum.getList(keyValues, stringLookupTable);
	}

}
