/*
 * Maps three codes, 0 to 2 (DriveOff, DriveHigh, DriveLow), to key texts and back through the Enum
 * helpers, with both arrays built from the constants in value order.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_OutputOnErrorTypes extends Enum
{
public static final int ENUM_OP_DriveOff =  0;
public static final int ENUM_OP_DriveHigh = 1;
public static final int ENUM_OP_DriveLow =  2;

public static final String ENUM_OP_DriveOffKeyText =    "ENUM_OP_DriveOff";
public static final String ENUM_OP_DriveHighKeyText =   "ENUM_OP_DriveHigh";
public static final String ENUM_OP_DriveLowKeyText =    "ENUM_OP_DriveLow";

/**
 * Position equals code here, since the values run 0, 1, 2 with no gaps or aliases; keep
 * stringLookupTable in the same order.
 */
public static int outputOnErrorCodes[] = {
  ENUM_OP_DriveOff,
  ENUM_OP_DriveHigh,
  ENUM_OP_DriveLow
};

public static final String stringLookupTable[] = {
  ENUM_OP_DriveOffKeyText,
  ENUM_OP_DriveHighKeyText,
  ENUM_OP_DriveLowKeyText
}; 

public static String keyText(int key) { return(Enum.keyText(key,outputOnErrorCodes,stringLookupTable)); }

public static int keyIndex(String tag) { return(Enum.keyIndex(tag,outputOnErrorCodes,stringLookupTable)); }

public static int keyIndexIgnoreCase(String tag) { return(Enum.keyIndexIgnoreCase(tag,outputOnErrorCodes,stringLookupTable)); }

public static unnamed.ItemList getList() { return(Enum.getList(outputOnErrorCodes,stringLookupTable)); }
}
