/*
 * Maps ten integer product codes, 32 through 41, to key-text strings and back. The codes sit in
 * productKeyCodes and their texts sit in stringLookupTable at the same positions, so the two
 * arrays form one parallel table. Each of the four static methods hands both arrays to the helper
 * of the same name on the Enum base class, which does the lookup or builds the list. Nothing in
 * this class writes to the tables after they are set up.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_ProductType
extends Enum {

	/**
	 * Codes run consecutively from 32, so a code minus 32 gives its position in both tables;
	 * ENUM_ProductLFS, 35, sits at position 3.
	 */
	public static final int ENUM_ProductSBS        = 32;
	public static final int ENUM_ProductLBS        = 33;
	public static final int ENUM_ProductSFS        = 34;
	public static final int ENUM_ProductLFS        = 35;
	public static final int ENUM_ProductEconomique = 36;
	public static final int ENUM_ProductBlind      = 37;
	public static final int ENUM_ProductLXIO       = 38;
	public static final int ENUM_ProductSXIO       = 39;
	public static final int ENUM_ProductSFSE       = 40;
	/**
	 * ENUM_ProductUnknown takes the last code and the last position, 9, and has its own key text
	 * like every other entry.
	 */
	public static final int ENUM_ProductUnknown    = 41;

  //
  // Keytext for enum values.
  //
  public static final String ENUM_ProductSBSKeyText        = "ENUM_ProductSBS";
  public static final String ENUM_ProductLBSKeyText        = "ENUM_ProductLBS";
  public static final String ENUM_ProductSFSKeyText        = "ENUM_ProductSFS";
  public static final String ENUM_ProductLFSKeyText        = "ENUM_ProductLFS";
  public static final String ENUM_ProductEconomiqueKeyText = "ENUM_ProductEconomique";
  public static final String ENUM_ProductBlindKeyText      = "ENUM_ProductBlind";
  public static final String ENUM_ProductLXIOKeyText       = "ENUM_ProductLXIO";
  public static final String ENUM_ProductSXIOKeyText       = "ENUM_ProductSXIO";
  public static final String ENUM_ProductSFSEKeyText       = "ENUM_ProductSFSE";
  public static final String ENUM_ProductUnknownKeyText    = "ENUM_ProductUnknown";

  /**
   * A list of keycodes.
   */
  public static int[] productKeyCodes =
  {
	  ENUM_ProductSBS,
	  ENUM_ProductLBS,
	  ENUM_ProductSFS,
	  ENUM_ProductLFS,
	  ENUM_ProductEconomique,
	  ENUM_ProductBlind,
	  ENUM_ProductLXIO,
	  ENUM_ProductSXIO,
	  ENUM_ProductSFSE,
	  ENUM_ProductUnknown
  };

  /**
   * Entry i here is the text for productKeyCodes[i]. Adding, removing or reordering a product
   * means editing both arrays in step, or codes and texts will pair up at the wrong positions.
   */
  public static final String[] stringLookupTable =
  {
    ENUM_ProductSBSKeyText,
    ENUM_ProductLBSKeyText,
    ENUM_ProductSFSKeyText,
    ENUM_ProductLFSKeyText,
    ENUM_ProductEconomiqueKeyText,
    ENUM_ProductBlindKeyText,
    ENUM_ProductLXIOKeyText,
    ENUM_ProductSXIOKeyText,
    ENUM_ProductSFSEKeyText,
    ENUM_ProductUnknownKeyText
  };


  /**
   * Hands the code and both tables to Enum.keyText.
   */
  public static String keyText(int key)
  { return Enum.keyText(key, productKeyCodes, stringLookupTable); }

  /**
   * Goes the other way, passing a text and the same pair of arrays to Enum.keyIndex.
   */
  public static int keyIndex(String keyText)
  { return Enum.keyIndex(keyText, productKeyCodes, stringLookupTable); }

  /**
   * Delegates to Enum.keyIndexIgnoreCase instead of Enum.keyIndex, with the same two tables.
   */
  public static int keyIndexIgnoreCase(String keyText)
  { return Enum.keyIndexIgnoreCase(keyText, productKeyCodes, stringLookupTable); }

  /**
   * Passes both whole arrays to Enum.getList, including the ENUM_ProductUnknown entry.
   */
  public static ItemList getList() {
	return Enum.getList(productKeyCodes, stringLookupTable);
}

}
