package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Color;
import java.awt.Container;

/**
 * Base of the trend faceplate pages (vertical, horizontal and circular trend): one group's channels
 * on a trend canvas with the pointer/bargraph panel a subclass builds above or beside it. The
 * canvas gets one trace and the panel one axis per channel of the group's configuration; both take
 * their span, colours and values from the channel's PointConfig_ and PointValue_ blocks.
 */
public abstract class BaseFaceplate extends ScreenPanel2 implements LongFunction {

    /**
     * Blanking of the canvas while the page content is hidden, with the update interval (seconds)
     * the circular chart asks for.
     */
    public static class BlankState {
        public boolean blanked;
        /**
         * One second until the circular chart asks for another.
         */
        public int updateInterval = 1;

        public boolean isBlanked() {
            return blanked;
        }

        public void setUpdateInterval(int seconds) {
            updateInterval = seconds;
        }
    }

    public boolean headerVisible;
    public int bandWidth;
    public boolean hasFaceplatesKey;
    public int offset;
    public boolean reviewAvailable;

    /** pointer or bargraph panel of the page, built by the subclass before setupLabels */
    public TrendPanel trend;
    public TrendCanvas trendCanvas;
    public BlankState span = new BlankState();

    public ClientContext store;
    public UpdateListener2 updater;
    public GroupConfig groupConfig;
    public Clock clock;
    public MessagesGroup messages;
    /**
     * These start empty, so releaseChannels and dispose work before the group's contents have
     * arrived.
     */
    public String[] channelIds = new String[0];
    public PlotBase[] channelTraces = new PlotBase[0];
    public Axis[] channelAxes = new Axis[0];
    /**
     * Seconds. Used when cycling is on; see setCycleFaceplateTime.
     */
    public int cycleFaceplateTime = 10;

    public BaseFaceplate(String panelName, ClientContext store, boolean border, Container parent,
                         UpdateListener2 updater, boolean visible) {
        super(panelName, store, border, parent, updater, visible);
        this.store = store;
        this.updater = updater;
    }

    /**
     * Creates the trend canvas and links it with the panel and the recorder clock (which moves the
     * trend on and marks its time changes).
     */
    public void setupLabels(Container parent, ClientContext store, UpdateListener2 updater, int inset,
                            int offset, boolean visible, boolean attach) {
        // Subclasses may override createView; trend must already be set, as it is read below.
        trendCanvas = createView(updater, inset, offset, visible, attach);
        // The canvas shares this object, so setContentVisible blanks it without any further call.
        trendCanvas.setBlankState(span);
        // the light or dark trend colours of the theme, which the user screens may override
        boolean dark = MivirioUIClient.mainWindow.altLabels;
        // Each colour takes a theme feature index, light or dark: the message colour is 2 on light
        // and 7 on dark.
        setMessageColour(ThemeColour.featureColour(dark ? 7 : 2));
        setTimeMarkerColour(ThemeColour.featureColour(dark ? 8 : 3));
        setBackgroundColour(ThemeColour.featureColour(dark ? 9 : 4));
        setGridLineColour(ThemeColour.featureColour(dark ? 10 : 5));
        trendCanvas.setBackColor(ThemeColour.featureColour(dark ? 11 : 6));  // the XOR cursor line
        setMinorGridLineColour(ThemeColour.featureColour(dark ? 15 : 14));
        if (trend instanceof PointerPanel && TrendPanel.isPressable(trend)) {  // the cursor writes the sample time to the pressable panel
            trendCanvas.setController((PointerPanel) trend);
        }
        // The clock block has an empty suffix; its entry is keyed by this page.
        clock = (Clock) block("Clock", "");
        clock.addEntry(new ValueListener5() {
            public void setTimestamp(long time) {
                trendCanvas.seek(time);
            }

            // Segment changes do not move the trend.
            public void setIndex(int segment) {
            }

            public void setSelection(TimeCache changes) {
                trendCanvas.setEventSource(changes);
            }
        }, this);
    }

    /** the canvas of the page; the circular faceplate returns its chart */
    public TrendCanvas createView(UpdateListener2 updater, int inset, int offset, boolean visible,
                                  boolean attach) {
        return new TrendCanvas(this, updater, inset, offset, menuIndex, visible, attach);
    }

    /** live pages show recorder time as it is */
    public long transform(long value) {
        // Returns the time unchanged.
        return value;
    }

