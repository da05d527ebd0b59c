/*
 * Codes the device form as panel 0 or one of two portable variants, 1 and 2, plus a guard code 3.
 * Conversion between codes and texts goes through Enum, which is given two parallel tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 Form of the device.
 */
public final class ENUM_PortableOption extends Enum {

    /**
     * The guard value 3 equals the count of real forms 0 to 2, so it stays one past the last real
     * form.
     */
    public static final int ENUM_Panel = 0,
    ENUM_PortableG = 1,
    ENUM_PortableTC = 2,
    ENUM_NumberOfPortableOptions = 3; // guard

    public static final String ENUM_PanelKeyText = "ENUM_Panel",
    ENUM_PortableGKeyText = "ENUM_PortableG",
    ENUM_PortableTCKeyText = "ENUM_PortableTC",
    ENUM_NumberOfPortableOptionsKeyText = "ENUM_NumberOfPortableOptions";

    /**
     * The guard is listed here and in stringLookupTable like a real form, so it has a text of its
     * own.
     */
    public static int[] keyCodes = { ENUM_Panel,   ENUM_PortableG, ENUM_PortableTC, ENUM_NumberOfPortableOptions };

    public static final String[] stringLookupTable =  {            ENUM_PanelKeyText,  ENUM_PortableGKeyText,
            ENUM_PortableTCKeyText, ENUM_NumberOfPortableOptionsKeyText};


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
