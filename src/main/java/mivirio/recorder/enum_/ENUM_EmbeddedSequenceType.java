/*
 * Lists nineteen kinds of embedded sequence, codes 0 to 18, plus a count code of 19, each paired
 * with a text key, and converts between codes and keys. keyCodes and stringLookupTable hold twenty
 * entries in the same order, and because codes start at 0, each code equals its position in both
 * arrays. The four static methods pass those two arrays, with their argument, to the helpers of
 * the same names in Enum, so every lookup reads from this one pair of tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_EmbeddedSequenceType extends Enum
{
/**
 * Blank takes code 0, the first position in both tables; inserting a type anywhere but the end
 * would shift the positions of every later entry in both arrays.
 */
public final static int ENUM_EST_Blank = 0;
public final static int ENUM_EST_SourceDescriptor = 1;
public final static int ENUM_EST_SourceValue = 2;
public final static int ENUM_EST_SpecifiedDescriptor = 3;
public final static int ENUM_EST_SpecifiedValue = 4;
public final static int ENUM_EST_SourceAlarmData = 5;
public final static int ENUM_EST_SpecifiedAlarmData = 6;
public final static int ENUM_EST_BatchStatus = 7;
public final static int ENUM_EST_BatchFieldData = 8;
public final static int ENUM_EST_InstrumentName = 9;
public final static int ENUM_EST_InstrumentNumber = 10;
public final static int ENUM_EST_ConfigFileVersionNumber = 11;
public final static int ENUM_EST_SpecifiedPointValueData = 12;
public final static int ENUM_EST_PrinterLineFeed = 13;
public final static int ENUM_EST_DateAndTime = 14;
public final static int ENUM_EST_RawText = 15;
public final static int ENUM_EST_LocalUser = 16;
public final static int ENUM_EST_SourceSerialNumber = 17;
public final static int ENUM_EST_SpecifiedSerialNumber = 18;
/**
 * Count of sequence types: codes 0..18 give 19, equal to the last real code plus one; it is kept
 * in keyCodes and stringLookupTable, but has no text, so getList leaves it out.
 */
public final static int ENUM_EST_NumberOfEmbeddedSequenceTypes = 19;



/**
 * Each KeyText constant holds the same string as the lookup table entry at its code's position,
 * for example ENUM_EST_RawTextKeyText and position 15, so a renamed key has to change in both
 * places to stay in step.
 */
public final static String ENUM_EST_BlankKeyText = "ENUM_EST_Blank";
public final static String ENUM_EST_SourceDescriptorKeyText = "ENUM_EST_SourceDescriptor";
public final static String ENUM_EST_SourceValueKeyText = "ENUM_EST_SourceValue";
public final static String ENUM_EST_SpecifiedDescriptorKeyText = "ENUM_EST_SpecifiedDescriptor";
public final static String ENUM_EST_SpecifiedValueKeyText = "ENUM_EST_SpecifiedValue";
public final static String ENUM_EST_SourceAlarmDataKeyText = "ENUM_EST_SourceAlarmData";
public final static String ENUM_EST_SpecifiedAlarmDataKeyText = "ENUM_EST_SpecifiedAlarmData";
public final static String ENUM_EST_BatchStatusKeyText = "ENUM_EST_BatchStatus";
public final static String ENUM_EST_BatchFieldDataKeyText = "ENUM_EST_BatchFieldData";
public final static String ENUM_EST_InstrumentNameKeyText = "ENUM_EST_InstrumentName";
public final static String ENUM_EST_InstrumentNumberKeyText = "ENUM_EST_InstrumentNumber";
public final static String ENUM_EST_ConfigFileVersionNumberKeyText = "ENUM_EST_ConfigFileVersionNumber";
public final static String ENUM_EST_SpecifiedPointValueDataKeyText = "ENUM_EST_SpecifiedPointValueData";
public final static String ENUM_EST_PrinterLineFeedKeyText = "ENUM_EST_PrinterLineFeed";
public final static String ENUM_EST_DateAndTimeKeyText = "ENUM_EST_DateAndTime";
public final static String ENUM_EST_RawTextKeyText = "ENUM_EST_RawText";
public final static String ENUM_EST_LocalUserKeyText = "ENUM_EST_LocalUser";
public final static String ENUM_EST_SourceSerialNumberKeyText = "ENUM_EST_SourceSerialNumber";
public final static String ENUM_EST_SpecifiedSerialNumberKeyText = "ENUM_EST_SpecifiedSerialNumber";
/**
 * Text of the count code, the twentieth and last table entry, at position 19.
 */
public final static String ENUM_EST_NumberOfEmbeddedSequenceTypesKeyText = "ENUM_EST_NumberOfEmbeddedSequenceTypes";


//list of value codes
public static int keyCodes[] = { 0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19 };

//list of key entry strings as text names for value codes
public final static String stringLookupTable[] = { "ENUM_EST_Blank","ENUM_EST_SourceDescriptor","ENUM_EST_SourceValue","ENUM_EST_SpecifiedDescriptor","ENUM_EST_SpecifiedValue","ENUM_EST_SourceAlarmData","ENUM_EST_SpecifiedAlarmData","ENUM_EST_BatchStatus","ENUM_EST_BatchFieldData","ENUM_EST_InstrumentName","ENUM_EST_InstrumentNumber","ENUM_EST_ConfigFileVersionNumber","ENUM_EST_SpecifiedPointValueData","ENUM_EST_PrinterLineFeed","ENUM_EST_DateAndTime","ENUM_EST_RawText","ENUM_EST_LocalUser","ENUM_EST_SourceSerialNumber","ENUM_EST_SpecifiedSerialNumber","ENUM_EST_NumberOfEmbeddedSequenceTypes" };

/**
 * Passes its argument unchanged with both tables; since codes equal positions here, code 14 and
 * index 14 both point at ENUM_EST_DateAndTime.
 */
public static String keyText(int keyIndex)
{
   return(Enum.keyText(keyIndex, keyCodes, stringLookupTable));
}

public static int keyIndex(String anArgKey)
{
   return(Enum.keyIndex(anArgKey, keyCodes, stringLookupTable));
}

/**
 * Takes the same arguments as keyIndex but routes them to Enum.keyIndexIgnoreCase over the same
 * two tables.
 */
public static int keyIndexIgnoreCase(String anArgKey)
{
   return(Enum.keyIndexIgnoreCase(anArgKey, keyCodes, stringLookupTable));
}

public static ItemList getList()
{
   return(Enum.getList(keyCodes, stringLookupTable));
}

}
