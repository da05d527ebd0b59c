/*
 * Maps the ENUM_OLD_ int codes to key texts and back. Each code is an int constant and has a
 * matching KeyText string constant. linTypeCodes and stringLookupTable list the codes and texts in
 * the same order, and the four static methods pass both arrays to the like-named methods of Enum,
 * so every lookup and the choice list depend on those two arrays staying in step. Four names are
 * aliases that repeat an earlier value, so each array holds 45 entries for 41 distinct values (0
 * to 40).
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_OLD_Lin extends Enum
{
/**
 * Values 0 to 39 form one unbroken run with no gaps. Only the four alias names below share a value
 * with another name.
 */
public static final int ENUM_OLD_TypeB =    0;    
public static final int ENUM_OLD_TypeC =    1;    
public static final int ENUM_OLD_TypeD =    2;    
public static final int ENUM_OLD_TypeE =    3;    
public static final int ENUM_OLD_TypeG2 =   4;    
public static final int ENUM_OLD_TypeJ =    5;    
public static final int ENUM_OLD_TypeK =    6;    
public static final int ENUM_OLD_TypeL =    7;    
public static final int ENUM_OLD_TypeN =    8;    
public static final int ENUM_OLD_TypeR =    9;    
public static final int ENUM_OLD_TypeS =    10;   
public static final int ENUM_OLD_TypeT =    11;   
public static final int ENUM_OLD_TypeU =    12;   
public static final int ENUM_OLD_NiMoNiCo =13;   
public static final int ENUM_OLD_Platinel = 14;   
public static final int ENUM_OLD_NiNiMo =   15;   
/**
 * Alias, not a new code: it equals 15, the value of ENUM_OLD_NiNiMo, so a test code >=
 * ENUM_OLD_FirstV2Lin holds for 15 and every higher value.
 */
public static final int ENUM_OLD_FirstV2Lin= ENUM_OLD_NiNiMo;
public static final int ENUM_OLD_Pt20RhPt40Rh= 16;   
public static final int ENUM_OLD_Cu10 =     17;   
/**
 * Alias equal to 17 (ENUM_OLD_Cu10). With ENUM_OLD_LinMathTypes it brackets a run: code >=
 * ENUM_OLD_RTDLinTypes && code < ENUM_OLD_LinMathTypes picks exactly the seven values 17 to 23,
 * Cu10 through Ni120.
 */
public static final int ENUM_OLD_RTDLinTypes= ENUM_OLD_Cu10;
public static final int ENUM_OLD_Pt100 =    18;   
public static final int ENUM_OLD_Pt100a =   19;   
public static final int ENUM_OLD_Jpt100 =   20;   
public static final int ENUM_OLD_Pt1000 =   21;   
public static final int ENUM_OLD_Ni100 =    22;   
public static final int ENUM_OLD_Ni120 =    23;   
public static final int ENUM_OLD_Linear =   24;   
/**
 * Alias equal to 24, the first of the four values 24 to 27 (Linear, Sqrt, To3over2, To5over2),
 * which end just below ENUM_OLD_UserLinTypes.
 */
public static final int ENUM_OLD_LinMathTypes= ENUM_OLD_Linear;
public static final int ENUM_OLD_Sqrt =     25;   
public static final int ENUM_OLD_To3over2 = 26;   
public static final int ENUM_OLD_To5over2 = 27;   
public static final int ENUM_OLD_UserLin1 = 28;     
/**
 * Alias equal to 28. UserLin1 to UserLin12 fill the twelve values 28 to 39 and stop one below
 * ENUM_OLD_NumOfLinTypes.
 */
public static final int ENUM_OLD_UserLinTypes = ENUM_OLD_UserLin1;
public static final int ENUM_OLD_UserLin2 = 29;
public static final int ENUM_OLD_UserLin3 = 30;
public static final int ENUM_OLD_UserLin4 = 31;
public static final int ENUM_OLD_UserLin5 = 32;
public static final int ENUM_OLD_UserLin6 = 33;
public static final int ENUM_OLD_UserLin7 = 34;
public static final int ENUM_OLD_UserLin8 = 35;
public static final int ENUM_OLD_UserLin9 = 36;
public static final int ENUM_OLD_UserLin10 = 37;
public static final int ENUM_OLD_UserLin11 = 38;
public static final int ENUM_OLD_UserLin12 = 39;
/**
 * One past the last real code (39 + 1 = 40), so it works as a count or upper bound for ranges; it
 * is still listed in the tables below, but has no text, so getList leaves it out.
 */
public static final int ENUM_OLD_NumOfLinTypes =   40;   

/**
 * Each text repeats its constant's name, so an alias has its own text even though its value is
 * shared. For example, 17 has both "ENUM_OLD_Cu10" and "ENUM_OLD_RTDLinTypes".
 */
