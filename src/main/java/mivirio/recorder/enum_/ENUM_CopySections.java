/*
 * Numbers the kinds of section that can be copied from 0 to 9, ends the run with a count of 10,
 * and pairs each number with its name as text. keyValues and stringLookupTable share one order, so
 * position i pairs value i with its text. Every method only passes its argument and both tables to
 * the Enum helper of the same name.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CopySections extends Enum
{
    public static final int ENUM_CopyGroupSection = 0;
    public static final int ENUM_CopyChannelSection = 1;
    public static final int ENUM_CopyEventSection = 2;
    public static final int ENUM_CopyMessageSection = 3;
    public static final int ENUM_CopyMathSection = 4;
    public static final int ENUM_CopyTotaliserSection = 5;
    public static final int ENUM_CopyCounterSection = 6;
    public static final int ENUM_CopyTimerSection = 7;
    public static final int ENUM_CopyOutputSection = 8;
    public static final int ENUM_CopyDemandWriteSection = 9;
    /**
     * Numbering starts at 0, so the count is the highest key plus one (9 + 1 = 10). It sits in
     * keyValues as an eleventh entry after the ten sections.
     */
    public static final int ENUM_NumberOfCopySections = 10;

    public static final String ENUM_CopyGroupSectionKeyText = "ENUM_CopyGroupSection";
    public static final String ENUM_CopyChannelSectionKeyText = "ENUM_CopyChannelSection";
    public static final String ENUM_CopyEventSectionKeyText = "ENUM_CopyEventSection";
    public static final String ENUM_CopyMessageSectionKeyText = "ENUM_CopyMessageSection";
    public static final String ENUM_CopyMathSectionKeyText = "ENUM_CopyMathSection";
    public static final String ENUM_CopyTotaliserSectionKeyText = "ENUM_CopyTotaliserSection";
    public static final String ENUM_CopyCounterSectionKeyText = "ENUM_CopyCounterSection";
    public static final String ENUM_CopyTimerSectionKeyText = "ENUM_CopyTimerSection";
    public static final String ENUM_CopyOutputSectionKeyText = "ENUM_CopyOutputSection";
    public static final String ENUM_CopyDemandWriteSectionKeyText = "ENUM_CopyDemandWriteSection";
    public static final String ENUM_NumberOfCopySectionsKeyText = "ENUM_NumberOfCopySections";

    /**
     * Holds eleven entries, the count included. Each value equals its position, and its text sits
     * at the same position in stringLookupTable.
     */
    static public int[] keyValues = {
	    ENUM_CopyGroupSection,
	    ENUM_CopyChannelSection,
	    ENUM_CopyEventSection,
	    ENUM_CopyMessageSection,
	    ENUM_CopyMathSection,
	    ENUM_CopyTotaliserSection,
	    ENUM_CopyCounterSection,
	    ENUM_CopyTimerSection,
	    ENUM_CopyOutputSection,
	    ENUM_CopyDemandWriteSection,
	    ENUM_NumberOfCopySections
    };

    static public final String[] stringLookupTable = {
	    ENUM_CopyGroupSectionKeyText,
	    ENUM_CopyChannelSectionKeyText,
	    ENUM_CopyEventSectionKeyText,
	    ENUM_CopyMessageSectionKeyText,
	    ENUM_CopyMathSectionKeyText,
	    ENUM_CopyTotaliserSectionKeyText,
	    ENUM_CopyCounterSectionKeyText,
	    ENUM_CopyTimerSectionKeyText,
	    ENUM_CopyOutputSectionKeyText,
	    ENUM_CopyDemandWriteSectionKeyText,
	    ENUM_NumberOfCopySectionsKeyText
    };

    /**
     * For a value outside 0 to 10, the result depends on Enum.
     */
    static public String keyText(int key_value)
    {
	return Enum.keyText(key_value, keyValues, stringLookupTable);
    }

    /**
     * Goes from name to number over the same tables as keyText.
     */
    static public int keyIndex(String keyText)
    {
	return Enum.keyIndex(keyText, keyValues, stringLookupTable);
    }

    /**
     * Takes the same argument and tables as keyIndex, passed to Enum.keyIndexIgnoreCase.
     */
    static public int keyIndexIgnoreCase(String keyText)
    {
	return Enum.keyIndexIgnoreCase(keyText, keyValues, stringLookupTable);
    }

    /**
     * The choice list leaves out the count entry, which has no text.
     */
    static public ItemList getList()
    {
	return Enum.getList(keyValues, stringLookupTable);
    }
}
