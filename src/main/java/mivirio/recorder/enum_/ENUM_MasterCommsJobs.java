/*
 * Numbers two comms job kinds, 0 and 1, with a count of 2, and routes their code and key-text
 * tables through the shared Enum helpers for lookups and an ItemList.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MasterCommsJobs extends Enum  
{
    public final static int ENUM_SwitchToManualWrite = 0;
    public final static int ENUM_UpdateRemote = 1;
    /**
     * Equals the number of job kinds because the codes start at 0 with no gaps; it is itself the
     * third entry in both tables, so each table holds 3 entries.
     */
    public final static int ENUM_NumberOfMasterCommsJobs = 2;
    
	public final static String ENUM_SwitchToManualWriteKeyText = "ENUM_SwitchToManualWrite";
	public final static String ENUM_UpdateRemoteKeyText = "ENUM_UpdateRemote";
	public final static String ENUM_NumberOfMasterCommsJobsKeyText = "ENUM_NumberOfMasterCommsJobs";

	public static int keyValues[] =
	{
		ENUM_SwitchToManualWrite,
		ENUM_UpdateRemote,
		ENUM_NumberOfMasterCommsJobs
	};

	public static final String stringLookupTable[] =
	{
		ENUM_SwitchToManualWriteKeyText,
		ENUM_UpdateRemoteKeyText,
		ENUM_NumberOfMasterCommsJobsKeyText
	};

	public static String keyText(int index)
	{
		return Enum.keyText(index, keyValues, stringLookupTable);
	}
	public static int keyIndex(String text)
	{
		return Enum.keyIndex(text, keyValues, stringLookupTable);
	}
	public static int keyIndexIgnoreCase(String text)
	{
		return Enum.keyIndexIgnoreCase(text, keyValues, stringLookupTable);
	}
	public static ItemList getList()
	{
		return Enum.getList(keyValues, stringLookupTable);
	}
};
