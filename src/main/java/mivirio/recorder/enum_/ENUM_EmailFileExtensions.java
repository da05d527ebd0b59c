/*
 * Numbers the email file types, ZIP through PROPERTIES plus an unrecognised type, from 0 to 11 and
 * pairs each with its key string. Every conversion and the list build go through the static
 * helpers of Enum with the two arrays matched by position. Each number equals its array position,
 * and the unrecognised type is the last entry.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

//ENUM_EmailFileExtensions.java
public final class ENUM_EmailFileExtensions extends Enum {
	
	public static final int ENUM_Email_ZIP_fileType					= 0;
	public static final int ENUM_Email_UHZ_fileType					= 1;
	public static final int ENUM_Email_UHH_fileType					= 2;
	public static final int ENUM_Email_UHQ_fileType					= 3;
	public static final int ENUM_Email_UHU_fileType					= 4;
	public static final int ENUM_Email_GIF_fileType					= 5;
	public static final int ENUM_Email_JPG_fileType					= 6;
	public static final int ENUM_Email_BMP_fileType					= 7;
	public static final int ENUM_Email_TXT_fileType					= 8;
	public static final int ENUM_Email_LOG_fileType					= 9;
	public static final int ENUM_Email_PROPERTIES_fileType			= 10;
	/**
	 * ENUM_Email_UnrecognisedFileType has the highest number, 11, and the last position in both
	 * arrays. Inserting a new type before it means renumbering it so that each number still equals
	 * its position.
	 */
	public static final int ENUM_Email_UnrecognisedFileType			= 11;

	public static final String ENUM_Email_ZIP_fileTypeKeyText							= "ENUM_Email_ZIP_fileType";
	public static final String ENUM_Email_UHZ_fileTypeKeyText							= "ENUM_Email_UHZ_fileType";
	public static final String ENUM_Email_UHH_fileTypeKeyText							= "ENUM_Email_UHH_fileType";
	public static final String ENUM_Email_UHQ_fileTypeKeyText							= "ENUM_Email_UHQ_fileType";
	public static final String ENUM_Email_UHU_fileTypeKeyText							= "ENUM_Email_UHU_fileType";
	public static final String ENUM_Email_GIF_fileTypeKeyText							= "ENUM_Email_GIF_fileType";
	public static final String ENUM_Email_JPG_fileTypeKeyText							= "ENUM_Email_JPG_fileType";
	public static final String ENUM_Email_BMP_fileTypeKeyText							= "ENUM_Email_BMP_fileType";
	public static final String ENUM_Email_TXT_fileTypeKeyText							= "ENUM_Email_TXT_fileType";
	public static final String ENUM_Email_LOG_fileTypeKeyText							= "ENUM_Email_LOG_fileType";
	public static final String ENUM_Email_PROPERTIES_fileTypeKeyText					= "ENUM_Email_PROPERTIES_fileType";
	public static final String ENUM_Email_UnrecognisedFileTypeKeyText					= "ENUM_Email_UnrecognisedFileType";
	
	// Enum number array
	public static int[] emailFileExtensionValues = {ENUM_Email_ZIP_fileType, ENUM_Email_UHZ_fileType, ENUM_Email_UHH_fileType, ENUM_Email_UHQ_fileType, ENUM_Email_UHU_fileType, ENUM_Email_GIF_fileType, ENUM_Email_JPG_fileType, ENUM_Email_BMP_fileType, ENUM_Email_TXT_fileType, ENUM_Email_LOG_fileType, ENUM_Email_PROPERTIES_fileType, ENUM_Email_UnrecognisedFileType };

	// String keyText lookup table
	public static final String[] stringLookupTable = { ENUM_Email_ZIP_fileTypeKeyText, ENUM_Email_UHZ_fileTypeKeyText, ENUM_Email_UHH_fileTypeKeyText, ENUM_Email_UHQ_fileTypeKeyText, ENUM_Email_UHU_fileTypeKeyText, ENUM_Email_GIF_fileTypeKeyText, ENUM_Email_JPG_fileTypeKeyText, ENUM_Email_BMP_fileTypeKeyText, ENUM_Email_TXT_fileTypeKeyText, ENUM_Email_LOG_fileTypeKeyText, ENUM_Email_PROPERTIES_fileTypeKeyText, ENUM_Email_UnrecognisedFileTypeKeyText };

	/**
	 * Converts a file type number to its key string by passing it with both arrays to
	 * Enum.keyText. For example, 9 is at position 9, beside ENUM_Email_LOG_fileTypeKeyText.
	 */
	public static String keyText(int typeNumber)
	{
		return Enum.keyText(typeNumber, emailFileExtensionValues, stringLookupTable);
	}

	/**
	 * Turns a key string back into its entry through Enum.keyIndex. The twelve key strings are
	 * distinct, so any one of them matches at most one position.
	 */
	public static int keyIndex(String keyString) 
	{	
		return Enum.keyIndex(keyString, emailFileExtensionValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, emailFileExtensionValues, stringLookupTable);
	}

	public static ItemList getList() {
		return Enum.getList(emailFileExtensionValues, stringLookupTable);
	}
}
