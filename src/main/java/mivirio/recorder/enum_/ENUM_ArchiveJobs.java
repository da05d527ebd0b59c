/*
 * Numbers archive jobs 0 to 14 in two runs, FTP jobs 0 to 6 and media jobs 7 to 14, and gives each
 * a text key equal to its constant name. keyValues and stringLookupTable are read side by side by
 * the Enum helpers that keyText, keyIndex, keyIndexIgnoreCase and getList call, so each pair must
 * stay at the same position in both arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_ArchiveJobs extends Enum
{
	/**
	 * FTP jobs take 0 to 6. There are seven of them, and unlike the media group they have no
	 * suspend entry.
	 */
	public static final int ENUM_ArchiveJobFTPHour = 0;
	public static final int ENUM_ArchiveJobFTPDay = 1;
	public static final int ENUM_ArchiveJobFTPWeek = 2;
	public static final int ENUM_ArchiveJobFTPMonth = 3;
	public static final int ENUM_ArchiveJobFTPAll = 4;
	public static final int ENUM_ArchiveJobFTPUpToDate = 5;
	public static final int ENUM_ArchiveJobFTPCancel = 6;

	/**
	 * Media jobs continue straight after FTPCancel (6), starting at 7 and running to 14. There are
	 * eight of them, since only the media group has Suspend, at 13.
	 */
	public static final int ENUM_ArchiveJobMediaHour = 7;
	public static final int ENUM_ArchiveJobMediaDay = 8;
	public static final int ENUM_ArchiveJobMediaWeek = 9;
	public static final int ENUM_ArchiveJobMediaMonth = 10;
	public static final int ENUM_ArchiveJobMediaAll = 11;
	public static final int ENUM_ArchiveJobMediaUpToDate = 12;
	public static final int ENUM_ArchiveJobMediaSuspend = 13;
	public static final int ENUM_ArchiveJobMediaCancel = 14;

	/**
	 * Count of all jobs: seven FTP plus eight media gives 15, one past the last value 14, so
	 * values 0 to 14 can index an array of this length. Adding a job means raising this count too
	 * and renumbering anything placed after the new job.
	 */
	public static final int ENUM_NumberOfArchiveJobs = 15;

	public static final String ENUM_ArchiveJobFTPHourKeyText = "ENUM_ArchiveJobFTPHour";
	public static final String ENUM_ArchiveJobFTPDayKeyText = "ENUM_ArchiveJobFTPDay";
	public static final String ENUM_ArchiveJobFTPWeekKeyText = "ENUM_ArchiveJobFTPWeek";
	public static final String ENUM_ArchiveJobFTPMonthKeyText = "ENUM_ArchiveJobFTPMonth";
	public static final String ENUM_ArchiveJobFTPAllKeyText = "ENUM_ArchiveJobFTPAll";
	public static final String ENUM_ArchiveJobFTPUpToDateKeyText = "ENUM_ArchiveJobFTPUpToDate";
	public static final String ENUM_ArchiveJobFTPCancelKeyText = "ENUM_ArchiveJobFTPCancel";

	public static final String ENUM_ArchiveJobMediaHourKeyText = "ENUM_ArchiveJobMediaHour";
	public static final String ENUM_ArchiveJobMediaDayKeyText = "ENUM_ArchiveJobMediaDay";
	public static final String ENUM_ArchiveJobMediaWeekKeyText = "ENUM_ArchiveJobMediaWeek";
	public static final String ENUM_ArchiveJobMediaMonthKeyText = "ENUM_ArchiveJobMediaMonth";
	public static final String ENUM_ArchiveJobMediaAllKeyText = "ENUM_ArchiveJobMediaAll";
	public static final String ENUM_ArchiveJobMediaUpToDateKeyText = "ENUM_ArchiveJobMediaUpToDate";
	public static final String ENUM_ArchiveJobMediaSuspendKeyText = "ENUM_ArchiveJobMediaSuspend";
	public static final String ENUM_ArchiveJobMediaCancelKeyText = "ENUM_ArchiveJobMediaCancel";

	public static final String ENUM_NumberOfArchiveJobsKeyText = "ENUM_NumberOfArchiveJobs";

	/**
	 * The count is listed as a key too, so keyText(15) returns it; it has no text, so getList()
	 * leaves it out.
	 */
	public static int[] keyValues =
	{
		ENUM_ArchiveJobFTPHour,
		ENUM_ArchiveJobFTPDay,
		ENUM_ArchiveJobFTPWeek,
		ENUM_ArchiveJobFTPMonth,
		ENUM_ArchiveJobFTPAll,
		ENUM_ArchiveJobFTPUpToDate,
		ENUM_ArchiveJobFTPCancel,

		ENUM_ArchiveJobMediaHour,
		ENUM_ArchiveJobMediaDay,
		ENUM_ArchiveJobMediaWeek,
		ENUM_ArchiveJobMediaMonth,
		ENUM_ArchiveJobMediaAll,
		ENUM_ArchiveJobMediaUpToDate,
		ENUM_ArchiveJobMediaSuspend,
		ENUM_ArchiveJobMediaCancel,

		ENUM_NumberOfArchiveJobs,
	};

	/**
	 * Entry i is the text for the value at position i of keyValues. Both arrays hold 16 entries,
	 * and the last one pairs the count with its own text.
	 */
	public static final String[] stringLookupTable =
	{
		ENUM_ArchiveJobFTPHourKeyText,
		ENUM_ArchiveJobFTPDayKeyText,
		ENUM_ArchiveJobFTPWeekKeyText,
		ENUM_ArchiveJobFTPMonthKeyText,
		ENUM_ArchiveJobFTPAllKeyText,
		ENUM_ArchiveJobFTPUpToDateKeyText,
		ENUM_ArchiveJobFTPCancelKeyText,

		ENUM_ArchiveJobMediaHourKeyText,
		ENUM_ArchiveJobMediaDayKeyText,
		ENUM_ArchiveJobMediaWeekKeyText,
		ENUM_ArchiveJobMediaMonthKeyText,
		ENUM_ArchiveJobMediaAllKeyText,
		ENUM_ArchiveJobMediaUpToDateKeyText,
		ENUM_ArchiveJobMediaSuspendKeyText,
		ENUM_ArchiveJobMediaCancelKeyText,

		ENUM_NumberOfArchiveJobsKeyText,
	};

  /**
   * Hands the number and both tables to Enum.keyText, which holds all the lookup logic, so what
   * comes back for a number not in keyValues is decided there.
   */
  public static String keyText(int keyIndex)
  {
		return Enum.keyText(keyIndex,keyValues,stringLookupTable);
  }

	public static int keyIndex(String keyText)
	{
		return Enum.keyIndex(keyText,keyValues,stringLookupTable);
	}

	public static int keyIndexIgnoreCase(String keyText)
	{
		return Enum.keyIndexIgnoreCase(keyText,keyValues,stringLookupTable);
	}

	public static ItemList getList()
	{
		return Enum.getList(keyValues,stringLookupTable);
	}
}
