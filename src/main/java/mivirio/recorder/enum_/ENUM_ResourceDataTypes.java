/*
 * Defines numeric codes for resource data types, with scalar types at 0 to 41 and array types at
 * 50 to 91, and maps each code to its text name and back through the shared Enum helpers. Every
 * array type's code is its scalar type's code plus 50, the value of ENUM_FIRST_RM_VECTOR_TYPE. In
 * the gap from 42 to 49 only the count 42 is defined. The codes and their texts sit in two
 * parallel arrays that also hold the three bound markers, and each static method forwards its
 * argument with both arrays to the Enum method of the same name.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Every member shown is static, so the class is used through its name rather than through
 * instances.
 */
final public class ENUM_ResourceDataTypes extends Enum {
    
    /**
     * Scalar codes run without gaps from 0 here to 41 at ENUM_UC_STRING30, so each scalar code
     * also equals its index in keyValues and stringLookupTable.
     */
    public static final int ENUM_UINT8 = 0;
    public static final int ENUM_UINT16 = 1;
    public static final int ENUM_UINT32 = 2;
    public static final int ENUM_SINT8 = 3;
    public static final int ENUM_SINT16 = 4;
    public static final int ENUM_SINT32 = 5;
    public static final int ENUM_FLOAT32 = 6;
    public static final int ENUM_FLOAT64 = 7;
    public static final int ENUM_BOOL8 = 8;
    public static final int ENUM_BOOL16 = 9;
    public static final int ENUM_BOOL32 = 10;
    /**
     * Its array counterpart is ENUM_BOOL_ARRAY at 61, the one pair whose names don't follow the
     * plain _ARRAY pattern, though the plus-50 rule still holds.
     */
    public static final int ENUM_BOOLEAN = 11;
    public static final int ENUM_PV = 12;
    public static final int ENUM_TIME = 13;
    public static final int ENUM_RANGE = 14;
    public static final int ENUM_STRING_PTR = 15;
    public static final int ENUM_STRING5 = 16;
    public static final int ENUM_STRING7 = 17;
    public static final int ENUM_STRING8 = 18;
    public static final int ENUM_STRING20 = 19;
    /**
     * Codes follow declaration order, not the digits in the name: ENUM_STRING104 is 20 and
     * ENUM_STRING40 is 21, while the UC group below puts ENUM_UC_STRING40 at 34 before
     * ENUM_UC_STRING104 at 35.
     */
    public static final int ENUM_STRING104 = 20;
    public static final int ENUM_STRING40 = 21;
    public static final int ENUM_QUEUE = 22;
    public static final int ENUM_CCHAR = 23;
    public static final int ENUM_ALL_RM_TYPES = 24;
    public static final int ENUM_PV_AND_STATUS = 25;
    public static final int ENUM_PV_IDENT = 26;
    public static final int ENUM_TRACE_SEG = 27;
    /**
     * Starts a run of UC codes from 28 to 35. Two more, ENUM_UC_STRING60 at 39 and
     * ENUM_UC_STRING30 at 41, come after the identifier codes.
     */
    public static final int ENUM_UC_CHAR = 28;
    public static final int ENUM_UC_STRING_PTR = 29;
    public static final int ENUM_UC_STRING5 = 30;
    public static final int ENUM_UC_STRING7 = 31;
    public static final int ENUM_UC_STRING8 = 32;
    public static final int ENUM_UC_STRING20 = 33;
    public static final int ENUM_UC_STRING40 = 34;
    public static final int ENUM_UC_STRING104 = 35;
    /**
     * The three identifier codes run from 36 to 38, and their array codes from 86 to 88.
     */
    public static final int ENUM_GROUP_IDENT = 36;
    public static final int ENUM_POINT_IDENT = 37;
    public static final int ENUM_ALARM_IDENT = 38;
    public static final int ENUM_UC_STRING60 = 39;
    public static final int ENUM_BLOCKID = 40;
    /**
     * This is the last scalar code. ENUM_MAX_RM_SCALAR_TYPE below shares its value 41, so 41
     * appears twice in keyValues, at indexes 41 and 42, each time with a different text.
     */
    public static final int ENUM_UC_STRING30 = 41;
    /**
     * Equals the highest scalar code, so the scalar codes are 0 through this value. It is a bound
     * rather than a type, yet both tables list it as an entry of its own.
     */
    public static final int ENUM_MAX_RM_SCALAR_TYPE = 41;
    
