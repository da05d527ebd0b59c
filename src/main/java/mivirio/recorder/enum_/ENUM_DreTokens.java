/*
 * Defines token numbers for two layouts, a first set of seven and a V2 set of three, with a key
 * string for each. All lookups and the list build are delegated to Enum using one values array and
 * one string table matched by position. Because the V2 numbers restart at 1, the values array
 * holds 1, 2 and 3 twice.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_DreTokens.java
public final class ENUM_DreTokens extends Enum {
	
	public static final int ENUM_DreVersionToken					= 1;
	public static final int ENUM_DreParamsToken						= 2;
	public static final int ENUM_DreGroupsToken						= 3;
	public static final int ENUM_DrePointsToken						= 4;
	public static final int ENUM_DreAlarmsPerPtToken				= 5;
	public static final int ENUM_DreCompressionToken				= 6;
	public static final int ENUM_DreDefaultAreaToken				= 7;
	
	/**
	 * These reuse 1, 2 and 3 from the first set, so ENUM_DreV2VersionToken equals
	 * ENUM_DreVersionToken. Two token numbers that compare equal cannot show which set they came
	 * from.
	 */
	public static final int ENUM_DreV2VersionToken					= 1;
	public static final int ENUM_DreV2ParamsToken					= 2;
	public static final int ENUM_DreV2WhenDisabledRecordTextToken	= 3;
	
	public static final String ENUM_DreVersionTokenKeyText						= "ENUM_DreVersionToken";
	public static final String ENUM_DreParamsTokenKeyText						= "ENUM_DreParamsToken";
	public static final String ENUM_DreGroupsTokenKeyText						= "ENUM_DreGroupsToken";	
	public static final String ENUM_DrePointsTokenKeyText						= "ENUM_DrePointsToken";	
	public static final String ENUM_DreAlarmsPerPtTokenKeyText					= "ENUM_DreAlarmsPerPtToken";	
	public static final String ENUM_DreCompressionTokenKeyText					= "ENUM_DreCompressionToken";	
	public static final String ENUM_DreDefaultAreaTokenKeyText					= "ENUM_DreDefaultAreaToken";	

	public static final String ENUM_DreV2VersionTokenKeyText					= "ENUM_DreV2VersionToken";
	public static final String ENUM_DreV2ParamsTokenKeyText						= "ENUM_DreV2ParamsToken";
	public static final String ENUM_DreV2WhenDisabledRecordTextTokenKeyText		= "ENUM_DreV2WhenDisabledRecordTextToken";	
	
	// Enum number array
	public static int[] dreTokenValues = {ENUM_DreVersionToken, ENUM_DreParamsToken, ENUM_DreGroupsToken, ENUM_DrePointsToken, ENUM_DreAlarmsPerPtToken, ENUM_DreCompressionToken, ENUM_DreDefaultAreaToken, ENUM_DreV2VersionToken, ENUM_DreV2ParamsToken, ENUM_DreV2WhenDisabledRecordTextToken};

	// String keyText lookup table
	public static final String[] stringLookupTable = {ENUM_DreVersionTokenKeyText, ENUM_DreParamsTokenKeyText, ENUM_DreGroupsTokenKeyText, ENUM_DrePointsTokenKeyText, ENUM_DreAlarmsPerPtTokenKeyText, ENUM_DreCompressionTokenKeyText, ENUM_DreDefaultAreaTokenKeyText, ENUM_DreV2VersionTokenKeyText, ENUM_DreV2ParamsTokenKeyText, ENUM_DreV2WhenDisabledRecordTextTokenKeyText };

	/**
	 * A number alone cannot tell the two sets apart. For example, 1 matches both position 0
	 * (ENUM_DreVersionToken) and position 7 (ENUM_DreV2VersionToken), so which key string comes
	 * back for 1, 2 or 3 depends on how Enum.keyText searches the values array.
	 */
	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, dreTokenValues, stringLookupTable);
	}

	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, dreTokenValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, dreTokenValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(dreTokenValues, stringLookupTable);
	}
}
