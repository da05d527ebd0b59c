/*
 * Names the two compensation inputs as integer keys, each with a key text. Both parallel arrays go
 * to the shared Enum helpers, which convert between a key value, its text and a selectable
 * ItemList.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Compensation input of the flow maths functions: 0 temperature (degC), 1 pressure (MPa). Each value pairs by position with its key text.
 */
public final class ENUM_TemperaturePressure extends Enum
{
    public static final int ENUM_Temperature = 0;
    public static final int ENUM_Pressure = 1;

    public static final String ENUM_TemperatureKeyText = "ENUM_Temperature";
    public static final String ENUM_PressureKeyText = "ENUM_Pressure";

    /**
     * Kept in the same order as stringLookupTable, because the helpers pair entries by position. A
     * new input must be appended to both arrays.
     */
    static public int[] keyValues =
    {
        ENUM_Temperature,
        ENUM_Pressure,
    };

    static final public String[] stringLookupTable =
    {
        ENUM_TemperatureKeyText,
        ENUM_PressureKeyText,
    };

    public static String keyText(int keyValue)
    {
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }

    public static int keyIndex(String lookup)
    {
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }

    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }

}
