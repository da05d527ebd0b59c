package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * This enumeration defines the different methods by which configuration data can be dealt with (ie., saved or restored).
 */
public final class ENUM_SaveRestoreOperation extends Enum
{
    /**
     * Values run 0 to 5 and match their array positions; adding an operation means appending to
     * both arrays at the same place.
     */
    public final static int ENUM_Save = 0;
    public final static int ENUM_SaveText = 1;
    public final static int ENUM_Restore = 2;
    public final static int ENUM_Default = 3;
    public final static int ENUM_Import = 4;
    public final static int ENUM_Export = 5;


    public final static String	ENUM_SaveKeyText = "ENUM_Save";
    public final static String	ENUM_SaveTextKeyText = "ENUM_SaveText";
    public final static String	ENUM_RestoreKeyText = "ENUM_Restore";
    public final static String	ENUM_DefaultKeyText = "ENUM_Default";
    public final static String	ENUM_ImportKeyText = "ENUM_Import";
    public final static String	ENUM_ExportKeyText = "ENUM_Export";

    /**
     * Paired by position with stringLookupTable below; the two arrays must always have the same
     * length.
     */
    public static int[] keyValues = {
            ENUM_Save,
            ENUM_SaveText,
            ENUM_Restore,
            ENUM_Default,
            ENUM_Import,
            ENUM_Export
    };

    public static final String stringLookupTable[] =
    {
            ENUM_SaveKeyText,
            ENUM_SaveTextKeyText,
            ENUM_RestoreKeyText,
            ENUM_DefaultKeyText,
            ENUM_ImportKeyText,
            ENUM_ExportKeyText
    };

    /**
     * Returns the token string given the int value of the token
     */
    public static String keyText(int key)
    {
        return Enum.keyText(key, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndex(String text)
    {
        return Enum.keyIndex(text, keyValues, stringLookupTable);
    }

    /**
     * Returns the enumeration value given the token string.
     */
    public static int keyIndexIgnoreCase(String text)
    {
        return Enum.keyIndexIgnoreCase(text, keyValues, stringLookupTable);
    }

    /**
     * Lists all six operations in the order held by keyValues.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }
}
