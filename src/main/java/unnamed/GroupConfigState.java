/*
 * Plain record of public, mutable group settings with no logic; whoever builds it sets each field.
 */
package unnamed;

/**
 * The GroupConfig fields as one record, copied by GroupConfig(GroupConfigState, int).
 */
public class GroupConfigState {
	/**
	 * Fields not set keep Java's defaults: zero, false, or null for the strings and objects.
	 */
	public int updateRate2;
	public int updateRateB;
	public int circularFullAction;
	public int circularStartAt;
	public boolean circularExtendedBackfill;
	public int gridType;
	public int gridScaleType;
	public int gridDivsOrDecades;
	public int gridDivsMinor;
	public double gridSpanLow;
	public double gridSpanHigh;
	public double gridZoneLow;
	public double gridZoneHigh;
	public double gridSpanLowB;
	public double gridSpanHighB;
	public double gridZoneLowB;
	public double gridZoneHighB;
	public String name;
	public int trendingType;
	public String contents;
	public boolean enableRecording;
	public ScreenConfig screens;
	public RemoteViewerUserScreens remoteViewer;
	public String thermocoupleLife;
}
