/*
 * Maps the two compression ratio codes, 0 for normal and 1 for high, to and from their key texts.
 * It does so by handing two parallel arrays to the static helpers on Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CompressionRatio extends Enum {
 public static final int ENUM_CompressionNormal = 0;
 public static final int ENUM_CompressionHigh = 1;
 public static final String ENUM_CompressionNormalKeyText = "ENUM_CompressionNormal";
 public static final String ENUM_CompressionHighKeyText = "ENUM_CompressionHigh";
 /**
  * Position i here pairs with position i of stringLookupTable: 0 with "ENUM_CompressionNormal" and
  * 1 with "ENUM_CompressionHigh".
  */
 public static int[] compressionRatioValues = { ENUM_CompressionNormal, ENUM_CompressionHigh };
 public static final String[] stringLookupTable = { ENUM_CompressionNormalKeyText, ENUM_CompressionHighKeyText };

 /**
  * keyText(ENUM_CompressionHigh) passes 1 and both arrays to Enum.keyText.
  */
 public static String keyText(int index) { return Enum.keyText(index, compressionRatioValues, stringLookupTable); }
 public static int keyIndex(String name) { return Enum.keyIndex(name, compressionRatioValues, stringLookupTable); }
 public static int keyIndexIgnoreCase(String name) { return Enum.keyIndexIgnoreCase(name, compressionRatioValues, stringLookupTable);}
 public static ItemList getList() { return Enum.getList(compressionRatioValues, stringLookupTable); }
} // ENUM_CompressionRatio
