/*
 * Carries one area's configuration as a plain record of public fields, with no checks and no
 * defaults beyond Java's null, 0 and false. A new field reaches AreaConfig only if its copying
 * constructor reads it.
 */
package unnamed;

/**
 * The AreaConfig fields as one record, copied by AreaConfig(AreaConfigData).
 */
public class AreaConfigData {
	public String areaName;
	public int protocolVersion;
	public String contents;
	public int trendUnits;
	public String pointCounts;
	public int batch;
	public int userScreens;
	public int remoteViewers;
	public int homeTimeout;
	public int homeGroup;
	public boolean darkTrendBackground;
	public boolean darkReviewBackground;
	public int timerCounts;
	public int mcDeviceCounts;
	public int acyclicCounts;
	public int userScreensLevel;
	public boolean simulationOption;
	public boolean aeroDAQOption;
	public boolean ethernetIPOption;
	public boolean tusOption;
	public int groupCyclingInterval;
}
