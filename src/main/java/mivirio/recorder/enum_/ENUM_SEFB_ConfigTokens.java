/*
 * Maps each SEFB config token between its int code and a text key, holding the codes and texts in
 * two arrays that the four static methods hand, together, to helpers of the Enum base class. Every
 * lookup goes through those arrays, so a token added as a constant but left out of either array
 * cannot be reached by any of the methods.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * This enumeration defines SMTP Config tokens.
 */
public final class ENUM_SEFB_ConfigTokens extends Enum
{
    /**
     * Codes run from 1 to 7 with no 0, so a token's code is not its position in keyValues;
     * ENUM_SEFB_VERSION_TOKEN (1) sits at position 0 and ENUM_SEFB_RCPT_ADDRESS_TOKEN (7) at
     * position 6.
     */
    public final static int ENUM_SEFB_VERSION_TOKEN =  1;
	public final static int ENUM_SEFB_NUMBER_OF_PARAMETERS_TOKEN =   2;
    public final static int ENUM_SEFB_SERVER_ADDRESS_TOKEN =         3;
    public final static int ENUM_SEFB_FROM_ADDRESS_TOKEN =           4;
    public final static int ENUM_SEFB_TO_ADDRESS_TOKEN =             5;
    public final static int ENUM_SEFB_EMAIL_CONTENT_TOKEN =          6;
	public final static int ENUM_SEFB_RCPT_ADDRESS_TOKEN =           7;

    
    public final static String	ENUM_SEFB_VERSION_TOKENKeyText = "ENUM_SEFB_VERSION_TOKEN";
	public final static String	ENUM_SEFB_NUMBER_OF_PARAMETERS_TOKENKeyText = "ENUM_SEFB_NUMBER_OF_PARAMETERS_TOKEN";
	public final static String	ENUM_SEFB_SERVER_ADDRESS_TOKENKeyText = "ENUM_SEFB_SERVER_ADDRESS_TOKEN";
    public final static String	ENUM_SEFB_FROM_ADDRESS_TOKENKeyText = "ENUM_SEFB_FROM_ADDRESS_TOKEN";
    public final static String	ENUM_SEFB_TO_ADDRESS_TOKENKeyText = "ENUM_SEFB_TO_ADDRESS_TOKEN";
	public final static String	ENUM_SEFB_EMAIL_CONTENT_TOKENKeyText = "ENUM_SEFB_EMAIL_CONTENT_TOKEN";
	public final static String	ENUM_SEFB_RCPT_ADDRESS_TOKENKeyText = "ENUM_SEFB_RCPT_ADDRESS_TOKEN";

    /**
     * Must stay in the same order as stringLookupTable, since both arrays are handed together to
     * each Enum helper; reordering one without the other would pair codes with the wrong text.
     */
    public static int[] keyValues = {
			ENUM_SEFB_VERSION_TOKEN,
			ENUM_SEFB_NUMBER_OF_PARAMETERS_TOKEN,
			ENUM_SEFB_SERVER_ADDRESS_TOKEN,
			ENUM_SEFB_FROM_ADDRESS_TOKEN,
            ENUM_SEFB_TO_ADDRESS_TOKEN,
			ENUM_SEFB_EMAIL_CONTENT_TOKEN,
			ENUM_SEFB_RCPT_ADDRESS_TOKEN
    };

    public static final String stringLookupTable[] = {
			ENUM_SEFB_VERSION_TOKENKeyText,
			ENUM_SEFB_NUMBER_OF_PARAMETERS_TOKENKeyText,
			ENUM_SEFB_SERVER_ADDRESS_TOKENKeyText,
			ENUM_SEFB_FROM_ADDRESS_TOKENKeyText,
            ENUM_SEFB_TO_ADDRESS_TOKENKeyText,
			ENUM_SEFB_EMAIL_CONTENT_TOKENKeyText,
			ENUM_SEFB_RCPT_ADDRESS_TOKENKeyText
    };

    /**
     * Returns the token string given the int value of the token
     */
    public static String keyText(int token)
    {
       return Enum.keyText(token, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndex(String stringToken)
    {
       return Enum.keyIndex(stringToken, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndexIgnoreCase(String stringToken)
    {
       return Enum.keyIndexIgnoreCase(stringToken, keyValues, stringLookupTable);
    }

    /**
     * Passes the same two arrays as the lookups, so the list draws on exactly the entries keyText
     * and keyIndex use.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
