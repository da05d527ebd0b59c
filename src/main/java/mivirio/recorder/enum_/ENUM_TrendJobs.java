/*
 * Defines the trend job codes 0 to 8 with their key texts, keeps them in two arrays paired by
 * position, and routes every lookup and the ItemList through the Enum helpers with those arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_TrendJobs extends Enum
{
    /**
     * Codes start at 0 and rise by one, so each code equals its position in both arrays; inserting
     * a job in the middle means renumbering every job after it, including the count entry.
     */
    public static final int ENUM_SpanBChannel     = 0;
    public static final int ENUM_SpanBGroup       = 1;
    public static final int ENUM_ColourBChannel   = 2;
    public static final int ENUM_ColourBGroup     = 3;
    public static final int ENUM_TrendSpeedB      = 4;
    public static final int ENUM_TrendFreeze      = 5;
    public static final int ENUM_TrendClear       = 6;
    public static final int ENUM_TrendSaverDisplay= 7;
    /**
     * This matches the count of jobs 0 to 7. It is also an entry in both tables, so keyText
     * sees it as one more job; it has no text, so getList leaves it out.
     */
    public static final int ENUM_NumberOfTrendJobs= 8;

    /**
     * Each text is the constant's own name spelled out, so ENUM_TrendFreeze at code 5 pairs with
     * the text at index 5.
     */
    public static final String ENUM_SpanBChannelKeyText     = "ENUM_SpanBChannel";
    public static final String ENUM_SpanBGroupKeyText       = "ENUM_SpanBGroup";
    public static final String ENUM_ColourBChannelKeyText   = "ENUM_ColourBChannel";  
    public static final String ENUM_ColourBGroupKeyText     = "ENUM_ColourBGroup";
    public static final String ENUM_TrendSpeedBKeyText      = "ENUM_TrendSpeedB";
    public static final String ENUM_TrendFreezeKeyText      = "ENUM_TrendFreeze";
    public static final String ENUM_TrendClearKeyText       = "ENUM_TrendClear";
    public static final String ENUM_TrendSaverDisplayKeyText  = "ENUM_TrendSaverDisplay";
    public static final String ENUM_NumberOfTrendJobsKeyText= "ENUM_NumberOfTrendJobs";

    /**
     * Taken from the constants: nine entries, with the count entry last. The leading commas only
     * move the separators and add no elements.
     */
    public static int[] keyCodes =
    {
       ENUM_SpanBChannel  
       ,ENUM_SpanBGroup    
       ,ENUM_ColourBChannel
       ,ENUM_ColourBGroup  
       ,ENUM_TrendSpeedB    
       ,ENUM_TrendFreeze    
       ,ENUM_TrendClear     
       ,ENUM_TrendSaverDisplay
       ,ENUM_NumberOfTrendJobs
    };

    /**
     * Nine texts in the same order as keyCodes; a text left out or swapped would pair a job code
     * with another job's name.
     */
    public final static String[] stringLookupTable =
    {
        ENUM_SpanBChannelKeyText   
        ,ENUM_SpanBGroupKeyText     
        ,ENUM_ColourBChannelKeyText 
        ,ENUM_ColourBGroupKeyText   
        ,ENUM_TrendSpeedBKeyText    
        ,ENUM_TrendFreezeKeyText    
        ,ENUM_TrendClearKeyText     
        ,ENUM_TrendSaverDisplayKeyText
        ,ENUM_NumberOfTrendJobsKeyText
    };
    public static String keyText(int trendJobCode)
    { 
        return Enum.keyText(trendJobCode, keyCodes, stringLookupTable); 
    }
    public static int keyIndex(String trendJobAsciiKey)
    { 
        return Enum.keyIndex(trendJobAsciiKey, keyCodes, stringLookupTable); 
    }
    public static int keyIndexIgnoreCase(String trendJobAsciiKey)
    { 
        return Enum.keyIndexIgnoreCase(trendJobAsciiKey, keyCodes, stringLookupTable); 
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

}
