/*
 * Names three recording job settings, coded 0 to 2, plus a count entry of 3, and maps them to
 * key-text strings and back. recordingJobCodes and stringLookupTable are parallel four-entry
 * arrays. Each static method passes both arrays to the matching Enum base class helper.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_RecordingJobs
extends Enum {
	public static final int ENUM_RecordingJobEnable   = 0; // Enable recording job.
	public static final int ENUM_RecordingSpeedB      = 1; // Recording speed (enumerated).
	public static final int ENUM_RecordingEraseHistory  = 2; // Erase History when Recording Started.
	/**
	 * Its value, 3, equals the number of job entries before it, and it also serves as a fourth
	 * table entry with its own text.
	 */
	public static final int ENUM_NumberOfRecordingJobs  = 3; // Number of recording jobs.

	//
	// Keytext for enum values.
	//
	public static final String ENUM_RecordingJobEnableKeyText         = "ENUM_RecordingJobEnable";
	public static final String ENUM_RecordingSpeedBKeyText            = "ENUM_RecordingSpeedB";
	public static final String ENUM_RecordingEraseHistoryKeyText        = "ENUM_RecordingEraseHistory";
	public static final String ENUM_NumberOfRecordingJobsKeyText        = "ENUM_NumberOfRecordingJobs";

	/**
	 * A list of keycodes.
	 */
	public static int[] recordingJobCodes =
	{
		ENUM_RecordingJobEnable,
		ENUM_RecordingSpeedB,
		ENUM_RecordingEraseHistory,
		ENUM_NumberOfRecordingJobs
	};

	/**
	 * Same order as recordingJobCodes; position i holds the text for code i, because codes here
	 * equal their positions.
	 */
	public static final String[] stringLookupTable =
	{
			ENUM_RecordingJobEnableKeyText,
			ENUM_RecordingSpeedBKeyText,
			ENUM_RecordingEraseHistoryKeyText,
			ENUM_NumberOfRecordingJobsKeyText
	};


	public static String keyText(int key)
	{ return Enum.keyText(key, recordingJobCodes, stringLookupTable); }

	public static int keyIndex(String keyText)
	{ return Enum.keyIndex(keyText, recordingJobCodes, stringLookupTable); }

	public static int keyIndexIgnoreCase(String keyText)
	{ return Enum.keyIndexIgnoreCase(keyText, recordingJobCodes, stringLookupTable); }

	public static ItemList getList() {
		// Sends all four entries, including the count, to Enum.getList.
		return Enum.getList(recordingJobCodes, stringLookupTable);
	}
}
