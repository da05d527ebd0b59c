/*
 * Fills the group page's content panel with a grid of vertical bars, one cell per channel, and
 * rebuilds it whenever the group's configuration block passes a channel list to the adapter
 * registered in the constructor. Each cell binds its bar's model, and its faceplate when there is
 * one, to the channel's point with this panel as owner. showChannels releases the previous ids
 * before binding the new ones, and dispose releases them, unregisters from the group block and
 * puts back the content panel's earlier layout, so a binding lasts until the next channel list or
 * dispose.
 */
package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSfontstyle;
import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.custom.CSverticalbargraphstyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.LayoutManager;

/**
 * Vertical bargraph page of a group (Goto View 2, and the vertical bargraph group of the user
 * screens): one bar per channel of the group, in the given number of rows, each with an optional
 * faceplate at the faceplate location (0 dynamic, 1 top, 2 bottom, 3 left, 4 right, 5 none).
 */
public class VerticalBargraphPanel extends ScreenPanel2 {
    public LayoutManager pageLayout;
    /**
     * Indexed by faceplate location, so locations 0 and 1 both put the faceplate on top, while 5
     * lies past the end and builds no faceplate.
     */
    public static final String[] FACEPLATE_SIDES = {
        BorderLayout.NORTH, BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.WEST, BorderLayout.EAST };

    public ClientContext store;
    public UpdateListener2 updater;
    public CSverticalbargraphstyle barStyle;
    public CSscalestyle scaleStyle;
    public CSfaceplatestyle faceplateStyle;
    public CSfontstyle fontStyle;
    public int faceplateLocation;
    public int minWidth;
    public boolean alarmMarks;
    public Color markColour;
    public GroupConfig groupConfig;
    public String[] channelIds = new String[0];

    public VerticalBargraphPanel(Container parent, String group, ClientContext store, UpdateListener2 updater,
                                 CSverticalbargraphstyle barStyle, CSscalestyle scaleStyle,
                                 CSfaceplatestyle faceplateStyle, CSfontstyle fontStyle, int rows,
                                 int faceplateLocation, int minWidth, boolean titleBar, boolean alarmMarks,
                                 Color markColour, boolean visible) {
        super(group, store, titleBar, parent, updater, visible);
        this.store = store;
        this.updater = updater;
        this.barStyle = barStyle;
        this.scaleStyle = scaleStyle;
        this.faceplateStyle = faceplateStyle;
        this.fontStyle = fontStyle;
        this.faceplateLocation = faceplateLocation;
        this.minWidth = minWidth;
        this.alarmMarks = alarmMarks;
        this.markColour = markColour;
        pageLayout = contentPanel.getLayout();  // the page area goes back to it on dispose
        // A row count below 1 becomes 1; with 0 columns GridLayout adds columns as cells arrive,
        // e.g. 2 rows and 5 channels give 3 columns.
        contentPanel.setLayout(new GridLayout(Math.max(rows, 1), 0));
        // Looked up under labelText, which the superclass constructor has set by this point.
        groupConfig = (GroupConfig) store.getBlock("GroupConfig_", 1000, labelText);
        // The style and layout fields are all assigned before the adapter is registered, since
        // showChannels reads them whenever the block calls back.
        groupConfig.applyTo(new GroupViewAdapter() {
            public void setContents(String[] ids) {
                showChannels(ids);
            }
        }, this);
    }

    /** replaces the bars on the page by one for each point id */
    public synchronized void showChannels(String[] ids) {
        // Synchronized, so two channel lists cannot interleave release and bind; on the first call
        // channelIds is the empty array and nothing is released.
        BaseFaceplate.releasePoints(store, channelIds, this);
        contentPanel.removeAll();
        channelIds = ids;
        for (int i = 0; i < ids.length; i++) {
            VerticalBarGraph2 bar = new VerticalBarGraph2(updater, barStyle, scaleStyle, fontStyle, minWidth,
                                                          alarmMarks, markColour, visible);
            // Bar and faceplate are bound under this panel, the same owner later passed to
            // releasePoints with these ids.
            BaseFaceplate.bindPoint(store, ids[i], bar.getModel(), this, 0);
            Container cell = new BasePanel();
            cell.setLayout(new BorderLayout());
            cell.add(bar, BorderLayout.CENTER);
            // The faceplate gets its own BorderLayout panel on the chosen side; a null style or an
            // out-of-range location leaves the bar alone in the cell.
            if (faceplateStyle != null && faceplateLocation >= 0 && faceplateLocation < FACEPLATE_SIDES.length) {
                Container side = new BasePanel();
                side.setLayout(new BorderLayout());
                cell.add(side, FACEPLATE_SIDES[faceplateLocation]);
                FacePlate faceplate = new FacePlate(side, LookAndFeelConfig.mediumBoldFont, LookAndFeelConfig.smallFont,
                                                    LookAndFeelConfig.extraSmallFont, true, updater, faceplateStyle, visible);
                BaseFaceplate.bindPoint(store, ids[i], faceplate, this, 0);
            }
            contentPanel.add(cell);
        }
        // Cells added to a panel that may already be showing are laid out only after validate.
        contentPanel.validate();
    }

    public void setPageVisible(boolean flag) {
        setVisible(flag);
        contentPanel.setVisible(flag);
    }

    public void dispose() {
        // Refreshes first, then restores the layout saved at construction so the content panel no
        // longer arranges cells in the grid.
        refresh();
        contentPanel.setLayout(pageLayout);
        groupConfig.removeEntries(this);
        BaseFaceplate.releasePoints(store, channelIds, this);
        // Emptied so a later showChannels or another dispose releases nothing twice.
        channelIds = new String[0];
    }
}
