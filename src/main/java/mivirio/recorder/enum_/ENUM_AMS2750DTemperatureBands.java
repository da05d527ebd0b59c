/*
 * Names temperature bands and maps each name to a code from 0 to 5 and back, through the shared
 * Enum helpers and two parallel arrays. The bands run from the hottest at code 0 down to below
 * 1200F at code 4. The last entry, code 5, equals the number of bands before it rather than naming
 * a band.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

// Referenced classes of package mivirio.recorder.enum_:
//            Enum

public final class ENUM_AMS2750DTemperatureBands extends Enum
{

    public ENUM_AMS2750DTemperatureBands()
    {
    }

    public static String keyText(int theKey)
    {
        return Enum.keyText(theKey, keyCodes, stringLookupTable);
    }

    /**
     * Looks up the code for an exact band name by passing both tables to Enum.keyIndex.
     */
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

    public static final String ENUM_2300FandAboveKeyText = "ENUM_2300FandAbove";
    public static final String ENUM_2200Fto2299FKeyText = "ENUM_2200Fto2299F";
    public static final String ENUM_1801Fto2199FKeyText = "ENUM_1801Fto2199F";
    public static final String ENUM_1200Fto1800FKeyText = "ENUM_1200Fto1800F";
    public static final String ENUM_Below1200FKeyText = "ENUM_Below1200F";
    public static final String ENUM_MaxAMS2750DTemperatureBandsKeyText = "ENUM_MaxAMS2750DTemperatureBands";
    public static final int ENUM_2300FandAbove = 0;
    public static final int ENUM_2200Fto2299F = 1;
    public static final int ENUM_1801Fto2199F = 2;
    public static final int ENUM_1200Fto1800F = 3;
    public static final int ENUM_Below1200F = 4;
    public static final int ENUM_MaxAMS2750DTemperatureBands = 5;
    /**
     * Each code equals its position, so keyCodes[i] is i and stringLookupTable[i] holds the
     * matching name.
     */
    public static int keyCodes[] = {
        0, 1, 2, 3, 4, 5
    };
    public static final String stringLookupTable[] = {
        "ENUM_2300FandAbove", "ENUM_2200Fto2299F", "ENUM_1801Fto2199F", "ENUM_1200Fto1800F", "ENUM_Below1200F", "ENUM_MaxAMS2750DTemperatureBands"
    };

}
