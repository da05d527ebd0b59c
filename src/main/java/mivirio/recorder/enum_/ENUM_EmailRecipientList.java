/*
 * Gives codes 0 to 9 to ten email recipients, plus a count code of 10, and pairs each code with a
 * text key for lookups. Numbering starts at 0, so a code equals its table position:
 * ENUM_emailRecipient10 is code 9 at position 9 in both keyCodes and stringLookupTable. All four
 * lookup methods forward both arrays to Enum's static helpers and add no logic of their own.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_EmailRecipientList extends Enum
{
/**
 * Slot numbers in the names run one ahead of the codes: recipient 1 is code 0, and recipient 10 is
 * code 9.
 */
public final static int ENUM_emailRecipient1 = 0;
public final static int ENUM_emailRecipient2 = 1;
public final static int ENUM_emailRecipient3 = 2;
public final static int ENUM_emailRecipient4 = 3;
public final static int ENUM_emailRecipient5 = 4;
public final static int ENUM_emailRecipient6 = 5;
public final static int ENUM_emailRecipient7 = 6;
public final static int ENUM_emailRecipient8 = 7;
public final static int ENUM_emailRecipient9 = 8;
public final static int ENUM_emailRecipient10 = 9;
/**
 * Count of slots, not a slot: it equals the last slot code plus one (9 + 1 = 10), yet it is still
 * listed in both tables, but has no text, so getList leaves it out.
 */
public final static int ENUM_numberOfRecipients = 10;


public final static String ENUM_emailRecipient1KeyText = "ENUM_emailRecipient1";
public final static String ENUM_emailRecipient2KeyText = "ENUM_emailRecipient2";
public final static String ENUM_emailRecipient3KeyText = "ENUM_emailRecipient3";
public final static String ENUM_emailRecipient4KeyText = "ENUM_emailRecipient4";
public final static String ENUM_emailRecipient5KeyText = "ENUM_emailRecipient5";
public final static String ENUM_emailRecipient6KeyText = "ENUM_emailRecipient6";
public final static String ENUM_emailRecipient7KeyText = "ENUM_emailRecipient7";
public final static String ENUM_emailRecipient8KeyText = "ENUM_emailRecipient8";
public final static String ENUM_emailRecipient9KeyText = "ENUM_emailRecipient9";
public final static String ENUM_emailRecipient10KeyText = "ENUM_emailRecipient10";
/**
 * Text for the count code, stored at position 10, the last of the eleven table entries.
 */
public final static String ENUM_numberOfRecipientsKeyText = "ENUM_numberOfRecipients";

//list of value codes
public static int keyCodes[] = { 0,1,2,3,4,5,6,7,8,9,10 };

//list of key entry strings as text names for value codes
public final static String stringLookupTable[] = { "ENUM_emailRecipient1","ENUM_emailRecipient2","ENUM_emailRecipient3","ENUM_emailRecipient4","ENUM_emailRecipient5","ENUM_emailRecipient6","ENUM_emailRecipient7","ENUM_emailRecipient8","ENUM_emailRecipient9","ENUM_emailRecipient10","ENUM_numberOfRecipients" };

public static String keyText(int keyIndex)
{
   // Hands its argument on unchanged; because codes equal positions here, a code and a table index
   // give the same number.
   return(Enum.keyText(keyIndex, keyCodes, stringLookupTable));
}

public static int keyIndex(String anArgKey)
{
   return(Enum.keyIndex(anArgKey, keyCodes, stringLookupTable));
}

public static int keyIndexIgnoreCase(String anArgKey)
{
   return(Enum.keyIndexIgnoreCase(anArgKey, keyCodes, stringLookupTable));
}

public static ItemList getList()
{
   return(Enum.getList(keyCodes, stringLookupTable));
}


}
