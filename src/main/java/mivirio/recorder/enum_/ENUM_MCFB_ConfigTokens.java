/*
 * Gives the seven MCFB configuration tokens, codes 1 to 7, their key names and offers lookups by
 * code or name through the Enum helpers, using two arrays paired by position. The codes and their
 * order match ENUM_MCDeviceSectionConfigTokens one for one: for example, code 3 is the high update
 * rate here and the nominal fast token there.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCFB_ConfigTokens extends Enum  {

    public static final int ENUM_MCFB_VERSION_TOKEN                  =1;
    public static final int ENUM_MCFB_NUMBER_OF_PARAMETERS_TOKEN     =2;
    public static final int ENUM_MCFB_HIGH_UPDATE_RATE_TOKEN         =3;
    public static final int ENUM_MCFB_MEDIUM_UPDATE_RATE_TOKEN       =4;
    public static final int ENUM_MCFB_LOW_UPDATE_RATE_TOKEN          =5;
    public static final int ENUM_MCFB_NUMBER_OF_DEVICES_TOKEN        =6;
    public static final int ENUM_MCFB_STORE_DIAGNOSTICS_TOKEN        =7;
	public static final String ENUM_MCFB_VERSION_TOKENKeyText="ENUM_MCFB_VERSION_TOKEN";
	public static final String ENUM_MCFB_NUMBER_OF_PARAMETERS_TOKENKeyText="ENUM_MCFB_NUMBER_OF_PARAMETERS_TOKEN";
	public static final String ENUM_MCFB_HIGH_UPDATE_RATE_TOKENKeyText="ENUM_MCFB_HIGH_UPDATE_RATE_TOKEN";
	public static final String ENUM_MCFB_MEDIUM_UPDATE_RATE_TOKENKeyText="ENUM_MCFB_MEDIUM_UPDATE_RATE_TOKEN";
    public static final String ENUM_MCFB_LOW_UPDATE_RATE_TOKENKeyText="ENUM_MCFB_LOW_UPDATE_RATE_TOKEN";
    public static final String ENUM_MCFB_NUMBER_OF_DEVICES_TOKENKeyText="ENUM_MCFB_NUMBER_OF_DEVICES_TOKEN";
    public static final String ENUM_MCFB_STORE_DIAGNOSTICS_TOKENKeyText="ENUM_MCFB_STORE_DIAGNOSTICS_TOKEN";

	/**
	 * Holds literal copies of the constant values, in the same order as stringLookupTable. A
	 * changed constant must be changed here too, or the tables will no longer carry that
	 * constant's value.
	 */
	public static int codeValues[]= {
		1,
		2,
		3,
		4,
		5,
		6,
		7
	};

	public static final String stringLookupTable[] = {
		ENUM_MCFB_VERSION_TOKENKeyText,
		ENUM_MCFB_NUMBER_OF_PARAMETERS_TOKENKeyText,
		ENUM_MCFB_HIGH_UPDATE_RATE_TOKENKeyText,
		ENUM_MCFB_MEDIUM_UPDATE_RATE_TOKENKeyText,
		ENUM_MCFB_LOW_UPDATE_RATE_TOKENKeyText,
		ENUM_MCFB_NUMBER_OF_DEVICES_TOKENKeyText,
		ENUM_MCFB_STORE_DIAGNOSTICS_TOKENKeyText
	};

	public static String keyText(int code) {
		return Enum.keyText(code, codeValues, stringLookupTable);
		}

	/**
	 * The name passed in is compared against the KeyText strings, such as
	 * ENUM_MCFB_LOW_UPDATE_RATE_TOKEN. The IgnoreCase variant differs only in the helper it calls.
	 */
	public static int keyIndex(String name) {
		return Enum.keyIndex(name, codeValues, stringLookupTable);
		}

	public static int keyIndexIgnoreCase(String name) {
		return Enum.keyIndexIgnoreCase(name, codeValues, stringLookupTable);
		}

	public static ItemList getList()
    {
    	return Enum.getList(codeValues,stringLookupTable);
    }

}