    // 42 is ENUM_MAX_RM_SCALAR_TYPE+1
    public static final int ENUM_NO_OF_DATA_TYPES = 42;
    
    /**
     * The offset between each scalar code and its array code: ENUM_STRING20 is 19, and 19 + 50
     * gives 69, ENUM_STRING20_ARRAY. It shares the value 50 with ENUM_UINT8_ARRAY, so 50 appears
     * at indexes 44 and 45 of keyValues.
     */
    public static final int ENUM_FIRST_RM_VECTOR_TYPE = 50;
    /**
     * Array codes run from 50 to 91 in the same order as the scalar codes, so the array block
     * holds 42 codes, one for each scalar type.
     */
    public static final int ENUM_UINT8_ARRAY = 50;
    public static final int ENUM_UINT16_ARRAY = 51;
    public static final int ENUM_UINT32_ARRAY = 52;
    public static final int ENUM_SINT8_ARRAY = 53;
    public static final int ENUM_SINT16_ARRAY = 54;
    public static final int ENUM_SINT32_ARRAY = 55;
    public static final int ENUM_FLOAT32_ARRAY = 56;
    public static final int ENUM_FLOAT64_ARRAY = 57;
    public static final int ENUM_BOOL8_ARRAY = 58;
    public static final int ENUM_BOOL16_ARRAY = 59;
    public static final int ENUM_BOOL32_ARRAY = 60;
    public static final int ENUM_BOOL_ARRAY = 61;
    public static final int ENUM_PV_ARRAY = 62;
    public static final int ENUM_TIME_ARRAY = 63;
    public static final int ENUM_RANGE_ARRAY = 64;
    public static final int ENUM_STRING_PTR_ARRAY = 65;
    public static final int ENUM_STRING5_ARRAY = 66;
    public static final int ENUM_STRING7_ARRAY = 67;
    public static final int ENUM_STRING8_ARRAY = 68;
    public static final int ENUM_STRING20_ARRAY = 69;
    /**
     * ENUM_STRING104_ARRAY (70) comes before ENUM_STRING40_ARRAY (71), mirroring the scalar order
     * of 20 then 21, as the plus-50 rule requires.
     */
    public static final int ENUM_STRING104_ARRAY = 70;
    public static final int ENUM_STRING40_ARRAY = 71;
    public static final int ENUM_QUEUE_ARRAY = 72;
    public static final int ENUM_CCHAR_ARRAY = 73;
    public static final int ENUM_ALL_RM_TYPES_ARRAY = 74;
    public static final int ENUM_PV_AND_STATUS_ARRAY = 75;
    public static final int ENUM_PV_IDENT_ARRAY = 76;
    public static final int ENUM_TRACE_SEG_ARRAY = 77;
    public static final int ENUM_UC_CHAR_ARRAY = 78;
    public static final int ENUM_UC_STRING_PTR_ARRAY = 79;
    public static final int ENUM_UC_STRING5_ARRAY = 80;
    public static final int ENUM_UC_STRING7_ARRAY = 81;
    public static final int ENUM_UC_STRING8_ARRAY = 82;
    public static final int ENUM_UC_STRING20_ARRAY = 83;
    public static final int ENUM_UC_STRING40_ARRAY = 84;
    public static final int ENUM_UC_STRING104_ARRAY = 85;
    public static final int ENUM_GROUP_IDENT_ARRAY = 86;
    public static final int ENUM_POINT_IDENT_ARRAY = 87;
    public static final int ENUM_ALARM_IDENT_ARRAY = 88;
    public static final int ENUM_UC_STRING60_ARRAY = 89;
    public static final int ENUM_BLOCKID_ARRAY = 90;
    /**
     * The highest array code, 41 + 50; no constant here is defined above 91.
     */
    public static final int ENUM_UC_STRING30_ARRAY = 91;

