package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Parameter slots numbered from 0. Each value equals its position in the tables, so it can index
 * per-parameter arrays directly.
 */
public final class ENUM_MCP2500 extends Enum {
	public static final int ENUM_2500_TargetOutputPower=0;
	public static final int ENUM_2500_WorkingOutputPower=1;
	public static final int ENUM_2500_TargetSetPoint=2;
	public static final int ENUM_2500_WorkingSetPoint=3;
	public static final int ENUM_2500_AutoManualMode=4;
	public static final int ENUM_2500_ProcessValue=5;
	public static final int ENUM_2500_ReadUserDefined=6;
	public static final int ENUM_2500_WriteUserDefined=7;
	/**
	 * Equals the number of real parameters (0 to 7), so it can size those arrays. It is also
	 * present in both tables, so keyText(8) resolves to a name; it has no text, so getList leaves it out.
	 * Any new parameter must go before it, and the count must rise by one.
	 */
	public static final int ENUM_numberOfParameters=8;


	public static final String ENUM_2500_TargetOutputPowerKeyText="ENUM_2500_TargetOutputPower";
	public static final String ENUM_2500_WorkingOutputPowerKeyText="ENUM_2500_WorkingOutputPower";
	public static final String ENUM_2500_TargetSetPointKeyText="ENUM_2500_TargetSetPoint";
	public static final String ENUM_2500_WorkingSetPointKeyText="ENUM_2500_WorkingSetPoint";
	public static final String ENUM_2500_AutoManualModeKeyText="ENUM_2500_AutoManualMode";
	public static final String ENUM_2500_ProcessValueKeyText="ENUM_2500_ProcessValue";
	public static final String ENUM_2500_ReadUserDefinedKeyText="ENUM_2500_ReadUserDefined";
	public static final String ENUM_2500_WriteUserDefinedKeyText="ENUM_2500_WriteUserDefined";
	public static final String ENUM_numberOfParametersKeyText="ENUM_numberOfParameters";

	public static int codeValues[]= {
		0,
		1,
		2,
		3,
		4,
		5,
		6,
		7,
		8
	};

	public static final String stringLookupTable[] = {
		ENUM_2500_TargetOutputPowerKeyText,
		ENUM_2500_WorkingOutputPowerKeyText,
		ENUM_2500_TargetSetPointKeyText,
		ENUM_2500_WorkingSetPointKeyText,
		ENUM_2500_AutoManualModeKeyText,
		ENUM_2500_ProcessValueKeyText,
		ENUM_2500_ReadUserDefinedKeyText,
		ENUM_2500_WriteUserDefinedKeyText,
		ENUM_numberOfParametersKeyText
	};

	/**
	 * For this class the code is also the table index, e.g. 5 gives "ENUM_2500_ProcessValue".
	 */
	public static String keyText(int code) {
		return Enum.keyText(code, codeValues, stringLookupTable);
		}

	public static int keyIndex(String name) {
		return Enum.keyIndex(name, codeValues, stringLookupTable);
		}

	public static int keyIndexIgnoreCase(String name) {
		return Enum.keyIndexIgnoreCase(name, codeValues, stringLookupTable);
		}

	/**
	 * Returns nine entries, the count entry included.
	 */
	public static ItemList getList()
    {
        return Enum.getList(codeValues,stringLookupTable);
    }

}
