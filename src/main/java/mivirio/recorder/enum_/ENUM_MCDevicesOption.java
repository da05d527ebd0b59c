/*
 * Names three device-count options, none, 16 and 32, with codes 0, 1 and 2, and looks them up by
 * code or by name through the shared Enum helpers, using two arrays paired by position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCDevicesOption extends Enum {
	public static final int ENUM_MCDevicesNone=0;
	public static final int ENUM_MCDevices16=1;
	public static final int ENUM_MCDevices32=2;

	public static final String ENUM_MCDevicesNoneKeyText="ENUM_MCDevicesNone";
	public static final String ENUM_MCDevices16KeyText="ENUM_MCDevices16";
	public static final String ENUM_MCDevices32KeyText="ENUM_MCDevices32";

	/**
	 * The code is not the device count: ENUM_MCDevices32 is 2, not 32. The trailing commas here
	 * and below add no entries, so each array has three.
	 */
	public static int codeValues[]= {
		0,
		1,
		2,

		};

	public static final String stringLookupTable[] = {
		ENUM_MCDevicesNoneKeyText,
		ENUM_MCDevices16KeyText,
		ENUM_MCDevices32KeyText,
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

	public static ItemList getList() {
		return Enum.getList(codeValues, stringLookupTable);
	}
}
