/*
 * Numbers the configuration sections by file index and pairs each number with a text key, so the
 * shared Enum helpers can go from number to text, from text to number, or build an item list. The
 * numbers run from 1 to 24 with no gaps, and a count constant of 25 ends the run. keyValues and
 * stringLookupTable list the same members in the same order, so entry i of one belongs to entry i
 * of the other. Every method only passes its argument and these two arrays to Enum, and the class
 * keeps no state of its own.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_ConfigSectionFileIndex extends Enum
{
    /**
     * Numbering starts at 1, not 0, and the order differs from ENUM_ConfigSectionKey: Options is 1
     * here but 21 there, and System is 6 here but 0 there. A value from one class cannot stand in
     * for a value of the other.
     */
    public static final int ENUM_OptionsSectionFileIndex = 1;
    public static final int ENUM_ChannelsSectionFileIndex = 2;
    public static final int ENUM_GroupsSectionFileIndex = 3;
    public static final int ENUM_EventsSectionFileIndex = 4;
    public static final int ENUM_ServerCommsManagerSectionFileIndex = 5;
    public static final int ENUM_SystemSectionFileIndex = 6;
    public static final int ENUM_ArchiveSectionFileIndex = 7;
    public static final int ENUM_BatchSectionFileIndex = 8;
    public static final int ENUM_MathsSectionFileIndex = 9;
    public static final int ENUM_TotalisersSectionFileIndex = 10;
    public static final int ENUM_ViewsSectionFileIndex = 11;
    public static final int ENUM_SerialCommsSectionFileIndex = 12;
    public static final int ENUM_MessagesSectionFileIndex = 13;
    public static final int ENUM_CountersSectionFileIndex = 14;
    public static final int ENUM_TimersSectionFileIndex = 15;
    public static final int ENUM_UserLinSectionFileIndex = 16;
    public static final int ENUM_MCDeviceSectionFileIndex = 17;
    public static final int ENUM_OutputChannelSectionFileIndex = 18;
    public static final int ENUM_AcyclicWriteSectionFileIndex = 19;
    public static final int ENUM_EventButtonsSectionFileIndex = 20;
    public static final int ENUM_EventInputSectionFileIndex = 21;
    public static final int ENUM_EmailSectionFileIndex = 22;
    public static final int ENUM_ReportSectionFileIndex = 23;
    public static final int ENUM_EthernetIPSectionFileIndex = 24;
    /**
     * Because the run starts at 1, this is one past the highest index (24 + 1 = 25), not the
     * number of sections, which is 24.
     */
    public static final int ENUM_NumberOfConfigSectionFileIndices = 25;

    /**
     * Each key text is the constant's own name as a string, so the tables pair every number with
     * the name it was declared under.
     */
    public static final String ENUM_OptionsSectionFileIndexKeyText = "ENUM_OptionsSectionFileIndex";
    public static final String ENUM_ChannelsSectionFileIndexKeyText = "ENUM_ChannelsSectionFileIndex";
    public static final String ENUM_GroupsSectionFileIndexKeyText = "ENUM_GroupsSectionFileIndex";
    public static final String ENUM_EventsSectionFileIndexKeyText = "ENUM_EventsSectionFileIndex";
    public static final String ENUM_ServerCommsManagerSectionFileIndexKeyText = "ENUM_ServerCommsManagerSectionFileIndex";
    public static final String ENUM_SystemSectionFileIndexKeyText = "ENUM_SystemSectionFileIndex";
    public static final String ENUM_ArchiveSectionFileIndexKeyText = "ENUM_ArchiveSectionFileIndex";
    public static final String ENUM_BatchSectionFileIndexKeyText = "ENUM_BatchSectionFileIndex";
    public static final String ENUM_MathsSectionFileIndexKeyText = "ENUM_MathsSectionFileIndex";
    public static final String ENUM_TotalisersSectionFileIndexKeyText = "ENUM_TotalisersSectionFileIndex";
    public static final String ENUM_ViewsSectionFileIndexKeyText = "ENUM_ViewsSectionFileIndex";
    public static final String ENUM_SerialCommsSectionFileIndexKeyText = "ENUM_SerialCommsSectionFileIndex";
    public static final String ENUM_MessagesSectionFileIndexKeyText = "ENUM_MessagesSectionFileIndex";
    public static final String ENUM_CountersSectionFileIndexKeyText = "ENUM_CountersSectionFileIndex";
    public static final String ENUM_TimersSectionFileIndexKeyText = "ENUM_TimersSectionFileIndex";
    public static final String ENUM_UserLinSectionFileIndexKeyText = "ENUM_UserLinSectionFileIndex";
    public static final String ENUM_MCDeviceSectionFileIndexKeyText = "ENUM_MCDeviceSectionFileIndex";
    public static final String ENUM_OutputChannelSectionFileIndexKeyText = "ENUM_OutputChannelSectionFileIndex";
    public static final String ENUM_AcyclicWriteSectionFileIndexKeyText = "ENUM_AcyclicWriteSectionFileIndex";
    public static final String ENUM_EventButtonsSectionFileIndexKeyText = "ENUM_EventButtonsSectionFileIndex";
    public static final String ENUM_EventInputSectionFileIndexKeyText = "ENUM_EventInputSectionFileIndex";
    public static final String ENUM_EmailSectionFileIndexKeyText = "ENUM_EmailSectionFileIndex";
    public static final String ENUM_ReportSectionFileIndexKeyText = "ENUM_ReportSectionFileIndex";
    public static final String ENUM_EthernetIPSectionFileIndexKeyText = "ENUM_EthernetIPSectionFileIndex";
    public static final String ENUM_NumberOfConfigSectionFileIndicesKeyText = "ENUM_NumberOfConfigSectionFileIndices";

    /**
     * Lists every index in rising order, the count included, so entry i holds i + 1: entry 0 is 1
     * (Options) and entry 24 is 25 (the count). A new section has to go here and into
     * stringLookupTable at the same position, because Enum always receives the two arrays
     * together.
     */
    static public int[] keyValues = {
	    ENUM_OptionsSectionFileIndex,
	    ENUM_ChannelsSectionFileIndex,
	    ENUM_GroupsSectionFileIndex,
	    ENUM_EventsSectionFileIndex,
	    ENUM_ServerCommsManagerSectionFileIndex,
	    ENUM_SystemSectionFileIndex,
	    ENUM_ArchiveSectionFileIndex,
	    ENUM_BatchSectionFileIndex,
	    ENUM_MathsSectionFileIndex,
	    ENUM_TotalisersSectionFileIndex,
	    ENUM_ViewsSectionFileIndex,
	    ENUM_SerialCommsSectionFileIndex,
	    ENUM_MessagesSectionFileIndex,
	    ENUM_CountersSectionFileIndex,
	    ENUM_TimersSectionFileIndex,
	    ENUM_UserLinSectionFileIndex,
	    ENUM_MCDeviceSectionFileIndex,
	    ENUM_OutputChannelSectionFileIndex,
	    ENUM_AcyclicWriteSectionFileIndex,
	    ENUM_EventButtonsSectionFileIndex,
	    ENUM_EventInputSectionFileIndex,
	    ENUM_EmailSectionFileIndex,
	    ENUM_ReportSectionFileIndex,
	    ENUM_EthernetIPSectionFileIndex,
	    ENUM_NumberOfConfigSectionFileIndices
    };

    /**
     * Holds the text for each entry of keyValues at the same position, 25 entries in each array. A
     * text placed one slot off would pair every later number with its neighbour's name.
     */
    static public final String[] stringLookupTable = {
	    ENUM_OptionsSectionFileIndexKeyText,
	    ENUM_ChannelsSectionFileIndexKeyText,
	    ENUM_GroupsSectionFileIndexKeyText,
	    ENUM_EventsSectionFileIndexKeyText,
	    ENUM_ServerCommsManagerSectionFileIndexKeyText,
	    ENUM_SystemSectionFileIndexKeyText,
	    ENUM_ArchiveSectionFileIndexKeyText,
	    ENUM_BatchSectionFileIndexKeyText,
	    ENUM_MathsSectionFileIndexKeyText,
	    ENUM_TotalisersSectionFileIndexKeyText,
	    ENUM_ViewsSectionFileIndexKeyText,
	    ENUM_SerialCommsSectionFileIndexKeyText,
	    ENUM_MessagesSectionFileIndexKeyText,
	    ENUM_CountersSectionFileIndexKeyText,
	    ENUM_TimersSectionFileIndexKeyText,
	    ENUM_UserLinSectionFileIndexKeyText,
	    ENUM_MCDeviceSectionFileIndexKeyText,
	    ENUM_OutputChannelSectionFileIndexKeyText,
	    ENUM_AcyclicWriteSectionFileIndexKeyText,
	    ENUM_EventButtonsSectionFileIndexKeyText,
	    ENUM_EventInputSectionFileIndexKeyText,
	    ENUM_EmailSectionFileIndexKeyText,
	    ENUM_ReportSectionFileIndexKeyText,
	    ENUM_EthernetIPSectionFileIndexKeyText,
	    ENUM_NumberOfConfigSectionFileIndicesKeyText
    };

    /**
     * Passes the number with both tables to Enum, so the result for a number outside 1 to 25 is
     * decided there and not in this class.
     */
    static public String keyText(int key_value)
    {
	return Enum.keyText(key_value, keyValues, stringLookupTable);
    }

    /**
     * Goes from text to number, using the same two tables as keyText.
     */
    static public int keyIndex(String keyText)
    {
	return Enum.keyIndex(keyText, keyValues, stringLookupTable);
    }

    /**
     * Takes the same argument and tables as keyIndex, passed to Enum.keyIndexIgnoreCase instead.
     */
    static public int keyIndexIgnoreCase(String keyText)
    {
	return Enum.keyIndexIgnoreCase(keyText, keyValues, stringLookupTable);
    }

    /**
     * Builds a choice list from every pair but the count entry, which has no text.
     */
    static public ItemList getList()
    {
	return Enum.getList(keyValues, stringLookupTable);
    }
}
