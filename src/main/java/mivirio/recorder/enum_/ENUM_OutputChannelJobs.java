/*
 * Maps the codes 0 and 1 to key texts and back through the Enum helpers; both tables are built
 * from the KeyText constants, so each text is defined only once.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Only one real job exists; NumberOfOutputJobs (1) is its count and, having no text, is no choice.
 */
public final class ENUM_OutputChannelJobs extends Enum
{
public static final int ENUM_DisableOutput =      0;
public static final int ENUM_NumberOfOutputJobs = 1;

public static final String ENUM_DisableOutputKeyText =      "ENUM_DisableOutput";
public static final String ENUM_NumberOfOutputJobsKeyText = "ENUM_NumberOfOutputJobs";

/**
 * Both arrays hold two entries in the same order, code 0 first, so position and code agree.
 */
public static int outputChannelJobCodes[] = {
  ENUM_DisableOutput,
  ENUM_NumberOfOutputJobs
};

public static final String stringLookupTable[] = {
  ENUM_DisableOutputKeyText,
  ENUM_NumberOfOutputJobsKeyText
}; 

public static String keyText(int key) { return(Enum.keyText(key,outputChannelJobCodes,stringLookupTable)); }

public static int keyIndex(String tag) { return(Enum.keyIndex(tag,outputChannelJobCodes,stringLookupTable)); }

public static int keyIndexIgnoreCase(String tag) { return(Enum.keyIndexIgnoreCase(tag,outputChannelJobCodes,stringLookupTable)); }

public static unnamed.ItemList getList() { return(Enum.getList(outputChannelJobCodes,stringLookupTable)); }

}
