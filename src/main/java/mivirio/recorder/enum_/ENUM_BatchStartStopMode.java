/*
 * Codes the two batch start/stop modes as 0 and 1 with matching text keys, delegating each lookup
 * and the item list to Enum with both tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_BatchStartStopMode extends Enum
{
    public static final int ENUM_BatchStartOnly         = 0;
    public static final int ENUM_BatchStartStop         = 1;

    public static final String ENUM_BatchStartOnlyKeyText       = "ENUM_BatchStartOnly";
    public static final String ENUM_BatchStartStopKeyText       = "ENUM_BatchStartStop";

    static public int[] keyValues =
    {
        ENUM_BatchStartOnly,
        ENUM_BatchStartStop,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_BatchStartOnlyKeyText,
        ENUM_BatchStartStopKeyText,
    };

    /**
     * Passes the code with both tables to Enum.keyText; the mode codes equal their positions in
     * keyValues, 0 for start only and 1 for start and stop.
     */
    public static String keyText(int keyValue)
    {
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }

    public static int keyIndex(String lookup)
    {
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }

    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