    /**
     * Each text spells out the identifier of its int constant exactly, so ENUM_UINT8KeyText is the
     * name ENUM_UINT8 as a string, and the tables pair each code with its own name.
     */
    public static final String ENUM_UINT8KeyText = "ENUM_UINT8";
    public static final String ENUM_UINT16KeyText = "ENUM_UINT16";
    public static final String ENUM_UINT32KeyText = "ENUM_UINT32";
    public static final String ENUM_SINT8KeyText = "ENUM_SINT8";
    public static final String ENUM_SINT16KeyText = "ENUM_SINT16";
    public static final String ENUM_SINT32KeyText = "ENUM_SINT32";
    public static final String ENUM_FLOAT32KeyText = "ENUM_FLOAT32";
    public static final String ENUM_FLOAT64KeyText = "ENUM_FLOAT64";
    public static final String ENUM_BOOL8KeyText = "ENUM_BOOL8";
    public static final String ENUM_BOOL16KeyText = "ENUM_BOOL16";
    public static final String ENUM_BOOL32KeyText = "ENUM_BOOL32";
    public static final String ENUM_BOOLEANKeyText = "ENUM_BOOLEAN";
    public static final String ENUM_PVKeyText = "ENUM_PV";
    public static final String ENUM_TIMEKeyText = "ENUM_TIME";
    public static final String ENUM_RANGEKeyText = "ENUM_RANGE";
    public static final String ENUM_STRING_PTRKeyText = "ENUM_STRING_PTR";
    public static final String ENUM_STRING5KeyText = "ENUM_STRING5";
    public static final String ENUM_STRING7KeyText = "ENUM_STRING7";
    public static final String ENUM_STRING8KeyText = "ENUM_STRING8";
    public static final String ENUM_STRING20KeyText = "ENUM_STRING20";
    public static final String ENUM_STRING104KeyText = "ENUM_STRING104";
    public static final String ENUM_STRING40KeyText = "ENUM_STRING40";
    public static final String ENUM_QUEUEKeyText = "ENUM_QUEUE";
    public static final String ENUM_CCHARKeyText = "ENUM_CCHAR";
    public static final String ENUM_ALL_RM_TYPESKeyText = "ENUM_ALL_RM_TYPES";
    public static final String ENUM_PV_AND_STATUSKeyText = "ENUM_PV_AND_STATUS";
    public static final String ENUM_PV_IDENTKeyText = "ENUM_PV_IDENT";
    public static final String ENUM_TRACE_SEGKeyText = "ENUM_TRACE_SEG";
    public static final String ENUM_UC_CHARKeyText = "ENUM_UC_CHAR";
    public static final String ENUM_UC_STRING_PTRKeyText = "ENUM_UC_STRING_PTR";
    public static final String ENUM_UC_STRING5KeyText = "ENUM_UC_STRING5";
    public static final String ENUM_UC_STRING7KeyText = "ENUM_UC_STRING7";
    public static final String ENUM_UC_STRING8KeyText = "ENUM_UC_STRING8";
    public static final String ENUM_UC_STRING20KeyText = "ENUM_UC_STRING20";
    public static final String ENUM_UC_STRING40KeyText = "ENUM_UC_STRING40";
    public static final String ENUM_UC_STRING104KeyText = "ENUM_UC_STRING104";
    public static final String ENUM_GROUP_IDENTKeyText = "ENUM_GROUP_IDENT";
    public static final String ENUM_POINT_IDENTKeyText = "ENUM_POINT_IDENT";
    public static final String ENUM_ALARM_IDENTKeyText = "ENUM_ALARM_IDENT";
    public static final String ENUM_UC_STRING60KeyText = "ENUM_UC_STRING60";
    public static final String ENUM_BLOCKIDKeyText = "ENUM_BLOCKID";
    public static final String ENUM_UC_STRING30KeyText = "ENUM_UC_STRING30";
    /**
     * The texts of the three bound markers sit between the scalar and array texts, in the same
     * place their codes take in keyValues.
     */
    public static final String ENUM_MAX_RM_SCALAR_TYPEKeyText = "ENUM_MAX_RM_SCALAR_TYPE";
    
