/*
 * Maps the two trend type codes, normal at 0 and adaptive at 1, to their key texts through
 * position-paired arrays handed to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_TrendType extends Enum
{
    public static final int ENUM_TrendTypeNormal     = 0;
    public static final int ENUM_TrendTypeAdaptive   = 1;

    public static final String ENUM_TrendTypeNormalKeyText     = "ENUM_TrendTypeNormal";
    public static final String ENUM_TrendTypeAdaptiveKeyText    ="ENUM_TrendTypeAdaptive";

    /**
     * Literal values that must match the two constants above; index 0 pairs with the normal text
     * and index 1 with the adaptive one.
     */
    public static int[] keyCodes = {0,1};

    public final static String[] stringLookupTable =
        {
        ENUM_TrendTypeNormalKeyText
       ,ENUM_TrendTypeAdaptiveKeyText
    };

    /**
     * Any code other than 0 or 1 is absent from keyCodes.
     */
    public static String keyText(int trendTypeCode)
    { 
        return Enum.keyText(trendTypeCode,keyCodes,stringLookupTable);
    }
    public static int keyIndex(String trendTypeAsciiKey)
    { 
        return Enum.keyIndex(trendTypeAsciiKey, keyCodes, stringLookupTable);
    }
    public static int keyIndexIgnoreCase(String trendTypeAsciiKey)
    { 
        return Enum.keyIndexIgnoreCase(trendTypeAsciiKey, keyCodes, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

}
