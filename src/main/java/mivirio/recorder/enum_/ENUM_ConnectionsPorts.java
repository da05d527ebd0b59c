/*
 * Names three connection ports as 0, 1 and 2, pairs each with its name as text, and passes lookups
 * and list building to the shared Enum helpers. Unlike the section enums here, it has no count
 * constant, so both tables hold only the three ports.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_ConnectionsPorts extends Enum
{
    public static final int ENUM_ConnectionsPortsScommsRearOption = 0;
    public static final int ENUM_ConnectionsPortsScommsFrontRJ11 = 1;
    public static final int ENUM_ConnectionsPortsScommsUSB = 2;

    public static final String ENUM_ConnectionsPortsScommsRearOptionKeyText = "ENUM_ConnectionsPortsScommsRearOption";
    public static final String ENUM_ConnectionsPortsScommsFrontRJ11KeyText = "ENUM_ConnectionsPortsScommsFrontRJ11";
    public static final String ENUM_ConnectionsPortsScommsUSBKeyText = "ENUM_ConnectionsPortsScommsUSB";

    /**
     * Position and value are the same for all three ports, and stringLookupTable has to keep the
     * same order.
     */
    static public int[] keyValues = {
	    ENUM_ConnectionsPortsScommsRearOption,
	    ENUM_ConnectionsPortsScommsFrontRJ11,
	    ENUM_ConnectionsPortsScommsUSB
    };

    static public final String[] stringLookupTable = {
	    ENUM_ConnectionsPortsScommsRearOptionKeyText,
	    ENUM_ConnectionsPortsScommsFrontRJ11KeyText,
	    ENUM_ConnectionsPortsScommsUSBKeyText
    };

    static public String keyText(int key_value)
    {
	return Enum.keyText(key_value, keyValues, stringLookupTable);
    }

    static public int keyIndex(String keyText)
    {
	return Enum.keyIndex(keyText, keyValues, stringLookupTable);
    }

    static public int keyIndexIgnoreCase(String keyText)
    {
	return Enum.keyIndexIgnoreCase(keyText, keyValues, stringLookupTable);
    }

    static public ItemList getList()
    {
	return Enum.getList(keyValues, stringLookupTable);
    }
}
