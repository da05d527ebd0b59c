package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * This enumeration defines the list of sections in a section database.
 */
public final class ENUM_SearchSections extends Enum
{
    /**
     * Zero stands for searching every section, while the individual sections take 1 to 6.
     */
    public static final int ENUM_SearchAllSections = 0;
    public static final int ENUM_SearchChannelsSection = 1;
    public static final int ENUM_SearchMathsSection = 2;
    public static final int ENUM_SearchTotalisersSection = 3;
    public static final int ENUM_SearchCountersSection = 4;
    public static final int ENUM_SearchTimersSection = 5;
    public static final int ENUM_SearchEventsSection = 6;
    /**
     * This count is 7 because it includes the all-sections entry at 0 together with the six
     * individual sections.
     */
    public static final int ENUM_NumberOfSearchSections = 7;

    public static final String ENUM_SearchAllSectionsKeyText = "ENUM_SearchAllSections";
    public static final String ENUM_SearchChannelsSectionKeyText = "ENUM_SearchChannelsSection";
    public static final String ENUM_SearchMathsSectionKeyText = "ENUM_SearchMathsSection";
    public static final String ENUM_SearchTotalisersSectionKeyText = "ENUM_SearchTotalisersSection";
    public static final String ENUM_SearchCountersSectionKeyText = "ENUM_SearchCountersSection";
    public static final String ENUM_SearchTimersSectionKeyText = "ENUM_SearchTimersSection";
    public static final String ENUM_SearchEventsSectionKeyText = "ENUM_SearchEventsSection";
    public static final String ENUM_NumberOfSearchSectionsKeyText = "ENUM_NumberOfSearchSections";

    /**
     * The count constant is listed as well, so it resolves through keyText and keyIndex like a
     * real section; it has no text, so getList leaves it out.
     */
    public static int[] keyValues =
    {
            ENUM_SearchAllSections,
            ENUM_SearchChannelsSection,
            ENUM_SearchMathsSection,
            ENUM_SearchTotalisersSection,
            ENUM_SearchCountersSection,
            ENUM_SearchTimersSection,
            ENUM_SearchEventsSection,
            ENUM_NumberOfSearchSections
    };

    /**
     * Must match keyValues in length and order, including the final count entry.
     */
    public static final String stringLookupTable[] =
    {
            ENUM_SearchAllSectionsKeyText,
            ENUM_SearchChannelsSectionKeyText,
            ENUM_SearchMathsSectionKeyText,
            ENUM_SearchTotalisersSectionKeyText,
            ENUM_SearchCountersSectionKeyText,
            ENUM_SearchTimersSectionKeyText,
            ENUM_SearchEventsSectionKeyText,
            ENUM_NumberOfSearchSectionsKeyText
    };

    /**
     * Returns the token string given the int value of the token
     */
    public static String keyText(int key)
    {
        return Enum.keyText(key, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndex(String text)
    {
        return Enum.keyIndex(text, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndexIgnoreCase(String text)
    {
        return Enum.keyIndexIgnoreCase(text, keyValues, stringLookupTable);
    }

    /**
     * Returns seven choices: the all-sections entry and six sections, in array order (the count has no text).
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
