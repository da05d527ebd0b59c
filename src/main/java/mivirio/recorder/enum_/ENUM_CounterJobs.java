package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Each job type has a number, a key text and a slot in two parallel arrays. Entry i of
 * counterJobValues pairs with entry i of stringLookupTable, so both arrays must keep the same
 * order and length.
 */
public final class ENUM_CounterJobs extends Enum {
	
	// Type Numbers
		public static final int ENUM_CounterJobPreset 			= 0;
		public static final int ENUM_CounterJobDisable 			= 1;
		public static final int ENUM_CounterJobInc	 			= 2;
		public static final int ENUM_CounterJobDec	 			= 3;
		public static final int ENUM_CounterJobGroupPreset 		= 4;
		public static final int ENUM_CounterJobGroupDisable 	= 5;
		/**
		 * This is a count, yet it also appears as a seventh member of both arrays. It resolves
		 * through keyText like a real job, but has no text, so getList leaves it out.
		 */
		public static final int ENUM_NumberOfCounterJobs		= 6;
		
	
	// Type String keyText
		public static final String ENUM_CounterJobPresetKeyText 		= "ENUM_CounterJobPreset";
		public static final String ENUM_CounterJobDisableKeyText 		= "ENUM_CounterJobDisable";
		public static final String ENUM_CounterJobIncKeyText		 	= "ENUM_CounterJobInc";
		public static final String ENUM_CounterJobDecKeyText	 		= "ENUM_CounterJobDec"; 
		public static final String ENUM_CounterJobGroupPresetKeyText 	= "ENUM_CounterJobGroupPreset";
		public static final String ENUM_CounterJobGroupDisableKeyText 	= "ENUM_CounterJobGroupDisable";
		public static final String ENUM_NumberOfCounterJobsKeyText 		= "ENUM_NumberOfCounterJobs";
	
		
	// Enum number array
		public static int[] counterJobValues = {0, 1, 2, 3, 4, 5, 6};
		
	// String keyText lookup table
	
		public static final String[] stringLookupTable = {
										ENUM_CounterJobPresetKeyText, 
										ENUM_CounterJobDisableKeyText,
										ENUM_CounterJobIncKeyText,
										ENUM_CounterJobDecKeyText,
										ENUM_CounterJobGroupPresetKeyText,
										ENUM_CounterJobGroupDisableKeyText,
										ENUM_NumberOfCounterJobsKeyText										
											};
		
		
		
		public static String keyText(int typeNumber)
		{
			// The value-to-text mapping goes through counterJobValues and never indexes by
			// typeNumber directly. The two agree here only because the values run 0 to 6 in order.
			return Enum.keyText(typeNumber, counterJobValues, stringLookupTable);
		}
		
		public static int keyIndex(String keyString) 
		{
			
			return Enum.keyIndex(keyString, counterJobValues, stringLookupTable);
		}
		
		public static int keyIndexIgnoreCase(String keyString)
		{
			return Enum.keyIndexIgnoreCase(keyString, counterJobValues, stringLookupTable);
		}
		
		public static ItemList getList() {
			return Enum.getList(counterJobValues, stringLookupTable);
		}

}
