/*
 * Maps each day-of-week-of-month option between its int number and its key string, holding the
 * pairs in two parallel arrays and handing both arrays to the shared static helpers of Enum for
 * every lookup and for building a list. The arrays pair entries by position, so a new option needs
 * its number and its key string added at the same position in each array.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_DayOfWeekOfMonth  extends Enum {
	
	// Type Numbers
		public static final int ENUM_First 			= 1;
		public static final int ENUM_Second 		= 2;
		public static final int ENUM_Third			= 3;
		public static final int ENUM_Fourth	 		= 4;
		/**
		 * The negative numbers sit after the positive ones in both arrays. ENUM_Last (-1) is at
		 * position 4 and ENUM_SecondLast (-2) at position 5, and no option uses 0, so a number
		 * here is never its own position.
		 */
		public static final int ENUM_Last 			= -1;
		public static final int ENUM_SecondLast		= -2;		
		
	
	// Type String keyText
		public static final String ENUM_FirstKeyText 		= "ENUM_First";
		public static final String ENUM_SecondKeyText 		= "ENUM_Second";
		public static final String ENUM_ThirdKeyText		= "ENUM_Third";
		public static final String ENUM_FourthKeyText	 	= "ENUM_Fourth";		
		public static final String ENUM_LastKeyText	 		= "ENUM_Last";
		public static final String ENUM_SecondLastKeyText	= "ENUM_SecondLast";
	
	
		
	// Enum number array
		public static int[] dayOfWeekOfMonthValues = {ENUM_First, ENUM_Second, ENUM_Third, 
			ENUM_Fourth, ENUM_Last, ENUM_SecondLast};
		
	// String keyText lookup table
	
		public static final String[] stringLookupTable = {
										ENUM_FirstKeyText, 
										ENUM_SecondKeyText,
										ENUM_ThirdKeyText,
										ENUM_FourthKeyText,
										ENUM_LastKeyText,
										ENUM_SecondLastKeyText
											};
		
		
		
		public static String keyText(int typeNumber)
		{
			return Enum.keyText(typeNumber, dayOfWeekOfMonthValues, stringLookupTable);
		}
		
		public static int keyIndex(String keyString) 
		{
			
			return Enum.keyIndex(keyString, dayOfWeekOfMonthValues, stringLookupTable);
		}
		
		public static int keyIndexIgnoreCase(String keyString)
		{
			return Enum.keyIndexIgnoreCase(keyString, dayOfWeekOfMonthValues, stringLookupTable);
		}
		
		public static ItemList getList() {
			return Enum.getList(dayOfWeekOfMonthValues, stringLookupTable);
		}

}
