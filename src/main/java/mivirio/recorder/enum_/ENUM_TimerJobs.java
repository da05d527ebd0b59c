/*
 * Defines integer codes 0 to 3 for timer jobs, with key texts equal to the constant names, held in
 * two parallel arrays that every public method passes to the matching Enum helper.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_TimerJobs extends Enum{

    public final static int ENUM_TimerJobReset  = 0;
	public final static int ENUM_TimerJobStart  = 1;
	public final static int ENUM_TimerJobDisable  = 2;
	/**
	 * Its value, 3, equals the count of the three job constants before it. It is still listed in
	 * both arrays below, so the tables hold four entries, not three.
	 */
	public final static int ENUM_NumberOfTimerJobs  = 3;

	public final static String ENUM_TimerJobResetKeyText = "ENUM_TimerJobReset";
	public final static String ENUM_TimerJobStartKeyText = "ENUM_TimerJobStart";
	public final static String ENUM_TimerJobDisableKeyText = "ENUM_TimerJobDisable";
	public final static String ENUM_NumberOfTimerJobsKeyText = "ENUM_NumberOfTimerJobs";

	/**
	 * Position i holds code i, and stringLookupTable must keep the same order.
	 */
	public static int indexValues[] = {
		ENUM_TimerJobReset,
		ENUM_TimerJobStart,
		ENUM_TimerJobDisable,
		ENUM_NumberOfTimerJobs,
	};

	public static final String stringLookupTable[] = {
		ENUM_TimerJobResetKeyText,
		ENUM_TimerJobStartKeyText,
		ENUM_TimerJobDisableKeyText,
		ENUM_NumberOfTimerJobsKeyText,
	};
    
    /**
     * Each lookup passes the same pair of tables in the same order.
     */
    public static String keyText(int value)
    {        
        return Enum.keyText(value, indexValues, stringLookupTable);
    }
    
    public static int keyIndex(String keyText) {
        return Enum.keyIndex(keyText, indexValues, stringLookupTable);
    } 

    public static int keyIndexIgnoreCase(String keyText) {
        return Enum.keyIndexIgnoreCase(keyText, indexValues, stringLookupTable);
    } 

    public static ItemList getList() {
        return Enum.getList(indexValues, stringLookupTable);
    }


}
