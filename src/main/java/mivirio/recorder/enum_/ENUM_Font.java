package mivirio.recorder.enum_;

/**
 * The look and feel fonts, in the order of LookAndFeelConfig.fonts; each key text is the look and
 * feel key the font is read from.
 */
public final class ENUM_Font extends Enum {
 /**
  * There are no named constants. A font's value is its position, 0 to 11, and stringLookupTable
  * must keep the same order and length.
  */
 public static int[] fontValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
 public static final String[] stringLookupTable = { "Font_extraSmallStatic", "Font_smallStatic", "Font_mediumStatic", "Font_largeStatic", "Font_extraLargeStatic", "Font_extraSmallBoldStatic", "Font_smallBoldStatic", "Font_mediumBoldStatic", "Font_largeBoldStatic", "Font_extraLargeBoldStatic", "Font_textEntry", "Font_clockStatic" };

 public static int keyIndexIgnoreCase(String name) { return Enum.keyIndexIgnoreCase(name, fontValues, stringLookupTable);}
} // ENUM_Font
