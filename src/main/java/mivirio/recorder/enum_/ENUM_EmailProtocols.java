/*
 * Numbers the email sending protocols, the simple message transfer protocol and the short message
 * service subject and body variants, from 0 to 2, and adds a count entry numbered 3. Every
 * conversion and the list build go through Enum with both arrays matched by position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_EmailProtocols.java
public final class ENUM_EmailProtocols extends Enum {
	
	public static final int ENUM_emailSimpleMessageTransferProtocol				= 0;
	public static final int ENUM_emailShortMessageServiceSubject					= 1;
	public static final int ENUM_emailShortMessageServiceBody						= 2;
	/**
	 * ENUM_numberOfProtocols is 3, the number of protocols listed before it, and it is also the
	 * fourth pair in both arrays. A new protocol placed before it would have to take 3 and push
	 * the count up to 4.
	 */
	public static final int ENUM_numberOfProtocols									= 3;

	public static final String ENUM_emailSimpleMessageTransferProtocolKeyText		= "ENUM_emailSimpleMessageTransferProtocol";
	public static final String ENUM_emailShortMessageServiceSubjectKeyText			= "ENUM_emailShortMessageServiceSubject";
	public static final String ENUM_emailShortMessageServiceBodyKeyText				= "ENUM_emailShortMessageServiceBody";
	public static final String ENUM_numberOfProtocolsKeyText						= "ENUM_numberOfProtocols";
	
	// Enum number array
	public static int[] emailProtocolValues = {ENUM_emailSimpleMessageTransferProtocol, ENUM_emailShortMessageServiceSubject, ENUM_emailShortMessageServiceBody, ENUM_numberOfProtocols};

	// String keyText lookup table
	public static final String[] stringLookupTable = { ENUM_emailSimpleMessageTransferProtocolKeyText, ENUM_emailShortMessageServiceSubjectKeyText, ENUM_emailShortMessageServiceBodyKeyText, ENUM_numberOfProtocolsKeyText };

	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, emailProtocolValues, stringLookupTable);
	}

	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, emailProtocolValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, emailProtocolValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(emailProtocolValues, stringLookupTable);
	}
}
