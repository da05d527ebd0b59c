/*
 * Defines two viewer detail levels, 0 for lite and 1 for full, each paired with a text. Static
 * methods convert between code and text by handing the two parallel tables to Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_PhoenixRemoteViewerLevel extends Enum {
    public static final int ENUM_PhoenixRemoteViewerLevelLite  = 0,   // feature reduced less detailed
    ENUM_PhoenixRemoteViewerLevelFull  = 1;   // feature rich more detailed

    public static final String ENUM_PhoenixRemoteViewerLevelLiteKeyText = "ENUM_PhoenixRemoteViewerLevelLite",
    ENUM_PhoenixRemoteViewerLevelFullKeyText = "ENUM_PhoenixRemoteViewerLevelFull";

    /**
     * The order matches stringLookupTable: code 0 sits with the Lite text and code 1 with the Full
     * text. Only position links a code to its text, so the two tables must be reordered together.
     */
    public static int[] keyCodes = { ENUM_PhoenixRemoteViewerLevelLite,  ENUM_PhoenixRemoteViewerLevelFull };

    public static final String[] stringLookupTable =  { ENUM_PhoenixRemoteViewerLevelLiteKeyText,
            ENUM_PhoenixRemoteViewerLevelFullKeyText };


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
