/*
 * Maps archive media names, a PC card slot and three USB positions, to codes 0 to 3 and back
 * through the Enum helpers. Code 4 is the count of media types and sits in both tables like any
 * other entry.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

// Referenced classes of package mivirio.recorder.enum_:
//            Enum

public final class ENUM_AM_ArchiveMedia extends Enum
{

    public ENUM_AM_ArchiveMedia()
    {
    }

    public static String keyText(int theKey)
    {
        return Enum.keyText(theKey, keyCodes, stringLookupTable);
    }

    public static int keyIndex(String theKey)
    {
        return Enum.keyIndex(theKey, keyCodes, stringLookupTable);
    }

    public static int keyIndexIgnoreCase(String theKey)
    {
        return Enum.keyIndexIgnoreCase(theKey, keyCodes, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

    public static final String ENUM_AM_PccardKeyText = "ENUM_AM_Pccard";
    public static final String ENUM_AM_UsbFrontKeyText = "ENUM_AM_UsbFront";
    public static final String ENUM_AM_Usb1KeyText = "ENUM_AM_Usb1";
    public static final String ENUM_AM_Usb2KeyText = "ENUM_AM_Usb2";
    public static final String ENUM_NumberOfMediaTypesKeyText = "ENUM_NumberOfMediaTypes";
    public static final int ENUM_AM_Pccard = 0;
    public static final int ENUM_AM_UsbFront = 1;
    public static final int ENUM_AM_Usb1 = 2;
    public static final int ENUM_AM_Usb2 = 3;
    /**
     * One more than the last medium's code, so it can bound a loop over codes 0 to 3.
     */
    public static final int ENUM_NumberOfMediaTypes = 4;
    /**
     * Parallel to stringLookupTable; each code equals its position.
     */
    public static int keyCodes[] = {
        0, 1, 2, 3, 4
    };
    public static final String stringLookupTable[] = {
        "ENUM_AM_Pccard", "ENUM_AM_UsbFront", "ENUM_AM_Usb1", "ENUM_AM_Usb2", "ENUM_NumberOfMediaTypes"
    };

}
