/*
 * Numbers 14 tokens from 1 to 14 and maps each to a key text and back through the Enum helpers.
 * outputConfigTokenCodes and stringLookupTable are built in the same order from the code and
 * KeyText constants, and each wrapper passes both arrays to the like-named Enum method. No code is
 * 0, so a token's position in the arrays is always one less than its value.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_OutputConfigTokens extends Enum
{
/**
 * Numbering starts at 1, not 0, so a token value of 0 has no pair anywhere in these tables.
 */
public static final int ENUM_OutputVersionToken =           1;
public static final int ENUM_OutputNumberOfTokensToken =    2;
public static final int ENUM_OutputInstanceToken =          3;
public static final int ENUM_OutputTypeToken =              4;    
public static final int ENUM_OutputRangeLowToken =          5;    
public static final int ENUM_OutputRangeHighToken =         6;    
public static final int ENUM_OutputOffsetToken =            7;
public static final int ENUM_OutputEnableToken =            8;
/**
 * SpanHigh (9) comes before SpanLow (10), the reverse of RangeLow (5) and RangeHigh (6). Code that
 * pairs a low value with a high one must go by name, not assume the low one has the smaller value.
 */
public static final int ENUM_OutputSpanHighToken =          9;
public static final int ENUM_OutputSpanLowToken =           10; 
public static final int ENUM_OutputDescriptorToken =        11; 
public static final int ENUM_OutputSourceToken =            12; 
public static final int ENUM_OutputConstantSourceToken =    13; 
public static final int ENUM_OutputOnErrorToken =           14;

public static final String ENUM_OutputVersionTokenKeyText =          "ENUM_OutputVersionToken";                      
public static final String ENUM_OutputNumberOfTokensTokenKeyText =   "ENUM_OutputNumberOfTokensToken";  
public static final String ENUM_OutputInstanceTokenKeyText =         "ENUM_OutputInstanceToken";                     
public static final String ENUM_OutputTypeTokenKeyText =             "ENUM_OutputTypeToken";                             
public static final String ENUM_OutputRangeLowTokenKeyText =         "ENUM_OutputRangeLowToken";                     
public static final String ENUM_OutputRangeHighTokenKeyText =        "ENUM_OutputRangeHighToken";                    
public static final String ENUM_OutputOffsetTokenKeyText =           "ENUM_OutputOffsetToken";  
public static final String ENUM_OutputEnableTokenKeyText =           "ENUM_OutputEnableToken";  
public static final String ENUM_OutputSpanHighTokenKeyText =         "ENUM_OutputSpanHighToken";
public static final String ENUM_OutputSpanLowTokenKeyText =          "ENUM_OutputSpanLowToken"; 
public static final String ENUM_OutputDescriptorTokenKeyText =       "ENUM_OutputDescriptorToken";  
public static final String ENUM_OutputSourceTokenKeyText =           "ENUM_OutputSourceToken";                   
public static final String ENUM_OutputConstantSourceTokenKeyText =   "ENUM_OutputConstantSourceToken";   
public static final String ENUM_OutputOnErrorTokenKeyText =          "ENUM_OutputOnErrorToken"; 

/**
 * Position i holds code i + 1; for example, ENUM_OutputOnErrorToken (14) is at position 13. A new
 * token numbered 15 keeps this rule only if it is appended at the end of both arrays.
 */
public static int outputConfigTokenCodes[] = {
  ENUM_OutputVersionToken,              
  ENUM_OutputNumberOfTokensToken,
  ENUM_OutputInstanceToken,             
  ENUM_OutputTypeToken,
  ENUM_OutputRangeLowToken,             
  ENUM_OutputRangeHighToken,        
  ENUM_OutputOffsetToken,               
  ENUM_OutputEnableToken,       
  ENUM_OutputSpanHighToken,             
  ENUM_OutputSpanLowToken,   
  ENUM_OutputDescriptorToken,   
  ENUM_OutputSourceToken,               
  ENUM_OutputConstantSourceToken,   
  ENUM_OutputOnErrorToken
};

/**
 * Built from the KeyText constants, so renaming a text there also updates this table. Its order
 * must match outputConfigTokenCodes entry for entry.
 */
public static final String stringLookupTable[] = {
  ENUM_OutputVersionTokenKeyText,
  ENUM_OutputNumberOfTokensTokenKeyText,
  ENUM_OutputInstanceTokenKeyText,
  ENUM_OutputTypeTokenKeyText,
  ENUM_OutputRangeLowTokenKeyText,
  ENUM_OutputRangeHighTokenKeyText,
  ENUM_OutputOffsetTokenKeyText,
  ENUM_OutputEnableTokenKeyText,
  ENUM_OutputSpanHighTokenKeyText,
  ENUM_OutputSpanLowTokenKeyText,
  ENUM_OutputDescriptorTokenKeyText,
  ENUM_OutputSourceTokenKeyText,
  ENUM_OutputConstantSourceTokenKeyText,
  ENUM_OutputOnErrorTokenKeyText
};

/**
 * Forwards both tables to Enum. Values 1 to 14 have pairs in them; 0 and anything above 14 do not.
 */
public static String keyText(int key) { return(Enum.keyText(key,outputConfigTokenCodes,stringLookupTable)); }

public static int keyIndex(String tag) { return(Enum.keyIndex(tag,outputConfigTokenCodes,stringLookupTable)); }

public static int keyIndexIgnoreCase(String tag) { return(Enum.keyIndexIgnoreCase(tag,outputConfigTokenCodes,stringLookupTable)); }

public static unnamed.ItemList getList() { return(Enum.getList(outputConfigTokenCodes,stringLookupTable)); }

}
