/*
 * Maps 23 codes, 0 to 22, to key texts and back by passing operatorPopupCodes and
 * stringLookupTable to the like-named Enum methods. The codes fall into groups by prefix: Channel
 * 0–3, Math 4–9, Totaliser 10–14, Counter 15–19, then one code each for Timer, Acyclic and Output
 * (20–22). With no aliases and no bound entry, each entry's position in both arrays equals its
 * code. That match holds only while the values stay contiguous from 0 and are listed in order.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_OperatorPopupContext extends Enum
{
/**
 * Channel, Math, Totaliser and Counter each have four setpoint codes for alarms 1 to 4 in order,
 * so alarm n is the group's first code plus n - 1. For example, Totaliser alarm 3 is 10 + 2 = 12.
 */
public static final int ENUM_Channel_N_Alarm_1_SP =   0;
public static final int ENUM_Channel_N_Alarm_2_SP =   1;
public static final int ENUM_Channel_N_Alarm_3_SP =   2;
public static final int ENUM_Channel_N_Alarm_4_SP =   3;
public static final int ENUM_Math_N_Alarm_1_SP =      4;
public static final int ENUM_Math_N_Alarm_2_SP =      5;
public static final int ENUM_Math_N_Alarm_3_SP =      6;
public static final int ENUM_Math_N_Alarm_4_SP =      7;
/**
 * Math has two extra codes after its alarms, which is why the Totaliser group starts at 10 rather
 * than 8.
 */
public static final int ENUM_Math_N_Reset =           8;
public static final int ENUM_Math_N_Constant =        9;
public static final int ENUM_Totaliser_N_Alarm_1_SP =10;
public static final int ENUM_Totaliser_N_Alarm_2_SP =11;
public static final int ENUM_Totaliser_N_Alarm_3_SP =12;
public static final int ENUM_Totaliser_N_Alarm_4_SP =13;
/**
 * Totaliser and Counter each end with a Preset code after their four alarms, so Counter starts at
 * 15 and Timer at 20.
 */
public static final int ENUM_Totaliser_N_Preset =   14;
public static final int ENUM_Counter_N_Alarm_1_SP = 15;
public static final int ENUM_Counter_N_Alarm_2_SP = 16;
public static final int ENUM_Counter_N_Alarm_3_SP = 17;
public static final int ENUM_Counter_N_Alarm_4_SP = 18;
public static final int ENUM_Counter_N_Preset =     19;
public static final int ENUM_Timer_N_StartStop =    20;
public static final int ENUM_Acyclic_N =            21;
public static final int ENUM_Output_N_Default =     22;

/**
 * Each text repeats its constant's name. stringLookupTable spells the texts out again as literals
 * instead of using these constants, so a text changed here must also be changed there.
 */
public static final String ENUM_Channel_N_Alarm_1_SPKeyText =   "ENUM_Channel_N_Alarm_1_SP";   
public static final String ENUM_Channel_N_Alarm_2_SPKeyText =   "ENUM_Channel_N_Alarm_2_SP";
public static final String ENUM_Channel_N_Alarm_3_SPKeyText =   "ENUM_Channel_N_Alarm_3_SP";
public static final String ENUM_Channel_N_Alarm_4_SPKeyText =   "ENUM_Channel_N_Alarm_4_SP";
public static final String ENUM_Math_N_Alarm_1_SPKeyText =      "ENUM_Math_N_Alarm_1_SP";
public static final String ENUM_Math_N_Alarm_2_SPKeyText =      "ENUM_Math_N_Alarm_2_SP";
public static final String ENUM_Math_N_Alarm_3_SPKeyText =      "ENUM_Math_N_Alarm_3_SP";
public static final String ENUM_Math_N_Alarm_4_SPKeyText =      "ENUM_Math_N_Alarm_4_SP";
public static final String ENUM_Math_N_ResetKeyText =           "ENUM_Math_N_Reset";
public static final String ENUM_Math_N_ConstantKeyText =        "ENUM_Math_N_Constant";
public static final String ENUM_Totaliser_N_Alarm_1_SPKeyText = "ENUM_Totaliser_N_Alarm_1_SP";
public static final String ENUM_Totaliser_N_Alarm_2_SPKeyText = "ENUM_Totaliser_N_Alarm_2_SP";
public static final String ENUM_Totaliser_N_Alarm_3_SPKeyText = "ENUM_Totaliser_N_Alarm_3_SP";
public static final String ENUM_Totaliser_N_Alarm_4_SPKeyText = "ENUM_Totaliser_N_Alarm_4_SP";
public static final String ENUM_Totaliser_N_PresetKeyText =     "ENUM_Totaliser_N_Preset";
public static final String ENUM_Counter_N_Alarm_1_SPKeyText =   "ENUM_Counter_N_Alarm_1_SP";
public static final String ENUM_Counter_N_Alarm_2_SPKeyText =   "ENUM_Counter_N_Alarm_2_SP";
public static final String ENUM_Counter_N_Alarm_3_SPKeyText =   "ENUM_Counter_N_Alarm_3_SP";
public static final String ENUM_Counter_N_Alarm_4_SPKeyText =   "ENUM_Counter_N_Alarm_4_SP";
public static final String ENUM_Counter_N_PresetKeyText =       "ENUM_Counter_N_Preset";
public static final String ENUM_Timer_N_StartStopKeyText =      "ENUM_Timer_N_StartStop";
public static final String ENUM_Acyclic_NKeyText =              "ENUM_Acyclic_N";
public static final String ENUM_Output_N_DefaultKeyText =       "ENUM_Output_N_Default";

