/*
 * Defines int codes for the math functions, 0 to 51 with no gaps, and a count sentinel of 52, and
 * gives each code a key text spelled exactly like its constant's name. The two arrays keyValues
 * and stringLookupTable pair each code with its text by position, and the sentinel takes the last
 * slot in both. The four static methods add no logic of their own: each passes both arrays to the
 * matching static helper in Enum, so every lookup and list rule is decided there. The class keeps
 * no instance state; the two arrays are the only data its methods share.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * It is final and every member is static, so callers reach it only through the class name, e.g.
 * ENUM_MathFunctions.keyText(code).
 */
public final class ENUM_MathFunctions
	extends Enum 
{

	/**
	 * Codes are contiguous from 0 here to 51 at ENUM_MathFunctionThermocoupleCalCorrection, and
	 * each code equals its position in keyValues, e.g. keyValues[11] holds ENUM_MathFunctionCopy's
	 * 11. These are compile-time constants, so classes compiled against them carry the numbers
	 * inlined, and changing a number means rebuilding those classes as well.
	 */
	public static final int ENUM_MathFunctionOff = 0;
	public static final int ENUM_MathFunctionConstant = 1;
	public static final int ENUM_MathFunctionAdd = 2;
	public static final int ENUM_MathFunctionSubtract = 3;
	public static final int ENUM_MathFunctionMultiply = 4;
	public static final int ENUM_MathFunctionDivide = 5;
	public static final int ENUM_MathFunctionGroupAverage = 6;
	public static final int ENUM_MathFunctionGroupMinimum = 7;
	public static final int ENUM_MathFunctionGroupMaximum = 8;
	public static final int ENUM_MathFunctionModbusComms = 9;
	public static final int ENUM_MathFunctionStopwatch = 10;
	public static final int ENUM_MathFunctionCopy = 11;
	public static final int ENUM_MathFunctionPolynomial = 12;
	public static final int ENUM_MathFunctionFvalue = 13;
	public static final int ENUM_MathFunctionSwitch = 14;
	public static final int ENUM_MathFunctionLinearMass = 15;
	public static final int ENUM_MathFunctionRootMass = 16;
	public static final int ENUM_MathFunctionRollingAverage = 17;
	public static final int ENUM_MathFunctionMeanKineticTemperature = 18;
	public static final int ENUM_MathFunctionTenToX = 19;
	/**
	 * Related names are not numbered together: ENUM_MathFunctionGroupMinimum is 7 but
	 * ENUM_MathFunctionGroupLatchingMinimum is 20, and ENUM_MathFunctionChannelMaximum is 34. A
	 * range test on the code therefore cannot pick out a family, so compare the individual
	 * constants.
	 */
	public static final int ENUM_MathFunctionGroupLatchingMinimum = 20;
	public static final int ENUM_MathFunctionGroupLatchingMaximum = 21;
	public static final int ENUM_MathFunctionSampleAndHold = 22;
	public static final int ENUM_MathFunctionSquareRoot = 23;
	public static final int ENUM_MathFunctionHighSelect = 24;
	public static final int ENUM_MathFunctionLowSelect = 25;
	public static final int ENUM_MathFunctionSaturatedSteamMassFlow = 26;
	public static final int ENUM_MathFunctionSaturatedSteamEnergyFlow = 27;
	public static final int ENUM_MathFunctionSaturatedSteamEnergyConsumed = 28;
	public static final int ENUM_MathFunctionGroupMeanKineticTemperature = 29;
	public static final int ENUM_MathFunctionLogBase10 = 30;
	public static final int ENUM_MathFunctionLogBaseE = 31;
	public static final int ENUM_MathFunctionEToX = 32;
	public static final int ENUM_MathFunctionModulus = 33;
	public static final int ENUM_MathFunctionChannelMaximum = 34;
	public static final int ENUM_MathFunctionChannelMinimum = 35;
	public static final int ENUM_MathFunctionChannelAverage = 36;
	public static final int ENUM_MathFunctionMasterComms = 37;
	public static final int ENUM_MathFunctionRateOfChange = 38;
	public static final int ENUM_MathFunctionO2Correction = 39;
	public static final int ENUM_MathFunctionRelativeHumidity = 40;
	public static final int ENUM_MathFunctionZirconaProbe = 41;
	public static final int ENUM_MathFunctionTimestamp = 42;
	public static final int ENUM_MathFunctionConfigVersion = 43;
	public static final int ENUM_MathFunctionSecurityVersion = 44;
	public static final int ENUM_MathFunctionAMS2750DThermocoupleUseLife = 45;
	public static final int ENUM_MathFunctionAMS2750DThermocoupleDayLife = 46;
	public static final int ENUM_MathFunctionAMS2750DCalibrationDue = 47;
	public static final int ENUM_MathFunctionAMS2750DSATDue = 48;
	public static final int ENUM_MathFunctionAMS2750DTUSDue = 49;
	public static final int ENUM_MathFunctionEtherNetIPComms = 50;
	/**
	 * This is the last real code. A new function takes 52 and the sentinel moves to 53. The new
	 * constant, its key text and its entry in each array all go just before the sentinel, so the
	 * pairs stay aligned and each code still equals its position.
	 */
	public static final int ENUM_MathFunctionThermocoupleCalCorrection = 51;
	/**
	 * Count sentinel, one past the last function code: 51 + 1 = 52. It is also listed in both
	 * tables, so keyText treats it like any other entry (it has no text, so getList leaves it out). Raise it whenever a function
	 * is appended.
	 */
	public static final int ENUM_MathNumberOfFunctions = 52;
	
	/**
	 * Each key text is the exact name of its int constant; for code 0 it is
	 * "ENUM_MathFunctionOff". Keep that rule for new entries. These are also compile-time constant
	 * strings, so callers inline them just as they inline the codes.
	 */
	public static final String ENUM_MathFunctionOffKeyText = "ENUM_MathFunctionOff";
	public static final String ENUM_MathFunctionConstantKeyText = "ENUM_MathFunctionConstant";
	public static final String ENUM_MathFunctionAddKeyText = "ENUM_MathFunctionAdd";
	public static final String ENUM_MathFunctionSubtractKeyText = "ENUM_MathFunctionSubtract";
	public static final String ENUM_MathFunctionMultiplyKeyText = "ENUM_MathFunctionMultiply";
	public static final String ENUM_MathFunctionDivideKeyText = "ENUM_MathFunctionDivide";
	public static final String ENUM_MathFunctionGroupAverageKeyText = "ENUM_MathFunctionGroupAverage";
	public static final String ENUM_MathFunctionGroupMinimumKeyText = "ENUM_MathFunctionGroupMinimum";
	public static final String ENUM_MathFunctionGroupMaximumKeyText = "ENUM_MathFunctionGroupMaximum";
	public static final String ENUM_MathFunctionModbusCommsKeyText = "ENUM_MathFunctionModbusComms";
	public static final String ENUM_MathFunctionStopwatchKeyText = "ENUM_MathFunctionStopwatch";
	public static final String ENUM_MathFunctionCopyKeyText = "ENUM_MathFunctionCopy";
	public static final String ENUM_MathFunctionPolynomialKeyText = "ENUM_MathFunctionPolynomial";
	public static final String ENUM_MathFunctionFvalueKeyText = "ENUM_MathFunctionFvalue";
	public static final String ENUM_MathFunctionSwitchKeyText = "ENUM_MathFunctionSwitch";
	public static final String ENUM_MathFunctionLinearMassKeyText = "ENUM_MathFunctionLinearMass";
	public static final String ENUM_MathFunctionRootMassKeyText = "ENUM_MathFunctionRootMass";
	public static final String ENUM_MathFunctionRollingAverageKeyText = "ENUM_MathFunctionRollingAverage";
	public static final String ENUM_MathFunctionMeanKineticTemperatureKeyText = "ENUM_MathFunctionMeanKineticTemperature";
	public static final String ENUM_MathFunctionTenToXKeyText = "ENUM_MathFunctionTenToX";
	public static final String ENUM_MathFunctionGroupLatchingMinimumKeyText = "ENUM_MathFunctionGroupLatchingMinimum";
	public static final String ENUM_MathFunctionGroupLatchingMaximumKeyText = "ENUM_MathFunctionGroupLatchingMaximum";
	public static final String ENUM_MathFunctionSampleAndHoldKeyText = "ENUM_MathFunctionSampleAndHold";
	public static final String ENUM_MathFunctionSquareRootKeyText = "ENUM_MathFunctionSquareRoot";
	public static final String ENUM_MathFunctionHighSelectKeyText = "ENUM_MathFunctionHighSelect";
	public static final String ENUM_MathFunctionLowSelectKeyText = "ENUM_MathFunctionLowSelect";
	public static final String ENUM_MathFunctionSaturatedSteamMassFlowKeyText = "ENUM_MathFunctionSaturatedSteamMassFlow";
	public static final String ENUM_MathFunctionSaturatedSteamEnergyFlowKeyText = "ENUM_MathFunctionSaturatedSteamEnergyFlow";
	public static final String ENUM_MathFunctionSaturatedSteamEnergyConsumedKeyText = "ENUM_MathFunctionSaturatedSteamEnergyConsumed";
	public static final String ENUM_MathFunctionGroupMeanKineticTemperatureKeyText = "ENUM_MathFunctionGroupMeanKineticTemperature";
	public static final String ENUM_MathFunctionLogBase10KeyText = "ENUM_MathFunctionLogBase10";
	public static final String ENUM_MathFunctionLogBaseEKeyText = "ENUM_MathFunctionLogBaseE";
	public static final String ENUM_MathFunctionEToXKeyText = "ENUM_MathFunctionEToX";
	public static final String ENUM_MathFunctionModulusKeyText = "ENUM_MathFunctionModulus";
	public static final String ENUM_MathFunctionChannelMaximumKeyText = "ENUM_MathFunctionChannelMaximum";
	public static final String ENUM_MathFunctionChannelMinimumKeyText = "ENUM_MathFunctionChannelMinimum";
	public static final String ENUM_MathFunctionChannelAverageKeyText = "ENUM_MathFunctionChannelAverage";
	public static final String ENUM_MathFunctionMasterCommsKeyText = "ENUM_MathFunctionMasterComms";
	public static final String ENUM_MathFunctionRateOfChangeKeyText = "ENUM_MathFunctionRateOfChange";
	public static final String ENUM_MathFunctionO2CorrectionKeyText = "ENUM_MathFunctionO2Correction";
	public static final String ENUM_MathFunctionRelativeHumidityKeyText = "ENUM_MathFunctionRelativeHumidity";
	public static final String ENUM_MathFunctionZirconaProbeKeyText = "ENUM_MathFunctionZirconaProbe";
	public static final String ENUM_MathFunctionTimestampKeyText = "ENUM_MathFunctionTimestamp";
	public static final String ENUM_MathFunctionConfigVersionKeyText = "ENUM_MathFunctionConfigVersion";
	public static final String ENUM_MathFunctionSecurityVersionKeyText = "ENUM_MathFunctionSecurityVersion";
	public static final String ENUM_MathFunctionAMS2750DThermocoupleUseLifeKeyText = "ENUM_MathFunctionAMS2750DThermocoupleUseLife";
	public static final String ENUM_MathFunctionAMS2750DThermocoupleDayLifeKeyText = "ENUM_MathFunctionAMS2750DThermocoupleDayLife";
	public static final String ENUM_MathFunctionAMS2750DCalibrationDueKeyText = "ENUM_MathFunctionAMS2750DCalibrationDue";
	public static final String ENUM_MathFunctionAMS2750DSATDueKeyText = "ENUM_MathFunctionAMS2750DSATDue";
	public static final String ENUM_MathFunctionAMS2750DTUSDueKeyText = "ENUM_MathFunctionAMS2750DTUSDue";
	public static final String ENUM_MathFunctionEtherNetIPCommsKeyText = "ENUM_MathFunctionEtherNetIPComms";
	public static final String ENUM_MathFunctionThermocoupleCalCorrectionKeyText = "ENUM_MathFunctionThermocoupleCalCorrection";
	/**
	 * Pairs with ENUM_MathNumberOfFunctions in the last slot of both arrays, so each array holds
	 * 53 entries.
	 */
	public static final String ENUM_MathNumberOfFunctionsKeyText = "ENUM_MathNumberOfFunctions";
	

	/**
	 * Codes in table order, from 0 to the sentinel 52, 53 entries in all. Position i here pairs
	 * with position i in stringLookupTable, so the two arrays must keep the same order and length.
	 * One missed or swapped entry would pair every later code with the wrong text in every lookup
	 * and in getList.
	 */
	public static int[] keyValues = { 
		ENUM_MathFunctionOff, 
		ENUM_MathFunctionConstant, 
		ENUM_MathFunctionAdd, 
		ENUM_MathFunctionSubtract, 
		ENUM_MathFunctionMultiply, 
		ENUM_MathFunctionDivide, 
		ENUM_MathFunctionGroupAverage, 
		ENUM_MathFunctionGroupMinimum, 
		ENUM_MathFunctionGroupMaximum, 
		ENUM_MathFunctionModbusComms, 
		ENUM_MathFunctionStopwatch, 
		ENUM_MathFunctionCopy, 
		ENUM_MathFunctionPolynomial, 
		ENUM_MathFunctionFvalue, 
		ENUM_MathFunctionSwitch, 
		ENUM_MathFunctionLinearMass, 
		ENUM_MathFunctionRootMass, 
		ENUM_MathFunctionRollingAverage, 
		ENUM_MathFunctionMeanKineticTemperature, 
		ENUM_MathFunctionTenToX, 
		ENUM_MathFunctionGroupLatchingMinimum, 
		ENUM_MathFunctionGroupLatchingMaximum, 
		ENUM_MathFunctionSampleAndHold, 
		ENUM_MathFunctionSquareRoot, 
		ENUM_MathFunctionHighSelect, 
		ENUM_MathFunctionLowSelect, 
		ENUM_MathFunctionSaturatedSteamMassFlow, 
		ENUM_MathFunctionSaturatedSteamEnergyFlow, 
		ENUM_MathFunctionSaturatedSteamEnergyConsumed, 
		ENUM_MathFunctionGroupMeanKineticTemperature, 
		ENUM_MathFunctionLogBase10, 
		ENUM_MathFunctionLogBaseE, 
		ENUM_MathFunctionEToX, 
		ENUM_MathFunctionModulus, 
		ENUM_MathFunctionChannelMaximum, 
		ENUM_MathFunctionChannelMinimum, 
		ENUM_MathFunctionChannelAverage, 
		ENUM_MathFunctionMasterComms, 
		ENUM_MathFunctionRateOfChange, 
		ENUM_MathFunctionO2Correction, 
		ENUM_MathFunctionRelativeHumidity, 
		ENUM_MathFunctionZirconaProbe, 
		ENUM_MathFunctionTimestamp, 
		ENUM_MathFunctionConfigVersion, 
		ENUM_MathFunctionSecurityVersion, 
		ENUM_MathFunctionAMS2750DThermocoupleUseLife, 
		ENUM_MathFunctionAMS2750DThermocoupleDayLife, 
		ENUM_MathFunctionAMS2750DCalibrationDue, 
		ENUM_MathFunctionAMS2750DSATDue, 
		ENUM_MathFunctionAMS2750DTUSDue, 
		ENUM_MathFunctionEtherNetIPComms,
		ENUM_MathFunctionThermocoupleCalCorrection,
		ENUM_MathNumberOfFunctions
	};
	
	/**
	 * Key texts in the same order as keyValues. For example, stringLookupTable[33] is
	 * "ENUM_MathFunctionModulus", which pairs with the 33 in keyValues[33].
	 */
	public static final String[] stringLookupTable = {
		ENUM_MathFunctionOffKeyText,
		ENUM_MathFunctionConstantKeyText,
		ENUM_MathFunctionAddKeyText,
		ENUM_MathFunctionSubtractKeyText,
		ENUM_MathFunctionMultiplyKeyText,
		ENUM_MathFunctionDivideKeyText,
		ENUM_MathFunctionGroupAverageKeyText,
		ENUM_MathFunctionGroupMinimumKeyText,
		ENUM_MathFunctionGroupMaximumKeyText,
		ENUM_MathFunctionModbusCommsKeyText,
		ENUM_MathFunctionStopwatchKeyText,
		ENUM_MathFunctionCopyKeyText,
		ENUM_MathFunctionPolynomialKeyText,
		ENUM_MathFunctionFvalueKeyText,
		ENUM_MathFunctionSwitchKeyText,
		ENUM_MathFunctionLinearMassKeyText,
		ENUM_MathFunctionRootMassKeyText,
		ENUM_MathFunctionRollingAverageKeyText,
		ENUM_MathFunctionMeanKineticTemperatureKeyText,
		ENUM_MathFunctionTenToXKeyText,
		ENUM_MathFunctionGroupLatchingMinimumKeyText,
		ENUM_MathFunctionGroupLatchingMaximumKeyText,
		ENUM_MathFunctionSampleAndHoldKeyText,
		ENUM_MathFunctionSquareRootKeyText,
		ENUM_MathFunctionHighSelectKeyText,
		ENUM_MathFunctionLowSelectKeyText,
		ENUM_MathFunctionSaturatedSteamMassFlowKeyText,
		ENUM_MathFunctionSaturatedSteamEnergyFlowKeyText,
		ENUM_MathFunctionSaturatedSteamEnergyConsumedKeyText,
		ENUM_MathFunctionGroupMeanKineticTemperatureKeyText,
		ENUM_MathFunctionLogBase10KeyText,
		ENUM_MathFunctionLogBaseEKeyText,
		ENUM_MathFunctionEToXKeyText,
		ENUM_MathFunctionModulusKeyText,
		ENUM_MathFunctionChannelMaximumKeyText,
		ENUM_MathFunctionChannelMinimumKeyText,
		ENUM_MathFunctionChannelAverageKeyText,
		ENUM_MathFunctionMasterCommsKeyText,
		ENUM_MathFunctionRateOfChangeKeyText,
		ENUM_MathFunctionO2CorrectionKeyText,
		ENUM_MathFunctionRelativeHumidityKeyText,
		ENUM_MathFunctionZirconaProbeKeyText,
		ENUM_MathFunctionTimestampKeyText,
		ENUM_MathFunctionConfigVersionKeyText,
		ENUM_MathFunctionSecurityVersionKeyText,
		ENUM_MathFunctionAMS2750DThermocoupleUseLifeKeyText,
		ENUM_MathFunctionAMS2750DThermocoupleDayLifeKeyText,
		ENUM_MathFunctionAMS2750DCalibrationDueKeyText,
		ENUM_MathFunctionAMS2750DSATDueKeyText,
		ENUM_MathFunctionAMS2750DTUSDueKeyText,
		ENUM_MathFunctionEtherNetIPCommsKeyText,
		ENUM_MathFunctionThermocoupleCalCorrectionKeyText,
		ENUM_MathNumberOfFunctionsKeyText
	};

	/**
	 * Passes the code and both arrays to Enum.keyText. That helper decides the text returned, and
	 * what happens for a code found in neither array, such as -1 or 53.
	 */
	public static String keyText(int value)
	{
		return Enum.keyText(value, keyValues, stringLookupTable);
	}

	/**
	 * The reverse of keyText: it hands the text and both arrays to Enum.keyIndex. Every code here
	 * equals its array position, so a position and a code are the same number for this table, e.g.
	 * 33 for "ENUM_MathFunctionModulus".
	 */
	public static int keyIndex(String keyText)
	{
		return Enum.keyIndex(keyText, keyValues, stringLookupTable);
	}
	
	/**
	 * Delegates the same way as keyIndex, but to Enum.keyIndexIgnoreCase. It passes the same two
	 * arrays, so both methods see the same 53 pairs.
	 */
	public static int keyIndexIgnoreCase(String keyText)
	{
		return Enum.keyIndexIgnoreCase(keyText, keyValues, stringLookupTable);
	}

	/**
	 * Builds an ItemList from the paired tables. ENUM_MathNumberOfFunctions is in the tables,
	 * but has no text, so it is left out.
	 */
	public static ItemList getList()
	{
		// The list is drawn only from the two arrays, so a new function shows up here once it is
		// in both of them.
		return Enum.getList(keyValues, stringLookupTable);
	}

}
