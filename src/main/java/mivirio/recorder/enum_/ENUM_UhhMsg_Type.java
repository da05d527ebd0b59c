package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Message types.
 **/

public final class ENUM_UhhMsg_Type extends Enum
{	
   /**
    * Only None, Ping and Retry below 0x0010 are shared by every category. Ping and Retry are
    * marked internal use only.
    */
   public static final int ENUM_UhhMsg_Type_None       = 0x0000; /* no message specified */
   public static final int ENUM_UhhMsg_Type_Ping       = 0x0001; /* skeleton ping, internal use only */
   public static final int ENUM_UhhMsg_Type_Retry      = 0x0002; /* retry last command, internal use only */
   /**
    * Category-specific numbering starts at Specific. Every group below restarts at 0x0010, so a
    * type number only means something together with the message category.
    */
   public static final int ENUM_UhhMsg_Type_Specific   = 0x0010; /* first message type specific to Category */

   /* Numeric item identifier name text */
   public static final String ENUM_UhhMsg_Type_NoneKeyText        = "ENUM_UhhMsg_Type_None"; /* no message specified */
   public static final String ENUM_UhhMsg_Type_PingKeyText        = "ENUM_UhhMsg_Type_Ping"; /* skeleton ping, internal use only */
   public static final String ENUM_UhhMsg_Type_RetryKeyText       = "ENUM_UhhMsg_Type_Retry"; /* retry last command, internal use only */
   public static final String ENUM_UhhMsg_Type_SpecificKeyText    = "ENUM_UhhMsg_Type_Specific"; /* first message type specific to Category */


	// Interface messages 
	public static final int ENUM_UhhMsg_Type_IF_GetVersion     = 0x0010; /* Get the R64 channels version */
	public static final int ENUM_UhhMsg_Type_IF_CreateNavMgr   = 0x0011; /* Create a navigator manager */
	/**
	 * This message sets up the socket path between Java and native code. Navigators made through
	 * it are the ones DestroySktNavs removes.
	 */
	public static final int ENUM_UhhMsg_Type_IF_CreateSktSrv   = 0x0012; /* Create a socket server, for traffic between Java and native */
	public static final int ENUM_UhhMsg_Type_IF_CreateBgRfsh   = 0x0013; /* Create a background refresher */

	/* Numeric item identifier name text */
	public static final String ENUM_UhhMsg_Type_IF_GetVersionKeyText    = "ENUM_UhhMsg_Type_IF_GetVersion"; /* Get the R64 channels version */
	public static final String ENUM_UhhMsg_Type_IF_CreateNavMgrKeyText  = "ENUM_UhhMsg_Type_IF_CreateNavMgr"; /* Create a navigator manager */
	public static final String ENUM_UhhMsg_Type_IF_CreateSktSrvKeyText  = "ENUM_UhhMsg_Type_IF_CreateSktSrv"; /* Create a socket server, for traffic between Java and native */
	public static final String ENUM_UhhMsg_Type_IF_CreateBgRfshKeyText  = "ENUM_UhhMsg_Type_IF_CreateBgRfsh"; /* Create a background refresher */

	// NavMgr messages 
	public static final int ENUM_UhhMsg_Type_NM_CreateNav                 = 0x0010; /* Create a navigator */
	public static final int ENUM_UhhMsg_Type_NM_DestroyNav                = 0x0011; /* Destroy a navigator */
	/**
	 * JNI navigators and socket navigators are destroyed by separate messages, so clearing one
	 * kind leaves the other in place.
	 */
	public static final int ENUM_UhhMsg_Type_NM_DestroyJniNavs            = 0x0012; /* Destroy all JNI navigators */
	public static final int ENUM_UhhMsg_Type_NM_DestroySktNavs            = 0x0013; /* Destroy all socket navigators */
	/**
	 * RfshSuspHists reports problems through the error log rather than through a per-navigator
	 * call.
	 */
	public static final int ENUM_UhhMsg_Type_NM_RfshSuspHists             = 0x0014; /* Refresh suspended histories (log errors) */

