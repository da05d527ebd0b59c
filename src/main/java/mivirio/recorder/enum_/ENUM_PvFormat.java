/*
 * Maps six PV display formats, coded 0 to 5, plus a count value of 6, to key-text strings and
 * back. pvFormatCodes and stringLookupTable hold these seven entries at matching positions. Each
 * static method hands both arrays to the same-named helper on the Enum base class.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_PvFormat
extends Enum {

	/**
	 * Codes equal their positions in both tables, so ENUM_PvFormatScientific, 3, is
	 * pvFormatCodes[3] and its text is stringLookupTable[3].
	 */
	public static final int ENUM_PvFormatNumeric      = 0;
	public static final int ENUM_PvFormatDigital      = 1;
	public static final int ENUM_PvFormatElapsedTime  = 2;
	public static final int ENUM_PvFormatScientific   = 3;
	public static final int ENUM_PvFormatTime         = 4;
	public static final int ENUM_PvFormatDate         = 5;
	/**
	 * Equals the number of formats before it, six, so it can bound a loop over codes 0 to 5. It
	 * still has its own key text and its own entry in both tables.
	 */
	public static final int ENUM_PvFormatNumberOfFormats = 6;

  //
  // Keytext for enum values.
  //
  public static final String ENUM_PvFormatNumericKeyText           = "ENUM_PvFormatNumeric";
  public static final String ENUM_PvFormatDigitalKeyText           = "ENUM_PvFormatDigital";
  public static final String ENUM_PvFormatElapsedTimeKeyText       = "ENUM_PvFormatElapsedTime";
  public static final String ENUM_PvFormatScientificKeyText        = "ENUM_PvFormatScientific";
  public static final String ENUM_PvFormatTimeKeyText              = "ENUM_PvFormatTime";
  public static final String ENUM_PvFormatDateKeyText              = "ENUM_PvFormatDate";
  public static final String ENUM_PvFormatNumberOfFormatsKeyText   = "ENUM_PvFormatNumberOfFormats";

  /**
   * A list of keycodes.
   */
  public static int[] pvFormatCodes =
  {
    ENUM_PvFormatNumeric,
    ENUM_PvFormatDigital,
    ENUM_PvFormatElapsedTime,
    ENUM_PvFormatScientific,
    ENUM_PvFormatTime,
    ENUM_PvFormatDate,
    ENUM_PvFormatNumberOfFormats
  };

  /**
   * Kept in the same order as pvFormatCodes. Inserting a format before the count means renumbering
   * the count and editing both arrays.
   */
  public static final String[] stringLookupTable =
  {
    ENUM_PvFormatNumericKeyText,
    ENUM_PvFormatDigitalKeyText,
    ENUM_PvFormatElapsedTimeKeyText,
    ENUM_PvFormatScientificKeyText,
    ENUM_PvFormatTimeKeyText,
    ENUM_PvFormatDateKeyText,
    ENUM_PvFormatNumberOfFormatsKeyText
  };


  /**
   * Resolves a code through Enum.keyText against the two parallel tables.
   */
  public static String keyText(int key)
  { return Enum.keyText(key, pvFormatCodes, stringLookupTable); }

  public static int keyIndex(String keyText)
  { return Enum.keyIndex(keyText, pvFormatCodes, stringLookupTable); }

  public static int keyIndexIgnoreCase(String keyText)
  { return Enum.keyIndexIgnoreCase(keyText, pvFormatCodes, stringLookupTable); }

  /**
   * Built from the full tables; the count entry has no text and is left out.
   */
  public static ItemList getList() {
	// Passes the full seven-entry tables, so the count entry at position 6 goes to Enum.getList
	// along with the six formats.
	return Enum.getList(pvFormatCodes, stringLookupTable);
}

}
