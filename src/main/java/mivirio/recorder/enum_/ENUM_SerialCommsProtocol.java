/*
 * Lists the four serial protocol modes as codes 0 to 3, each with one key text. Code-to-text,
 * text-to-code and whole-list requests are all resolved through the inherited Enum helpers, using
 * protocolCodes and stringLookupTable as parallel arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_SerialCommsProtocol extends Enum {
	public static final int ENUM_SerialCommsProtocolAscii = 0;
	public static final int ENUM_SerialCommsProtocolModbusSlave = 1;
	public static final int ENUM_SerialCommsProtocolModbusMaster = 2;
	public static final int ENUM_SerialCommsProtocolAsciiPrinter = 3;

	public final static String ENUM_SerialCommsProtocolAsciiKeyText = "ENUM_SerialCommsProtocolAscii";
	public final static String ENUM_SerialCommsProtocolModbusSlaveKeyText = "ENUM_SerialCommsProtocolModbusSlave";
	public final static String ENUM_SerialCommsProtocolModbusMasterKeyText = "ENUM_SerialCommsProtocolModbusMaster";
	public final static String ENUM_SerialCommsProtocolAsciiPrinterKeyText = "ENUM_SerialCommsProtocolAsciiPrinter";

	/**
	 * Order here fixes the pairing with stringLookupTable: code 2, the Modbus master mode, sits at
	 * index 2 in both arrays. Reordering either array alone would mismatch codes and texts.
	 */
	public static int[] protocolCodes = {
			ENUM_SerialCommsProtocolAscii,
			ENUM_SerialCommsProtocolModbusSlave,
			ENUM_SerialCommsProtocolModbusMaster,
			ENUM_SerialCommsProtocolAsciiPrinter
	};

	public static final String[] stringLookupTable = {
			ENUM_SerialCommsProtocolAsciiKeyText,
			ENUM_SerialCommsProtocolModbusSlaveKeyText,
			ENUM_SerialCommsProtocolModbusMasterKeyText,
			ENUM_SerialCommsProtocolAsciiPrinterKeyText
	};

	public static String keyText(int index) {
		return Enum.keyText(index, protocolCodes, stringLookupTable);
	}

	public static int keyIndex(String key) {
		return Enum.keyIndex(key, protocolCodes, stringLookupTable);
	}

	/**
	 * Passes the same arrays as keyIndex, but to the case-insensitive Enum helper.
	 */
	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key, protocolCodes, stringLookupTable);
	}
	
	public static ItemList getList() {
		return Enum.getList(protocolCodes, stringLookupTable);
	}	
}
