/*
 * Pairs the email attachment choices, none, user defined and screen dump, numbered 0 to 2, with
 * their key strings. Both position-matched arrays are passed to Enum for each conversion and for
 * the list build.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_EmailAttachmentTypes.java
public final class ENUM_EmailAttachmentTypes extends Enum {
	
	public static final int ENUM_emailAttachmentNone				= 0;
	public static final int ENUM_emailAttachmentUserDefined			= 1;
	public static final int ENUM_emailAttachmentScreenDump			= 2;
	/**
	 * Although it is a count, it is also listed in both arrays. It has no text, so getList leaves it
	 * out.
	 */
	public static final int ENUM_numberOfAttachments				= 3;
	
	public static final String ENUM_emailAttachmentNoneKeyText			= "ENUM_emailAttachmentNone";
	public static final String ENUM_emailAttachmentUserDefinedKeyText	= "ENUM_emailAttachmentUserDefined";
	public static final String ENUM_emailAttachmentScreenDumpKeyText	= "ENUM_emailAttachmentScreenDump";
	public static final String ENUM_numberOfAttachmentsKeyText			= "ENUM_numberOfAttachments";
	
	// Enum number array
	public static int[] emailAttachmentTypeValues = {ENUM_emailAttachmentNone, ENUM_emailAttachmentUserDefined, ENUM_emailAttachmentScreenDump, ENUM_numberOfAttachments};

	// String keyText lookup table
	public static final String[] stringLookupTable = { ENUM_emailAttachmentNoneKeyText, ENUM_emailAttachmentUserDefinedKeyText, ENUM_emailAttachmentScreenDumpKeyText, ENUM_numberOfAttachmentsKeyText };

	/**
	 * The count sits at position 3 of both arrays. A new attachment type cannot take the number 3
	 * without moving the count as well, and its pair would have to go in before the count's entry
	 * in each array.
	 */
	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, emailAttachmentTypeValues, stringLookupTable);
	}

	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, emailAttachmentTypeValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, emailAttachmentTypeValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(emailAttachmentTypeValues, stringLookupTable);
	}
}
