/*
 * Names the recording-status bit flags and links each to a key text through the parallel keyValues
 * and stringLookupTable arrays handed to the Enum helpers. Each of the four Disable flags takes
 * one bit, and DisableAll is their union, so a status word can hold any mix of them.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_Uhh_RecStatus extends Enum {

	public static final int           ENUM_Uhh_RecStatus_Default         =0x00;
	public static final int           ENUM_Uhh_RecStatus_DisableSamples  =0x01;
	public static final int           ENUM_Uhh_RecStatus_DisableAlarmInfo=0x02;
	public static final int           ENUM_Uhh_RecStatus_DisableMessages =0x04;
	public static final int           ENUM_Uhh_RecStatus_DisableBatchInfo=0x08;
	/**
	 * 0x0F is 0x01|0x02|0x04|0x08, that is 1+2+4+8 = 15, so it sets every disable bit at once.
	 */
	public static final int           ENUM_Uhh_RecStatus_DisableAll      =0x0F;
	public static final String        ENUM_Uhh_RecStatus_DefaultKeyText  ="ENUM_Uhh_RecStatus_Default";
	public static final String        ENUM_Uhh_RecStatus_DisableSamplesKeyText="ENUM_Uhh_RecStatus_DisableSamples";
	public static final String        ENUM_Uhh_RecStatus_DisableAlarmInfoKeyText="ENUM_Uhh_RecStatus_DisableAlarmInfo";
	public static final String        ENUM_Uhh_RecStatus_DisableMessagesKeyText="ENUM_Uhh_RecStatus_DisableMessages";
	public static final String        ENUM_Uhh_RecStatus_DisableBatchInfoKeyText="ENUM_Uhh_RecStatus_DisableBatchInfo";
	public static final String        ENUM_Uhh_RecStatus_DisableAllKeyText="ENUM_Uhh_RecStatus_DisableAll";
	/**
	 * Values here differ from positions: 0x04 sits at position 3 and 0x0F at position 5. A
	 * combined status such as 0x01|0x04 = 0x05 has no entry of its own in this table.
	 */
	public static                int   keyValues[]={0x00,0x01,0x02,0x04,0x08,0x0F
		                                              };
	public static final String       stringLookupTable[]={"ENUM_Uhh_RecStatus_Default","ENUM_Uhh_RecStatus_DisableSamples","ENUM_Uhh_RecStatus_DisableAlarmInfo","ENUM_Uhh_RecStatus_DisableMessages","ENUM_Uhh_RecStatus_DisableBatchInfo","ENUM_Uhh_RecStatus_DisableAll"
		                                                 };

	public static String keyText(int index) {
		return Enum.keyText(index,keyValues,stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key,keyValues,stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key,keyValues,stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(keyValues,stringLookupTable);
	}
}