	/* Numeric item identifier name text */
	public static final String ENUM_UhhMsg_Type_NM_CreateNavKeyText                 = "ENUM_UhhMsg_Type_NM_CreateNav"; /* Create a navigator */
	public static final String ENUM_UhhMsg_Type_NM_DestroyNavKeyText                = "ENUM_UhhMsg_Type_NM_DestroyNav"; /* Destroy a navigator */
	public static final String ENUM_UhhMsg_Type_NM_DestroyJniNavsKeyText            = "ENUM_UhhMsg_Type_NM_DestroyJniNavs"; /* Destroy all JNI navigators */
	public static final String ENUM_UhhMsg_Type_NM_DestroySktNavsKeyText            = "ENUM_UhhMsg_Type_NM_DestroySktNavs"; /* Destroy all socket navigators */
	public static final String ENUM_UhhMsg_Type_NM_RfshSuspHistsKeyText             = "ENUM_UhhMsg_Type_NM_RfshSuspHists"; /* Refresh suspended histories (log errors) */


	// N messages 
	public static final int ENUM_UhhMsg_Type_N_SetDirectory          = 0x0010; /* Set the recorder directory */
	public static final int ENUM_UhhMsg_Type_N_GetInstrNos           = 0x0011; /* Get instrument numbers */
	public static final int ENUM_UhhMsg_Type_N_SetInstrNo            = 0x0012; /* Set instrument number */
	public static final int ENUM_UhhMsg_Type_N_GetUhhSeqNos         = 0x0013; /* Get current UHH sequence numbers */
	public static final int ENUM_UhhMsg_Type_N_GetUhhSeqSup         = 0x0014; /* Get sup. UHH sequence numbers */
	public static final int ENUM_UhhMsg_Type_N_SetUhhSeqNos         = 0x0015; /* Set UHH sequence numbers */
	public static final int ENUM_UhhMsg_Type_N_GetGroupNos          = 0x0016; /* Get group numbers */
	/**
	 * Open and Close act on the recorder histories. The directory and instrument number setters
	 * come before Open in the numbering.
	 */
	public static final int ENUM_UhhMsg_Type_N_Open                 = 0x0017; /* Open the recorder histories */
	public static final int ENUM_UhhMsg_Type_N_Close                = 0x0018; /* Close the recorder histories */
	public static final int ENUM_UhhMsg_Type_N_SetDirection         = 0x0019; /* Set direction */
	public static final int ENUM_UhhMsg_Type_N_SetInterval          = 0x001a; /* Set interval */
	public static final int ENUM_UhhMsg_Type_N_SetMessageMode       = 0x001b; /* Set message mode */
	public static final int ENUM_UhhMsg_Type_N_SetTraceMode         = 0x001c; /* Set trace mode */
	public static final int ENUM_UhhMsg_Type_N_GetEarliest          = 0x001d; /* Get earliest time */
	/**
	 * Unlike GetEarliest, this returns four values: pseudotime, sequence number, sample number and
	 * pseudo record number.
	 */
	public static final int ENUM_UhhMsg_Type_N_GetEarliestSNP       = 0x001e; /* Get earliest pseudotime, seq no, sample no and pseudo record number */
	public static final int ENUM_UhhMsg_Type_N_GetLatest            = 0x001f; /* Get latest time */
	public static final int ENUM_UhhMsg_Type_N_GetPseudotime        = 0x0020; /* Get pseudotime */
	public static final int ENUM_UhhMsg_Type_N_SetEarliest          = 0x0021; /* Set earliest */
	public static final int ENUM_UhhMsg_Type_N_SetLatest            = 0x0022; /* Set latest */
	public static final int ENUM_UhhMsg_Type_N_SetPseudotime        = 0x0023; /* Set pseudotime */
	/**
	 * PtimeToTime converts without changing the navigator's current position. SetPseudotime does
	 * move it.
	 */
	public static final int ENUM_UhhMsg_Type_N_PtimeToTime          = 0x0024; /* Pseudotime to time (no change of current) */
	public static final int ENUM_UhhMsg_Type_N_Refresh              = 0x0025; /* Refresh */
	/**
	 * Suspend and Resume are a pair; RfshSuspHists in the NavMgr group acts on histories left
	 * suspended.
	 */
	public static final int ENUM_UhhMsg_Type_N_Suspend              = 0x0026; /* Suspend */
	public static final int ENUM_UhhMsg_Type_N_Resume               = 0x0027; /* Resume */
	public static final int ENUM_UhhMsg_Type_N_GetSegHdr            = 0x0028; /* Get segment header */
	public static final int ENUM_UhhMsg_Type_N_GetSegOther          = 0x0029; /* Get segment other data */
	public static final int ENUM_UhhMsg_Type_N_GetPointHdr          = 0x002a; /* Get point header */
	public static final int ENUM_UhhMsg_Type_N_GetPointOther        = 0x002b; /* Get point other data */
	public static final int ENUM_UhhMsg_Type_N_GetNextItem          = 0x002c; /* Get next item */
	/**
	 * GetNextItems is the multi-item form of GetNextItem and is numbered right after it.
	 */
	public static final int ENUM_UhhMsg_Type_N_GetNextItems         = 0x002d; /* Get next items */
	public static final int ENUM_UhhMsg_Type_N_DbgHistSummary       = 0x002e; /* DBG History Summary */
	/**
	 * Message data has its own open path. SetMessageFilter and GetNextMessage follow it in the
	 * numbering.
	 */
	public static final int ENUM_UhhMsg_Type_N_OpenForMessages      = 0x002f; /* Open for message data */
	public static final int ENUM_UhhMsg_Type_N_SetMessageFilter     = 0x0030; /* Set message filter dates and mask */
	/**
	 * Besides messages, this type can also return errors or event reports for disabled items.
	 */
	public static final int ENUM_UhhMsg_Type_N_GetNextMessage       = 0x0031; /* Get next next message or errors or event reports(disabled items) */
	/**
	 * The result is in milliseconds: clock time minus the time of the given HistNav.
	 */
	public static final int ENUM_UhhMsg_Type_N_SubtractClock        = 0x0032; /* Clock time, minus the specified HistNav, in msecs */
	public static final int ENUM_UhhMsg_Type_N_GetFinalRecStat      = 0x0033; /* Get the final record number and new samples status */