    /**
     * Replaces the channels on show: each point id gets a trace on the canvas and an axis on the
     * panel, both fed by the point's configuration and values.
     */
    public synchronized void setChannels(String[] ids) {
        // Detaches the old points before the ids are replaced, or they would go on feeding the old
        // views.
        releaseChannels();
        // Traces are cleared before new ones are added, so repeated calls do not stack them.
        trendCanvas.clearTraces();
        channelIds = ids;
        channelTraces = new PlotBase[ids.length];
        channelAxes = new Axis[ids.length];
        // Without a panel only traces are made, and channelAxes keeps null entries.
        if (trend != null) {
            trend.allocateChannels(ids.length);
        }
        for (int i = 0; i < ids.length; i++) {
            channelTraces[i] = trendCanvas.createTrace();
            trendCanvas.addTrace(channelTraces[i]);
            // A trace gets the canvas sample period, so it is handed the sample cache. An axis
            // gets 0, so it gets values only.
            bindPoint(ids[i], channelTraces[i], trendCanvas.getSamplePeriod());
            if (trend != null) {
                channelAxes[i] = new Axis(trend);
                bindPoint(ids[i], channelAxes[i], 0);
            }
        }
        // Reloaded once, after every trace exists.
        trendCanvas.reload();
    }

    private void releaseChannels() {
        for (int i = 0; i < channelIds.length; i++) {
            // The entries were added under this page as key by the private bindPoint.
            block("PointConfig_", channelIds[i]).removeEntries(this);
            block("PointValue_", channelIds[i]).removeEntries(this);
        }
        // Reset so that a second release finds nothing to remove.
        channelIds = new String[0];
    }

    /** the data block of the given type and suffix that feeds this page */
    public DataBlock block(String type, String suffix) {
        return store.getBlock(type, 1000, suffix);
    }

    /**
     * Keyed by this page, so releaseChannels removes exactly these entries.
     */
    private void bindPoint(String id, AlarmChannel view, int period) {
        ((PointConfig) block("PointConfig_", id)).pushConfig(view, this);
        ((PointValue) block("PointValue_", id)).pushValue(view, this, period, period, false);
    }

    /**
     * Feeds a channel view from the point's configuration and values; a period above 0 also hands
     * it the point's sample cache for that period.
     */
    public static void bindPoint(ClientContext store, String id, AlarmChannel view, Object key, int period) {
        ((PointConfig) store.getBlock("PointConfig_", 1000, id)).pushConfig(view, key);
        ((PointValue) store.getBlock("PointValue_", 1000, id)).pushValue(view, key, period, period, false);
    }

    /** takes the views bound under the key off the points */
    public static void releasePoints(ClientContext store, String[] ids, Object key) {
        // Detaches every view bound under the key for each id; ids not bound under it are
        // unaffected.
        for (int i = 0; i < ids.length; i++) {
            store.getBlock("PointConfig_", 1000, ids[i]).removeEntries(key);
            store.getBlock("PointValue_", 1000, ids[i]).removeEntries(key);
        }
    }

    /**
     * Links the page with the channels of the group, once the subclass has built and linked its
     * views, and shows the group messages on the given listener (none when null).
     */
    public void attachLabels(String group, ValueListener listener) {
        // The group configuration is found by labelText. The group argument names only the
        // messages block.
        groupConfig = (GroupConfig) block("GroupConfig_", labelText);
        groupConfig.applyTo(new GroupViewAdapter() {
            public void setEnableRecording(boolean recording) {
                reviewAvailable = recording;
            }

            public void setUpdateRate(int period) {
                trendCanvas.setSamplePeriodValue(period);
            }

            // Sent again whenever the group's contents change, and each time it replaces every
            // channel.
            public void setContents(String[] ids) {
                setChannels(ids);
            }

            public void setGridType(int type) {
                trendCanvas.setGridStyle(type);
            }

            public void setGridScaleType(int type) {
                trendCanvas.setScaleOptionC(type);
            }

            // Also set by setHorizontalGrid(short, short); whichever runs later wins.
            public void setGridDivsOrDecades(int total) {
                trendCanvas.setScaleOptionD(total);
            }

            public void setGridDivsMinor(int minor) {
                trendCanvas.setScaleOptionE(minor);
            }

            public void setGridSpanLow(double value) {
                trendCanvas.setSpanLowLimit(value);
            }

            public void setGridSpanHigh(double value) {
                trendCanvas.setSpanHighLimit(value);
            }

            public void setGridZoneLow(double value) {
                trendCanvas.setZoneLowValue(value);
            }

            public void setGridZoneHigh(double value) {
                trendCanvas.setZoneHighValue(value);
            }
        }, this);
        // With no listener, messages stays null, and dispose then skips it.
        if (listener != null) {
            messages = (MessagesGroup) block("MessagesGroup_", group);
            messages.writeGroupMessages(listener, this);
        }
    }

