/*
 * Maps the two trend speed unit codes, 0 and 1, to their key texts through two position-paired
 * arrays handed to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_TrendSpeedUnits extends Enum
{
    public static final int ENUM_mm_hr     = 0;
    public static final int ENUM_in_hr       = 1;

    public static final String ENUM_mm_hrKeyText     = "ENUM_mm_hr";
    public static final String ENUM_in_hrKeyText     = "ENUM_in_hr";

    /**
     * Written as literals, so these values must be kept equal to ENUM_mm_hr and ENUM_in_hr by
     * hand.
     */
    public static int[] keyCodes = {0, 1};

    /**
     * The blank line before the closing brace adds no element, so the table holds two texts.
     */
    public final static String[] stringLookupTable =
       {
        ENUM_mm_hrKeyText   
       ,ENUM_in_hrKeyText      

    };

    public static String keyText(int trendSpeedUnitsCode)
    { 
        return Enum.keyText(trendSpeedUnitsCode,keyCodes, stringLookupTable);
    }
    public static int keyIndex(String trendSpeedUnitsAsciiKey)
    { 
        return Enum.keyIndex(trendSpeedUnitsAsciiKey,keyCodes, stringLookupTable);
    }
    public static int keyIndexIgnoreCase(String trendSpeedUnitsAsciiKey)
    { 
        return Enum.keyIndexIgnoreCase(trendSpeedUnitsAsciiKey,keyCodes, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

}