   /* Numeric item identifier name text */
	public static final String ENUM_UhhMsg_Type_N_SetDirectoryKeyText           = "ENUM_UhhMsg_Type_N_SetDirectory"; /* Set the recorder directory */
	public static final String ENUM_UhhMsg_Type_N_GetInstrNosKeyText            = "ENUM_UhhMsg_Type_N_GetInstrNos"; /* Get instrument numbers */
	public static final String ENUM_UhhMsg_Type_N_SetInstrNoKeyText             = "ENUM_UhhMsg_Type_N_SetInstrNo"; /* Set instrument number */
	public static final String ENUM_UhhMsg_Type_N_GetUhhSeqNosKeyText           = "ENUM_UhhMsg_Type_N_GetUhhSeqNos"; /* Get current UHH sequence numbers */
	public static final String ENUM_UhhMsg_Type_N_GetUhhSeqSupKeyText           = "ENUM_UhhMsg_Type_N_GetUhhSeqSup"; /* Get sup. UHH sequence numbers */
	public static final String ENUM_UhhMsg_Type_N_SetUhhSeqNosKeyText           = "ENUM_UhhMsg_Type_N_SetUhhSeqNos"; /* Set UHH sequence numbers */
	public static final String ENUM_UhhMsg_Type_N_GetGroupNosKeyText            = "ENUM_UhhMsg_Type_N_GetGroupNos"; /* Get group numbers */
	public static final String ENUM_UhhMsg_Type_N_OpenKeyText                   = "ENUM_UhhMsg_Type_N_Open"; /* Open the recorder histories */
	public static final String ENUM_UhhMsg_Type_N_CloseKeyText                  = "ENUM_UhhMsg_Type_N_Close"; /* Close the recorder histories */
	public static final String ENUM_UhhMsg_Type_N_SetDirectionKeyText           = "ENUM_UhhMsg_Type_N_SetDirection"; /* Set direction */
	public static final String ENUM_UhhMsg_Type_N_SetIntervalKeyText            = "ENUM_UhhMsg_Type_N_SetInterval"; /* Set interval */
	public static final String ENUM_UhhMsg_Type_N_SetMessageModeKeyText         = "ENUM_UhhMsg_Type_N_SetMessageMode"; /* Set message mode */
	public static final String ENUM_UhhMsg_Type_N_SetTraceModeKeyText           = "ENUM_UhhMsg_Type_N_SetTraceMode"; /* Set trace mode */
	public static final String ENUM_UhhMsg_Type_N_GetEarliestKeyText            = "ENUM_UhhMsg_Type_N_GetEarliest"; /* Get earliest time */
	public static final String ENUM_UhhMsg_Type_N_GetEarliestSNPKeyText         = "ENUM_UhhMsg_Type_N_GetEarliestSNP"; /* Get earliest pseudotime, seq no, sample no and pseudo record number */
	public static final String ENUM_UhhMsg_Type_N_GetLatestKeyText              = "ENUM_UhhMsg_Type_N_GetLatest"; /* Get latest time */
	public static final String ENUM_UhhMsg_Type_N_GetPseudotimeKeyText          = "ENUM_UhhMsg_Type_N_GetPseudotime"; /* Get pseudotime */
	public static final String ENUM_UhhMsg_Type_N_SetEarliestKeyText            = "ENUM_UhhMsg_Type_N_SetEarliest"; /* Set earliest */
	public static final String ENUM_UhhMsg_Type_N_SetLatestKeyText              = "ENUM_UhhMsg_Type_N_SetLatest"; /* Set latest */
	public static final String ENUM_UhhMsg_Type_N_SetPseudotimeKeyText          = "ENUM_UhhMsg_Type_N_SetPseudotime"; /* Set pseudotime */
	public static final String ENUM_UhhMsg_Type_N_PtimeToTimeKeyText            = "ENUM_UhhMsg_Type_N_PtimeToTime"; /* Pseudotime to time (no change of current) */
	public static final String ENUM_UhhMsg_Type_N_RefreshKeyText                = "ENUM_UhhMsg_Type_N_Refresh"; /* Refresh */
	public static final String ENUM_UhhMsg_Type_N_SuspendKeyText                = "ENUM_UhhMsg_Type_N_Suspend"; /* Suspend */
	public static final String ENUM_UhhMsg_Type_N_ResumeKeyText                 = "ENUM_UhhMsg_Type_N_Resume"; /* Resume */
	public static final String ENUM_UhhMsg_Type_N_GetSegHdrKeyText              = "ENUM_UhhMsg_Type_N_GetSegHdr"; /* Get segment header */
	public static final String ENUM_UhhMsg_Type_N_GetSegOtherKeyText            = "ENUM_UhhMsg_Type_N_GetSegOther"; /* Get segment other data */
	public static final String ENUM_UhhMsg_Type_N_GetPointHdrKeyText            = "ENUM_UhhMsg_Type_N_GetPointHdr"; /* Get point header */
	public static final String ENUM_UhhMsg_Type_N_GetPointOtherKeyText          = "ENUM_UhhMsg_Type_N_GetPointOther"; /* Get point other data */
	public static final String ENUM_UhhMsg_Type_N_GetNextItemKeyText            = "ENUM_UhhMsg_Type_N_GetNextItem"; /* Get next item */
	public static final String ENUM_UhhMsg_Type_N_GetNextItemsKeyText           = "ENUM_UhhMsg_Type_N_GetNextItems"; /* Get next items */
	public static final String ENUM_UhhMsg_Type_N_DbgHistSummaryKeyText         = "ENUM_UhhMsg_Type_N_DbgHistSummary"; /* DBG History Summary */
	public static final String ENUM_UhhMsg_Type_N_OpenForMessagesKeyText        = "ENUM_UhhMsg_Type_N_OpenForMessages"; /* Open for message data */
	public static final String ENUM_UhhMsg_Type_N_SetMessageFilterKeyText       = "ENUM_UhhMsg_Type_N_SetMessageFilter"; /* Set message filter dates and mask */
	public static final String ENUM_UhhMsg_Type_N_GetNextMessageKeyText         = "ENUM_UhhMsg_Type_N_GetNextMessage"; /* Get next next message or errors or event reports(disabled items) */
	/**
	 * This key text's comment words SubtractClock differently from the numeric constant, but it
	 * names the same type.
	 */
	public static final String ENUM_UhhMsg_Type_N_SubtractClockKeyText          = "ENUM_UhhMsg_Type_N_SubtractClock"; /* subtract clock time, minus the specified HistNav, in msecs */
	public static final String ENUM_UhhMsg_Type_N_GetFinalRecStatKeyText        = "ENUM_UhhMsg_Type_N_GetFinalRecStat"; /* Get final record number and new samples status */


