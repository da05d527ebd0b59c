/*
 * Defines 34 common data items as consecutive int keys from 0 to 33, plus a count key of 34, and
 * gives each key a key text spelled exactly like its constant name. The keys go into keyIds and
 * the texts into stringLookupTable, two parallel arrays in the same order. The four static methods
 * pass both arrays, unchanged, to the same-named static helpers in Enum. Those helpers map a key
 * to its text, map a text back to a key (with or without case), or build an ItemList. The only
 * shared state is these static arrays, and no call order is required.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 This class composes a choice list containing Modbus Central Common Data Items.
 This list is used to select data items from a configuration file.
 */

public final class ENUM_MCCommonDataItems extends Enum {
	/**
	 * Start of the chain: each later key is one more than the key before it, so this first group
	 * runs from 0 (Device) to 8 (ScaleHigh). Inserting or removing a constant shifts the value of
	 * every constant after it.
	 */
	static public final int ENUM_MC_Device									= 0;
	/**
	 * Each value is a compile-time constant expression, so the compiler copies it into any class
	 * that reads it. A renumbering only reaches those classes when they are recompiled.
	 */
	static public final int ENUM_MC_Digital									= 1 +ENUM_MC_Device;
	static public final int ENUM_MC_ParameterList							= 1 +ENUM_MC_Digital;
	static public final int ENUM_MC_ReadType								= 1 +ENUM_MC_ParameterList;
	static public final int ENUM_MC_Register								= 1 +ENUM_MC_ReadType;
	static public final int ENUM_MC_DataType								= 1 +ENUM_MC_Register;
	static public final int ENUM_MC_Scaling									= 1 +ENUM_MC_DataType;
	static public final int ENUM_MC_ScaleLow								= 1 +ENUM_MC_Scaling;
	/**
	 * ScaleHigh is 8, the last value in the first group.
	 */
	static public final int ENUM_MC_ScaleHigh								= 1 +ENUM_MC_ScaleLow;
	
	/**
	 * The second group continues at 9 (DecimalPlaces) and ends at 18 (ZoneHigh).
	 */
	static public final int ENUM_MC_DecimalPlaces							= 1 +ENUM_MC_ScaleHigh;
	static public final int ENUM_MC_PointType								= 1 +ENUM_MC_DecimalPlaces;
	static public final int ENUM_MC_PointNumber								= 1 +ENUM_MC_PointType;
	static public final int ENUM_MC_BitPosition								= 1 +ENUM_MC_PointNumber;
	static public final int ENUM_MC_UpdateInterval							= 1 +ENUM_MC_BitPosition;
	static public final int ENUM_MC_PvFormat								= 1 +ENUM_MC_UpdateInterval;
	static public final int ENUM_MC_SpanLow								= 1 +ENUM_MC_PvFormat;
	static public final int ENUM_MC_SpanHigh								= 1 +ENUM_MC_SpanLow;
	static public final int ENUM_MC_ZoneLow								= 1 +ENUM_MC_SpanHigh;
	/**
	 * ZoneHigh works out to 18: DecimalPlaces is 9, and nine more steps of one give 18.
	 */
	static public final int ENUM_MC_ZoneHigh								= 1 +ENUM_MC_ZoneLow;
	
	/**
	 * The third group runs from 19 (MaxDecimalPlaces) to 24 (Descriptor).
	 */
	static public final int ENUM_MC_MaxDecimalPlaces						= 1 +ENUM_MC_ZoneHigh;
	static public final int ENUM_MC_Colour									= 1 +ENUM_MC_MaxDecimalPlaces;
	static public final int ENUM_MC_Units									= 1 +ENUM_MC_Colour;
	static public final int ENUM_MC_OpenString								= 1 +ENUM_MC_Units;		
	static public final int ENUM_MC_ClosedString							= 1 +ENUM_MC_OpenString;
	static public final int ENUM_MC_Descriptor								= 1 +ENUM_MC_ClosedString;
	
	/**
	 * The fourth group runs from 25 (ConfigUpdateInterval) to 31 (CoilState).
	 */
	static public final int ENUM_MC_ConfigUpdateInterval					= 1 +ENUM_MC_Descriptor;
	static public final int ENUM_MC_ControllerMode							= 1 +ENUM_MC_ConfigUpdateInterval;
	static public final int ENUM_MC_OutputSource							= 1 +ENUM_MC_ControllerMode;
	static public final int ENUM_MC_DefaultSource							= 1 +ENUM_MC_OutputSource;
	static public final int ENUM_MC_AllowConstantEdits						= 1 +ENUM_MC_DefaultSource;
	static public final int ENUM_MC_OnErrorWriteDefault						= 1 +ENUM_MC_AllowConstantEdits;
	static public final int ENUM_MC_CoilState								= 1 +ENUM_MC_OnErrorWriteDefault;
	
	/**
	 * The last group holds 32 (DisableRetries) and 33 (SendOnPowerUp).
	 */
	static public final int ENUM_MC_DisableRetries							= 1 +ENUM_MC_CoilState;
	static public final int ENUM_MC_SendOnPowerUp							= 1 +ENUM_MC_DisableRetries;
	