/**
 * Listed in value order 0 to 22, in step with stringLookupTable so that a code and its text share
 * a position. Inserting a code in the middle shifts every later position in both arrays.
 */
public static int operatorPopupCodes[] = {
  ENUM_Channel_N_Alarm_1_SP,
  ENUM_Channel_N_Alarm_2_SP,
  ENUM_Channel_N_Alarm_3_SP,
  ENUM_Channel_N_Alarm_4_SP,
  ENUM_Math_N_Alarm_1_SP,
  ENUM_Math_N_Alarm_2_SP,
  ENUM_Math_N_Alarm_3_SP,
  ENUM_Math_N_Alarm_4_SP,
  ENUM_Math_N_Reset,
  ENUM_Math_N_Constant,
  ENUM_Totaliser_N_Alarm_1_SP,
  ENUM_Totaliser_N_Alarm_2_SP,
  ENUM_Totaliser_N_Alarm_3_SP,
  ENUM_Totaliser_N_Alarm_4_SP,
  ENUM_Totaliser_N_Preset,
  ENUM_Counter_N_Alarm_1_SP,
  ENUM_Counter_N_Alarm_2_SP,
  ENUM_Counter_N_Alarm_3_SP,
  ENUM_Counter_N_Alarm_4_SP,
  ENUM_Counter_N_Preset,
  ENUM_Timer_N_StartStop,
  ENUM_Acyclic_N,
  ENUM_Output_N_Default
};

/**
 * Entry i is the text for operatorPopupCodes[i]. The tabs after some entries lie outside the
 * string literals and do not change the texts.
 */
public static final String stringLookupTable[] = {
  "ENUM_Channel_N_Alarm_1_SP",     
  "ENUM_Channel_N_Alarm_2_SP",     
  "ENUM_Channel_N_Alarm_3_SP",     
  "ENUM_Channel_N_Alarm_4_SP",     
  "ENUM_Math_N_Alarm_1_SP",        
  "ENUM_Math_N_Alarm_2_SP",        
  "ENUM_Math_N_Alarm_3_SP",        
  "ENUM_Math_N_Alarm_4_SP",        
  "ENUM_Math_N_Reset",             
  "ENUM_Math_N_Constant",          
  "ENUM_Totaliser_N_Alarm_1_SP",                          
  "ENUM_Totaliser_N_Alarm_2_SP",   
  "ENUM_Totaliser_N_Alarm_3_SP",   
  "ENUM_Totaliser_N_Alarm_4_SP",   
  "ENUM_Totaliser_N_Preset",       
  "ENUM_Counter_N_Alarm_1_SP", 	   
  "ENUM_Counter_N_Alarm_2_SP", 	   
  "ENUM_Counter_N_Alarm_3_SP", 	   
  "ENUM_Counter_N_Alarm_4_SP", 	   
  "ENUM_Counter_N_Preset",         
  "ENUM_Timer_N_StartStop",        
  "ENUM_Acyclic_N",                
  "ENUM_Output_N_Default"         
};

/**
 * Each of the four wrappers passes this class's two arrays to Enum. A code outside 0–22 has no
 * pair in them, and what comes back in that case is decided by Enum.
 */
public static String keyText(int key) { return(Enum.keyText(key,operatorPopupCodes,stringLookupTable)); }

public static int keyIndex(String tag) { return(Enum.keyIndex(tag,operatorPopupCodes,stringLookupTable)); }

public static int keyIndexIgnoreCase(String tag) { return(Enum.keyIndexIgnoreCase(tag,operatorPopupCodes,stringLookupTable)); }

public static unnamed.ItemList getList() { return(Enum.getList(operatorPopupCodes,stringLookupTable)); }

}
