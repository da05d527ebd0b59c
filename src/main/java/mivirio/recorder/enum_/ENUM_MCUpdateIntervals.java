/*
 * Defines four update-interval codes, three priority levels 0 to 2 and an acyclic code 3, plus the
 * count 4, each paired with its key text. The static methods hand keyValues and stringLookupTable
 * to the shared Enum helpers for two-way lookup and for an ItemList.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCUpdateIntervals extends Enum  
{
	public final static int ENUM_MC_HighPriority = 0;               
	public final static int ENUM_MC_MediumPriority = 1;
	public final static int ENUM_MC_LowPriority = 2;
	/**
	 * Acyclic comes after the three priority levels, so a code below ENUM_MC_Acyclic is always one
	 * of the priority levels.
	 */
	public final static int ENUM_MC_Acyclic = 3;                 
	public final static int ENUM_numberOfIntervals = 4;                       

	public final static String ENUM_MC_HighPriorityKeyText = "ENUM_MC_HighPriority";
	public final static String ENUM_MC_MediumPriorityKeyText = "ENUM_MC_MediumPriority";
	public final static String ENUM_MC_LowPriorityKeyText = "ENUM_MC_LowPriority";
	public final static String ENUM_MC_AcyclicKeyText = "ENUM_MC_Acyclic";
	public final static String ENUM_numberOfIntervalsKeyText = "ENUM_numberOfIntervals";

	public static int keyValues[] =
	{
		ENUM_MC_HighPriority,
		ENUM_MC_MediumPriority,
		ENUM_MC_LowPriority,
		ENUM_MC_Acyclic,
		ENUM_numberOfIntervals
	};

	/**
	 * Entry i is the text for keyValues[i]; index 3, for example, pairs ENUM_MC_Acyclic with its
	 * text.
	 */
	public static final String stringLookupTable[] =
	{
		ENUM_MC_HighPriorityKeyText,
		ENUM_MC_MediumPriorityKeyText,
		ENUM_MC_LowPriorityKeyText,
		ENUM_MC_AcyclicKeyText,
		ENUM_numberOfIntervalsKeyText
	};

	public static String keyText(int index)
	{
		return Enum.keyText(index, keyValues, stringLookupTable);
	}
	public static int keyIndex(String text)
	{
		return Enum.keyIndex(text, keyValues, stringLookupTable);
	}
	public static int keyIndexIgnoreCase(String text)
	{
		return Enum.keyIndexIgnoreCase(text, keyValues, stringLookupTable);
	}
	public static ItemList getList()
	{
		return Enum.getList(keyValues, stringLookupTable);
	}
};
