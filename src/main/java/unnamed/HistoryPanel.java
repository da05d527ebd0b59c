package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

/**
 * History replay of a group as a vertical trend: the page shows the configuration, samples and
 * messages the history reader loaded for the group, at the reader's sample interval and with the
 * reader's times. The left and right keys page back and forward through the history.
 */
public class HistoryPanel extends BaseFaceplate {
    public HistoryReader2 reader;
    public boolean faceplate;

    public HistoryPanel(Container parent, String group, HistoryReader2 reader, UpdateListener2 updater,
                        long authenticationCount, boolean faceplate) {
        // The base constructor runs before reader and faceplate are set; build, which may be a
        // subclass's, is called only at the end of this constructor.
        super(group, MivirioUIClient.session, true, parent, updater, true);
        // Set before build, since build and showHistory read them.
        this.reader = reader;
        this.faceplate = faceplate;
        build(parent, updater);
    }

    /** the vertical layout: pointer panel above a downward trend */
    public void build(Container parent, UpdateListener2 updater) {
        int inset = LookAndFeelConfig.getInt("VTG_inset", 2);
        // pressable: the history cursor writes its sample time to the display panel's timestamp cell
        trend = new PointerPanel(store, labelText, updater, true, true, true, true,
                                 CSfaceplatestyle.defaultVerticalTrendFaceplateStyle(),
                                 CSscalestyle.defaultHorizontalFaceplateHolderScaleStyle(), inset, true, Color.red, true);
        // Display mode 1 is used for the vertical layout; the horizontal page passes 4.
        showHistory(parent, updater, inset, 1);
        // grid lines and time labels as on the live vertical trend
        trendCanvas.setGridSpacing(LookAndFeelConfig.getInt("VTG_h_grid_spacing", 40));
        trendCanvas.setLabelStep(LookAndFeelConfig.getInt("VTG_time_marker_interval", 2));
        contentPanel.add(trend, BorderLayout.NORTH);
        contentPanel.add(trendCanvas, BorderLayout.CENTER);
    }

    /** creates the canvas over the reader's data in the given display mode */
    public void showHistory(Container parent, UpdateListener2 updater, int inset, int displayMode) {
        // This runs before the trendCanvas calls below, which set up the canvas for this reader.
        setupLabels(parent, store, updater, inset, 0, true, true);
        trendCanvas.setDisplayMode((short) displayMode);
        trendCanvas.setSamplePeriodValue((int) reader.getSampleInterval());
        attachLabels(labelText, trendCanvas);
        // The view opens at the reader's start time.
        trendCanvas.seek(reader.getStartTime());
    }

    public DataBlock block(String type, String suffix) {
        // Channel blocks come from the reader's loaded history, not from the session's store.
        return reader.findChannel(type, 1000, suffix);
    }

    public TrendCanvas createView(UpdateListener2 updater, int inset, int offset, boolean visible, boolean attach) {
        return new TrendCanvas(reader, updater, inset, offset, menuIndex, visible, attach);
    }

    public long transform(long value) {
        // Times go through the reader, so the labels show the recording's times.
        return reader.transform(value);
    }

    /** shows or hides the pointer panel above the trend */
    public void toggleView() {
        // validate lays the page out again, so the trend takes the space the panel frees or gives
        // back.
        trend.setVisible(!trend.isVisible());
        contentPanel.validate();
    }

    /** the option menu in history offers only the faceplate toggle (26) */
    public boolean doOptionMenuFixedKey() {
        // The menu is closed and cleared first, so it holds only this key.
        MivirioUIClient.mainWindow.closeOptionMenu();
        MivirioUIClient.mainWindow.clearOptionMenu();
        ImageTextButton key = new ImageTextButton(ResourceCache.getString("FaceplatesOnOffKey"));
        key.setCommandId(26);
        MivirioUIClient.mainWindow.addOptionButton(key);
        MivirioUIClient.mainWindow.refreshOptionMenuTimeout();
        return false;
    }

    public boolean moveLeft() {
        // The reader steps back by the canvas's row count, and the canvas scrolls to the time
        // where it lands.
        HistoryReader2.Result result = reader.seekBackward(trendCanvas.getRowCount());
        trendCanvas.scrollTo(trendCanvas.displayMode, (short) 0, result.time, true); // redrawn for the new span
        return false;
    }

    public boolean moveRight() {
        HistoryReader2.Result result = reader.seekForward(trendCanvas.getRowCount());
        trendCanvas.scrollTo(trendCanvas.displayMode, (short) 0, result.time, true); // redrawn for the new span
        return false;
    }

    public void dispose() {
        // The reader is closed after the base is disposed, because the page's views read from it
        // until then.
        super.dispose();
        reader.close();
    }
}
