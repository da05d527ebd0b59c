/*
 * Defines 39 int keys numbered 1 to 39, gives each a text identical to its field name, and pairs
 * them position by position in ids and stringLookupTable for Enum's shared static lookups. Because
 * the first value is 1 rather than 0, each value is one more than its array index:
 * ENUM_MCPointDevice, value 4, sits at index 3 of both arrays. There is no count constant and no
 * key 0, and both arrays hold exactly 39 entries. keyText, keyIndex, keyIndexIgnoreCase and
 * getList do nothing but forward these two tables to Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * No key has the value 0, so no pair in either array uses 0 as its id.
 */
public final
class ENUM_MCPointConfigTokens extends Enum
{
    /** The keys */
	public static final int ENUM_MCPointConfigLineIdentifier	   		= 1;
	/**
	 * Values climb by one from the line identifier's 1, with no gaps or repeats, up to 39. The ids
	 * array lists them in this order, which keeps value minus one equal to the array index.
	 */
	public static final int ENUM_MCPointVersionToken					= 2;
	public static final int ENUM_MCPointNumberOfTokensToken			= 3;
	public static final int ENUM_MCPointDevice						= 4;
	public static final int ENUM_MCPointProfile						= 5;
	public static final int ENUM_MCPointDigital						= 6;
	/**
	 * ReadType is 7 and sits at index 6 of both arrays, one below its value like every key here.
	 */
	public static final int ENUM_MCPointReadType						= 7;
	public static final int ENUM_MCPointRegister						= 8;
	public static final int ENUM_MCPointDataType						= 9;
	public static final int ENUM_MCPointBitPosition					= 10;
	/**
	 * Scaling is 11, followed by ScaleLow at 12 and ScaleHigh at 13, with low listed before high
	 * in both arrays.
	 */
	public static final int ENUM_MCPointScaling						= 11;
	public static final int ENUM_MCPointScaleLow						= 12;
	public static final int ENUM_MCPointScaleHigh					= 13;
	/**
	 * DecimalPlaces, 14, is a separate key from MaxDecimalPlaces, 24, and each has its own text
	 * and its own position.
	 */
	public static final int ENUM_MCPointDecimalPlaces				= 14;
	public static final int ENUM_MCPointParameterList				= 15;
	/**
	 * Type is 16 and Number is 17. Their texts, ENUM_MCPointType and ENUM_MCPointNumber, differ
	 * from each other only in the final word.
	 */
	public static final int ENUM_MCPointType							= 16;
	public static final int ENUM_MCPointNumber						= 17;
	public static final int ENUM_MCPointUpdateInterval				= 18;
	public static final int ENUM_MCPointPvFormat						= 19;
	/**
	 * SpanHigh, 20, comes before SpanLow, 21, which is the reverse of ScaleLow and ScaleHigh. Code
	 * that walks the arrays in order meets high before low for span.
	 */
	public static final int ENUM_MCPointSpanHigh						= 20;
	public static final int ENUM_MCPointSpanLow						= 21;
	/**
	 * ZoneHigh, 22, likewise comes before ZoneLow, 23, at indexes 21 and 22.
	 */
	public static final int ENUM_MCPointZoneHigh						= 22;
	public static final int ENUM_MCPointZoneLow						= 23;
	public static final int ENUM_MCPointMaxDecimalPlaces				= 24;
	public static final int ENUM_MCPointColour						= 25;
	public static final int ENUM_MCPointUnits						= 26;
	/**
	 * OpenString, 27, and ClosedString, 28, sit next to each other at indexes 26 and 27.
	 */
	public static final int ENUM_MCPointOpenString					= 27;
	public static final int ENUM_MCPointClosedString					= 28;
	public static final int ENUM_MCPointDescriptor					= 29;
	/**
	 * ConfigUpdateInterval, 30, is a separate key from UpdateInterval, 18. The two texts differ
	 * only by the Config part, so a lookup by text has to give the full string.
	 */
	public static final int ENUM_MCPointConfigUpdateInterval			= 30;
	public static final int ENUM_MCPointControllerMode				= 31;
	public static final int ENUM_MCPointOutputSource					= 32;
	public static final int ENUM_MCPointDefaultSource				= 33;
	public static final int ENUM_MCPointOnErrorWriteDefault			= 34;
	public static final int ENUM_MCPointCoilState					= 35;
	public static final int ENUM_MCPointDisableRetries				= 36;
	public static final int ENUM_MCPointSendOnPowerUp				= 37;
	public static final int ENUM_MCPointAllowConstantEdits			= 38;
	/**
	 * This is the highest key, 39. A new key would take 40 and need its text appended as the
	 * fortieth entry of both arrays, at index 39.
	 */
	public static final int ENUM_MCPointNumberOfRemoteDataItems		= 39;
	
	
     /** The keyText values. */
    public static final String ENUM_MCPointConfigLineIdentifierKeyText	   		= "ENUM_MCPointConfigLineIdentifier";
    /**
     * Each text copies its field name exactly, so ENUM_MCPointDevice has the text
     * ENUM_MCPointDevice and the string given to keyIndex is simply the field name.
     */
    public static final String ENUM_MCPointVersionTokenKeyText					= "ENUM_MCPointVersionToken";
    public static final String ENUM_MCPointNumberOfTokensTokenKeyText			= "ENUM_MCPointNumberOfTokensToken";
    public static final String ENUM_MCPointDeviceKeyText						= "ENUM_MCPointDevice";
    public static final String ENUM_MCPointProfileKeyText						= "ENUM_MCPointProfile";
    public static final String ENUM_MCPointDigitalKeyText						= "ENUM_MCPointDigital";
    public static final String ENUM_MCPointReadTypeKeyText						= "ENUM_MCPointReadType";
    public static final String ENUM_MCPointRegisterKeyText						= "ENUM_MCPointRegister";
    public static final String ENUM_MCPointDataTypeKeyText						= "ENUM_MCPointDataType";
    public static final String ENUM_MCPointBitPositionKeyText					= "ENUM_MCPointBitPosition";
    public static final String ENUM_MCPointScalingKeyText						= "ENUM_MCPointScaling";
    public static final String ENUM_MCPointScaleLowKeyText						= "ENUM_MCPointScaleLow";
    public static final String ENUM_MCPointScaleHighKeyText						= "ENUM_MCPointScaleHigh";
    public static final String ENUM_MCPointDecimalPlacesKeyText					= "ENUM_MCPointDecimalPlaces";
    public static final String ENUM_MCPointParameterListKeyText					= "ENUM_MCPointParameterList";
    public static final String ENUM_MCPointTypeKeyText							= "ENUM_MCPointType";
    public static final String ENUM_MCPointNumberKeyText						= "ENUM_MCPointNumber";
    public static final String ENUM_MCPointUpdateIntervalKeyText				= "ENUM_MCPointUpdateInterval";
    public static final String ENUM_MCPointPvFormatKeyText						= "ENUM_MCPointPvFormat";
    public static final String ENUM_MCPointSpanHighKeyText						= "ENUM_MCPointSpanHigh";
    public static final String ENUM_MCPointSpanLowKeyText						= "ENUM_MCPointSpanLow";
    public static final String ENUM_MCPointZoneHighKeyText						= "ENUM_MCPointZoneHigh";
    public static final String ENUM_MCPointZoneLowKeyText						= "ENUM_MCPointZoneLow";
    public static final String ENUM_MCPointMaxDecimalPlacesKeyText				= "ENUM_MCPointMaxDecimalPlaces";
    public static final String ENUM_MCPointColourKeyText						= "ENUM_MCPointColour";
    public static final String ENUM_MCPointUnitsKeyText							= "ENUM_MCPointUnits";
    public static final String ENUM_MCPointOpenStringKeyText					= "ENUM_MCPointOpenString";
    public static final String ENUM_MCPointClosedStringKeyText					= "ENUM_MCPointClosedString";
    public static final String ENUM_MCPointDescriptorKeyText					= "ENUM_MCPointDescriptor";
    public static final String ENUM_MCPointConfigUpdateIntervalKeyText			= "ENUM_MCPointConfigUpdateInterval";
    public static final String ENUM_MCPointControllerModeKeyText				= "ENUM_MCPointControllerMode";
    public static final String ENUM_MCPointOutputSourceKeyText					= "ENUM_MCPointOutputSource";
    public static final String ENUM_MCPointDefaultSourceKeyText					= "ENUM_MCPointDefaultSource";
    public static final String ENUM_MCPointOnErrorWriteDefaultKeyText			= "ENUM_MCPointOnErrorWriteDefault";
    public static final String ENUM_MCPointCoilStateKeyText						= "ENUM_MCPointCoilState";
    public static final String ENUM_MCPointDisableRetriesKeyText				= "ENUM_MCPointDisableRetries";
    public static final String ENUM_MCPointSendOnPowerUpKeyText					= "ENUM_MCPointSendOnPowerUp";
    public static final String ENUM_MCPointAllowConstantEditsKeyText			= "ENUM_MCPointAllowConstantEdits";
    /**
     * This is the last of the 39 texts. stringLookupTable must end with it so it lines up with
     * value 39 at index 38 of ids.
     */
    public static final String ENUM_MCPointNumberOfRemoteDataItemsKeyText		= "ENUM_MCPointNumberOfRemoteDataItems";
	
