/*
 * Numbers the function codes 0 to 16 plus 66 and pairs each with a key name for lookup by code or
 * by name through the Enum helpers. Codes 1 to 16 carry the numbers Modbus gives the functions of
 * the same names. Codes 0, 9, 10, 13 and 14 are kept as NotUsed entries, so the run has no gaps.
 * The count constant and code 66 follow the run, and the two arrays pair codes and names by
 * position.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_MCFunctionCodes extends Enum {
	/**
	 * Zero has an entry of its own, so codes 0 to 16 line up with positions 0 to 16 in both
	 * arrays.
	 */
	public static final int ENUM_MC_NotUsedZero=0;
	public static final int ENUM_MC_ReadCoilStatus=1;
	public static final int ENUM_MC_ReadInputStatus=2;
	public static final int ENUM_MC_ReadHoldingRegisters=3;
	public static final int ENUM_MC_ReadInputRegisters=4;
	public static final int ENUM_MC_PresetSingleCoil=5;
	public static final int ENUM_MC_PresetSingleRegister=6;
	public static final int ENUM_MC_ReadExceptionStatus=7;
	public static final int ENUM_MC_LoopBackTest=8;
	public static final int ENUM_MC_NotUsed9=9;
	public static final int ENUM_MC_NotUsed10=10;
	public static final int ENUM_MC_FetchCommEventCounter=11;
	public static final int ENUM_MC_FetchCommEventLog=12;
	public static final int ENUM_MC_NotUsed13=13;
	public static final int ENUM_MC_NotUsed14=14;
	public static final int ENUM_MC_PresetMultipleCoils=15;
	public static final int ENUM_MC_PresetMultipleRegister=16;
	/**
	 * A count placed among the codes. With value 17 it equals the number of codes 0 to 16, so it
	 * can size arrays indexed by code. It is listed in the tables like any other code, but has no
	 * text, so getList leaves it out.
	 */
	public static final int ENUM_numberOfFunctionCodes=17;
	/**
	 * Code 66 lies outside the 0 to 17 run and sits at position 18 of both arrays. Unlike every
	 * lower code, its position and code differ, and a table indexed by code would need 67 slots to
	 * reach it.
	 */
	public static final int ENUM_MC_XModemStatus=66;

	public static final String ENUM_MC_NotUsedZeroKeyText="ENUM_MC_NotUsedZero";
	public static final String ENUM_MC_ReadCoilStatusKeyText="ENUM_MC_ReadCoilStatus";
	public static final String ENUM_MC_ReadInputStatusKeyText="ENUM_MC_ReadInputStatus";
	public static final String ENUM_MC_ReadHoldingRegistersKeyText="ENUM_MC_ReadHoldingRegisters";
	public static final String ENUM_MC_ReadInputRegistersKeyText="ENUM_MC_ReadInputRegisters";
	public static final String ENUM_MC_PresetSingleCoilKeyText="ENUM_MC_PresetSingleCoil";
	public static final String ENUM_MC_PresetSingleRegisterKeyText="ENUM_MC_PresetSingleRegister";
	public static final String ENUM_MC_ReadExceptionStatusKeyText="ENUM_MC_ReadExceptionStatus";
	public static final String ENUM_MC_LoopBackTestKeyText="ENUM_MC_LoopBackTest";
	public static final String ENUM_MC_NotUsed9KeyText="ENUM_MC_NotUsed9";
	public static final String ENUM_MC_NotUsed10KeyText="ENUM_MC_NotUsed10";
	public static final String ENUM_MC_FetchCommEventCounterKeyText="ENUM_MC_FetchCommEventCounter";
	public static final String ENUM_MC_FetchCommEventLogKeyText="ENUM_MC_FetchCommEventLog";
	public static final String ENUM_MC_NotUsed13KeyText="ENUM_MC_NotUsed13";
	public static final String ENUM_MC_NotUsed14KeyText="ENUM_MC_NotUsed14";
	public static final String ENUM_MC_PresetMultipleCoilsKeyText="ENUM_MC_PresetMultipleCoils";
	public static final String ENUM_MC_PresetMultipleRegisterKeyText="ENUM_MC_PresetMultipleRegister";
	public static final String ENUM_numberOfFunctionCodesKeyText="ENUM_numberOfFunctionCodes";
	public static final String ENUM_MC_XModemStatusKeyText="ENUM_MC_XModemStatus";

	/**
	 * Holds nineteen entries: codes 0 to 17 at positions equal to their value, then 66. Adding a
	 * code means placing it in the same slot here and in stringLookupTable. Inserting one before
	 * 17 would move the count entry and 66 to later positions.
	 */
	public static int codeValues[]= {
		0,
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
		17,
		66
	};

	public static final String stringLookupTable[] = {
		ENUM_MC_NotUsedZeroKeyText,
		ENUM_MC_ReadCoilStatusKeyText,
		ENUM_MC_ReadInputStatusKeyText,
		ENUM_MC_ReadHoldingRegistersKeyText,
		ENUM_MC_ReadInputRegistersKeyText,
		ENUM_MC_PresetSingleCoilKeyText,
		ENUM_MC_PresetSingleRegisterKeyText,
		ENUM_MC_ReadExceptionStatusKeyText,
		ENUM_MC_LoopBackTestKeyText,
		ENUM_MC_NotUsed9KeyText,
		ENUM_MC_NotUsed10KeyText,
		ENUM_MC_FetchCommEventCounterKeyText,
		ENUM_MC_FetchCommEventLogKeyText,
		ENUM_MC_NotUsed13KeyText,
		ENUM_MC_NotUsed14KeyText,
		ENUM_MC_PresetMultipleCoilsKeyText,
		ENUM_MC_PresetMultipleRegisterKeyText,
		ENUM_numberOfFunctionCodesKeyText,
		ENUM_MC_XModemStatusKeyText
	};

	public static String keyText(int code) {
		return Enum.keyText(code, codeValues, stringLookupTable);
	}

	/**
	 * All nineteen names, including the NotUsed and count names, are in stringLookupTable and so
	 * can be matched by keyIndex and keyIndexIgnoreCase.
	 */
	public static int keyIndex(String name) {
		return Enum.keyIndex(name, codeValues, stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String name) {
		return Enum.keyIndexIgnoreCase(name, codeValues, stringLookupTable);
	}

	/**
	 * The list includes the NotUsed entries, in code order, with 66 last; the count entry has no text.
	 */
	public static ItemList getList() {
		return Enum.getList(codeValues, stringLookupTable);
	}
}
