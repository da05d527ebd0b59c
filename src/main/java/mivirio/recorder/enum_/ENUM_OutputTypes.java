/*
 * Maps codes 0 to 4 to key texts and back by passing outputTypeCodes and stringLookupTable, both
 * built from the constants in value order, to the like-named Enum methods.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Output hardware types are numbered 0 to 3. numberOfOutputTypes (4) is the count, it is still
 * listed in the tables, but has no text, so getList leaves it out.
 */
public final class ENUM_OutputTypes extends Enum
{
public static final int ENUM_OffOutput = 0;
public static final int ENUM_MasterCommsOutput = 1;
public static final int ENUM_mAOutput = 2;
public static final int ENUM_VOutput = 3;
/**
 * Equals the number of codes before it (0 to 3), so code < ENUM_numberOfOutputTypes holds for
 * exactly those four.
 */
public static final int ENUM_numberOfOutputTypes = 4;

public static final String ENUM_OffOutputKeyText = "ENUM_OffOutput"; 
public static final String ENUM_MasterCommsOutputKeyText = "ENUM_MasterCommsOutput"; 
public static final String ENUM_mAOutputKeyText = "ENUM_mAOutput"; 
public static final String ENUM_VOutputKeyText = "ENUM_VOutput"; 
public static final String ENUM_numberOfOutputTypesKeyText = "ENUM_numberOfOutputTypes"; 

/**
 * Five entries, with position equal to code. A new type placed before the count must also raise
 * the count's value and be added at the same position in both arrays.
 */
public static int outputTypeCodes[] = {
  ENUM_OffOutput,
  ENUM_MasterCommsOutput,
  ENUM_mAOutput,
  ENUM_VOutput,
  ENUM_numberOfOutputTypes
};

public static final String stringLookupTable[] = {
  ENUM_OffOutputKeyText,
  ENUM_MasterCommsOutputKeyText,
  ENUM_mAOutputKeyText,
  ENUM_VOutputKeyText,
  ENUM_numberOfOutputTypesKeyText
};

public static String keyText(int key) { return(Enum.keyText(key,outputTypeCodes,stringLookupTable)); }

public static int keyIndex(String tag) { return(Enum.keyIndex(tag,outputTypeCodes,stringLookupTable)); }

public static int keyIndexIgnoreCase(String tag) { return(Enum.keyIndexIgnoreCase(tag,outputTypeCodes,stringLookupTable)); }

public static unnamed.ItemList getList() { return(Enum.getList(outputTypeCodes,stringLookupTable)); }

}