public static final String ENUM_OLD_TypeBKeyText = "ENUM_OLD_TypeB";  
public static final String ENUM_OLD_TypeCKeyText = "ENUM_OLD_TypeC";  
public static final String ENUM_OLD_TypeDKeyText = "ENUM_OLD_TypeD";  
public static final String ENUM_OLD_TypeEKeyText = "ENUM_OLD_TypeE";
public static final String ENUM_OLD_TypeG2KeyText = "ENUM_OLD_TypeG2";
public static final String ENUM_OLD_TypeJKeyText = "ENUM_OLD_TypeJ";  
public static final String ENUM_OLD_TypeKKeyText = "ENUM_OLD_TypeK";  
public static final String ENUM_OLD_TypeLKeyText = "ENUM_OLD_TypeL";
public static final String ENUM_OLD_TypeNKeyText = "ENUM_OLD_TypeN";  
public static final String ENUM_OLD_TypeRKeyText = "ENUM_OLD_TypeR";  
public static final String ENUM_OLD_TypeSKeyText = "ENUM_OLD_TypeS";
public static final String ENUM_OLD_TypeTKeyText = "ENUM_OLD_TypeT";  
public static final String ENUM_OLD_TypeUKeyText = "ENUM_OLD_TypeU";  
public static final String ENUM_OLD_NiMoNiCoKeyText = "ENUM_OLD_NiMoNiCo";
public static final String ENUM_OLD_PlatinelKeyText = "ENUM_OLD_Platinel";
public static final String ENUM_OLD_NiNiMoKeyText = "ENUM_OLD_NiNiMo"; 
public static final String ENUM_OLD_FirstV2LinKeyText = "ENUM_OLD_FirstV2Lin"; 
public static final String ENUM_OLD_Pt20RhPt40RhKeyText ="ENUM_OLD_Pt20RhPt40Rh"; 
public static final String ENUM_OLD_Cu10KeyText = "ENUM_OLD_Cu10";  
public static final String ENUM_OLD_RTDLinTypesKeyText = "ENUM_OLD_RTDLinTypes"; 
public static final String ENUM_OLD_Pt100KeyText = "ENUM_OLD_Pt100";   
public static final String ENUM_OLD_Pt100aKeyText = "ENUM_OLD_Pt100a"; 
public static final String ENUM_OLD_Jpt100KeyText = "ENUM_OLD_Jpt100"; 
public static final String ENUM_OLD_Pt1000KeyText = "ENUM_OLD_Pt1000"; 
public static final String ENUM_OLD_Ni100KeyText = "ENUM_OLD_Ni100";  
public static final String ENUM_OLD_Ni120KeyText = "ENUM_OLD_Ni120";  
public static final String ENUM_OLD_LinearKeyText = "ENUM_OLD_Linear";  
public static final String ENUM_OLD_LinMathTypesKeyText = "ENUM_OLD_LinMathTypes";
public static final String ENUM_OLD_SqrtKeyText = "ENUM_OLD_Sqrt"; 
public static final String ENUM_OLD_To3over2KeyText = "ENUM_OLD_To3over2"; 
public static final String ENUM_OLD_To5over2KeyText = "ENUM_OLD_To5over2";  
public static final String ENUM_OLD_UserLin1KeyText = "ENUM_OLD_UserLin1";  
public static final String ENUM_OLD_UserLinTypesKeyText = "ENUM_OLD_UserLinTypes";
public static final String ENUM_OLD_UserLin2KeyText = "ENUM_OLD_UserLin2";
public static final String ENUM_OLD_UserLin3KeyText = "ENUM_OLD_UserLin3";
public static final String ENUM_OLD_UserLin4KeyText = "ENUM_OLD_UserLin4";
public static final String ENUM_OLD_UserLin5KeyText = "ENUM_OLD_UserLin5";
public static final String ENUM_OLD_UserLin6KeyText = "ENUM_OLD_UserLin6";
public static final String ENUM_OLD_UserLin7KeyText = "ENUM_OLD_UserLin7";
public static final String ENUM_OLD_UserLin8KeyText = "ENUM_OLD_UserLin8";
public static final String ENUM_OLD_UserLin9KeyText = "ENUM_OLD_UserLin9";
public static final String ENUM_OLD_UserLin10KeyText = "ENUM_OLD_UserLin10";
public static final String ENUM_OLD_UserLin11KeyText = "ENUM_OLD_UserLin11";
public static final String ENUM_OLD_UserLin12KeyText = "ENUM_OLD_UserLin12";
public static final String ENUM_OLD_NumOfLinTypesKeyText = "ENUM_OLD_NumOfLinTypes";  

/**
 * Lists every constant above in declaration order, aliases and the bound included. Because each
 * alias is an entry of its own, position and value part ways after position 15; for example
 * ENUM_OLD_Pt100 (18) sits at position 20. The values 15, 17, 24 and 28 each appear twice.
 */
