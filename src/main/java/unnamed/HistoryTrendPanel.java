package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.custom.CSverticalbargraphstyle;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

/**
 * History replay of a group as a horizontal trend with the bargraph panel beside it; otherwise as
 * the vertical history page.
 */
public class HistoryTrendPanel extends HistoryPanel {

    public HistoryTrendPanel(Container parent, String group, HistoryReader2 reader, UpdateListener2 updater,
                             long authenticationCount, boolean faceplate) {
        super(parent, group, reader, updater, authenticationCount, faceplate);
    }

    /** the horizontal layout: display panel above and bargraph east of a right-to-left trend */
    public void build(Container parent, UpdateListener2 updater) {
        int inset = LookAndFeelConfig.getInt("HTG_inset", 2);
        trend = new VerticalBarGraph(store, labelText, updater, true, faceplate, false, false, false,
                                     CSfaceplatestyle.defaultVerticalTrendFaceplateStyle(),
                                     CSverticalbargraphstyle.defaultVerticalBargraphStyle(),
                                     CSscalestyle.defaultHorizontalFaceplateHolderScaleStyle(),
                                     inset, true, Color.red, -1, true);
        // Display mode 4 is used for the horizontal layout; the vertical page passes 1.
        showHistory(parent, updater, inset, 4);
        // grid lines and time labels as on the live horizontal trend
        trendCanvas.setGridSpacing(LookAndFeelConfig.getInt("HTG_v_grid_spacing", 40));
        trendCanvas.setLabelStep(LookAndFeelConfig.getInt("HTG_time_marker_interval", 2));
        ((VerticalBarGraph) trend).setSource(trendCanvas);
        // Without faceplate the display panel is built but not added; only the bargraph and trend
        // are shown.
        if (faceplate) {
            contentPanel.add(trend.getDisplayPanel(), BorderLayout.NORTH);
        }
        contentPanel.add(trend.getBargraph(), BorderLayout.EAST);
        contentPanel.add(trendCanvas, BorderLayout.CENTER);
    }
}
