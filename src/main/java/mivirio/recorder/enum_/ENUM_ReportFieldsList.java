/*
 * Maps the numbers 0 to 10 to key-text strings and back, giving eleven entries.
 * reportFieldsListCodes and stringLookupTable hold these entries at matching positions. Each
 * static method passes both arrays to the corresponding helper on the Enum base class. Unlike
 * several other tables here, no entry is a count; 10 is an ordinary value.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_ReportFieldsList
extends Enum {

	/**
	 * Each code equals its position, so ENUM_Seven, 7, is reportFieldsListCodes[7] and its text is
	 * stringLookupTable[7].
	 */
	public static final int ENUM_Zero             = 0;
	public static final int ENUM_One              = 1;
	public static final int ENUM_Two              = 2;
	public static final int ENUM_Three            = 3;
	public static final int ENUM_Four             = 4;
	public static final int ENUM_Five             = 5;
	public static final int ENUM_Six              = 6;
	public static final int ENUM_Seven            = 7;
	public static final int ENUM_Eight            = 8;
	public static final int ENUM_Nine             = 9;
	/**
	 * Ten is the highest code, which gives each table eleven entries.
	 */
	public static final int ENUM_Ten              =10;

  //
  // Keytext for enum values.
  //
  public static final String ENUM_ZeroKeyText                          = "ENUM_Zero";
  public static final String ENUM_OneKeyText                           = "ENUM_One";
  public static final String ENUM_TwoKeyText                           = "ENUM_Two";
  public static final String ENUM_ThreeKeyText                         = "ENUM_Three";
  public static final String ENUM_FourKeyText                          = "ENUM_Four";
  public static final String ENUM_FiveKeyText                          = "ENUM_Five";
  public static final String ENUM_SixKeyText                           = "ENUM_Six";
  public static final String ENUM_SevenKeyText                         = "ENUM_Seven";
  public static final String ENUM_EightKeyText                         = "ENUM_Eight";
  public static final String ENUM_NineKeyText                          = "ENUM_Nine";
  public static final String ENUM_TenKeyText                           = "ENUM_Ten";

  /**
   * A list of keycodes.
   */
  public static int[] reportFieldsListCodes =
  {
    ENUM_Zero,
    ENUM_One,
    ENUM_Two,
    ENUM_Three,
    ENUM_Four,
    ENUM_Five,
    ENUM_Six,
    ENUM_Seven,
    ENUM_Eight,
    ENUM_Nine,
    ENUM_Ten
  };

  /**
   * Must stay in step with reportFieldsListCodes. Extending the range past 10 needs a new
   * constant, a new key text and a new slot at the end of both arrays.
   */
  public static final String[] stringLookupTable =
  {
    ENUM_ZeroKeyText,
    ENUM_OneKeyText,
    ENUM_TwoKeyText,
    ENUM_ThreeKeyText,
    ENUM_FourKeyText,
    ENUM_FiveKeyText,
    ENUM_SixKeyText,
    ENUM_SevenKeyText,
    ENUM_EightKeyText,
    ENUM_NineKeyText,
    ENUM_TenKeyText
  };


  /**
   * Turns a number into its key text through Enum.keyText.
   */
  public static String keyText(int key)
  { return Enum.keyText(key, reportFieldsListCodes, stringLookupTable); }

  /**
   * Maps a key text back through Enum.keyIndex over the same two tables.
   */
  public static int keyIndex(String keyText)
  { return Enum.keyIndex(keyText, reportFieldsListCodes, stringLookupTable); }

  /**
   * Delegates to Enum.keyIndexIgnoreCase with the same two tables.
   */
  public static int keyIndexIgnoreCase(String keyText)
  { return Enum.keyIndexIgnoreCase(keyText, reportFieldsListCodes, stringLookupTable); }

  public static ItemList getList() {
	// Gives Enum.getList all eleven entries, from 0 up to 10.
	return Enum.getList(reportFieldsListCodes, stringLookupTable);
}

}
