package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 *   contains all exception types that can be thrown by the parameter screen
 *   operation.
 */
public final class ENUM_ParameterScreenException extends Enum {

    /**
     * A single exception type, code 0, is defined; new types must be added to both tables below in
     * the same position.
     */
    public static final int ENUM_navigationCancelled = 0;
    public static final String ENUM_navigationCancelledKeyText      = "ENUM_navigationCancelled";
    /**
     * Parallel to stringLookupTable: index i in one pairs with index i in the other.
     */
    public static int[] keyCodes = { ENUM_navigationCancelled };

    public static final String[] stringLookupTable =  {
          ENUM_navigationCancelledKeyText};


    public static String keyText ( int key )
    { return Enum.keyText (key, keyCodes, stringLookupTable); }

        // this returns the index for the keyword = key. can be used to  verify validity
    public static int keyIndex ( String key )
    { return Enum.keyIndex (key, keyCodes, stringLookupTable); }

    public static int keyIndexIgnoreCase ( String key )
    { return Enum.keyIndexIgnoreCase (key, keyCodes, stringLookupTable); }

    public static ItemList getList( )
    { return Enum.getList(keyCodes, stringLookupTable); }
}
