package unnamed;

import mivirio.recorder.custom.CShorizontalbargraphstyle;
import mivirio.recorder.custom.CSscalestyle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;

/**
 * Horizontal bargraph page of a group (Goto View 3, and the horizontal bargraph group of the user
 * screens): one bar per channel of the group, in the given number of columns (one when 0 or less).
 */
public class HorizontalBargraphPanel extends ScreenPanel2 {
    public LayoutManager pageLayout;
    public ClientContext store;
    public UpdateListener2 updater;
    public CShorizontalbargraphstyle barStyle;
    public CSscalestyle scaleStyle;
    public Font font;
    public int minHeight;
    public boolean alarmMarks;
    public Color markColour;
    public GroupConfig groupConfig;
    public String[] channelIds = new String[0];

    public HorizontalBargraphPanel(Container parent, String group, ClientContext store, UpdateListener2 updater,
                                   CShorizontalbargraphstyle barStyle, CSscalestyle scaleStyle, Font font,
                                   int columns, int minHeight, boolean titleBar, boolean alarmMarks,
                                   Color markColour, boolean visible) {
        super(group, store, titleBar, parent, updater, visible);
        this.store = store;
        this.updater = updater;
        this.barStyle = barStyle;
        this.scaleStyle = scaleStyle;
        this.font = (font != null) ? font : LookAndFeelConfig.smallFont;  // null: the variable font of the style
        this.minHeight = minHeight;
        this.alarmMarks = alarmMarks;
        this.markColour = markColour;
        pageLayout = contentPanel.getLayout();  // the page area goes back to it on dispose
        // Columns below 1 become 1; rows grow with the bars, e.g. 5 bars in 2 columns take 3 rows.
        contentPanel.setLayout(new GridLayout(0, Math.max(columns, 1)));
        groupConfig = (GroupConfig) store.getBlock("GroupConfig_", 1000, labelText);
        // Registered under this panel as owner, so dispose can remove it; each contents change
        // rebuilds all the bars.
        groupConfig.applyTo(new GroupViewAdapter() {
            public void setContents(String[] ids) {
                showChannels(ids);
            }
        }, this);
    }

    /** replaces the bars on the page by one for each point id */
    public synchronized void showChannels(String[] ids) {
        // The old points are released before the new ones are bound, so an id kept across the
        // change is released and then bound again.
        BaseFaceplate.releasePoints(store, channelIds, this);
        contentPanel.removeAll();
        // Kept so that the next change and dispose release exactly these ids.
        channelIds = ids;
        for (int i = 0; i < ids.length; i++) {
            BarGraphPanel bar = new BarGraphPanel(font, updater, minHeight, barStyle, scaleStyle, alarmMarks,
                                                  markColour, visible);
            BaseFaceplate.bindPoint(store, ids[i], bar.initialise(), this, 0);
            contentPanel.add(bar);
        }
        // validate lays out the newly added bars.
        contentPanel.validate();
    }

    public void setVisible(boolean flag) {
        super.setVisible(flag);
        // The content panel is shown and hidden together with the page.
        contentPanel.setVisible(flag);
    }

    public void dispose() {
        refresh();
        contentPanel.setLayout(pageLayout);
        // The contents listener is removed before the points are released.
        groupConfig.removeEntries(this);
        BaseFaceplate.releasePoints(store, channelIds, this);
        // Emptied so that a second dispose releases nothing.
        channelIds = new String[0];
    }
}