    /** the ids */
    public static int[] ids = new int []
    {
		ENUM_MCPointConfigLineIdentifier, ENUM_MCPointVersionToken, ENUM_MCPointNumberOfTokensToken, ENUM_MCPointDevice,
		ENUM_MCPointProfile, ENUM_MCPointDigital, ENUM_MCPointReadType, ENUM_MCPointRegister, ENUM_MCPointDataType,
		ENUM_MCPointBitPosition, ENUM_MCPointScaling, ENUM_MCPointScaleLow, ENUM_MCPointScaleHigh, ENUM_MCPointDecimalPlaces,
		ENUM_MCPointParameterList, ENUM_MCPointType, ENUM_MCPointNumber, ENUM_MCPointUpdateInterval,
		ENUM_MCPointPvFormat, ENUM_MCPointSpanHigh, ENUM_MCPointSpanLow, ENUM_MCPointZoneHigh,
		ENUM_MCPointZoneLow, ENUM_MCPointMaxDecimalPlaces, ENUM_MCPointColour, ENUM_MCPointUnits,
		ENUM_MCPointOpenString, ENUM_MCPointClosedString, ENUM_MCPointDescriptor, ENUM_MCPointConfigUpdateInterval,
		ENUM_MCPointControllerMode, ENUM_MCPointOutputSource, ENUM_MCPointDefaultSource, ENUM_MCPointOnErrorWriteDefault,
		ENUM_MCPointCoilState, ENUM_MCPointDisableRetries, ENUM_MCPointSendOnPowerUp, ENUM_MCPointAllowConstantEdits,
		ENUM_MCPointNumberOfRemoteDataItems
    };

