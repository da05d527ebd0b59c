/*
 * Lists the configuration tokens of an MCFBX section and pairs each with its key name for lookup
 * in both directions. The tokens form three groups that reuse numbers: V3 names for codes 3 and 4,
 * V2 names for codes 3 and 4, and a full set numbered 1 to 17 that again includes 3 and 4.
 * codeValues and stringLookupTable pair codes and names by position. The four static methods pass
 * both arrays to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCFBX_ConfigTokens extends Enum  {

	/**
	 * Codes 3 and 4 here share their values with ENUM_MCFBX_V2_ID_TOKEN,
	 * ENUM_MCFBX_SHARE_SOCKET_TOKEN, ENUM_MCFBX_ID_TOKEN and ENUM_MCFBX_DEVICE_NUMBER_TOKEN. A
	 * token read as 3 or 4 therefore does not pick one of its three names by value alone.
	 */
	public static final int ENUM_MCFBX_V3_ID_TOKEN                   =3;
	public static final int ENUM_MCFBX_NETWORK_TOKEN                 =4;

	public static final int ENUM_MCFBX_V2_ID_TOKEN=3;
	public static final int ENUM_MCFBX_SHARE_SOCKET_TOKEN=4;
	/**
	 * The main token set runs from 1 to 17 without gaps. In the arrays below it follows the four
	 * V3 and V2 entries, in code order.
	 */
	public static final int ENUM_MCFBX_VERSION_TOKEN=1;
	public static final int ENUM_MCFBX_NUMBER_OF_PARAMETERS_TOKEN=2;
	public static final int ENUM_MCFBX_ID_TOKEN=3;
	public static final int ENUM_MCFBX_DEVICE_NUMBER_TOKEN=4;
	public static final int ENUM_MCFBX_IPADDRESS_OR_NAME_TOKEN=5;
	public static final int ENUM_MCFBX_MODBUS_ADDRESS_TOKEN=6;
	public static final int ENUM_MCFBX_PID_ADDRESS_TOKEN=7;
	public static final int ENUM_MCFBX_USERNAME_TOKEN=8;
	public static final int ENUM_MCFBX_PASSWORD_TOKEN=9;
	public static final int ENUM_MCFBX_SOCKET_TIMEOUT_TOKEN=10;
	public static final int ENUM_MCFBX_RETRIES_TOKEN=11;
	public static final int ENUM_MCFBX_MAX_BLOCK_SIZE_TOKEN=12;
	public static final int ENUM_MCFBX_ENABLE_TOKEN=13;
	public static final int ENUM_MCFBX_ONLINE_TOKEN=14;
	public static final int ENUM_MCFBX_LOGIN_REQUIRED_TOKEN=15;
	/**
	 * The highest code, 17, is last in both arrays. A new token needs a number, a KeyText
	 * constant, and an entry at the same position in each array.
	 */
	public static final int ENUM_MCFBX_NUMBER_OF_BOUNDARIES_TOKEN=16;
    public static final int ENUM_MCFBX_FIRST_BOUNDARY_TOKEN=17;

	public static final String ENUM_MCFBX_V3_ID_TOKENKeyText="ENUM_MCFBX_V3_ID_TOKEN";
	public static final String ENUM_MCFBX_NETWORK_TOKENKeyText="ENUM_MCFBX_NETWORK_TOKEN";
	public static final String ENUM_MCFBX_V2_ID_TOKENKeyText="ENUM_MCFBX_V2_ID_TOKEN";
	public static final String ENUM_MCFBX_SHARE_SOCKET_TOKENKeyText="ENUM_MCFBX_SHARE_SOCKET_TOKEN";
	public static final String ENUM_MCFBX_VERSION_TOKENKeyText="ENUM_MCFBX_VERSION_TOKEN";
	public static final String ENUM_MCFBX_NUMBER_OF_PARAMETERS_TOKENKeyText="ENUM_MCFBX_NUMBER_OF_PARAMETERS_TOKEN";
	public static final String ENUM_MCFBX_ID_TOKENKeyText="ENUM_MCFBX_ID_TOKEN";
	public static final String ENUM_MCFBX_DEVICE_NUMBER_TOKENKeyText="ENUM_MCFBX_DEVICE_NUMBER_TOKEN";
	public static final String ENUM_MCFBX_IPADDRESS_OR_NAME_TOKENKeyText="ENUM_MCFBX_IPADDRESS_OR_NAME_TOKEN";
	public static final String ENUM_MCFBX_MODBUS_ADDRESS_TOKENKeyText="ENUM_MCFBX_MODBUS_ADDRESS_TOKEN";
	public static final String ENUM_MCFBX_PID_ADDRESS_TOKENKeyText="ENUM_MCFBX_PID_ADDRESS_TOKEN";
	public static final String ENUM_MCFBX_USERNAME_TOKENKeyText="ENUM_MCFBX_USERNAME_TOKEN";
	public static final String ENUM_MCFBX_PASSWORD_TOKENKeyText="ENUM_MCFBX_PASSWORD_TOKEN";
	public static final String ENUM_MCFBX_SOCKET_TIMEOUT_TOKENKeyText="ENUM_MCFBX_SOCKET_TIMEOUT_TOKEN";
	public static final String ENUM_MCFBX_RETRIES_TOKENKeyText="ENUM_MCFBX_RETRIES_TOKEN";
	public static final String ENUM_MCFBX_MAX_BLOCK_SIZE_TOKENKeyText="ENUM_MCFBX_MAX_BLOCK_SIZE_TOKEN";
	public static final String ENUM_MCFBX_ENABLE_TOKENKeyText="ENUM_MCFBX_ENABLE_TOKEN";
	public static final String ENUM_MCFBX_ONLINE_TOKENKeyText="ENUM_MCFBX_ONLINE_TOKEN";
	public static final String ENUM_MCFBX_LOGIN_REQUIRED_TOKENKeyText="ENUM_MCFBX_LOGIN_REQUIRED_TOKEN";
	public static final String ENUM_MCFBX_NUMBER_OF_BOUNDARIES_TOKENKeyText="ENUM_MCFBX_NUMBER_OF_BOUNDARIES_TOKEN";
	public static final String ENUM_MCFBX_FIRST_BOUNDARY_TOKENKeyText="ENUM_MCFBX_FIRST_BOUNDARY_TOKEN";

	/**
	 * Holds twenty-one entries. Positions 0 to 3 hold the V3 and V2 codes 3, 4, 3, 4, and
	 * positions 4 to 20 hold codes 1 to 17. So code 3 appears at positions 0, 2 and 6, and code 4
	 * at positions 1, 3 and 7. A lookup from a code meets three candidate names for each of 3 and
	 * 4.
	 */
	public static int codeValues[]= {
		3,
		4,
		3,
		4,
		1,
		2,
		3,
		4,
		5,
		6,
		7,
		8,
		9,
		10,
		11,
		12,
		13,
		14,
		15,
		16,
		17
	};

	/**
	 * Matches codeValues position by position. For example, position 8 is
	 * ENUM_MCFBX_IPADDRESS_OR_NAME_TOKEN, paired with code 5.
	 */
	public static final String stringLookupTable[] = {
		ENUM_MCFBX_V3_ID_TOKENKeyText,
		ENUM_MCFBX_NETWORK_TOKENKeyText,
		ENUM_MCFBX_V2_ID_TOKENKeyText,
		ENUM_MCFBX_SHARE_SOCKET_TOKENKeyText,
        ENUM_MCFBX_VERSION_TOKENKeyText,
        ENUM_MCFBX_NUMBER_OF_PARAMETERS_TOKENKeyText,
        ENUM_MCFBX_ID_TOKENKeyText,
        ENUM_MCFBX_DEVICE_NUMBER_TOKENKeyText,
        ENUM_MCFBX_IPADDRESS_OR_NAME_TOKENKeyText,
        ENUM_MCFBX_MODBUS_ADDRESS_TOKENKeyText,
        ENUM_MCFBX_PID_ADDRESS_TOKENKeyText,
        ENUM_MCFBX_USERNAME_TOKENKeyText,
        ENUM_MCFBX_PASSWORD_TOKENKeyText,
        ENUM_MCFBX_SOCKET_TIMEOUT_TOKENKeyText,
        ENUM_MCFBX_RETRIES_TOKENKeyText,
        ENUM_MCFBX_MAX_BLOCK_SIZE_TOKENKeyText,
        ENUM_MCFBX_ENABLE_TOKENKeyText,
        ENUM_MCFBX_ONLINE_TOKENKeyText,
        ENUM_MCFBX_LOGIN_REQUIRED_TOKENKeyText,
        ENUM_MCFBX_NUMBER_OF_BOUNDARIES_TOKENKeyText,
        ENUM_MCFBX_FIRST_BOUNDARY_TOKENKeyText
	};

	public static String keyText(int code) {
		return Enum.keyText(code, codeValues, stringLookupTable);
		}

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
