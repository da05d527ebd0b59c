/*
 * Numbers the configuration sections from 0 to 23 and pairs each number with a text key, with a
 * count constant of 24 ending the run. All lookups and list building go to the shared Enum
 * helpers. keyValues and stringLookupTable list the same members in the same order, so position i
 * of one belongs to position i of the other. Because the numbers rise by one from 0, position i
 * also holds the value i. The methods keep no state, and each passes its argument and both arrays
 * to the Enum method of the same name.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_ConfigSectionKey extends Enum
{
    /**
     * These numbers count from 0 and put the sections in a different order from
     * ENUM_ConfigSectionFileIndex, where the same names run from 1. Groups, for example, is 1 here
     * and 3 there, so the two sets of values cannot be swapped for each other.
     */
    public static final int ENUM_SystemSection = 0;
    public static final int ENUM_GroupsSection = 1;
    public static final int ENUM_ChannelsSection = 2;
    public static final int ENUM_ViewsSection = 3;
    public static final int ENUM_ArchiveSection = 4;
    public static final int ENUM_EventsSection = 5;
    public static final int ENUM_EventButtonsSection = 6;
    public static final int ENUM_MessagesSection = 7;
    public static final int ENUM_UserLinSection = 8;
    public static final int ENUM_BatchSection = 9;
    public static final int ENUM_MathsSection = 10;
    public static final int ENUM_TotalisersSection = 11;
    public static final int ENUM_CountersSection = 12;
    public static final int ENUM_TimersSection = 13;
    public static final int ENUM_SerialCommsSection = 14;
    public static final int ENUM_MCDeviceSection = 15;
    public static final int ENUM_OutputChannelSection = 16;
    public static final int ENUM_AcyclicWriteSection = 17;
    public static final int ENUM_EmailSection = 18;
    public static final int ENUM_ReportSection = 19;
    public static final int ENUM_EthernetIPSection = 20;
    public static final int ENUM_OptionsSection = 21;
    public static final int ENUM_ServerCommsManagerSection = 22;
    public static final int ENUM_EventInputSection = 23;
    /**
     * With numbering from 0, the count equals the highest key plus one: 23 + 1 = 24. It is also
     * listed as a key, but has no text, so getList leaves it out.
     */
    public static final int ENUM_NumberOfConfigSections = 24;

    /**
     * Each key text is the constant's own name written as a string.
     */
    public static final String ENUM_SystemSectionKeyText = "ENUM_SystemSection";
    public static final String ENUM_GroupsSectionKeyText = "ENUM_GroupsSection";
    public static final String ENUM_ChannelsSectionKeyText = "ENUM_ChannelsSection";
    public static final String ENUM_ViewsSectionKeyText = "ENUM_ViewsSection";
    public static final String ENUM_ArchiveSectionKeyText = "ENUM_ArchiveSection";
    public static final String ENUM_EventsSectionKeyText = "ENUM_EventsSection";
    public static final String ENUM_EventButtonsSectionKeyText = "ENUM_EventButtonsSection";
    public static final String ENUM_MessagesSectionKeyText = "ENUM_MessagesSection";
    public static final String ENUM_UserLinSectionKeyText = "ENUM_UserLinSection";
    public static final String ENUM_BatchSectionKeyText = "ENUM_BatchSection";
    public static final String ENUM_MathsSectionKeyText = "ENUM_MathsSection";
    public static final String ENUM_TotalisersSectionKeyText = "ENUM_TotalisersSection";
    public static final String ENUM_CountersSectionKeyText = "ENUM_CountersSection";
    public static final String ENUM_TimersSectionKeyText = "ENUM_TimersSection";
    public static final String ENUM_SerialCommsSectionKeyText = "ENUM_SerialCommsSection";
    public static final String ENUM_MCDeviceSectionKeyText = "ENUM_MCDeviceSection";
    public static final String ENUM_OutputChannelSectionKeyText = "ENUM_OutputChannelSection";
    public static final String ENUM_AcyclicWriteSectionKeyText = "ENUM_AcyclicWriteSection";
    public static final String ENUM_EmailSectionKeyText = "ENUM_EmailSection";
    public static final String ENUM_ReportSectionKeyText = "ENUM_ReportSection";
    public static final String ENUM_EthernetIPSectionKeyText = "ENUM_EthernetIPSection";
    public static final String ENUM_OptionsSectionKeyText = "ENUM_OptionsSection";
    public static final String ENUM_ServerCommsManagerSectionKeyText = "ENUM_ServerCommsManagerSection";
    public static final String ENUM_EventInputSectionKeyText = "ENUM_EventInputSection";
    public static final String ENUM_NumberOfConfigSectionsKeyText = "ENUM_NumberOfConfigSections";

    /**
     * Position and value are the same from 0 to 24, the count included. A new section needs its
     * text at the same position in stringLookupTable, or every later number is paired with a
     * neighbour's name.
     */
    static public int[] keyValues = {
	    ENUM_SystemSection,
	    ENUM_GroupsSection,
	    ENUM_ChannelsSection,
	    ENUM_ViewsSection,
	    ENUM_ArchiveSection,
	    ENUM_EventsSection,
	    ENUM_EventButtonsSection,
	    ENUM_MessagesSection,
	    ENUM_UserLinSection,
	    ENUM_BatchSection,
	    ENUM_MathsSection,
	    ENUM_TotalisersSection,
	    ENUM_CountersSection,
	    ENUM_TimersSection,
	    ENUM_SerialCommsSection,
	    ENUM_MCDeviceSection,
	    ENUM_OutputChannelSection,
	    ENUM_AcyclicWriteSection,
	    ENUM_EmailSection,
	    ENUM_ReportSection,
	    ENUM_EthernetIPSection,
	    ENUM_OptionsSection,
	    ENUM_ServerCommsManagerSection,
	    ENUM_EventInputSection,
	    ENUM_NumberOfConfigSections
    };

    /**
     * Holds twenty-five texts, one for each entry in keyValues, with the count's own text last.
     */
    static public final String[] stringLookupTable = {
	    ENUM_SystemSectionKeyText,
	    ENUM_GroupsSectionKeyText,
	    ENUM_ChannelsSectionKeyText,
	    ENUM_ViewsSectionKeyText,
	    ENUM_ArchiveSectionKeyText,
	    ENUM_EventsSectionKeyText,
	    ENUM_EventButtonsSectionKeyText,
	    ENUM_MessagesSectionKeyText,
	    ENUM_UserLinSectionKeyText,
	    ENUM_BatchSectionKeyText,
	    ENUM_MathsSectionKeyText,
	    ENUM_TotalisersSectionKeyText,
	    ENUM_CountersSectionKeyText,
	    ENUM_TimersSectionKeyText,
	    ENUM_SerialCommsSectionKeyText,
	    ENUM_MCDeviceSectionKeyText,
	    ENUM_OutputChannelSectionKeyText,
	    ENUM_AcyclicWriteSectionKeyText,
	    ENUM_EmailSectionKeyText,
	    ENUM_ReportSectionKeyText,
	    ENUM_EthernetIPSectionKeyText,
	    ENUM_OptionsSectionKeyText,
	    ENUM_ServerCommsManagerSectionKeyText,
	    ENUM_EventInputSectionKeyText,
	    ENUM_NumberOfConfigSectionsKeyText
    };

    /**
     * Passes the number with both tables to Enum, so the outcome for a value outside 0 to 24
     * depends on Enum.
     */
    static public String keyText(int key_value)
    {
	return Enum.keyText(key_value, keyValues, stringLookupTable);
    }

    /**
     * Goes from text to number over the same two tables as keyText.
     */
    static public int keyIndex(String keyText)
    {
	return Enum.keyIndex(keyText, keyValues, stringLookupTable);
    }

    /**
     * Takes the same argument and tables as keyIndex, handed to Enum.keyIndexIgnoreCase.
     */
    static public int keyIndexIgnoreCase(String keyText)
    {
	return Enum.keyIndexIgnoreCase(keyText, keyValues, stringLookupTable);
    }

    /**
     * The list holds the real sections; the count entry has no text and is left out.
     */
    static public ItemList getList()
    {
	return Enum.getList(keyValues, stringLookupTable);
    }
}
