/*
 * Defines seventeen job class numbers, 0 to 16, with a matching key text for each. It wraps the
 * Enum helpers to go from number to text, from text to number with or without case, and to an
 * ItemList. The class keeps no state: the four methods read the same two static arrays, so their
 * answers agree only while those arrays stay aligned.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Job trigger classes; the value is the job kind that JobData.listFor takes. Each value pairs by position with its key text.
 */
public final class ENUM_JobClass extends Enum
{
    /**
     * The numbers run without gaps from 0, so each value doubles as an index into either table.
     */
    public static final int ENUM_JobNone = 0;
    public static final int ENUM_JobRelay = 1;
    public static final int ENUM_JobTotaliser = 2;
    public static final int ENUM_JobMessage = 3;
    public static final int ENUM_JobMaths = 4;
    public static final int ENUM_JobClock = 5;
    public static final int ENUM_JobCounter = 6;
    public static final int ENUM_JobTimer = 7;
    public static final int ENUM_JobBatch = 8;
    public static final int ENUM_JobRecording = 9;
    public static final int ENUM_JobTrend = 10;
    public static final int ENUM_JobOutputChannel = 11;
    public static final int ENUM_JobAcyclicWrite = 12;
    public static final int ENUM_JobAlarm = 13;
    public static final int ENUM_JobArchive = 14;
    public static final int ENUM_JobEmail = 15;
    /**
     * The highest class is 16 and no count constant follows. A new class would take 17 and needs
     * an entry appended to both arrays at the same position.
     */
    public static final int ENUM_JobReport = 16;

    public static final String ENUM_JobNoneKeyText = "ENUM_JobNone";
    public static final String ENUM_JobRelayKeyText = "ENUM_JobRelay";
    public static final String ENUM_JobTotaliserKeyText = "ENUM_JobTotaliser";
    public static final String ENUM_JobMessageKeyText = "ENUM_JobMessage";
    public static final String ENUM_JobMathsKeyText = "ENUM_JobMaths";
    public static final String ENUM_JobClockKeyText = "ENUM_JobClock";
    public static final String ENUM_JobCounterKeyText = "ENUM_JobCounter";
    public static final String ENUM_JobTimerKeyText = "ENUM_JobTimer";
    public static final String ENUM_JobBatchKeyText = "ENUM_JobBatch";
    public static final String ENUM_JobRecordingKeyText = "ENUM_JobRecording";
    public static final String ENUM_JobTrendKeyText = "ENUM_JobTrend";
    public static final String ENUM_JobOutputChannelKeyText = "ENUM_JobOutputChannel";
    public static final String ENUM_JobAcyclicWriteKeyText = "ENUM_JobAcyclicWrite";
    public static final String ENUM_JobAlarmKeyText = "ENUM_JobAlarm";
    public static final String ENUM_JobArchiveKeyText = "ENUM_JobArchive";
    public static final String ENUM_JobEmailKeyText = "ENUM_JobEmail";
    public static final String ENUM_JobReportKeyText = "ENUM_JobReport";

    /**
     * Seventeen entries, each equal to its position.
     */
    static public int[] keyValues =
    {
        ENUM_JobNone,
        ENUM_JobRelay,
        ENUM_JobTotaliser,
        ENUM_JobMessage,
        ENUM_JobMaths,
        ENUM_JobClock,
        ENUM_JobCounter,
        ENUM_JobTimer,
        ENUM_JobBatch,
        ENUM_JobRecording,
        ENUM_JobTrend,
        ENUM_JobOutputChannel,
        ENUM_JobAcyclicWrite,
        ENUM_JobAlarm,
        ENUM_JobArchive,
        ENUM_JobEmail,
        ENUM_JobReport,
    };

    /**
     * Each text is its constant's name as a string, in the same order as keyValues.
     */
    static final public String[] stringLookupTable =
    {
        ENUM_JobNoneKeyText,
        ENUM_JobRelayKeyText,
        ENUM_JobTotaliserKeyText,
        ENUM_JobMessageKeyText,
        ENUM_JobMathsKeyText,
        ENUM_JobClockKeyText,
        ENUM_JobCounterKeyText,
        ENUM_JobTimerKeyText,
        ENUM_JobBatchKeyText,
        ENUM_JobRecordingKeyText,
        ENUM_JobTrendKeyText,
        ENUM_JobOutputChannelKeyText,
        ENUM_JobAcyclicWriteKeyText,
        ENUM_JobAlarmKeyText,
        ENUM_JobArchiveKeyText,
        ENUM_JobEmailKeyText,
        ENUM_JobReportKeyText,
    };

    /**
     * keyText(ENUM_JobTimer) passes 7 and gets back the text paired with it, "ENUM_JobTimer".
     */
    public static String keyText(int keyValue)
    {
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }

    /**
     * The reverse of keyText: "ENUM_JobAlarm" yields 13, the position of that text.
     */
    public static int keyIndex(String lookup)
    {
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }

    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

    /**
     * Builds an ItemList from the same two arrays the lookups read.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }

}
