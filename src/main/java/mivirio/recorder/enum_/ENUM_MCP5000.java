/*
 * Defines 19 int keys, 0 to 18, plus a count constant of 19, and gives each one a text that is
 * exactly its own field name. The ids and stringLookupTable arrays pair them position by position,
 * so Enum's shared static helpers can turn a number into its text, turn text back into a number,
 * or build a list of both. Each value equals its position in both arrays, so ENUM_5000_WritePv
 * (13) is at index 13 of each. The count is stored as a twentieth pair, at index 19.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * All members are static, so no instance is ever needed; the class holds the two tables and passes
 * both of them to the Enum superclass's static methods on every call.
 */
public final
class ENUM_MCP5000 extends Enum
{
    /** The keys */
    public static final int ENUM_5000_ReadAlarmSetPoint1 = 0;
    /**
     * The read keys run 0 to 6 with no gaps. The ids array lists them in this same order, which
     * keeps each key's value equal to its array position.
     */
    public static final int ENUM_5000_ReadAlarmSetPoint2 = 1;
    public static final int ENUM_5000_ReadAlarmSetPoint3 = 2;
    public static final int ENUM_5000_ReadAlarmSetPoint4 = 3;
    public static final int ENUM_5000_ReadPv = 4;
    public static final int ENUM_5000_ReadBatchStatus = 5;
    public static final int ENUM_5000_ReadUserDefined = 6;

    /**
     * The write keys continue the run at 7 to 14, straight after the last read key, 6, so the
     * numbering stays unbroken from one group to the next.
     */
    public static final int ENUM_5000_WriteBatchStart = 7;
    public static final int ENUM_5000_WriteBatchStop = 8;
    public static final int ENUM_5000_WriteAlarmSetPoint1 = 9;
    public static final int ENUM_5000_WriteAlarmSetPoint2 = 10;
    public static final int ENUM_5000_WriteAlarmSetPoint3 = 11;
    public static final int ENUM_5000_WriteAlarmSetPoint4 = 12;
    public static final int ENUM_5000_WritePv = 13;
    public static final int ENUM_5000_WriteUserDefined = 14;

    /**
     * The scaled keys, 15 to 18, come after the writes rather than next to the other reads. Their
     * positions in both arrays follow this numeric order, not the read or write grouping.
     */
    public static final int ENUM_5000_ReadScaledPvR1 = 15;
    public static final int ENUM_5000_ReadScaledStatusR1 = 16;
    public static final int ENUM_5000_ReadScaledPvR2 = 17;
    public static final int ENUM_5000_ReadScaledStatusR2 = 18;
    
    /**
     * Equals the number of keys above it, 0 through 18. It also has an entry in ids and
     * stringLookupTable, so adding a key means raising it by one and moving its entries to the
     * next position in both arrays.
     */
    public static final int ENUM_numberOfParameters = 19;

     /** The keyText values. */
    public static final String ENUM_5000_ReadAlarmSetPoint1KeyText = "ENUM_5000_ReadAlarmSetPoint1";
    /**
     * Each text copies its field name character for character, and keyIndex matches against these
     * strings. Renaming a field without changing its text leaves lookups on the old spelling.
     */
    public static final String ENUM_5000_ReadAlarmSetPoint2KeyText = "ENUM_5000_ReadAlarmSetPoint2";
    public static final String ENUM_5000_ReadAlarmSetPoint3KeyText = "ENUM_5000_ReadAlarmSetPoint3";
    public static final String ENUM_5000_ReadAlarmSetPoint4KeyText = "ENUM_5000_ReadAlarmSetPoint4";
    public static final String ENUM_5000_ReadPvKeyText = "ENUM_5000_ReadPv";
    public static final String ENUM_5000_ReadBatchStatusKeyText = "ENUM_5000_ReadBatchStatus";
    public static final String ENUM_5000_ReadUserDefinedKeyText = "ENUM_5000_ReadUserDefined";

    public static final String ENUM_5000_WriteBatchStartKeyText = "ENUM_5000_WriteBatchStart";
    public static final String ENUM_5000_WriteBatchStopKeyText = "ENUM_5000_WriteBatchStop";
    public static final String ENUM_5000_WriteAlarmSetPoint1KeyText = "ENUM_5000_WriteAlarmSetPoint1";
    public static final String ENUM_5000_WriteAlarmSetPoint2KeyText = "ENUM_5000_WriteAlarmSetPoint2";
    public static final String ENUM_5000_WriteAlarmSetPoint3KeyText = "ENUM_5000_WriteAlarmSetPoint3";
    public static final String ENUM_5000_WriteAlarmSetPoint4KeyText = "ENUM_5000_WriteAlarmSetPoint4";
    public static final String ENUM_5000_WritePvKeyText = "ENUM_5000_WritePv";
    public static final String ENUM_5000_WriteUserDefinedKeyText = "ENUM_5000_WriteUserDefined";