    /**
     * The text for the count, at index 43 of stringLookupTable, one past the scalar bound's text
     * at 42.
     */
    public static final String ENUM_NO_OF_DATA_TYPESKeyText = "ENUM_NO_OF_DATA_TYPES";
    
    /**
     * The text for the vector bound, at index 44. ENUM_UINT8_ARRAYKeyText follows at 45, beside
     * the second appearance of 50 in keyValues.
     */
    public static final String ENUM_FIRST_RM_VECTOR_TYPEKeyText = "ENUM_FIRST_RM_VECTOR_TYPE";
    public static final String ENUM_UINT8_ARRAYKeyText = "ENUM_UINT8_ARRAY";
    public static final String ENUM_UINT16_ARRAYKeyText = "ENUM_UINT16_ARRAY";
    public static final String ENUM_UINT32_ARRAYKeyText = "ENUM_UINT32_ARRAY";
    public static final String ENUM_SINT8_ARRAYKeyText = "ENUM_SINT8_ARRAY";
    public static final String ENUM_SINT16_ARRAYKeyText = "ENUM_SINT16_ARRAY";
    public static final String ENUM_SINT32_ARRAYKeyText = "ENUM_SINT32_ARRAY";
    public static final String ENUM_FLOAT32_ARRAYKeyText = "ENUM_FLOAT32_ARRAY";
    public static final String ENUM_FLOAT64_ARRAYKeyText = "ENUM_FLOAT64_ARRAY";
    public static final String ENUM_BOOL8_ARRAYKeyText = "ENUM_BOOL8_ARRAY";
    public static final String ENUM_BOOL16_ARRAYKeyText = "ENUM_BOOL16_ARRAY";
    public static final String ENUM_BOOL32_ARRAYKeyText = "ENUM_BOOL32_ARRAY";
    public static final String ENUM_BOOL_ARRAYKeyText = "ENUM_BOOL_ARRAY";
    public static final String ENUM_PV_ARRAYKeyText = "ENUM_PV_ARRAY";
    public static final String ENUM_TIME_ARRAYKeyText = "ENUM_TIME_ARRAY";
    public static final String ENUM_RANGE_ARRAYKeyText = "ENUM_RANGE_ARRAY";
    public static final String ENUM_STRING_PTR_ARRAYKeyText = "ENUM_STRING_PTR_ARRAY";
    public static final String ENUM_STRING5_ARRAYKeyText = "ENUM_STRING5_ARRAY";
    public static final String ENUM_STRING7_ARRAYKeyText = "ENUM_STRING7_ARRAY";
    public static final String ENUM_STRING8_ARRAYKeyText = "ENUM_STRING8_ARRAY";
    public static final String ENUM_STRING20_ARRAYKeyText = "ENUM_STRING20_ARRAY";
    public static final String ENUM_STRING104_ARRAYKeyText = "ENUM_STRING104_ARRAY";
    public static final String ENUM_STRING40_ARRAYKeyText = "ENUM_STRING40_ARRAY";
    public static final String ENUM_QUEUE_ARRAYKeyText = "ENUM_QUEUE_ARRAY";
    public static final String ENUM_CCHAR_ARRAYKeyText = "ENUM_CCHAR_ARRAY";
    public static final String ENUM_ALL_RM_TYPES_ARRAYKeyText = "ENUM_ALL_RM_TYPES_ARRAY";
    public static final String ENUM_PV_AND_STATUS_ARRAYKeyText = "ENUM_PV_AND_STATUS_ARRAY";
    public static final String ENUM_PV_IDENT_ARRAYKeyText = "ENUM_PV_IDENT_ARRAY";
    public static final String ENUM_TRACE_SEG_ARRAYKeyText = "ENUM_TRACE_SEG_ARRAY";
    public static final String ENUM_UC_CHAR_ARRAYKeyText = "ENUM_UC_CHAR_ARRAY";
    public static final String ENUM_UC_STRING_PTR_ARRAYKeyText = "ENUM_UC_STRING_PTR_ARRAY";
    public static final String ENUM_UC_STRING5_ARRAYKeyText = "ENUM_UC_STRING5_ARRAY";
    public static final String ENUM_UC_STRING7_ARRAYKeyText = "ENUM_UC_STRING7_ARRAY";
    public static final String ENUM_UC_STRING8_ARRAYKeyText = "ENUM_UC_STRING8_ARRAY";
    public static final String ENUM_UC_STRING20_ARRAYKeyText = "ENUM_UC_STRING20_ARRAY";
    public static final String ENUM_UC_STRING40_ARRAYKeyText = "ENUM_UC_STRING40_ARRAY";
    public static final String ENUM_UC_STRING104_ARRAYKeyText = "ENUM_UC_STRING104_ARRAY";
    public static final String ENUM_GROUP_IDENT_ARRAYKeyText = "ENUM_GROUP_IDENT_ARRAY";
    public static final String ENUM_POINT_IDENT_ARRAYKeyText = "ENUM_POINT_IDENT_ARRAY";
    public static final String ENUM_ALARM_IDENT_ARRAYKeyText = "ENUM_ALARM_IDENT_ARRAY";
    public static final String ENUM_UC_STRING60_ARRAYKeyText = "ENUM_UC_STRING60_ARRAY";
    public static final String ENUM_BLOCKID_ARRAYKeyText = "ENUM_BLOCKID_ARRAY";
    /**
     * The last text, at index 86, paired with code 91.
     */
    public static final String ENUM_UC_STRING30_ARRAYKeyText = "ENUM_UC_STRING30_ARRAY";
    