	/**
	 * This key is one past the last item, so it equals the item count: 33 + 1 = 34. It also
	 * appears in keyIds and stringLookupTable with its own text, so the Enum helpers receive it
	 * along with the 34 items.
	 */
	static public final int ENUM_numberOfCommonDataItems					= 1 +ENUM_MC_SendOnPowerUp;
	// do not change order of enumerated list as each entry corresponds with a [key text] in the Configuration file

	static public final String ENUM_MC_DeviceKeyText						= "ENUM_MC_Device";
	/**
	 * Each text is spelled exactly like the name of its int constant. For example, key 1 pairs
	 * with the text "ENUM_MC_Digital".
	 */
	static public final String ENUM_MC_DigitalKeyText						= "ENUM_MC_Digital";
	static public final String ENUM_MC_ParameterListKeyText					= "ENUM_MC_ParameterList";
	static public final String ENUM_MC_ReadTypeKeyText						= "ENUM_MC_ReadType";
	static public final String ENUM_MC_RegisterKeyText						= "ENUM_MC_Register";
	static public final String ENUM_MC_DataTypeKeyText						= "ENUM_MC_DataType";
	static public final String ENUM_MC_ScalingKeyText						= "ENUM_MC_Scaling";
	static public final String ENUM_MC_ScaleLowKeyText						= "ENUM_MC_ScaleLow";
	static public final String ENUM_MC_ScaleHighKeyText						= "ENUM_MC_ScaleHigh";
	
	/**
	 * Texts for keys 9 to 18, in the same order as the second group of constants.
	 */
	static public final String ENUM_MC_DecimalPlacesKeyText					= "ENUM_MC_DecimalPlaces";
	static public final String ENUM_MC_PointTypeKeyText						= "ENUM_MC_PointType";
	static public final String ENUM_MC_PointNumberKeyText					= "ENUM_MC_PointNumber";
	static public final String ENUM_MC_BitPositionKeyText					= "ENUM_MC_BitPosition";
	static public final String ENUM_MC_UpdateIntervalKeyText				= "ENUM_MC_UpdateInterval";
	static public final String ENUM_MC_PvFormatKeyText						= "ENUM_MC_PvFormat";
	static public final String ENUM_MC_SpanLowKeyText						= "ENUM_MC_SpanLow";
	static public final String ENUM_MC_SpanHighKeyText						= "ENUM_MC_SpanHigh";
	static public final String ENUM_MC_ZoneLowKeyText						= "ENUM_MC_ZoneLow";
	static public final String ENUM_MC_ZoneHighKeyText						= "ENUM_MC_ZoneHigh";
	
	/**
	 * Texts for keys 19 to 24.
	 */
	static public final String ENUM_MC_MaxDecimalPlacesKeyText				= "ENUM_MC_MaxDecimalPlaces";
	static public final String ENUM_MC_ColourKeyText						= "ENUM_MC_Colour";
	static public final String ENUM_MC_UnitsKeyText							= "ENUM_MC_Units";
	static public final String ENUM_MC_OpenStringKeyText					= "ENUM_MC_OpenString";
	static public final String ENUM_MC_ClosedStringKeyText					= "ENUM_MC_ClosedString";
	static public final String ENUM_MC_DescriptorKeyText					= "ENUM_MC_Descriptor";
	
	/**
	 * Texts for keys 25 to 31.
	 */
	static public final String ENUM_MC_ConfigUpdateIntervalKeyText			= "ENUM_MC_ConfigUpdateInterval";
	static public final String ENUM_MC_ControllerModeKeyText				= "ENUM_MC_ControllerMode";
	static public final String ENUM_MC_OutputSourceKeyText					= "ENUM_MC_OutputSource";
	static public final String ENUM_MC_DefaultSourceKeyText					= "ENUM_MC_DefaultSource";
	static public final String ENUM_MC_AllowConstantEditsKeyText			= "ENUM_MC_AllowConstantEdits";
	static public final String ENUM_MC_OnErrorWriteDefaultKeyText			= "ENUM_MC_OnErrorWriteDefault";
	static public final String ENUM_MC_CoilStateKeyText						= "ENUM_MC_CoilState";
	
	/**
	 * Texts for keys 32 and 33.
	 */
	static public final String ENUM_MC_DisableRetriesKeyText				= "ENUM_MC_DisableRetries";
	static public final String ENUM_MC_SendOnPowerUpKeyText					= "ENUM_MC_SendOnPowerUp";
	
	/**
	 * This is the text for the count key 34. It sits last, matching the count key's last place in
	 * keyIds.
	 */
	static public final String ENUM_numberOfCommonDataItemsKeyText			= "ENUM_numberOfCommonDataItems";
	
