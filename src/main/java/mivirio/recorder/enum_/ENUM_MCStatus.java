/*
 * Gives each status an int code and a key-text name, from ENUM_MCS_OK (0x00) through error and
 * state codes up to a count of 0x18. keyValues and stringLookupTable list the same statuses in the
 * same order. The four static methods forward both tables to the shared Enum helpers for text
 * lookup by code, code lookup by text (exact or case-insensitive) and an ItemList. Unlike the
 * other code tables here, the codes here are not all distinct, so array position and code value
 * drift apart.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCStatus extends Enum  
{
    /**
     * Codes 0x00 to 0x0D are consecutive, but 0x0A is used twice, so 15 names cover those 14
     * values.
     */
    public final static int ENUM_MCS_OK  = 0x00;
    public final static int ENUM_MCS_IllegalFunction  = 0x01;
    public final static int ENUM_MCS_IllegalDataAddress  = 0x02;
    public final static int ENUM_MCS_IllegalDataValue  = 0x03;
    public final static int ENUM_MCS_IllegalResponseLength  = 0x04;          
    public final static int ENUM_MCS_Acknowledge  = 0x05;                          
    public final static int ENUM_MCS_SlaveDeviceBusy  = 0x06;
    public final static int ENUM_MCS_NegativeAcknowledge  = 0x07;                          
    public final static int ENUM_MCS_MemoryParityError  = 0x08;                          
    public final static int ENUM_MCS_IllegalSubFunction_5xxxOnly  = 0x09;                  
    public final static int ENUM_MCS_GatewayPathUnavailable  = 0x0A; 
    /**
     * Shares 0x0A with ENUM_MCS_GatewayPathUnavailable, so a comparison against the code cannot
     * tell the two apart, and a lookup from 0x0A to text has two candidate entries; which one
     * comes back is up to Enum.keyText.
     */
    public final static int ENUM_MCS_NotLoggedIn_5xxxOnly  = 0x0A;
    public final static int ENUM_MCS_TargetDeviceFailedToRespond  = 0x0B; 
    public final static int ENUM_MCS_Idle  = 0x0C; 
    public final static int ENUM_MCS_Pending  = 0x0D;                              

    /**
     * From here the numbering continues from 0x0E to 0x17 with no code reused.
     */
    public final static int ENUM_MCS_Timeout  = 0x0E;
    public final static int ENUM_MCS_UnknownHost  = 0x0F;              
    public final static int ENUM_MCS_ConnectFailed  = 0x10;
    public final static int ENUM_MCS_NoAvailableSockets  = 0x11;
    public final static int ENUM_MCS_LoopbackDataError  = 0x12;
    public final static int ENUM_MCS_LoginFailed  = 0x13;
    public final static int ENUM_MCS_UnknownError  = 0x14;                         
    public final static int ENUM_MCS_TransactionDisabled  = 0x15;          
    public final static int ENUM_MCS_SocketWriteFailed  = 0x16;                    
    public final static int ENUM_MCS_MasterRejected  = 0x17;

    /**
     * 0x18 is one past the highest code, 0x17, so it counts distinct codes (24) rather than named
     * statuses, of which there are 25 because of the shared 0x0A.
     */
    public final static int ENUM_NumberOfMCStatus  = 0x18;
        
	public final static String ENUM_MCS_OKKeyText = "ENUM_MCS_OK";
	public final static String ENUM_MCS_IllegalFunctionKeyText = "ENUM_MCS_IllegalFunction";
	public final static String ENUM_MCS_IllegalDataAddressKeyText = "ENUM_MCS_IllegalDataAddress";
	public final static String ENUM_MCS_IllegalDataValueKeyText = "ENUM_MCS_IllegalDataValue";
	public final static String ENUM_MCS_IllegalResponseLengthKeyText = "ENUM_MCS_IllegalResponseLength";
	public final static String ENUM_MCS_AcknowledgeKeyText = "ENUM_MCS_Acknowledge";
	public final static String ENUM_MCS_SlaveDeviceBusyKeyText = "ENUM_MCS_SlaveDeviceBusy";
	public final static String ENUM_MCS_NegativeAcknowledgeKeyText = "ENUM_MCS_NegativeAcknowledge";
	public final static String ENUM_MCS_MemoryParityErrorKeyText = "ENUM_MCS_MemoryParityError";
	public final static String ENUM_MCS_IllegalSubFunction_5xxxOnlyKeyText = "ENUM_MCS_IllegalSubFunction_5xxxOnly";
	public final static String ENUM_MCS_GatewayPathUnavailableKeyText = "ENUM_MCS_GatewayPathUnavailable";
	public final static String ENUM_MCS_NotLoggedIn_5xxxOnlyKeyText = "ENUM_MCS_NotLoggedIn_5xxxOnly";
	public final static String ENUM_MCS_TargetDeviceFailedToRespondKeyText = "ENUM_MCS_TargetDeviceFailedToRespond";
	public final static String ENUM_MCS_IdleKeyText = "ENUM_MCS_Idle";
	public final static String ENUM_MCS_PendingKeyText = "ENUM_MCS_Pending";
	public final static String ENUM_MCS_TimeoutKeyText = "ENUM_MCS_Timeout";
	public final static String ENUM_MCS_UnknownHostKeyText = "ENUM_MCS_UnknownHost";
	public final static String ENUM_MCS_ConnectFailedKeyText = "ENUM_MCS_ConnectFailed";
	public final static String ENUM_MCS_NoAvailableSocketsKeyText = "ENUM_MCS_NoAvailableSockets";
	public final static String ENUM_MCS_LoopbackDataErrorKeyText = "ENUM_MCS_LoopbackDataError";
	public final static String ENUM_MCS_LoginFailedKeyText = "ENUM_MCS_LoginFailed";
	public final static String ENUM_MCS_UnknownErrorKeyText = "ENUM_MCS_UnknownError";
	public final static String ENUM_MCS_TransactionDisabledKeyText = "ENUM_MCS_TransactionDisabled";
	public final static String ENUM_MCS_SocketWriteFailedKeyText = "ENUM_MCS_SocketWriteFailed";
	public final static String ENUM_MCS_MasterRejectedKeyText = "ENUM_MCS_MasterRejected";
	public final static String ENUM_NumberOfMCStatusKeyText = "ENUM_NumberOfMCStatus";

	/**
	 * Holds 26 entries, including 0x0A twice and the count last. Because of the duplicate, every
	 * position from 11 on is one more than the code stored there: ENUM_MCS_Timeout (0x0E, 14) sits
	 * at index 15 and the count 0x18 at index 25.
	 */
	public static int keyValues[] =
	{
		ENUM_MCS_OK,
		ENUM_MCS_IllegalFunction,
		ENUM_MCS_IllegalDataAddress,
		ENUM_MCS_IllegalDataValue,
		ENUM_MCS_IllegalResponseLength,
		ENUM_MCS_Acknowledge,
		ENUM_MCS_SlaveDeviceBusy,
		ENUM_MCS_NegativeAcknowledge,
		ENUM_MCS_MemoryParityError,
		ENUM_MCS_IllegalSubFunction_5xxxOnly,
		ENUM_MCS_GatewayPathUnavailable,
		ENUM_MCS_NotLoggedIn_5xxxOnly,
		ENUM_MCS_TargetDeviceFailedToRespond,
		ENUM_MCS_Idle,
		ENUM_MCS_Pending,
		ENUM_MCS_Timeout,
		ENUM_MCS_UnknownHost,
		ENUM_MCS_ConnectFailed,
		ENUM_MCS_NoAvailableSockets,
		ENUM_MCS_LoopbackDataError,
		ENUM_MCS_LoginFailed,
		ENUM_MCS_UnknownError,
		ENUM_MCS_TransactionDisabled,
		ENUM_MCS_SocketWriteFailed,
		ENUM_MCS_MasterRejected,
		ENUM_NumberOfMCStatus
	};

	/**
	 * Matches keyValues entry for entry, with a separate text for each of the two 0x0A names; a
	 * new status needs its text here at the same position as its code in keyValues.
	 */
	public static final String stringLookupTable[] =
	{
		ENUM_MCS_OKKeyText,
		ENUM_MCS_IllegalFunctionKeyText,
		ENUM_MCS_IllegalDataAddressKeyText,
		ENUM_MCS_IllegalDataValueKeyText,
		ENUM_MCS_IllegalResponseLengthKeyText,
		ENUM_MCS_AcknowledgeKeyText,
		ENUM_MCS_SlaveDeviceBusyKeyText,
		ENUM_MCS_NegativeAcknowledgeKeyText,
		ENUM_MCS_MemoryParityErrorKeyText,
		ENUM_MCS_IllegalSubFunction_5xxxOnlyKeyText,
		ENUM_MCS_GatewayPathUnavailableKeyText,
		ENUM_MCS_NotLoggedIn_5xxxOnlyKeyText,
		ENUM_MCS_TargetDeviceFailedToRespondKeyText,
		ENUM_MCS_IdleKeyText,
		ENUM_MCS_PendingKeyText,
		ENUM_MCS_TimeoutKeyText,
		ENUM_MCS_UnknownHostKeyText,
		ENUM_MCS_ConnectFailedKeyText,
		ENUM_MCS_NoAvailableSocketsKeyText,
		ENUM_MCS_LoopbackDataErrorKeyText,
		ENUM_MCS_LoginFailedKeyText,
		ENUM_MCS_UnknownErrorKeyText,
		ENUM_MCS_TransactionDisabledKeyText,
		ENUM_MCS_SocketWriteFailedKeyText,
		ENUM_MCS_MasterRejectedKeyText,
		ENUM_NumberOfMCStatusKeyText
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
