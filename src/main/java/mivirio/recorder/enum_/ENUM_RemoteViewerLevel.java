/*
 * Maps three remote viewer levels, none, lite and full, coded 0 to 2, to key-text strings and
 * back. The codes and texts live in two parallel arrays, which every static method passes to the
 * matching Enum helper.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_RemoteViewerLevel
    extends Enum {

    /**
     * Codes equal their table positions, so ENUM_RemoteViewerLevelLite, 1, has its text at
     * stringLookupTable[1].
     */
    public static final int ENUM_RemoteViewerLevelNone  = 0;
    public static final int ENUM_RemoteViewerLevelLite  = 1;
    public static final int ENUM_RemoteViewerLevelFull  = 2;

    //
    // Keytext for enum values.
    //
    public static final String ENUM_RemoteViewerLevelNoneKeyText  = "ENUM_RemoteViewerLevelNone";
    public static final String ENUM_RemoteViewerLevelLiteKeyText  = "ENUM_RemoteViewerLevelLite";
    public static final String ENUM_RemoteViewerLevelFullKeyText  = "ENUM_RemoteViewerLevelFull";

    /**
     * A list of keycodes.
     */
    public static int[] remoteViewerLevelCodes =
    {
        ENUM_RemoteViewerLevelNone,
        ENUM_RemoteViewerLevelLite,
        ENUM_RemoteViewerLevelFull
    };

    /**
     * Order matches remoteViewerLevelCodes; entry i here is the text for
     * remoteViewerLevelCodes[i].
     */
    public static final String[] stringLookupTable =
    {
        ENUM_RemoteViewerLevelNoneKeyText,
        ENUM_RemoteViewerLevelLiteKeyText,
        ENUM_RemoteViewerLevelFullKeyText
    };

    public static String keyText(int key)
    { return Enum.keyText(key, remoteViewerLevelCodes, stringLookupTable); }

    public static int keyIndex(String keyText)
    { return Enum.keyIndex(keyText, remoteViewerLevelCodes, stringLookupTable); }

    public static int keyIndexIgnoreCase(String keyText)
    { return Enum.keyIndexIgnoreCase(keyText, remoteViewerLevelCodes, stringLookupTable); }

    public static ItemList getList() {
        // Passes all three levels to Enum.getList.
        return Enum.getList(remoteViewerLevelCodes, stringLookupTable);
    }

}