    public static final String ENUM_5000_ReadScaledPvR1KeyText = "ENUM_5000_ReadScaledPvR1";
    public static final String ENUM_5000_ReadScaledStatusR1KeyText = "ENUM_5000_ReadScaledStatusR1";
    public static final String ENUM_5000_ReadScaledPvR2KeyText = "ENUM_5000_ReadScaledPvR2";
    public static final String ENUM_5000_ReadScaledStatusR2KeyText = "ENUM_5000_ReadScaledStatusR2";
    
    /**
     * Gives the count constant a text like any key, so index 19 of stringLookupTable holds this
     * string alongside id 19.
     */
    public static final String ENUM_numberOfParametersKeyText = "ENUM_numberOfParameters";
    
    /** the ids */
    public static int[] ids = new int []
    {
        ENUM_5000_ReadAlarmSetPoint1, ENUM_5000_ReadAlarmSetPoint2, ENUM_5000_ReadAlarmSetPoint3, ENUM_5000_ReadAlarmSetPoint4, ENUM_5000_ReadPv, ENUM_5000_ReadBatchStatus, ENUM_5000_ReadUserDefined,
        ENUM_5000_WriteBatchStart, ENUM_5000_WriteBatchStop, ENUM_5000_WriteAlarmSetPoint1, ENUM_5000_WriteAlarmSetPoint2, ENUM_5000_WriteAlarmSetPoint3, ENUM_5000_WriteAlarmSetPoint4, ENUM_5000_WritePv, ENUM_5000_WriteUserDefined,
        ENUM_5000_ReadScaledPvR1, ENUM_5000_ReadScaledStatusR1, ENUM_5000_ReadScaledPvR2, ENUM_5000_ReadScaledStatusR2, ENUM_numberOfParameters
    };

    /** The string lookup table */
    public static final String[] stringLookupTable=
    {
        ENUM_5000_ReadAlarmSetPoint1KeyText,
        ENUM_5000_ReadAlarmSetPoint2KeyText,
        ENUM_5000_ReadAlarmSetPoint3KeyText,
        ENUM_5000_ReadAlarmSetPoint4KeyText,
        ENUM_5000_ReadPvKeyText,
        ENUM_5000_ReadBatchStatusKeyText,
        ENUM_5000_ReadUserDefinedKeyText,

        ENUM_5000_WriteBatchStartKeyText,
        ENUM_5000_WriteBatchStopKeyText,
        ENUM_5000_WriteAlarmSetPoint1KeyText,
        ENUM_5000_WriteAlarmSetPoint2KeyText,
        ENUM_5000_WriteAlarmSetPoint3KeyText,
        ENUM_5000_WriteAlarmSetPoint4KeyText,
        ENUM_5000_WritePvKeyText,
        ENUM_5000_WriteUserDefinedKeyText,

        ENUM_5000_ReadScaledPvR1KeyText,
        ENUM_5000_ReadScaledStatusR1KeyText,
        ENUM_5000_ReadScaledPvR2KeyText,
        ENUM_5000_ReadScaledStatusR2KeyText,

        ENUM_numberOfParametersKeyText
    };


     /**
      * Gets the keyText attribute of an ENUM_MCP5000 keyword value
      * @param key key
      * @return the keywords string value
      */
    public static String keyText( int key )
    {
        // Both tables hold 20 entries, indexes 0 to 19. The count value 19 is therefore among the
        // ids passed here, just like the 19 real keys.
        return( Enum.keyText( key, ids, stringLookupTable ) );
    }

    /**
     * Gets the keyIndexClass.
     * @param key
     * @return int
     */
    public static int keyIndex(String key)
    {
        // Performs the reverse of keyText. The text and both tables go to Enum.keyIndex, where,
        // for example, the text ENUM_5000_WritePv sits at position 13 beside id 13.
        return( Enum.keyIndex(key, ids, stringLookupTable) );
    }

    /**
     * Gets the keyIndexClassIgnoreCase.
     * @param key
     * @return int
     */
    public static int keyIndexIgnoreCase(String key)
    {
        // Passes the same two tables as keyIndex, only to Enum's ignore-case lookup.
        return( Enum.keyIndexIgnoreCase(key, ids, stringLookupTable) );
    }

    /** Get an ordered list of key values and key text
     *
     * @return a reference to the list
     */
    public static ItemList getList()
    {
        // Both tables are in declaration order, 0 to 19, count included (it has no text, so the list leaves it out).
        return( Enum.getList( ids, stringLookupTable ) );
    }
}
