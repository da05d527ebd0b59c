package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Access levels for a network account, numbered 0 to 2.
 */
public final class ENUM_NetworkAccessPermissions extends Enum
{
	/**
	 * Zero is the disabled level.
	 */
	public static final int ENUM_NetworkAccountDisabled = 0;
	public static final int ENUM_NetworkFullConfiguration = 1;
	public static final int ENUM_NetworkWebServerAccess = 2;
	/**
	 * A count of the levels, not a level, but it is still listed in keyValues; it has no text, so
	 * getList leaves it out.
	 */
	public static final int ENUM_NetworkNumberOfAccessPermissions = 3;

	public static final String ENUM_NetworkAccountDisabledKeyText = "ENUM_NetworkAccountDisabled";
	public static final String ENUM_NetworkFullConfigurationKeyText = "ENUM_NetworkFullConfiguration";
	public static final String ENUM_NetworkWebServerAccessKeyText = "ENUM_NetworkWebServerAccess";
	public static final String ENUM_NetworkNumberOfAccessPermissionsKeyText = "ENUM_NetworkNumberOfAccessPermissions";

	/**
	 * Paired by index with stringLookupTable; keep both in step.
	 */
	public static int[] keyValues = { 
								ENUM_NetworkAccountDisabled,
								ENUM_NetworkFullConfiguration,
								ENUM_NetworkWebServerAccess,
								ENUM_NetworkNumberOfAccessPermissions,
							};

	public static final String stringLookupTable[] = {
									ENUM_NetworkAccountDisabledKeyText,
									ENUM_NetworkFullConfigurationKeyText,
									ENUM_NetworkWebServerAccessKeyText,
									ENUM_NetworkNumberOfAccessPermissionsKeyText,
								};

	/**
	 * Key text for a permission value.
	 */
	public static String keyText(int key)
	{
		return Enum.keyText(key, keyValues, stringLookupTable);
	}

	/**
	 * Reverse lookup from the exact key text.
	 */
	public static int keyIndex(String keyString)
	{
		return Enum.keyIndex(keyString, keyValues, stringLookupTable);
	}

	/**
	 * As keyIndex, matched ignoring case.
	 */
	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, keyValues, stringLookupTable);
	}

	/**
	 * Choice list in the listed order; the count entry has no text and is left out.
	 */
	public static ItemList getList()
	{
		return Enum.getList(keyValues, stringLookupTable);
	}
}
