/*
 * Defines the upgrade outcome codes, with 0 for success, 1 to 19 for distinct failures and a final
 * count entry, and maps each to a key text through the Enum helpers. keyValues and
 * stringLookupTable are parallel arrays of 21 entries, passed to every helper together. Each value
 * equals its position, so the code for a failure is also its index in both arrays. The int and
 * KeyText constants mirror these table entries by name.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UpgradeErrorStatus extends Enum {

	/**
	 * Only 0 means the upgrade succeeded, while every value from 1 to 19 names a separate failure.
	 * A test against ENUM_UpgradeOk therefore separates success from all errors.
	 */
	public static final int           ENUM_UpgradeOk                        =  0;
	public static final int           ENUM_UpgradeUnknownError              =  1;
	public static final int           ENUM_UpgradeAborted                   =  2;
	public static final int           ENUM_UpgradeMissingFile               =  3;
	public static final int           ENUM_UpgradeWriteError                =  4;
	public static final int           ENUM_UpgradeNotAttempted              =  5;
	public static final int           ENUM_UpgradeBlocked                   =  6;
	public static final int           ENUM_UpgradeUserDriveFull             =  7;
	public static final int           ENUM_UpgradeErrorReadingFile          =  8;
	public static final int           ENUM_UpgradeCannotFindFile            =  9;
	public static final int           ENUM_UpgradeCorruptFile               = 10;
	public static final int           ENUM_UpgradeInconsistantFileSize      = 11;
	public static final int           ENUM_UpgradeInsufficientMemory        = 12;
	public static final int           ENUM_UpgradeFailedUsingRam            = 13;
	public static final int           ENUM_UpgradeUnknownMediaType          = 14;
	public static final int           ENUM_UpgradeUnableToLoadModule        = 15;
	public static final int           ENUM_UpgradeCannotFindSymbol          = 16;
	public static final int           ENUM_UpgradeInvalidHost               = 17;
	public static final int           ENUM_UpgradeUnableToResolveHostName   = 18;
	public static final int           ENUM_UpgradeProblemWithNetworkOrSetup = 19;
	/**
	 * 20 equals the number of codes before it, values 0 to 19, so a real status code c satisfies 0
	 * <= c < 20. Adding a code means inserting it before this entry and raising this value by one.
	 */
	public static final int           ENUM_NumberOfUpgradeErrors            = 20;
	public static final String        ENUM_UpgradeOkKeyText                 ="ENUM_UpgradeOk";
	public static final String        ENUM_UpgradeUnknownErrorKeyText       ="ENUM_UpgradeUnknownError";
	public static final String        ENUM_UpgradeAbortedKeyText            ="ENUM_UpgradeAborted";
	public static final String        ENUM_UpgradeMissingFileKeyText        ="ENUM_UpgradeMissingFile";
	public static final String        ENUM_UpgradeWriteErrorKeyText         ="ENUM_UpgradeWriteError";
	public static final String        ENUM_UpgradeNotAttemptedKeyText       ="ENUM_UpgradeNotAttempted";
	public static final String        ENUM_UpgradeBlockedKeyText            ="ENUM_UpgradeBlocked";
	public static final String        ENUM_UpgradeUserDriveFullKeyText      ="ENUM_UpgradeUserDriveFull";
	public static final String        ENUM_UpgradeErrorReadingFileKeyText   ="ENUM_UpgradeErrorReadingFile";
	public static final String        ENUM_UpgradeCannotFindFileKeyText     ="ENUM_UpgradeCannotFindFile";
	public static final String        ENUM_UpgradeCorruptFileKeyText        ="ENUM_UpgradeCorruptFile";
	public static final String        ENUM_UpgradeInconsistantFileSizeKeyText="ENUM_UpgradeInconsistantFileSize";
	public static final String        ENUM_UpgradeInsufficientMemoryKeyText ="ENUM_UpgradeInsufficientMemory";
	public static final String        ENUM_UpgradeFailedUsingRamKeyText     ="ENUM_UpgradeFailedUsingRam";
	public static final String        ENUM_UpgradeUnknownMediaTypeKeyText   ="ENUM_UpgradeUnknownMediaType";
	public static final String        ENUM_UpgradeUnableToLoadModuleKeyText ="ENUM_UpgradeUnableToLoadModule";
	public static final String        ENUM_UpgradeCannotFindSymbolKeyText   ="ENUM_UpgradeCannotFindSymbol";
	public static final String        ENUM_UpgradeInvalidHostKeyText        ="ENUM_UpgradeInvalidHost";
	public static final String        ENUM_UpgradeUnableToResolveHostNameKeyText="ENUM_UpgradeUnableToResolveHostName";
	public static final String        ENUM_UpgradeProblemWithNetworkOrSetupKeyText="ENUM_UpgradeProblemWithNetworkOrSetup";
	/**
	 * The count has its own key text and sits last in both arrays, at position 20, so the helpers
	 * receive it along with the rest.
	 */
	public static final String        ENUM_NumberOfUpgradeErrorsKeyText     ="ENUM_NumberOfUpgradeErrors";
	/**
	 * Value i sits at position i: ENUM_UpgradeCorruptFile, 10, is entry 10 both here and in
	 * stringLookupTable. Both arrays must keep the same order and the same length of 21.
	 */
	public static                int   keyValues[]={0, 1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12,13,14,15,16,17,18,19,20
		                                              };
	public static final String       stringLookupTable[]={"ENUM_UpgradeOk","ENUM_UpgradeUnknownError","ENUM_UpgradeAborted","ENUM_UpgradeMissingFile","ENUM_UpgradeWriteError","ENUM_UpgradeNotAttempted","ENUM_UpgradeBlocked","ENUM_UpgradeUserDriveFull","ENUM_UpgradeErrorReadingFile","ENUM_UpgradeCannotFindFile","ENUM_UpgradeCorruptFile","ENUM_UpgradeInconsistantFileSize","ENUM_UpgradeInsufficientMemory","ENUM_UpgradeFailedUsingRam","ENUM_UpgradeUnknownMediaType","ENUM_UpgradeUnableToLoadModule","ENUM_UpgradeCannotFindSymbol","ENUM_UpgradeInvalidHost","ENUM_UpgradeUnableToResolveHostName","ENUM_UpgradeProblemWithNetworkOrSetup","ENUM_NumberOfUpgradeErrors"
		                                                 };

	/**
	 * Whether index is read as a code or as a position makes no difference here, since the two
	 * coincide for every entry.
	 */
	public static String keyText(int index) {
		return Enum.keyText(index,keyValues,stringLookupTable);
	}

	/**
	 * Hands the key text and both tables to Enum.keyIndex; the result for a text that is not in
	 * stringLookupTable is decided there.
	 */
	public static int keyIndex(String key) {
		return Enum.keyIndex(key,keyValues,stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String key) {
		return Enum.keyIndexIgnoreCase(key,keyValues,stringLookupTable);
	}

	/**
	 * Built from the full keyValues table; the count entry has no text and is left out.
	 */
	public static ItemList getList() {
		return Enum.getList(keyValues,stringLookupTable);
	}
}
