/*
 * Maps the seven device-section configuration tokens, codes 1 to 7, to their key names and back.
 * The int constants give each token its code and the String constants give its name. The two
 * arrays pair codes and names by position, so codeValues[i] belongs to stringLookupTable[i]. The
 * four static methods pass both arrays to the Enum superclass helpers, which do the lookups.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCDeviceSectionConfigTokens extends Enum {

    public static final int ENUM_DeviceSectionVersionToken=1;
    public static final int ENUM_DeviceSectionNumberOfTokensToken=2;
    public static final int ENUM_DeviceSectionNominalFastToken=3;
    public static final int ENUM_DeviceSectionNominalMediumToken=4;
    public static final int ENUM_DeviceSectionNominalSlowToken=5;
    public static final int ENUM_DeviceSectionNumberOfDevicesToken=6;
    public static final int ENUM_DeviceSectionStoreDiagnosticsToken=7;

    public static final String ENUM_DeviceSectionVersionTokenKeyText="ENUM_DeviceSectionVersionToken";
    public static final String ENUM_DeviceSectionNumberOfTokensTokenKeyText="ENUM_DeviceSectionNumberOfTokensToken";
    public static final String ENUM_DeviceSectionNominalFastTokenKeyText="ENUM_DeviceSectionNominalFastToken";
    public static final String ENUM_DeviceSectionNominalMediumTokenKeyText="ENUM_DeviceSectionNominalMediumToken";
    public static final String ENUM_DeviceSectionNominalSlowTokenKeyText="ENUM_DeviceSectionNominalSlowToken";
    public static final String ENUM_DeviceSectionNumberOfDevicesTokenKeyText="ENUM_DeviceSectionNumberOfDevicesToken";
    public static final String ENUM_DeviceSectionStoreDiagnosticsTokenKeyText="ENUM_DeviceSectionStoreDiagnosticsToken";

	/**
	 * Holds literal numbers rather than the constants above, so changing a token's code means
	 * editing both places. The order must match stringLookupTable entry for entry: for example,
	 * position 2 holds code 3 and pairs with the nominal fast name.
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
		ENUM_DeviceSectionVersionTokenKeyText,
		ENUM_DeviceSectionNumberOfTokensTokenKeyText,
		ENUM_DeviceSectionNominalFastTokenKeyText,
		ENUM_DeviceSectionNominalMediumTokenKeyText,
		ENUM_DeviceSectionNominalSlowTokenKeyText,
		ENUM_DeviceSectionNumberOfDevicesTokenKeyText,
		ENUM_DeviceSectionStoreDiagnosticsTokenKeyText
	};

	public static String keyText(int code) {
		return Enum.keyText(code, codeValues, stringLookupTable);
		}

	/**
	 * keyIndex and keyIndexIgnoreCase take a key name such as ENUM_DeviceSectionNominalSlowToken,
	 * the reverse direction of keyText. The two differ only in which Enum helper they call.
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