	/* numeric ID array */
	public static int[] keyValues = {
		ENUM_UhhMsg_Type_None,
		ENUM_UhhMsg_Type_Ping,
		ENUM_UhhMsg_Type_Retry,
		ENUM_UhhMsg_Type_Specific,
		ENUM_UhhMsg_Type_IF_GetVersion,
		ENUM_UhhMsg_Type_IF_CreateNavMgr,
		ENUM_UhhMsg_Type_IF_CreateSktSrv,
		ENUM_UhhMsg_Type_IF_CreateBgRfsh,
		ENUM_UhhMsg_Type_NM_CreateNav,
		ENUM_UhhMsg_Type_NM_DestroyNav,
		ENUM_UhhMsg_Type_NM_DestroyJniNavs,
		ENUM_UhhMsg_Type_NM_DestroySktNavs,
		ENUM_UhhMsg_Type_NM_RfshSuspHists,
		ENUM_UhhMsg_Type_N_SetDirectory,
		ENUM_UhhMsg_Type_N_GetInstrNos,
		ENUM_UhhMsg_Type_N_SetInstrNo,
		ENUM_UhhMsg_Type_N_GetUhhSeqNos,
		ENUM_UhhMsg_Type_N_GetUhhSeqSup,
		ENUM_UhhMsg_Type_N_SetUhhSeqNos,
		ENUM_UhhMsg_Type_N_GetGroupNos,
		ENUM_UhhMsg_Type_N_Open,
		ENUM_UhhMsg_Type_N_Close,
		ENUM_UhhMsg_Type_N_SetDirection,
		ENUM_UhhMsg_Type_N_SetInterval,
		ENUM_UhhMsg_Type_N_SetMessageMode,
		ENUM_UhhMsg_Type_N_SetTraceMode,
		ENUM_UhhMsg_Type_N_GetEarliest,
		ENUM_UhhMsg_Type_N_GetEarliestSNP,
		ENUM_UhhMsg_Type_N_GetLatest,
		ENUM_UhhMsg_Type_N_GetPseudotime,
		ENUM_UhhMsg_Type_N_SetEarliest,
		ENUM_UhhMsg_Type_N_SetLatest,
		ENUM_UhhMsg_Type_N_SetPseudotime,
		ENUM_UhhMsg_Type_N_PtimeToTime,
		ENUM_UhhMsg_Type_N_Refresh,
		ENUM_UhhMsg_Type_N_Suspend,
		ENUM_UhhMsg_Type_N_Resume,
		ENUM_UhhMsg_Type_N_GetSegHdr,
		ENUM_UhhMsg_Type_N_GetSegOther,
		ENUM_UhhMsg_Type_N_GetPointHdr,
		ENUM_UhhMsg_Type_N_GetPointOther,
		ENUM_UhhMsg_Type_N_GetNextItem,
		ENUM_UhhMsg_Type_N_GetNextItems,
		ENUM_UhhMsg_Type_N_DbgHistSummary,
		ENUM_UhhMsg_Type_N_OpenForMessages,
		ENUM_UhhMsg_Type_N_SetMessageFilter,
		ENUM_UhhMsg_Type_N_GetNextMessage,
		ENUM_UhhMsg_Type_N_SubtractClock,
		ENUM_UhhMsg_Type_N_GetFinalRecStat    
	};

