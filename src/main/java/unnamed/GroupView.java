/*
 * Lets a source hand each field of a group's configuration to an implementer, one call per field.
 * The fields cover naming, update rates, circular-buffer behaviour, grid scaling with two
 * span/zone sets, trending, contents, recording and display switches, screens and thermocouple
 * life. No order of calls is defined here.
 */
package unnamed;

/**
 * Receives per-group configuration values, one setter per field.
 */
public interface GroupView {
	public void setName(String name);

	public void setUpdateRate(int count);

	public void setUpdateRateB(int mode);

	public void setCircularFullAction(int status);

	public void setCircularExtendedBackfill(boolean state);

	public void setCircularStartAt(int slot);

	public void setGridType(int option);

	public void setGridScaleType(int limit);

	public void setGridDivsOrDecades(int level);

	public void setGridSpanLow(double rate);

	public void setGridSpanHigh(double rate);

	public void setGridZoneLow(double rate);

	public void setGridZoneHigh(double rate);

	public void setGridSpanLowB(double rate);

	public void setGridSpanHighB(double rate);

	public void setGridZoneLowB(double rate);

	public void setGridZoneHighB(double rate);

	public void setGridDivsMinor(int zone);

	public void setTrendingType(int aux);

	public void setContents(String[] names);

	public void setEnableRecording(boolean state);

	public void setEnableDisplay(boolean state);

	public void setHomePage(int extra);

	public void setEnableScreens(boolean[] flags);

	public void setRemoteViewerUserScreens(int limit2);

	public void setThermocoupleLife(String[] units);
}
