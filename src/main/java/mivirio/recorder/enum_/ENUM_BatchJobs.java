/*
 * Names the batch job actions as small integer codes and pairs each code with a text key. Lookups
 * in either direction and list building go to the shared Enum helpers, together with the two
 * tables below, which list codes and key texts in the same order.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_BatchJobs extends Enum
{
    public static final int ENUM_BatchJobStart          = 0;
    public static final int ENUM_BatchJobStop           = 1;
    public static final int ENUM_BatchJobDialog         = 2;
    /**
     * Equals the count of the three job codes above it, yet it is also listed in both tables, so
     * it resolves as a key like any job.
     */
    public static final int ENUM_NumberOfBatchJobs      = 3;

    public static final String ENUM_BatchJobStartKeyText        = "ENUM_BatchJobStart";
    public static final String ENUM_BatchJobStopKeyText         = "ENUM_BatchJobStop";
    public static final String ENUM_BatchJobDialogKeyText       = "ENUM_BatchJobDialog";
    public static final String ENUM_NumberOfBatchJobsKeyText    = "ENUM_NumberOfBatchJobs";

    static public int[] keyValues =
    {
        ENUM_BatchJobStart,
        ENUM_BatchJobStop,
        ENUM_BatchJobDialog,
        ENUM_NumberOfBatchJobs,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_BatchJobStartKeyText,
        ENUM_BatchJobStopKeyText,
        ENUM_BatchJobDialogKeyText,
        ENUM_NumberOfBatchJobsKeyText,
    };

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