	/**
	 * Lists every key in ascending order from 0 to 34, so each entry's position equals its value;
	 * for example, keyIds[5] is DataType, which is 5. The field is not final, so the lookups use
	 * whatever array it refers to when they run.
	 */
	static public int[] keyIds = {
		ENUM_MC_Device,
		ENUM_MC_Digital,
		ENUM_MC_ParameterList,
		ENUM_MC_ReadType,
		ENUM_MC_Register,
		ENUM_MC_DataType,
		ENUM_MC_Scaling,
		ENUM_MC_ScaleLow,
		ENUM_MC_ScaleHigh,
		
		ENUM_MC_DecimalPlaces,
		ENUM_MC_PointType,
		ENUM_MC_PointNumber,
		ENUM_MC_BitPosition,
		ENUM_MC_UpdateInterval,
		ENUM_MC_PvFormat,
		ENUM_MC_SpanLow,
		ENUM_MC_SpanHigh,
		ENUM_MC_ZoneLow,
		ENUM_MC_ZoneHigh,
		
		ENUM_MC_MaxDecimalPlaces,
		ENUM_MC_Colour,
		ENUM_MC_Units,
		ENUM_MC_OpenString,
		ENUM_MC_ClosedString,
		ENUM_MC_Descriptor,
		
		ENUM_MC_ConfigUpdateInterval,
		ENUM_MC_ControllerMode,
		ENUM_MC_OutputSource,
		ENUM_MC_DefaultSource,
		ENUM_MC_AllowConstantEdits,
		ENUM_MC_OnErrorWriteDefault,
		ENUM_MC_CoilState,
		
		ENUM_MC_DisableRetries,
		ENUM_MC_SendOnPowerUp,
		
		ENUM_numberOfCommonDataItems};
	
	/**
	 * Runs parallel to keyIds: position i holds the text for keyIds[i], and both arrays have 35
	 * entries. Adding an item therefore means adding its constant, its text, and an entry at the
	 * same position in both arrays.
	 */
	static public final String[] stringLookupTable = {
		ENUM_MC_DeviceKeyText,
		ENUM_MC_DigitalKeyText,
		ENUM_MC_ParameterListKeyText,
		ENUM_MC_ReadTypeKeyText,
		ENUM_MC_RegisterKeyText,
		ENUM_MC_DataTypeKeyText,
		ENUM_MC_ScalingKeyText,
		ENUM_MC_ScaleLowKeyText,
		ENUM_MC_ScaleHighKeyText,
		
		ENUM_MC_DecimalPlacesKeyText,
		ENUM_MC_PointTypeKeyText,
		ENUM_MC_PointNumberKeyText,
		ENUM_MC_BitPositionKeyText,
		ENUM_MC_UpdateIntervalKeyText,
		ENUM_MC_PvFormatKeyText,
		ENUM_MC_SpanLowKeyText,
		ENUM_MC_SpanHighKeyText,
		ENUM_MC_ZoneLowKeyText,
		ENUM_MC_ZoneHighKeyText,
		
		ENUM_MC_MaxDecimalPlacesKeyText,
		ENUM_MC_ColourKeyText,
		ENUM_MC_UnitsKeyText,
		ENUM_MC_OpenStringKeyText,
		ENUM_MC_ClosedStringKeyText,
		ENUM_MC_DescriptorKeyText,
		
		ENUM_MC_ConfigUpdateIntervalKeyText,
		ENUM_MC_ControllerModeKeyText,
		ENUM_MC_OutputSourceKeyText,
		ENUM_MC_DefaultSourceKeyText,
		ENUM_MC_AllowConstantEditsKeyText,
		ENUM_MC_OnErrorWriteDefaultKeyText,
		ENUM_MC_CoilStateKeyText,
		
		ENUM_MC_DisableRetriesKeyText,
		ENUM_MC_SendOnPowerUpKeyText,
		
		ENUM_numberOfCommonDataItemsKeyText};
	
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyText ///////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyText(int key) method returns a String equivalent of the provided key value.
	 */
	static public String keyText(int key){
		// Passes the key together with both arrays; Enum.keyText does the mapping itself.
		return Enum.keyText(key, keyIds, stringLookupTable);
	}
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyIndex //////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyIndex(String keyText) method returns the index associated
	 with a KeyText value in this list
	 */
	static public int keyIndex(String keyText){
		// Passes the text and the same two arrays to Enum.keyIndex; this is the case-sensitive
		// counterpart of keyIndexIgnoreCase.
		return Enum.keyIndex(keyText, keyIds, stringLookupTable);
	}
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyIndexIgnoreCase ///////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyIndexIgnoreCase(String keyText) method returns the index associated
	 with a KeyText value in this list, ignoring text case
	 */
	static public int keyIndexIgnoreCase(String keyText){
		// Differs from keyIndex only in which Enum helper it calls; the arguments are identical.
		return Enum.keyIndexIgnoreCase (keyText, keyIds, stringLookupTable);
	}
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// getList //////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The getList() method returns a choice list of the keys in this list.
	 */
	static public ItemList getList (){
		// The list holds the 34 items; the count entry ENUM_numberOfCommonDataItems has no text.
		return Enum.getList(keyIds, stringLookupTable);
	}
}
