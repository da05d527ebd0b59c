/*
 * Gives three dialog kinds codes 0 to 2 and a lower-case text each, and passes both tables to the
 * package's Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDialog extends Enum
{
  // Keys
  public final static int login                     = 0;
  public final static int batch                     = 1;
  public final static int operator_note             = 2;

  // Key Text
  public static final String loginKeyText                = "login";
  public static final String batchKeyText                = "batch";
  public static final String operator_noteKeyText        = "operator_note";

  // Item Codes
  public static int [] dialogCodes =
  {
    login,
    batch,
    operator_note,
  };

  /**
   * The comma after the last entry, here and in dialogCodes, is allowed by Java and adds no
   * element. Both arrays therefore hold three entries, and index 2 pairs code 2 with
   * "operator_note".
   */
  public static final String [] stringLookupTable =
  {
    loginKeyText,
    batchKeyText,
    operator_noteKeyText,
  };

  public static String       keyText        (int key)       { return Enum.keyText        (key      , dialogCodes, stringLookupTable); };
  public static int          keyIndex       (String keyStr) { return Enum.keyIndex       (keyStr   , dialogCodes, stringLookupTable); };
  public static int          keyIndexIgnoreCase (String keyStr) { return Enum.keyIndexIgnoreCase (keyStr   , dialogCodes, stringLookupTable); };
  public static ItemList     getList        ()              { return Enum.getList        (dialogCodes, stringLookupTable); };
}
