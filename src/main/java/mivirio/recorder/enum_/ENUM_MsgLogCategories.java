/*
 * Names the categories of message-log entries and maps each category number to its text name and
 * back. Apart from the null category 0 and the catch-all 2147483647, each value is a distinct
 * power of two, so categories can be joined into one int with bitwise OR. The parallel arrays
 * keyValues and stringLookupTable pair each value with its text by position, and the four static
 * methods pass both arrays to Enum.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MsgLogCategories extends Enum
{
	/**
	 * Zero has no bits set, so ANDing it with any category gives 0.
	 */
	public static final int ENUM_NullMsgCategory = 0;
	public static final int ENUM_SystemMsgCategory = 1;
	public static final int ENUM_AlarmMsgCategory = 2;
	/**
	 * Values double from here on (4, 8, up to 512), each holding one bit; e.g.
	 * ENUM_AlarmMsgCategory | ENUM_BatchMsgCategory is 2 | 16 = 18, and 18 & 16 is non-zero, which
	 * shows the batch bit is set.
	 */
	public static final int ENUM_PowerupMsgCategory = 4;
	public static final int ENUM_GeneralMsgCategory = 8;
	public static final int ENUM_BatchMsgCategory = 16;
	public static final int ENUM_LoginMsgCategory = 32;
	public static final int ENUM_SigningMsgCategory = 64;
	public static final int ENUM_AuditTrailMsgCategory = 128;
	public static final int ENUM_ReportMsgCategory = 256;
	public static final int ENUM_AMS2750DCategory = 512;
	/**
	 * Equal to Integer.MAX_VALUE, with every bit set except the sign bit, so ANDing it with any
	 * category above returns that category unchanged; e.g. 2147483647 & 512 = 512.
	 */
	public static final int ENUM_AllMessageCategories = 2147483647;

	public static final String ENUM_NullMsgCategoryKeyText = "ENUM_NullMsgCategory";
	public static final String ENUM_SystemMsgCategoryKeyText = "ENUM_SystemMsgCategory";
	public static final String ENUM_AlarmMsgCategoryKeyText = "ENUM_AlarmMsgCategory";
	public static final String ENUM_PowerupMsgCategoryKeyText = "ENUM_PowerupMsgCategory";
	public static final String ENUM_GeneralMsgCategoryKeyText = "ENUM_GeneralMsgCategory";
	public static final String ENUM_BatchMsgCategoryKeyText = "ENUM_BatchMsgCategory";
	public static final String ENUM_LoginMsgCategoryKeyText = "ENUM_LoginMsgCategory";
	public static final String ENUM_SigningMsgCategoryKeyText = "ENUM_SigningMsgCategory";
	public static final String ENUM_AuditTrailMsgCategoryKeyText = "ENUM_AuditTrailMsgCategory";
	public static final String ENUM_ReportMsgCategoryKeyText = "ENUM_ReportMsgCategory";
	public static final String ENUM_AMS2750DCategoryKeyText = "ENUM_AMS2750DCategory";
	public static final String ENUM_AllMessageCategoriesKeyText = "ENUM_AllMessageCategories";

	/**
	 * Listed in rising order of value; position i must match the text at position i of
	 * stringLookupTable.
	 */
	public static int[] keyValues = { 
								ENUM_NullMsgCategory,
								ENUM_SystemMsgCategory,
								ENUM_AlarmMsgCategory,
								ENUM_PowerupMsgCategory,
								ENUM_GeneralMsgCategory,
								ENUM_BatchMsgCategory,
								ENUM_LoginMsgCategory,
								ENUM_SigningMsgCategory,
								ENUM_AuditTrailMsgCategory,
								ENUM_ReportMsgCategory,
								ENUM_AMS2750DCategory,
								ENUM_AllMessageCategories,
							};

	public static final String stringLookupTable[] = {
									ENUM_NullMsgCategoryKeyText,
									ENUM_SystemMsgCategoryKeyText,
									ENUM_AlarmMsgCategoryKeyText,
									ENUM_PowerupMsgCategoryKeyText,
									ENUM_GeneralMsgCategoryKeyText,
									ENUM_BatchMsgCategoryKeyText,
									ENUM_LoginMsgCategoryKeyText,
									ENUM_SigningMsgCategoryKeyText,
									ENUM_AuditTrailMsgCategoryKeyText,
									ENUM_ReportMsgCategoryKeyText,
									ENUM_AMS2750DCategoryKeyText,
									ENUM_AllMessageCategoriesKeyText,
								};

	public static String keyText(int key)
	{
		return Enum.keyText(key, keyValues, stringLookupTable);
	}

	public static int keyIndex(String keyString)
	{
		return Enum.keyIndex(keyString, keyValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyString)
	{
		return Enum.keyIndexIgnoreCase(keyString, keyValues, stringLookupTable);
	}

	public static ItemList getList()
	{
		return Enum.getList(keyValues, stringLookupTable);
	}
}
