package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.LayoutManager;

/**
 * Numeric page of a group (Goto View 4, and the point numeric group of the user screens): one
 * faceplate with descriptor, value and units per channel of the group, in the given number of
 * columns (one when 0 or less).
 */
public class HorizontalNumericPanel extends ScreenPanel2 {
    /**
     * Kept so dispose can hand the page area back its own layout after the grid has replaced it.
     */
    public LayoutManager pageLayout;
    public ClientContext store;
    public UpdateListener2 updater;
    public CSfaceplatestyle faceplateStyle;
    public GroupConfig groupConfig;
    public String[] channelIds = new String[0];

    public HorizontalNumericPanel(Container parent, String group, ClientContext store, UpdateListener2 updater,
                                  CSfaceplatestyle faceplateStyle, int columns, boolean titleBar, boolean visible) {
        super(group, store, titleBar, parent, updater, visible);
        this.store = store;
        this.updater = updater;
        this.faceplateStyle = faceplateStyle;
        pageLayout = contentPanel.getLayout();  // the page area goes back to it on dispose
        // A GridLayout with 0 rows adds rows as faceplates arrive; columns of 0 or less give one
        // column, and 3 columns with 7 faceplates give 3 rows.
        contentPanel.setLayout(new GridLayout(0, Math.max(columns, 1)));
        groupConfig = (GroupConfig) store.getBlock("GroupConfig_", 1000, labelText);
        groupConfig.applyTo(new GroupViewAdapter() {
            public void setContents(String[] ids) {
                showChannels(ids);
            }
        }, this);
    }

    /** replaces the faceplates on the page by one for each point id */
    public synchronized void showChannels(String[] ids) {
        // Runs before channelIds is replaced, so the points bound for the previous ids are
        // released, and released only once.
        BaseFaceplate.releasePoints(store, channelIds, this);
        contentPanel.removeAll();
        channelIds = ids;
        for (int i = 0; i < ids.length; i++) {
            FacePlate faceplate = new FacePlate(contentPanel, LookAndFeelConfig.largeBoldFont, LookAndFeelConfig.smallFont,
                                                LookAndFeelConfig.smallFont, true, updater, faceplateStyle, visible);
            BaseFaceplate.bindPoint(store, ids[i], faceplate, this, 0);
        }
        // Lays out the new faceplates; removeAll and the adds alone do not redo the layout.
        contentPanel.validate();
    }

    public void setVisible(boolean flag) {
        super.setVisible(flag);
        contentPanel.setVisible(flag);
    }

    public void dispose() {
        refresh();
        contentPanel.setLayout(pageLayout);
        groupConfig.removeEntries(this);
        BaseFaceplate.releasePoints(store, channelIds, this);
        // Leaves nothing bound, so a later release finds no ids to hand back.
        channelIds = new String[0];
    }
}
