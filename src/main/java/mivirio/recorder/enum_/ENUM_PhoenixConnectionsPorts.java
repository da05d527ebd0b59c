/*
 * Gives the three connection ports the codes 0 to 2 and a text for each. Static methods convert
 * between code and text by passing the two parallel tables to Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_PhoenixConnectionsPorts extends Enum {
    public static final int ENUM_PhoenixConnectionsPortsScommsRearLeft  = 0,
    ENUM_PhoenixConnectionsPortsScommsRearRight = 1,
    ENUM_PhoenixConnectionsPortsScommsUSB = 2;

    public static final String ENUM_PhoenixConnectionsPortsScommsRearLeftKeyText  = "ENUM_PhoenixConnectionsPortsScommsRearLeft",
    ENUM_PhoenixConnectionsPortsScommsRearRightKeyText = "ENUM_PhoenixConnectionsPortsScommsRearRight",
    ENUM_PhoenixConnectionsPortsScommsUSBKeyText = "ENUM_PhoenixConnectionsPortsScommsUSB";

    /**
     * Position i here pairs with position i of stringLookupTable, so both tables must keep the
     * same order and length when a port is added.
     */
    public static int[] keyCodes = { ENUM_PhoenixConnectionsPortsScommsRearLeft, ENUM_PhoenixConnectionsPortsScommsRearRight, ENUM_PhoenixConnectionsPortsScommsUSB };

    public static final String[] stringLookupTable =  {ENUM_PhoenixConnectionsPortsScommsRearLeftKeyText,
            ENUM_PhoenixConnectionsPortsScommsRearRightKeyText, ENUM_PhoenixConnectionsPortsScommsUSBKeyText };


    /**
     * Each key text is spelled exactly like its constant's name, so the text for code 1 reads
     * ENUM_PhoenixConnectionsPortsScommsRearRight.
     */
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
