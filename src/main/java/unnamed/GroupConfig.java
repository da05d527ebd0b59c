/*
 * Holds one group's display and recording settings and keeps every registered GroupView in step
 * with them. Values come from defaults, from a GroupConfigState copy, or from readValues, which
 * reads a stream of short field-type codes, each followed by its value, and sends each code to a
 * per-field setter. Each setter stores the value (some into the shared ScreenConfig or
 * RemoteViewerUserScreens) and then pushes it to every view in getEntryArray(). applyTo registers
 * a view and pushes the whole current state to it at once. The session version decides several
 * conversions: below 28 the first-axis grid and rate values are copied into the B set, and below
 * 105 screen indexes are remapped.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class GroupConfig extends DataBlock {

	/**
	 * Static, so one table is shared by every GroupConfig. It stays null until setFieldTypes runs,
	 * and onLoaded dereferences it, so setFieldTypes must come first.
	 */
	public static short[] shortData = null;			// List of fields and their data types
	/**
	 * The position of each name matches the case number in readValues: 0 is Name, 19 is
	 * UpdateRateB, 26 is CircularExtendedBackfill.
	 */
	public static final String[] fieldNames4 = new String[]{ "Name", "UpdateRate", "TrendingType", "Contents", "EnableRecording", "EnableDisplay", "HomePage", "EnableSystemScreens", "EnableUserScreens", "CircularFullAction","CircularStartAt", "GridType", "GridDivsOrDecades", "GridDivsMinor", "GridScaleType", "GridSpanLow", "GridSpanHigh", "GridZoneLow", "GridZoneHigh", "UpdateRateB", "GridSpanLowB", "GridSpanHighB", "GridZoneLowB", "GridZoneHighB", "RemoteViewerUserScreens","ThermocoupleLife","CircularExtendedBackfill"};

	/**
	 * The value pushed to views through setUpdateRate.
	 */
	public int updateRate2 = 0;
	/**
	 * For sessions below version 28, the UpdateRate field also writes this value, because those
	 * streams carry no separate UpdateRateB.
	 */
	public int updateRateB = 0;
	public int circularFullAction = 0;
	public int circularStartAt = 0;
	public boolean circularExtendedBackfill = false;
	/**
	 * No initializer; the first constructor sets it from the session version and the second copies
	 * it from the saved state.
	 */
	public int gridType;
	public int gridScaleType = 0;
	/**
	 * Read from LookAndFeelConfig, with 5 passed as the fallback argument.
	 */
	public int gridDivsOrDecades = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
	public int gridDivsMinor = 1;
	public double gridSpanLow = 0;
	public double gridSpanHigh = 0;
	public double gridZoneLow = 0;
	public double gridZoneHigh = 0;
	/**
	 * The B fields are overwritten by fields 15 to 18 as well when the session version is below
	 * 28.
	 */
	public double gridSpanLowB = 0;
	public double gridSpanHighB = 0;
	public double gridZoneLowB = 0;
	public double gridZoneHighB = 0;

	/**
	 * Stays "Empty" until a Name field arrives or a saved state is copied.
	 */
	public String name = "Empty";
	public int trendingType = 0;					// trending type
	/**
	 * Starts empty and is passed as the second argument to parseStrings whenever Contents is
	 * parsed.
	 */
	public String[] contents = new String[0];
	public boolean enableRecording;
	public ScreenConfig screens;				// screen configuration (display + screen list)
	public RemoteViewerUserScreens remoteViewer;
	public String[] thermocoupleLife = new String[0];

	/**
	 * Builds a block named "GroupConfig_" plus the suffix, with default screen and remote-viewer
	 * settings.
	 */
	public GroupConfig(final int page, final String suffix) {
			super("GroupConfig_" + suffix, page, fieldNames4);
			// Sessions of version 21 or later start with grid type 0 and older ones with 1, so
			// MivirioUIClient.session must exist before construction.
			gridType = MivirioUIClient.session.version >= 21 ? 0 : 1;
			screens = new ScreenConfig();
			remoteViewer = new RemoteViewerUserScreens();
	}

	/**
	 * Recreate the group configuration from a saved state.
	 */
	public GroupConfig(GroupConfigState state, int page){
		// Here page only forms the block name ("GroupConfig_3" for page 3), and super receives 0
		// as its page.
		super("GroupConfig_" + String.valueOf(page), 0, fieldNames4 );
		updateRate2 = state.updateRate2;
		updateRateB = state.updateRateB;
		circularFullAction = state.circularFullAction;
		circularStartAt = state.circularStartAt;
		circularExtendedBackfill = state.circularExtendedBackfill;
		gridType = state.gridType;
		gridScaleType = state.gridScaleType;
		gridDivsOrDecades = state.gridDivsOrDecades;
		gridDivsMinor = state.gridDivsMinor;
		gridSpanLow = state.gridSpanLow;
		gridSpanHigh = state.gridSpanHigh;
		gridZoneLow = state.gridZoneLow;
		gridZoneHigh = state.gridZoneHigh;
		gridSpanLowB = state.gridSpanLowB;
		gridSpanHighB = state.gridSpanHighB;
		gridZoneLowB = state.gridZoneLowB;
		gridZoneHighB = state.gridZoneHighB;
		name = state.name;
		trendingType = state.trendingType;
		// Contents and thermocoupleLife are kept as strings in the state and parsed again here.
		contents = parseStrings( state.contents, contents );
		enableRecording = state.enableRecording;
		// The ScreenConfig copy constructor copies the flag array and sets savedHomePage to the
		// copied homePage, so later changes here do not reach the saved state.
		screens = new ScreenConfig(state.screens);
		remoteViewer = new RemoteViewerUserScreens(state.remoteViewer);
		thermocoupleLife = parseStrings( state.thermocoupleLife, thermocoupleLife );

	}
	/**
	 * Same as addListener; both only delegate to applyTo.
	 */
	public void addConfigListener(GroupView gv, Object key) {
		applyTo(gv, key);
	}

	public void addListener(GroupView gv, Object key) {
		applyTo(gv, key);
	}

	/**
	 * Synchronized on this instance, as readValues is, so registering a view and pushing the full
	 * state cannot interleave with a stream being applied.
	 */
	public synchronized void applyTo(GroupView gv, Object key) {
		// The view is registered before the values are pushed, so every later setter call also
		// reaches it.
		super.addEntry(gv,key);

		gv.setName(name);
		gv.setUpdateRate(updateRate2);
		gv.setUpdateRateB(updateRateB);
		gv.setCircularFullAction(circularFullAction);
		gv.setCircularStartAt(circularStartAt);
		gv.setCircularExtendedBackfill(circularExtendedBackfill);
		gv.setGridType(gridType);
		gv.setGridScaleType(gridScaleType);
		gv.setGridDivsOrDecades(gridDivsOrDecades);
		gv.setGridDivsMinor(gridDivsMinor);
		gv.setGridSpanLow(gridSpanLow);
		gv.setGridSpanHigh(gridSpanHigh);
		gv.setGridZoneLow(gridZoneLow);
		gv.setGridZoneHigh(gridZoneHigh);
		gv.setGridSpanLowB(gridSpanLowB);
		gv.setGridSpanHighB(gridSpanHighB);
		gv.setGridZoneLowB(gridZoneLowB);
		gv.setGridZoneHighB(gridZoneHighB);
		gv.setTrendingType(trendingType);
		gv.setContents(contents);
		gv.setEnableRecording(enableRecording);
		// Display, home page and screen flags come from screens, and the remote viewer count from
		// remoteViewer, not from fields of this class.
		gv.setEnableDisplay(screens.getEnableDisplay());
		gv.setHomePage(screens.getHomePage());
		gv.setEnableScreens(screens.getEnableScreens());
		gv.setRemoteViewerUserScreens(remoteViewer.getCount());
		gv.setThermocoupleLife(thermocoupleLife);
	}

	/**
	 * When more than 4 field types are known, clears the screen settings (display off, home page
	 * 0, every flag false) and resets the remote viewer, then pushes those cleared values to every
	 * view. With 4 or fewer types it does nothing.
	 */
	public void onLoaded() {
		if (shortData.length > 4) {
			screens.reset();
			remoteViewer.reset();
			BlockEntry[] list = getEntryArray();
			for (int i = 0; i < list.length; i++) {
				((GroupView)list[i].view).setEnableDisplay(screens.getEnableDisplay());
				((GroupView)list[i].view).setHomePage(screens.getHomePage());
				((GroupView)list[i].view).setEnableScreens(screens.getEnableScreens());
				((GroupView)list[i].view).setRemoteViewerUserScreens(remoteViewer.getCount());
			}
		}
	}
	/**
	 * Returns the static table, so it is the same for every instance.
	 */
	public short[] getFieldTypes() {
		return shortData;
	}
	/**
	 * Replaces the table for all instances, not just this one.
	 */
	public void setFieldTypes(short[] values) {
		shortData = values;
	}
	/**
	 * Contents and thermocoupleLife are not included in the text.
	 */
	public String toString() {
		return super.toString()
		+ ", Name=" + name
		+ ", UpdateRate=" + updateRate2
		+ ", UpdateRateB=" + updateRateB
		+ ", CircularFullAction=" + circularFullAction
		+ ", CircularStartAt=" + circularStartAt
		+ ", CircularExtendedBackfill=" + circularExtendedBackfill
		+ ", GridType=" + gridType
		+ ", GridScaleType=" + gridScaleType
		+ ", GridDivsOrDecades=" + gridDivsOrDecades
		+ ", GridDivsMinor=" + gridDivsMinor
		+ ", GridSpanLow=" + gridSpanLow
		+ ", GridSpanHigh=" + gridSpanHigh
		+ ", GridZoneLow=" + gridZoneLow
		+ ", GridZoneHigh=" + gridZoneHigh
		+ ", GridSpanLowB=" + gridSpanLowB
		+ ", GridSpanHighB=" + gridSpanHighB
		+ ", GridZoneLowB=" + gridZoneLowB
		+ ", GridZoneHighB=" + gridZoneHighB
		+ ", TrendingType=" +trendingType
		+ ", EnableRecording=" +enableRecording
		+ ", " + screens.toString()
		+ ", " + remoteViewer.toString()
		;
	}
	/**
	 * Applies fields in the order they appear in the stream, and each view is updated as each
	 * field arrives.
	 */
	public synchronized void readValues(DataByteArrayInputStream dis, long byteCount) {
		try {
			// Nothing is read unless accept(dis) returns true.
			if (accept(dis)) {
	            // Each field starts with a 2-byte type code, so reading stops when fewer than 2
	            // bytes remain.
	            while (dis.available() >= 2) {
					short fieldType = dis.readShort();
					switch (indexOfFieldType(fieldType)) {
					case 0: setName2(dis.readString()); break;
					// Example: at session version 27 a rate of 10 sets both UpdateRate and
					// UpdateRateB to 10, while at version 28 only UpdateRate changes.
					case 1: { int rate = dis.readInt(); setUpdateRate(rate); if (MivirioUIClient.session.version < 28) setUpdateRateB(rate); break; }
					case 2: setTrendingType(dis.readInt()); break;
					case 3: setContents(dis.readString()); break;
					// Any nonzero short counts as true.
					case 4: setEnableRecording(dis.readShort() != 0); break;
					case 5: setEnableDisplay(dis.readShort() != 0); break;
					// Positive values drop by one and 0 or negatives pass through unchanged: 3
					// becomes 2, 0 stays 0. setHomePage may remap the result again.
					case 6: { int n = dis.readInt(); setHomePage(n > 0 ? n - 1 : n); break; }
					case 7: setEnableSystemScreens(dis.readString()); break;
					case 8: setEnableUserScreens(dis.readString()); break;
					case 9: setCircularFullAction(dis.readInt()); break;
					case 10: setCircularStartAt(dis.readInt()); break;
					case 11: setGridType(dis.readInt()); break;
					case 12: setGridDivsOrDecades(dis.readInt()); break;
					case 13: setGridDivsMinor(dis.readInt()); break;
					case 14: setGridScaleType(dis.readInt()); break;
					// Fields 15 to 18 mirror into their B counterparts for versions below 28, the
					// same way as UpdateRate.
					case 15: { double val = dis.readDouble(); setGridSpanLow(val); if (MivirioUIClient.session.version < 28) setGridSpanLowB(val);  break; }
					case 16: { double val = dis.readDouble(); setGridSpanHigh(val);if (MivirioUIClient.session.version < 28) setGridSpanHighB(val); break; }
					case 17: { double val = dis.readDouble(); setGridZoneLow(val); if (MivirioUIClient.session.version < 28) setGridZoneLowB(val);  break; }
					case 18: { double val = dis.readDouble(); setGridZoneHigh(val);if (MivirioUIClient.session.version < 28) setGridZoneHighB(val); break; }
					case 19: setUpdateRateB(dis.readInt()); break;
					case 20: setGridSpanLowB(dis.readDouble()); break;
					case 21: setGridSpanHighB(dis.readDouble()); break;
					case 22: setGridZoneLowB(dis.readDouble()); break;
					case 23: setGridZoneHighB(dis.readDouble()); break;
					case 24: setRemoteViewerUserScreens(dis.readInt()); break;
					case 25: setThermocoupleLife(dis.readString()); break;
					case 26: setCircularExtendedBackfill(dis.readShort() != 0); break;
					// Only logs. No value bytes are consumed, so the next short is read right
					// after the unknown type code.
					default: ErrorLog.logError("Invalid field", new Exception()); break;
					}
	            }
			}
        } catch (IOException e) {
            // An IOException ends the pass; fields applied before it keep their new values.
            ErrorLog.logError(e.getMessage(), e);
        }
	}
	//--------------------------------------------------------------------------------
	private void setName2(final String s) {
		// Every private setter below follows the same pattern: store the value, then push it to
		// each registered view.
		name = s;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setName(name);
	}
	private void setUpdateRate(final int n) {
		updateRate2 = n;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setUpdateRate(updateRate2);
	}
	private void setCircularFullAction(final int n) {
		circularFullAction = n;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setCircularFullAction(circularFullAction);
	}
	private void setCircularStartAt(final int n) {
		circularStartAt = n;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setCircularStartAt(circularStartAt);
	}
	private void setCircularExtendedBackfill(boolean val) {
		circularExtendedBackfill = val;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setCircularExtendedBackfill(circularExtendedBackfill);
	}
	private void setGridType(final int n) {
		gridType = n;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridType(gridType);
	}
	private void setGridScaleType(final int n) {
		gridScaleType = n;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridScaleType(gridScaleType);
	}
	private void setGridDivsOrDecades(final int n) {
		gridDivsOrDecades = n;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridDivsOrDecades(gridDivsOrDecades);
	}
	private void setGridDivsMinor(final int n) {
		gridDivsMinor = n;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridDivsMinor(gridDivsMinor);
	}
	private void setGridSpanLow(double val) {
		gridSpanLow = val;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridSpanLow(gridSpanLow);
	}
	private void setGridSpanHigh(double val) {
		gridSpanHigh = val;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridSpanHigh(gridSpanHigh);
	}
	private void setGridZoneLow(double val) {
		gridZoneLow = val;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridZoneLow(gridZoneLow);
	}
	private void setGridZoneHigh(double val) {
		gridZoneHigh = val;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridZoneHigh(gridZoneHigh);
	}
	private void setGridSpanLowB(double val) {
		gridSpanLowB = val;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridSpanLowB(gridSpanLowB);
	}
	private void setGridSpanHighB(double val) {
		gridSpanHighB = val;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridSpanHighB(gridSpanHighB);
	}
	private void setGridZoneLowB(double val) {
		gridZoneLowB = val;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridZoneLowB(gridZoneLowB);
	}
	private void setGridZoneHighB(double val) {
		gridZoneHighB = val;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setGridZoneHighB(gridZoneHighB);
	}
	private void setUpdateRateB(final int n) {
		updateRateB = n;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setUpdateRateB(updateRateB);
	}

	/**
	 * The only public setter. It can be called outside readValues and is not synchronized.
	 */
	public void setTrendingType(final int n) {
		trendingType = n;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setTrendingType(trendingType);
	}
	private void setContents(final String s) {
		// Every view receives the same parsed array object.
		contents = parseStrings(s, contents);
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setContents(contents);
	}
	private void setEnableRecording(final boolean b) {
		enableRecording = b;
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setEnableRecording(enableRecording);
	}

	private void setEnableDisplay(final boolean b) {
		// The display flag lives only in screens, so onLoaded's reset also clears it.
		screens.setEnableDisplay(b);
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setEnableDisplay(b);
	}
	private void setHomePage(int n) {
		// older versions use a different screen order
		if( MivirioUIClient.session.version < 105 ){
			// Example: at version 100 with subVersion 1, an index of 2 becomes 5. Below version
			// 105 this branch runs only when subVersion is positive.
			if( n == 2 && MivirioUIClient.session.subVersion > 0 ){
				n = 5;
			}else{
				// In all other cases below version 105, indexes of 5 or more shift up one: 5
				// becomes 6 and 4 stays 4.
				if( n >= 5 ){
					n++;
				}
			}
		}
		// screens.setHomePage also copies the value into savedHomePage. No check that this screen
		// is enabled happens here.
		screens.setHomePage(n);
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setHomePage(n);
	}
	private void setEnableSystemScreens(String s) {
		// At most 6 flags are used, filling system slots 0 to 5. Any extra flags are ignored.
		final boolean[] enableScreens = parseBooleans(s, (boolean[])null);
		int count = enableScreens.length <= 6 ? enableScreens.length : 6;
		for (int i = 0; i < count; i++) {
			screens.setScreenEnabled(i, enableScreens[i]);
		}

	        // Moves screen 2's enable to slot 5, matching the 2-to-5 home page mapping. Example:
	        // flags 1,1,1,0,0,0 end with slot 2 false and slot 5 true, whatever slot 5 parsed to.
	        if( MivirioUIClient.session.version < 105 && enableScreens[2] && MivirioUIClient.session.subVersion > 0){
			// older versions: screen 2 maps to screen 5
			screens.setScreenEnabled(5, true );
			screens.setScreenEnabled(2,false);

		}

		// getEnableScreens returns the internal array, so every view gets the same array object.
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setEnableScreens(screens.getEnableScreens());
	}
	private void setEnableUserScreens(String s) {
		// In offline mode the user screen flags keep their previous values and no view is updated.
		if (!ClientFlags.offlineMode) {
			final boolean[] b = parseBooleans(s, (boolean[])null);
			// Up to 24 flags fill slots 6 to 29. With 30 flags, only the first 24 are used.
			int count = b.length <= 24 ? b.length : 24;
			for (int i = 0; i < count; i++) {
				screens.setScreenEnabled(6 + i, b[i]);
			}
			// New user flags can disable the current home page. validateHomePage then moves it to
			// the first enabled slot, or enables slot 0 if none is enabled. Only this setter runs
			// that check.
			screens.validateHomePage();
			BlockEntry[] list = getEntryArray();
			for (int i = 0; i < list.length; i++)
				((GroupView)list[i].view).setEnableScreens(screens.getEnableScreens());
		}
	}
	private void setRemoteViewerUserScreens(final int n) {
		// The count is stored in remoteViewer, and views receive n directly.
		remoteViewer.setCount(n);
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setRemoteViewerUserScreens(n);
	}
	private void setThermocoupleLife(final String s) {
		// Parsed with the current array as the second argument, and the same array is then handed
		// to every view.
		thermocoupleLife = parseStrings(s, thermocoupleLife);
		BlockEntry[] list = getEntryArray();
		for (int i = 0; i < list.length; i++)
			((GroupView)list[i].view).setThermocoupleLife(thermocoupleLife);
	}
}