    /** The string lookup table */
    public static final String[] stringLookupTable =
	{
		ENUM_MCPointConfigLineIdentifierKeyText, ENUM_MCPointVersionTokenKeyText, ENUM_MCPointNumberOfTokensTokenKeyText, ENUM_MCPointDeviceKeyText,
		ENUM_MCPointProfileKeyText, ENUM_MCPointDigitalKeyText, ENUM_MCPointReadTypeKeyText, ENUM_MCPointRegisterKeyText, ENUM_MCPointDataTypeKeyText,
		ENUM_MCPointBitPositionKeyText, ENUM_MCPointScalingKeyText, ENUM_MCPointScaleLowKeyText, ENUM_MCPointScaleHighKeyText, ENUM_MCPointDecimalPlacesKeyText,
		ENUM_MCPointParameterListKeyText, ENUM_MCPointTypeKeyText, ENUM_MCPointNumberKeyText, ENUM_MCPointUpdateIntervalKeyText, ENUM_MCPointPvFormatKeyText,
		ENUM_MCPointSpanHighKeyText, ENUM_MCPointSpanLowKeyText, ENUM_MCPointZoneHighKeyText, ENUM_MCPointZoneLowKeyText,
		ENUM_MCPointMaxDecimalPlacesKeyText, ENUM_MCPointColourKeyText, ENUM_MCPointUnitsKeyText, ENUM_MCPointOpenStringKeyText,
		ENUM_MCPointClosedStringKeyText, ENUM_MCPointDescriptorKeyText, ENUM_MCPointConfigUpdateIntervalKeyText, ENUM_MCPointControllerModeKeyText,
		ENUM_MCPointOutputSourceKeyText, ENUM_MCPointDefaultSourceKeyText, ENUM_MCPointOnErrorWriteDefaultKeyText, ENUM_MCPointCoilStateKeyText,
		ENUM_MCPointDisableRetriesKeyText, ENUM_MCPointSendOnPowerUpKeyText, ENUM_MCPointAllowConstantEditsKeyText, ENUM_MCPointNumberOfRemoteDataItemsKeyText
	};


     /**
      * Gets the keyText attribute of an ENUM_MCPointConfigTokens keyword value
      * @param key key
      * @return the keywords string value
      */
    public static String keyText( int key )
    {
        // The key passed in is a value from 1 to 39, not an array index. In the tables, value 4
        // sits with ENUM_MCPointDeviceKeyText at index 3.
        return( Enum.keyText( key, ids, stringLookupTable ) );
    }

    /**
     * Gets the keyIndexClass.
     * @param key
     * @return int
     */
    public static int keyIndex(String key)
    {
        // Runs text back to its number through Enum.keyIndex. For example, the text
        // ENUM_MCPointUnits sits beside id 26 at index 25.
        return( Enum.keyIndex(key, ids, stringLookupTable) );
    }

    /**
     * Gets the keyIndexClassIgnoreCase.
     * @param key
     * @return int
     */
    public static int keyIndexIgnoreCase(String key)
    {
        // Passes the same 39 pairs as keyIndex to Enum's ignore-case lookup.
        return( Enum.keyIndexIgnoreCase(key, ids, stringLookupTable) );
    }

    /** Get an ordered list of key values and key text
     *
     * @return a reference to the list
     */
    public static ItemList getList()
    {
        // The list is built from the same 39 pairs, which ids holds in order from value 1 to 39.
        return( Enum.getList( ids, stringLookupTable ) );
    }
}
