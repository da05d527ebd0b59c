/*
 * Defines four job qualifier numbers, 0 to 3, with key texts. It offers lookups in both directions
 * and an ItemList through the Enum helpers over one pair of arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Job qualifiers; 2 applies to action jobs and 3 to duration jobs. Each value pairs by position with its key text.
 */
public final class ENUM_JobQualifier extends Enum
{
    /**
     * The values are consecutive, so each equals its position in keyValues and stringLookupTable.
     */
    public static final int ENUM_JobQualifierNone = 0;
    public static final int ENUM_JobQualifierInvert = 1;
    public static final int ENUM_JobQualifierOnEdge = 2;
    public static final int ENUM_JobQualifierWhileActive = 3;

    public static final String ENUM_JobQualifierNoneKeyText = "ENUM_JobQualifierNone";
    public static final String ENUM_JobQualifierInvertKeyText = "ENUM_JobQualifierInvert";
    public static final String ENUM_JobQualifierOnEdgeKeyText = "ENUM_JobQualifierOnEdge";
    public static final String ENUM_JobQualifierWhileActiveKeyText = "ENUM_JobQualifierWhileActive";

    static public int[] keyValues =
    {
        ENUM_JobQualifierNone,
        ENUM_JobQualifierInvert,
        ENUM_JobQualifierOnEdge,
        ENUM_JobQualifierWhileActive,
    };

    /**
     * Must stay in the order of keyValues; swapping two lines would pair 2 with the text for 3.
     */
    static final public String[] stringLookupTable =
    {
        ENUM_JobQualifierNoneKeyText,
        ENUM_JobQualifierInvertKeyText,
        ENUM_JobQualifierOnEdgeKeyText,
        ENUM_JobQualifierWhileActiveKeyText,
    };

    public static String keyText(int keyValue)
    {
        return Enum.keyText(keyValue, keyValues, stringLookupTable);
    }

    public static int keyIndex(String lookup)
    {
        return Enum.keyIndex(lookup, keyValues, stringLookupTable);
    }

    /**
     * Uses the same table pair as keyIndex; only the matching goes through Enum's case-insensitive
     * variant.
     */
    public static int keyIndexIgnoreCase(String lookup)
    {
        return Enum.keyIndexIgnoreCase(lookup, keyValues, stringLookupTable);
    }

    public static ItemList getList()
    {
        return Enum.getList(keyValues, stringLookupTable);
    }

}
