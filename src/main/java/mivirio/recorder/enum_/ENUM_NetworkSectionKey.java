/*
 * Numbers four network sections (IP, name, client domains, client hosts) and maps each number to
 * its text name and back. The pairs are kept in the parallel arrays keyValues and
 * stringLookupTable, and all lookups are left to Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_NetworkSectionKey extends Enum
{
	/**
	 * Numbering starts at 1, so a section's position in keyValues is its value minus 1; e.g.
	 * ENUM_NetworkClientDomainsSection, 3, is at index 2, and 0 names no section.
	 */
	public static final int ENUM_NetworkIpSection = 1;
	public static final int ENUM_NetworkNameSection = 2;
	public static final int ENUM_NetworkClientDomainsSection = 3;
	public static final int ENUM_NetworkClientHostsSection = 4;

	public static final String ENUM_NetworkIpSectionKeyText = "ENUM_NetworkIpSection";
	public static final String ENUM_NetworkNameSectionKeyText = "ENUM_NetworkNameSection";
	public static final String ENUM_NetworkClientDomainsSectionKeyText = "ENUM_NetworkClientDomainsSection";
	public static final String ENUM_NetworkClientHostsSectionKeyText = "ENUM_NetworkClientHostsSection";

	public static int[] keyValues = { 
								ENUM_NetworkIpSection,
								ENUM_NetworkNameSection,
								ENUM_NetworkClientDomainsSection,
								ENUM_NetworkClientHostsSection,
							};

	public static final String stringLookupTable[] = {
									ENUM_NetworkIpSectionKeyText,
									ENUM_NetworkNameSectionKeyText,
									ENUM_NetworkClientDomainsSectionKeyText,
									ENUM_NetworkClientHostsSectionKeyText,
								};

	/**
	 * Works only from the two tables, so a new section needs an entry at the same position in
	 * both.
	 */
	public static String keyText(int key)
	{
		return Enum.keyText(key, keyValues, stringLookupTable);
	}

	public static int keyIndex(String keyString)
	{
		return Enum.keyIndex(keyString, keyValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, keyValues, stringLookupTable);
	}

	public static ItemList getList()
	{
		return Enum.getList(keyValues, stringLookupTable);
	}
}