   /* name text array, corresponding to "keyValues" array */
	public static final String [] stringLookupTable = {
		ENUM_UhhMsg_Type_NoneKeyText, 
		ENUM_UhhMsg_Type_PingKeyText, 
		ENUM_UhhMsg_Type_RetryKeyText, 
		ENUM_UhhMsg_Type_SpecificKeyText, 
		ENUM_UhhMsg_Type_IF_GetVersionKeyText, 
		ENUM_UhhMsg_Type_IF_CreateNavMgrKeyText, 
		ENUM_UhhMsg_Type_IF_CreateSktSrvKeyText, 
		ENUM_UhhMsg_Type_IF_CreateBgRfshKeyText, 
		ENUM_UhhMsg_Type_NM_CreateNavKeyText, 
		ENUM_UhhMsg_Type_NM_DestroyNavKeyText, 
		ENUM_UhhMsg_Type_NM_DestroyJniNavsKeyText, 
		ENUM_UhhMsg_Type_NM_DestroySktNavsKeyText, 
		ENUM_UhhMsg_Type_NM_RfshSuspHistsKeyText,
		ENUM_UhhMsg_Type_N_SetDirectoryKeyText, 
		ENUM_UhhMsg_Type_N_GetInstrNosKeyText, 
		ENUM_UhhMsg_Type_N_SetInstrNoKeyText, 
		ENUM_UhhMsg_Type_N_GetUhhSeqNosKeyText, 
		ENUM_UhhMsg_Type_N_GetUhhSeqSupKeyText, 
		ENUM_UhhMsg_Type_N_SetUhhSeqNosKeyText, 
		ENUM_UhhMsg_Type_N_GetGroupNosKeyText, 
		ENUM_UhhMsg_Type_N_OpenKeyText, 
		ENUM_UhhMsg_Type_N_CloseKeyText, 
		ENUM_UhhMsg_Type_N_SetDirectionKeyText, 
		ENUM_UhhMsg_Type_N_SetIntervalKeyText, 
		ENUM_UhhMsg_Type_N_SetMessageModeKeyText, 
		ENUM_UhhMsg_Type_N_SetTraceModeKeyText, 
		ENUM_UhhMsg_Type_N_GetEarliestKeyText, 
		ENUM_UhhMsg_Type_N_GetEarliestSNPKeyText, 
		ENUM_UhhMsg_Type_N_GetLatestKeyText, 
		ENUM_UhhMsg_Type_N_GetPseudotimeKeyText, 
		ENUM_UhhMsg_Type_N_SetEarliestKeyText, 
		ENUM_UhhMsg_Type_N_SetLatestKeyText, 
		ENUM_UhhMsg_Type_N_SetPseudotimeKeyText, 
		ENUM_UhhMsg_Type_N_PtimeToTimeKeyText, 
		ENUM_UhhMsg_Type_N_RefreshKeyText, 
		ENUM_UhhMsg_Type_N_SuspendKeyText, 
		ENUM_UhhMsg_Type_N_ResumeKeyText, 
		ENUM_UhhMsg_Type_N_GetSegHdrKeyText, 
		ENUM_UhhMsg_Type_N_GetSegOtherKeyText, 
		ENUM_UhhMsg_Type_N_GetPointHdrKeyText, 
		ENUM_UhhMsg_Type_N_GetPointOtherKeyText, 
		ENUM_UhhMsg_Type_N_GetNextItemKeyText, 
		ENUM_UhhMsg_Type_N_GetNextItemsKeyText, 
		ENUM_UhhMsg_Type_N_DbgHistSummaryKeyText, 
		ENUM_UhhMsg_Type_N_OpenForMessagesKeyText, 
		ENUM_UhhMsg_Type_N_SetMessageFilterKeyText, 
		ENUM_UhhMsg_Type_N_GetNextMessageKeyText, 
		ENUM_UhhMsg_Type_N_SubtractClockKeyText,
		ENUM_UhhMsg_Type_N_GetFinalRecStatKeyText
   };

   /**
  * getter for the key text
  * @param key the key being passed in
  * @return the key text 
  */
  public static String keyText(int key) { 
		// Many numbers repeat across categories, so the text found for a number such as 0x0010
		// cannot tell which category was meant.
		return Enum.keyText (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for the key index
  * @param key the key being passed in
  * @return the key index 
  */
  public static int keyIndex(String key) { 
		// A name lookup gives a position in these tables. Since type numbers repeat, this position
		// is the unambiguous handle, not the number.
		return Enum.keyIndex (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for the key index, ignoring case
  * @param key the key being passed in
  * @return the key index 
  */
  public static int keyIndexIgnoreCase(String key) { 
		return Enum.keyIndexIgnoreCase (key, keyValues,  stringLookupTable );
   }

  /**
  * getter for name-value list
  * @return ItemList
  */
  public static ItemList getList() { 
		return Enum.getList ( keyValues,  stringLookupTable );
   }
   
}
