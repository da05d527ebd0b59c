/*
 * Maps the two circular-full action codes, 0 and 1, to and from their key texts. Each public
 * method passes its argument together with two parallel arrays to the matching static helper on
 * Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CircularFullAction extends Enum {
 public static final int ENUM_CircularFullRotate = 0;
 public static final int ENUM_CircularFullBlank = 1;
 public static final String ENUM_CircularFullRotateKeyText = "ENUM_CircularFullRotate";
 public static final String ENUM_CircularFullBlankKeyText = "ENUM_CircularFullBlank";
 /**
  * Position i of this array pairs with position i of stringLookupTable, and each code equals its
  * position, so both arrays must keep the same order and length.
  */
 public static int[] circularFullActionValues = { ENUM_CircularFullRotate, ENUM_CircularFullBlank };
 public static final String[] stringLookupTable = { ENUM_CircularFullRotateKeyText, ENUM_CircularFullBlankKeyText };

 /**
  * keyText(1) hands 1 and both arrays to the helper; the pair at position 1 is (1,
  * "ENUM_CircularFullBlank").
  */
 public static String keyText(int index) { return Enum.keyText(index, circularFullActionValues, stringLookupTable); }
 public static int keyIndex(String name) { return Enum.keyIndex(name, circularFullActionValues, stringLookupTable); }
 public static int keyIndexIgnoreCase(String name) { return Enum.keyIndexIgnoreCase(name, circularFullActionValues, stringLookupTable);}
 public static ItemList getList() { return Enum.getList(circularFullActionValues, stringLookupTable); }
} // ENUM_CircularFullAction