    /** shows or hides the page content; a hidden canvas is blanked */
    public void setContentVisible(boolean flag) {
        setVisible(flag);
        // Blanked exactly while hidden.
        span.blanked = !flag;
    }

    public void dispose() {
        refresh();
        // Stops the panel's cycling before the entries are removed.
        if (trend != null) {
            trend.stopCycle();
        }
        if (groupConfig != null) {
            groupConfig.removeEntries(this);
            clock.removeEntries(this);
        }
        if (messages != null) {
            messages.removeEntries(this);
        }
        releaseChannels();
        // The canvas is null when setupLabels never ran.
        if (trendCanvas != null) {
            updater.deregisterUpdatable(trendCanvas);
        }
    }

    /**
     * The option menu of a trend page: batch and note keys, the cycle key of a page that cycles
     * (21) and the key into the group's history (12), disabled while the group records none.
     */
    public boolean doOptionMenuFixedKey() {
        MivirioUIClient.mainWindow.closeOptionMenu();
        MivirioUIClient.mainWindow.clearOptionMenu();
        MivirioUIClient.mainWindow.addBatchButton();
        MivirioUIClient.mainWindow.addNoteButton();
        ImageTextButton key;
        // Only a page that cycles gets the cycle key. A cycle time of 0 or less offers "on",
        // otherwise "off".
        if (this instanceof TogglePage) {
            key = new ImageTextButton(ResourceCache.getString(trend.getCycleTime() <= 0
                                                              ? "CycleFaceplateOnKey" : "CycleFaceplateOffKey"));
            key.setCommandId(21);
            MivirioUIClient.mainWindow.addOptionButton(key);
        }
        key = new ImageTextButton(ResourceCache.getString("EnterReviewPageKey"));
        key.setCommandId(12);
        // Follows setEnableRecording from the group configuration.
        key.setEnabled(reviewAvailable);
        MivirioUIClient.mainWindow.addOptionButton(key);
        MivirioUIClient.mainWindow.refreshOptionMenuTimeout();
        return false;
    }

    public void setMessageColour(Color colour) {
        trendCanvas.setTextColor(colour);
    }

    public void setTimeMarkerColour(Color colour) {
        trendCanvas.setLabelColor(colour);
    }

    public void setBackgroundColour(Color colour) {
        trendCanvas.setCursorColor(colour);  // the canvas fills its background with it
    }

    public void setGridLineColour(Color colour) {
        trendCanvas.setGridColor(colour);
    }

    public void setMinorGridLineColour(Color colour) {
        // The minor grid and the secondary colour both set the canvas alarm colour, so the later
        // call wins.
        trendCanvas.setAlarmColor(colour);
    }

    /**
     * Shares the grid colour with setGridLineColour.
     */
    public void setPrimaryColour(Color colour) {
        trendCanvas.setGridColor(colour);
    }

    public void setSecondaryColour(Color colour) {
        trendCanvas.setAlarmColor(colour);
    }

    public void setTimeMarkerInterval(int interval) {
        trendCanvas.setLabelStep(interval);
    }

    public void setTrendPadding(int padding) {
        trendCanvas.setMode(padding);
    }

    public void setCycleFaceplateTime(int seconds) {
        cycleFaceplateTime = seconds;
        // The new time is always stored, but the panel takes it at once only while cycling, that
        // is, with a cycle time above 0.
        if (trend != null && trend.getCycleTime() > 0) {
            trend.setCycleTime(seconds);
        }
    }

    /** the value axis grid (major total and minor divisions) runs across the time axis */
    public void setHorizontalGrid(short total, short minor) {
        // Same canvas values as the group's grid divisions; the later setting wins.
        trendCanvas.setScaleOptionD(total);
        trendCanvas.setScaleOptionE(minor);
    }

    /** the time axis grid: lines along the value axis */
    public void setHorizontalGrid(short total) {
        trendCanvas.setDivisions(total);
    }

    /**
     * Vertical and horizontal set the same canvas values.
     */
    public void setVerticalGrid(short total, short minor) {
        setHorizontalGrid(total, minor);
    }

    /**
     * Same as setHorizontalGrid(short): both set the canvas divisions.
     */
    public void setVerticalGrid(short total) {
        trendCanvas.setDivisions(total);
    }
}