public static int linTypeCodes[] = { 
  ENUM_OLD_TypeB,
  ENUM_OLD_TypeC,
  ENUM_OLD_TypeD,
  ENUM_OLD_TypeE,
  ENUM_OLD_TypeG2,
  ENUM_OLD_TypeJ,
  ENUM_OLD_TypeK,
  ENUM_OLD_TypeL,
  ENUM_OLD_TypeN,
  ENUM_OLD_TypeR,
  ENUM_OLD_TypeS,
  ENUM_OLD_TypeT,
  ENUM_OLD_TypeU,
  ENUM_OLD_NiMoNiCo,
  ENUM_OLD_Platinel,
  ENUM_OLD_NiNiMo,
  ENUM_OLD_FirstV2Lin,
  ENUM_OLD_Pt20RhPt40Rh,
  ENUM_OLD_Cu10,
  ENUM_OLD_RTDLinTypes,
  ENUM_OLD_Pt100,
  ENUM_OLD_Pt100a,
  ENUM_OLD_Jpt100,
  ENUM_OLD_Pt1000,
  ENUM_OLD_Ni100,
  ENUM_OLD_Ni120,
  ENUM_OLD_Linear,
  ENUM_OLD_LinMathTypes,
  ENUM_OLD_Sqrt,
  ENUM_OLD_To3over2,
  ENUM_OLD_To5over2,
  ENUM_OLD_UserLin1,
  ENUM_OLD_UserLinTypes,
  ENUM_OLD_UserLin2,
  ENUM_OLD_UserLin3,
  ENUM_OLD_UserLin4,
  ENUM_OLD_UserLin5,
  ENUM_OLD_UserLin6,
  ENUM_OLD_UserLin7,
  ENUM_OLD_UserLin8,
  ENUM_OLD_UserLin9,
  ENUM_OLD_UserLin10,
  ENUM_OLD_UserLin11,
  ENUM_OLD_UserLin12,
  ENUM_OLD_NumOfLinTypes
};

/**
 * Holds the text for the entry at the same position in linTypeCodes, so both arrays must gain,
 * lose or move entries together. These 45 literals match the KeyText constants but do not refer to
 * them, so a renamed text must be changed in both places.
 */
public static final String stringLookupTable[] = {
  "ENUM_OLD_TypeB",
  "ENUM_OLD_TypeC",
  "ENUM_OLD_TypeD",
  "ENUM_OLD_TypeE",
  "ENUM_OLD_TypeG2",
  "ENUM_OLD_TypeJ",
  "ENUM_OLD_TypeK",
  "ENUM_OLD_TypeL",
  "ENUM_OLD_TypeN",
  "ENUM_OLD_TypeR",
  "ENUM_OLD_TypeS",
  "ENUM_OLD_TypeT",
  "ENUM_OLD_TypeU",
  "ENUM_OLD_NiMoNiCo",
  "ENUM_OLD_Platinel",
  "ENUM_OLD_NiNiMo",
  "ENUM_OLD_FirstV2Lin",
  "ENUM_OLD_Pt20RhPt40Rh",
  "ENUM_OLD_Cu10",
  "ENUM_OLD_RTDLinTypes",
  "ENUM_OLD_Pt100",
  "ENUM_OLD_Pt100a",
  "ENUM_OLD_Jpt100",
  "ENUM_OLD_Pt1000",
  "ENUM_OLD_Ni100",
  "ENUM_OLD_Ni120",
  "ENUM_OLD_Linear",
  "ENUM_OLD_LinMathTypes",
  "ENUM_OLD_Sqrt",
  "ENUM_OLD_To3over2",
  "ENUM_OLD_To5over2",
  "ENUM_OLD_UserLin1",
  "ENUM_OLD_UserLinTypes",
  "ENUM_OLD_UserLin2",
  "ENUM_OLD_UserLin3",
  "ENUM_OLD_UserLin4",
  "ENUM_OLD_UserLin5",
  "ENUM_OLD_UserLin6",
  "ENUM_OLD_UserLin7",
  "ENUM_OLD_UserLin8",
  "ENUM_OLD_UserLin9",
  "ENUM_OLD_UserLin10",
  "ENUM_OLD_UserLin11",
  "ENUM_OLD_UserLin12",
  "ENUM_OLD_NumOfLinTypes"
};
/**
 * Forwards the code with both tables to Enum. Since 15, 17, 24 and 28 each pair with two texts in
 * these arrays, which text comes back for them is decided by Enum.
 */
public static String keyText(int key) { return(Enum.keyText(key,linTypeCodes,stringLookupTable)); }

/**
 * Reverse lookup over the same two tables. Here position and value differ from position 16 onward:
 * ENUM_OLD_Cu10 and ENUM_OLD_RTDLinTypes share value 17 but sit at positions 18 and 19.
 */
public static int keyIndex(String tag) { return(Enum.keyIndex(tag,linTypeCodes,stringLookupTable)); }

public static int keyIndexIgnoreCase(String tag) { return(Enum.keyIndexIgnoreCase(tag,linTypeCodes,stringLookupTable)); }

/**
 * Builds a choice list from all entries, so aliases appear as choices as well; the NumOfLinTypes
 * bound has no text and is left out.
 */
public static unnamed.ItemList getList() { return(Enum.getList(linTypeCodes,stringLookupTable)); }
}
