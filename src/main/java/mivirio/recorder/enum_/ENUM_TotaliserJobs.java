/*
 * Defines the totaliser job codes 0 to 4 with their key texts and passes them as parallel arrays
 * to the Enum helpers for lookups in both directions and for an ItemList; each code equals its own
 * position in the arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_TotaliserJobs extends Enum
{
    /**
     * Codes run from 0 to 3 without gaps, so each job's code is also its index in keyCodes and
     * stringLookupTable.
     */
    public static final int ENUM_TotaliserJobPreset     = 0;
    public static final int ENUM_TotaliserJobDisable    = 1;
    public static final int ENUM_TotaliserJobGroupPreset  = 2;
    public static final int ENUM_TotaliserJobGroupDisable  = 3;
    /**
     * This matches the count of jobs before it (0 to 3). It is still an entry in both tables, so
     * keyText is handed it like a job; it has no text, so getList leaves it out.
     */
    public static final int ENUM_NumberOfTotaliserJobs  = 4;

    public static final String ENUM_TotaliserJobPresetKeyText    = "ENUM_TotaliserJobPreset";
    public static final String ENUM_TotaliserJobDisableKeyText   = "ENUM_TotaliserJobDisable";
    public static final String ENUM_TotaliserJobGroupPresetKeyText  = "ENUM_TotaliserJobGroupPreset";
    public static final String ENUM_TotaliserJobGroupDisableKeyText  = "ENUM_TotaliserJobGroupDisable";
    public static final String ENUM_NumberOfTotaliserJobsKeyText = "ENUM_NumberOfTotaliserJobs";
    
    /**
     * Built from the constants, so renumbering a job updates this table too; the trailing comma is
     * legal Java and still leaves five entries.
     */
    public static int[] keyCodes = 
    {
        ENUM_TotaliserJobPreset,
        ENUM_TotaliserJobDisable,
        ENUM_TotaliserJobGroupPreset,
        ENUM_TotaliserJobGroupDisable,
        ENUM_NumberOfTotaliserJobs,
    };

    /**
     * Must list the texts in the same order as keyCodes, one for each code, because the two tables
     * pair by position.
     */
    public final static String [] stringLookupTable =
    {
        ENUM_TotaliserJobPresetKeyText,
        ENUM_TotaliserJobDisableKeyText,
        ENUM_TotaliserJobGroupPresetKeyText,
        ENUM_TotaliserJobGroupDisableKeyText,
        ENUM_NumberOfTotaliserJobsKeyText
    };
    public static String keyText(int totaliserJobCode)
    { 
        return Enum.keyText(totaliserJobCode, keyCodes, stringLookupTable); 
    }
    public static int keyIndex(String totaliserJobAsciiKey)
    { 
        return Enum.keyIndex(totaliserJobAsciiKey, keyCodes, stringLookupTable); 
    }
    public static int keyIndexIgnoreCase(String totaliserJobAsciiKey)
    { 
        return Enum.keyIndexIgnoreCase(totaliserJobAsciiKey, keyCodes, stringLookupTable); 
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

}
