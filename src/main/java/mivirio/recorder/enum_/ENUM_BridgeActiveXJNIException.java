package mivirio.recorder.enum_;

import unnamed.ItemList;

/************************************************************************************************
 ** <p>Enumeration for ActiveX key/text dependency.</p>
 **
  ****************************************************************************/

public final class ENUM_BridgeActiveXJNIException extends Enum

{

	/**
	 * Error kinds for this bridge, numbered from 0 in table order.
	 */
	public static final int ENUM_reparentError             = 0;
	public static final int ENUM_initialiseError             = 1;

    /**
     * Each text equals its constant's name. This is the form keyIndex and keyIndexIgnoreCase take
     * as input.
     */
    public static final String ENUM_reparentErrorKeyText			 = "ENUM_reparentError";
    public static final String ENUM_initialiseErrorKeyText	        = "ENUM_initialiseError";
    /****************************************************************************/
    /** Table of enum type values.										      **/
    /****************************************************************************/
    static public int[] keyValues =
    {
    		ENUM_reparentError,
    		ENUM_initialiseError,
	};


    /****************************************************************************/
    /** Table of enum type strings.                                            **/
    /****************************************************************************/
    final public static String[] stringLookupTable =
    {
    	ENUM_reparentErrorKeyText,
    	ENUM_initialiseErrorKeyText,
    };


    /****************************************************************************/
    /** <p>Return a string representation of key</p>
     *
     * @param keyValue  key to look up
     * @return          string representation of key
     ****************************************************************************/

    public static String keyText(int keyValue)
    {
        // Resolves the value by searching keyValues. Only 0 and 1 are listed here.
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }


    /****************************************************************************/
    /** <p>Return the index of a key</p>
     *
     * @param lookup    string representation of key
     * @return          index of key
     ****************************************************************************/

    public static int keyIndex(String lookup)
    {
        // The lookup must use the full key text, for example "ENUM_reparentError".
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }


    /****************************************************************************/
    /** <p>Return the case-insensitive index of a key</p>
     *
     * @param lookup    string representation of key
     * @return          index of key
     ****************************************************************************/

    public static int keyIndexIgnoreCase(String lookup)
    {
        // Same search as keyIndex, but a caller's differently cased text still matches.
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }


    /****************************************************************************/
    /** <p>Return the enumeration List object.</p>                             **/
    /**                                                                        **/
    /** @return  ItemList                                                      **/
    /****************************************************************************/

    public static ItemList getList()
    {
        // The list pairs the two error kinds with their texts by position.
        return Enum.getList(keyValues, stringLookupTable);
    }

}
