/*
 * Maps four point-type codes, 0 to 3, plus a count of 4, to their key-text names, and passes both
 * tables to the shared Enum helpers for code-to-text and text-to-code lookups and for building an
 * ItemList.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCPointTypes extends Enum  
{
	public final static int ENUM_MC_Analogue = 0;
	public final static int ENUM_MC_Math = 1;
	public final static int ENUM_MC_Totaliser = 2;
	public final static int ENUM_MC_Counter = 3;
	/**
	 * One past the last code, so it equals the number of point types; it is still listed as the
	 * last entry in both tables below.
	 */
	public final static int ENUM_numberOfPointTypes = 4;

	public final static String ENUM_MC_AnalogueKeyText = "ENUM_MC_Analogue";
	public final static String ENUM_MC_MathKeyText = "ENUM_MC_Math";
	public final static String ENUM_MC_TotaliserKeyText = "ENUM_MC_Totaliser";
	public final static String ENUM_MC_CounterKeyText = "ENUM_MC_Counter";
	public final static String ENUM_numberOfPointTypesKeyText = "ENUM_numberOfPointTypes";

	public static int keyValues[] =
	{
		ENUM_MC_Analogue,
		ENUM_MC_Math,
		ENUM_MC_Totaliser,
		ENUM_MC_Counter,
		ENUM_numberOfPointTypes
	};

	/**
	 * Same order as keyValues: entry i is the text for keyValues[i], so entry 2 is the Totaliser
	 * text for code 2.
	 */
	public static final String stringLookupTable[] =
	{
		ENUM_MC_AnalogueKeyText,
		ENUM_MC_MathKeyText,
		ENUM_MC_TotaliserKeyText,
		ENUM_MC_CounterKeyText,
		ENUM_numberOfPointTypesKeyText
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
