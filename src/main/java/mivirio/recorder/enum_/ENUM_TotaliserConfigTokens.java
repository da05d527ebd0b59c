/*
 * Holds the numeric codes and key texts for totaliser configuration tokens, including extra token
 * sets marked V2, V3 and V4, and hands both as parallel arrays to the Enum helpers for
 * code-to-text and text-to-index lookups and for building an ItemList. The first set is numbered 1
 * to 20, but each later set restarts at 3, so a code value repeats across sets and only its
 * position in the arrays tells those entries apart. Every key text is spelled exactly as the name
 * of its own constant.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_TotaliserConfigTokens extends Enum
{
    /**
     * The first token set is numbered from 1, not 0, and runs without gaps to 20; these values are
     * copied as literals into the first two rows of keyCodes below.
     */
    public static final int ENUM_TotaliserVersionToken         =  1;
    public static final int ENUM_TotaliserNumberOfTokensToken  =  2;
    public static final int ENUM_TotaliserPVIDToken            =  3;
    public static final int ENUM_TotaliserInstanceToken        =  4;
    public static final int ENUM_TotaliserEnableToken          =  5;
    public static final int ENUM_TotaliserSourceToken          =  6;
    public static final int ENUM_TotaliserPresetToken          =  7;
    public static final int ENUM_TotaliserLowCutOffToken       =  8;
    public static final int ENUM_TotaliserHighCutOffToken      =  9;
    public static final int ENUM_TotaliserPeriodScalerToken    = 10;
    public static final int ENUM_TotaliserUnitScalerToken      = 11;
    public static final int ENUM_TotaliserSpanLowToken         = 12;
    public static final int ENUM_TotaliserSpanHighToken        = 13;
    public static final int ENUM_TotaliserZoneLowToken         = 14;
    public static final int ENUM_TotaliserZoneHighToken        = 15;
    public static final int ENUM_TotaliserFormatToken          = 16;
    public static final int ENUM_TotaliserMaxDecDigitsToken    = 17;
    public static final int ENUM_TotaliserColourToken          = 18;
    public static final int ENUM_TotaliserUnitsToken           = 19;
    public static final int ENUM_TotaliserDescriptorToken      = 20;

    /**
     * V2 codes start at 3 and overlap the first set: 3 here equals the PVID token's value, and 4
     * to 6 equal Instance, Enable and Source.
     */
    public static final int ENUM_V2TotaliserFormatToken         = 3;
    public static final int ENUM_V2TotaliserScaleTypeToken      = 4;
    public static final int ENUM_V2TotaliserScaleDivsMajorToken = 5;
    public static final int ENUM_V2TotaliserScaleDivsMinorToken = 6;

    /**
     * V3 codes also restart at 3 and run to 7, so they collide both with the first set and with
     * the V2 codes 3 to 6.
     */
    public static final int ENUM_V3TotaliserSpanLowBToken       = 3;
    public static final int ENUM_V3TotaliserSpanHighBToken      = 4;
    public static final int ENUM_V3TotaliserZoneLowBToken       = 5;
    public static final int ENUM_V3TotaliserZoneHighBToken      = 6;
    public static final int ENUM_V3TotaliserColourBToken        = 7;

    /**
     * The single V4 token takes code 3 as well, which makes 3 the value of four different tokens
     * across the sets.
     */
    public static final int ENUM_V4TotaliserDescriptorToken     = 3;

    public static final String ENUM_TotaliserVersionTokenKeyText         = "ENUM_TotaliserVersionToken"        ;
    public static final String ENUM_TotaliserNumberOfTokensTokenKeyText  = "ENUM_TotaliserNumberOfTokensToken" ;
    public static final String ENUM_TotaliserPVIDTokenKeyText            = "ENUM_TotaliserPVIDToken"           ;
    public static final String ENUM_TotaliserInstanceTokenKeyText        = "ENUM_TotaliserInstanceToken"       ;
    public static final String ENUM_TotaliserEnableTokenKeyText          = "ENUM_TotaliserEnableToken"         ;
    public static final String ENUM_TotaliserSourceTokenKeyText          = "ENUM_TotaliserSourceToken"         ;
    public static final String ENUM_TotaliserPresetTokenKeyText          = "ENUM_TotaliserPresetToken"         ;
    public static final String ENUM_TotaliserLowCutOffTokenKeyText       = "ENUM_TotaliserLowCutOffToken"      ;
    public static final String ENUM_TotaliserHighCutOffTokenKeyText      = "ENUM_TotaliserHighCutOffToken"     ;
    public static final String ENUM_TotaliserPeriodScalerTokenKeyText    = "ENUM_TotaliserPeriodScalerToken"   ;
    public static final String ENUM_TotaliserUnitScalerTokenKeyText      = "ENUM_TotaliserUnitScalerToken"     ;
    public static final String ENUM_TotaliserSpanLowTokenKeyText         = "ENUM_TotaliserSpanLowToken"        ;
    public static final String ENUM_TotaliserSpanHighTokenKeyText        = "ENUM_TotaliserSpanHighToken"       ;
    public static final String ENUM_TotaliserZoneLowTokenKeyText         = "ENUM_TotaliserZoneLowToken"        ;
    public static final String ENUM_TotaliserZoneHighTokenKeyText        = "ENUM_TotaliserZoneHighToken"       ;
    public static final String ENUM_TotaliserFormatTokenKeyText          = "ENUM_TotaliserFormatToken"         ;
    public static final String ENUM_TotaliserMaxDecDigitsTokenKeyText    = "ENUM_TotaliserMaxDecDigitsToken"   ;
    public static final String ENUM_TotaliserColourTokenKeyText          = "ENUM_TotaliserColourToken"         ;
    public static final String ENUM_TotaliserUnitsTokenKeyText           = "ENUM_TotaliserUnitsToken"          ;
    public static final String ENUM_TotaliserDescriptorTokenKeyText      = "ENUM_TotaliserDescriptorToken"     ;
                                                                                                               
    public static final String ENUM_V2TotaliserFormatTokenKeyText         = "ENUM_V2TotaliserFormatToken"        ;
    public static final String ENUM_V2TotaliserScaleTypeTokenKeyText      = "ENUM_V2TotaliserScaleTypeToken"     ;
    public static final String ENUM_V2TotaliserScaleDivsMajorTokenKeyText = "ENUM_V2TotaliserScaleDivsMajorToken";
    public static final String ENUM_V2TotaliserScaleDivsMinorTokenKeyText = "ENUM_V2TotaliserScaleDivsMinorToken";
                                                                                                               
    public static final String ENUM_V3TotaliserSpanLowBTokenKeyText       = "ENUM_V3TotaliserSpanLowBToken"      ;
    public static final String ENUM_V3TotaliserSpanHighBTokenKeyText      = "ENUM_V3TotaliserSpanHighBToken"     ;
    public static final String ENUM_V3TotaliserZoneLowBTokenKeyText       = "ENUM_V3TotaliserZoneLowBToken"      ;
    public static final String ENUM_V3TotaliserZoneHighBTokenKeyText      = "ENUM_V3TotaliserZoneHighBToken"     ;
    public static final String ENUM_V3TotaliserColourBTokenKeyText        = "ENUM_V3TotaliserColourBToken"       ;
                                                                                                               
    public static final String ENUM_V4TotaliserDescriptorTokenKeyText     = "ENUM_V4TotaliserDescriptorToken"    ;

    /**
     * Thirty codes written as literals rather than through the constants, so changing a constant
     * above does not change this table. Indexes 0 to 19 hold the first set, 20 to 23 hold V2, 24
     * to 28 hold V3 and 29 holds V4.
     */
    public static int[] keyCodes =
    {
          1,  2,  3,  4,  5,  6,  7,  8,  9, 10,
         11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
          3,  4,  5,  6,  3,  4,  5,  6,  7,  3
    };

    /**
     * Must keep the same length and order as keyCodes, because entries pair by position: index 24
     * pairs code 3 with the V3 span-low-B text, while index 2 pairs the same code 3 with the PVID
     * text. The trailing comma after the last entry is legal Java and adds no element, so the
     * length stays 30.
     */
    public final static String[] stringLookupTable =
    {
        ENUM_TotaliserVersionTokenKeyText,    
        ENUM_TotaliserNumberOfTokensTokenKeyText, 
        ENUM_TotaliserPVIDTokenKeyText,          
        ENUM_TotaliserInstanceTokenKeyText,      
        ENUM_TotaliserEnableTokenKeyText,        
        ENUM_TotaliserSourceTokenKeyText,        
        ENUM_TotaliserPresetTokenKeyText,        
        ENUM_TotaliserLowCutOffTokenKeyText,   
        ENUM_TotaliserHighCutOffTokenKeyText,    
        ENUM_TotaliserPeriodScalerTokenKeyText,   
        ENUM_TotaliserUnitScalerTokenKeyText,    
        ENUM_TotaliserSpanLowTokenKeyText,        
        ENUM_TotaliserSpanHighTokenKeyText,      
        ENUM_TotaliserZoneLowTokenKeyText,       
        ENUM_TotaliserZoneHighTokenKeyText,     
        ENUM_TotaliserFormatTokenKeyText,       
        ENUM_TotaliserMaxDecDigitsTokenKeyText, 
        ENUM_TotaliserColourTokenKeyText,       
        ENUM_TotaliserUnitsTokenKeyText,        
        ENUM_TotaliserDescriptorTokenKeyText,   
   
        ENUM_V2TotaliserFormatTokenKeyText,        
        ENUM_V2TotaliserScaleTypeTokenKeyText,     
        ENUM_V2TotaliserScaleDivsMajorTokenKeyText,
        ENUM_V2TotaliserScaleDivsMinorTokenKeyText,
        ENUM_V3TotaliserSpanLowBTokenKeyText,      
        ENUM_V3TotaliserSpanHighBTokenKeyText,    
        ENUM_V3TotaliserZoneLowBTokenKeyText,      
        ENUM_V3TotaliserZoneHighBTokenKeyText,     
        ENUM_V3TotaliserColourBTokenKeyText,
        ENUM_V4TotaliserDescriptorTokenKeyText,    
    };     
 

    /**
     * Receives only the int code, so for codes 3 to 7 it gets the same argument whichever token
     * set the caller means; a code outside 1 to 20 appears nowhere in keyCodes.
     */
    public static String keyText(int traceTokenCode)
    { 
        return Enum.keyText(traceTokenCode, keyCodes, stringLookupTable); 
    }
    /**
     * Each text in stringLookupTable is unique even where codes repeat, so the text form names one
     * entry unambiguously: ENUM_V3TotaliserColourBToken occurs once, at index 28, although its
     * code 7 also belongs to the preset token.
     */
    public static int keyIndex(String traceTokenAsciiKey)
    { 
        return Enum.keyIndex(traceTokenAsciiKey, keyCodes, stringLookupTable); 
    }
    /**
     * Passes the same two tables as keyIndex and differs only in the Enum helper it calls, so any
     * change to the tables affects both lookups alike.
     */
    public static int keyIndexIgnoreCase(String traceTokenAsciiKey)
    { 
        return Enum.keyIndexIgnoreCase(traceTokenAsciiKey, keyCodes, stringLookupTable); 
    }

    /**
     * Hands over both thirty-entry arrays, every token set and every repeated code included, with
     * no filtering in this class.
     */
    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

}