    /**
     * Holds 87 codes: the 42 scalar codes, the three markers 41, 42 and 50, then the 42 array
     * codes. Past index 41 a code no longer equals its index: the count 42 sits at index 43 and
     * ENUM_UINT8_ARRAY (50) sits at 45. In general an array code c is found at index c - 5 (91 at
     * 86), so a code cannot be used directly as an index into stringLookupTable.
     */
    static public int [] keyValues = {
        ENUM_UINT8,
        ENUM_UINT16,
        ENUM_UINT32,
        ENUM_SINT8,
        ENUM_SINT16,
        ENUM_SINT32,
        ENUM_FLOAT32,
        ENUM_FLOAT64,
        ENUM_BOOL8,
        ENUM_BOOL16,
        ENUM_BOOL32,
        ENUM_BOOLEAN,
        ENUM_PV,
        ENUM_TIME,
        ENUM_RANGE,
        ENUM_STRING_PTR,
        ENUM_STRING5,
        ENUM_STRING7,
        ENUM_STRING8,
        ENUM_STRING20,
        ENUM_STRING104,
        ENUM_STRING40,
        ENUM_QUEUE,
        ENUM_CCHAR,
        ENUM_ALL_RM_TYPES,
        ENUM_PV_AND_STATUS,
        ENUM_PV_IDENT,
        ENUM_TRACE_SEG,
        ENUM_UC_CHAR,
        ENUM_UC_STRING_PTR,
        ENUM_UC_STRING5,
        ENUM_UC_STRING7,
        ENUM_UC_STRING8,
        ENUM_UC_STRING20,
        ENUM_UC_STRING40,
        ENUM_UC_STRING104,
        ENUM_GROUP_IDENT,
        ENUM_POINT_IDENT,
        ENUM_ALARM_IDENT,
        ENUM_UC_STRING60,
        ENUM_BLOCKID,
        ENUM_UC_STRING30,
        ENUM_MAX_RM_SCALAR_TYPE,
        ENUM_NO_OF_DATA_TYPES,
        ENUM_FIRST_RM_VECTOR_TYPE,
        ENUM_UINT8_ARRAY,
        ENUM_UINT16_ARRAY,
        ENUM_UINT32_ARRAY,
        ENUM_SINT8_ARRAY,
        ENUM_SINT16_ARRAY,
        ENUM_SINT32_ARRAY,
        ENUM_FLOAT32_ARRAY,
        ENUM_FLOAT64_ARRAY,
        ENUM_BOOL8_ARRAY,
        ENUM_BOOL16_ARRAY,
        ENUM_BOOL32_ARRAY,
        ENUM_BOOL_ARRAY,
        ENUM_PV_ARRAY,
        ENUM_TIME_ARRAY,
        ENUM_RANGE_ARRAY,
        ENUM_STRING_PTR_ARRAY,
        ENUM_STRING5_ARRAY,
        ENUM_STRING7_ARRAY,
        ENUM_STRING8_ARRAY,
        ENUM_STRING20_ARRAY,
        ENUM_STRING104_ARRAY,
        ENUM_STRING40_ARRAY,
        ENUM_QUEUE_ARRAY,
        ENUM_CCHAR_ARRAY,
        ENUM_ALL_RM_TYPES_ARRAY,
        ENUM_PV_AND_STATUS_ARRAY,
        ENUM_PV_IDENT_ARRAY,
        ENUM_TRACE_SEG_ARRAY,
        ENUM_UC_CHAR_ARRAY,
        ENUM_UC_STRING_PTR_ARRAY,
        ENUM_UC_STRING5_ARRAY,
        ENUM_UC_STRING7_ARRAY,
        ENUM_UC_STRING8_ARRAY,
        ENUM_UC_STRING20_ARRAY,
        ENUM_UC_STRING40_ARRAY,
        ENUM_UC_STRING104_ARRAY,
        ENUM_GROUP_IDENT_ARRAY,
        ENUM_POINT_IDENT_ARRAY,
        ENUM_ALARM_IDENT_ARRAY,
        ENUM_UC_STRING60_ARRAY,
        ENUM_BLOCKID_ARRAY,
        ENUM_UC_STRING30_ARRAY
    };
    /**
     * Must match keyValues index by index, with 87 entries each: index 45 holds
     * ENUM_UINT8_ARRAYKeyText because index 45 of keyValues holds 50. Dropping an entry from only
     * one array would shift every later text onto the wrong code.
     */
    static public final String[] stringLookupTable = {
        ENUM_UINT8KeyText,
        ENUM_UINT16KeyText,
        ENUM_UINT32KeyText,
        ENUM_SINT8KeyText,
        ENUM_SINT16KeyText,
        ENUM_SINT32KeyText,
        ENUM_FLOAT32KeyText,
        ENUM_FLOAT64KeyText,
        ENUM_BOOL8KeyText,
        ENUM_BOOL16KeyText,
        ENUM_BOOL32KeyText,
        ENUM_BOOLEANKeyText,
        ENUM_PVKeyText,
        ENUM_TIMEKeyText,
        ENUM_RANGEKeyText,
        ENUM_STRING_PTRKeyText,
        ENUM_STRING5KeyText,
        ENUM_STRING7KeyText,
        ENUM_STRING8KeyText,
        ENUM_STRING20KeyText,
        ENUM_STRING104KeyText,
        ENUM_STRING40KeyText,
        ENUM_QUEUEKeyText,
        ENUM_CCHARKeyText,
        ENUM_ALL_RM_TYPESKeyText,
        ENUM_PV_AND_STATUSKeyText,
        ENUM_PV_IDENTKeyText,
        ENUM_TRACE_SEGKeyText,
        ENUM_UC_CHARKeyText,
        ENUM_UC_STRING_PTRKeyText,
        ENUM_UC_STRING5KeyText,
        ENUM_UC_STRING7KeyText,
        ENUM_UC_STRING8KeyText,
        ENUM_UC_STRING20KeyText,
        ENUM_UC_STRING40KeyText,
        ENUM_UC_STRING104KeyText,
        ENUM_GROUP_IDENTKeyText,
        ENUM_POINT_IDENTKeyText,
        ENUM_ALARM_IDENTKeyText,
        ENUM_UC_STRING60KeyText,
        ENUM_BLOCKIDKeyText,
        ENUM_UC_STRING30KeyText,        
        ENUM_MAX_RM_SCALAR_TYPEKeyText,
        ENUM_NO_OF_DATA_TYPESKeyText,
        ENUM_FIRST_RM_VECTOR_TYPEKeyText,
        ENUM_UINT8_ARRAYKeyText,
        ENUM_UINT16_ARRAYKeyText,
        ENUM_UINT32_ARRAYKeyText,
        ENUM_SINT8_ARRAYKeyText,
        ENUM_SINT16_ARRAYKeyText,
        ENUM_SINT32_ARRAYKeyText,
        ENUM_FLOAT32_ARRAYKeyText,
        ENUM_FLOAT64_ARRAYKeyText,
        ENUM_BOOL8_ARRAYKeyText,
        ENUM_BOOL16_ARRAYKeyText,
        ENUM_BOOL32_ARRAYKeyText,
        ENUM_BOOL_ARRAYKeyText,
        ENUM_PV_ARRAYKeyText,
        ENUM_TIME_ARRAYKeyText,
        ENUM_RANGE_ARRAYKeyText,
        ENUM_STRING_PTR_ARRAYKeyText,
        ENUM_STRING5_ARRAYKeyText,
        ENUM_STRING7_ARRAYKeyText,
        ENUM_STRING8_ARRAYKeyText,
        ENUM_STRING20_ARRAYKeyText,
        ENUM_STRING104_ARRAYKeyText,
        ENUM_STRING40_ARRAYKeyText,
        ENUM_QUEUE_ARRAYKeyText,
        ENUM_CCHAR_ARRAYKeyText,
        ENUM_ALL_RM_TYPES_ARRAYKeyText,
        ENUM_PV_AND_STATUS_ARRAYKeyText,
        ENUM_PV_IDENT_ARRAYKeyText,
        ENUM_TRACE_SEG_ARRAYKeyText,
        ENUM_UC_CHAR_ARRAYKeyText,
        ENUM_UC_STRING_PTR_ARRAYKeyText,
        ENUM_UC_STRING5_ARRAYKeyText,
        ENUM_UC_STRING7_ARRAYKeyText,
        ENUM_UC_STRING8_ARRAYKeyText,
        ENUM_UC_STRING20_ARRAYKeyText,
        ENUM_UC_STRING40_ARRAYKeyText,
        ENUM_UC_STRING104_ARRAYKeyText,
        ENUM_GROUP_IDENT_ARRAYKeyText,
        ENUM_POINT_IDENT_ARRAYKeyText,
        ENUM_ALARM_IDENT_ARRAYKeyText,
        ENUM_UC_STRING60_ARRAYKeyText,
        ENUM_BLOCKID_ARRAYKeyText,
        ENUM_UC_STRING30_ARRAYKeyText
    };
    
    // Methods:
    
    static public String keyText(int key) {
        // Passes the code with both tables to Enum.keyText and adds no check of its own. For 41
        // and 50, which each appear twice in keyValues, which of the two texts comes back depends
        // on that helper.
        return Enum.keyText(key,keyValues,stringLookupTable);
    }
    
    /**
     * Hands the text lookup to Enum.keyIndex with the same two tables; the three marker texts are
     * entries in stringLookupTable like the text of any type.
     */
    public static int keyIndex(String keyText) {
        return Enum.keyIndex(keyText,keyValues,stringLookupTable);
    }
    
    /**
     * Uses the same tables as keyIndex and differs from it only in which Enum helper it calls.
     */
    public static int keyIndexIgnoreCase(String keyText) {
        return Enum.keyIndexIgnoreCase(keyText,keyValues,stringLookupTable);
    }
    
    /**
     * Builds its list from the same two tables every other method here uses, so a change to either
     * array also changes the list.
     */
    public static ItemList getList() {
        // The returned list also carries the first vector bound marker, alongside the real data
        // types; the two scalar bounds have no text and are left out.
        return Enum.getList(keyValues,stringLookupTable);
    }
    
}
