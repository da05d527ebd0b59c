/*
 * Shows a vertical stack of GroupItem components inside a RangeIndicatorPane, with a vertical
 * RecorderScrollBar on the east side. Callers replace the contents with clearItems and addItem,
 * then call requestRefresh. That sets a dirty flag and asks the updater for an update, and update
 * relays out the outer container once per request. Resizing invalidates the scrollbar and every
 * item, then revalidates and repaints the outer container.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class GroupItemsPanel extends ThemedPanel {
    public Container container;
    public BasePanel itemsPanel;
    public RecorderScrollBar scrollBar;
    public UpdateListener2 updater;
    /**
     * Set by requestRefresh and cleared by update, so repeated update calls without a new request
     * do no layout work.
     */
    public boolean dirty;

    public GroupItemsPanel(Container panel, UpdateListener2 updater) {
        super(true, false, true);

        setShowFrame(false);

        this.container = panel;
        this.updater = updater;

        setLayout(new BorderLayout());

        itemsPanel = new BasePanel();

        itemsPanel.setLayout(new VerticalLayout());

        setBackground(ThemeColour.themeColour(47));

        RangeIndicatorPane rangePane = new RangeIndicatorPane();

        rangePane.add(itemsPanel);

        scrollBar = new RecorderScrollBar(Scrollbar.VERTICAL, rangePane);
        // The pane and the scrollbar each hold a reference to the other, so both must be wired
        // before either is used.
        rangePane.setScrollBar(scrollBar);

        this.add(rangePane, BorderLayout.CENTER);
        this.add(scrollBar, BorderLayout.EAST);

        this.updater.registerUpdatable(this, false);

        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                scrollBar.invalidate();

                int count = itemsPanel.getComponentCount();
                for (int i = 0; i < count; i++) itemsPanel.getComponent(i).invalidate();

                container.invalidate();
                container.validate();
                container.repaint();
            }
        });
    }

    public void addItem(GroupItem newItem) {
        // While the increment is still 1, the first added item sets it to that item's height. For
        // example, a 24-pixel item makes each scroll step 24 pixels, and later items leave it
        // unchanged.
        if (((AdjustableRange) scrollBar).getUnitIncrement() == 1) scrollBar.setUnitIncrement(newItem.getPreferredSize().height);

        itemsPanel.add(newItem);
    }

    public void clearItems() {
        itemsPanel.removeAll();
    }

    public void requestRefresh() {
        dirty = true;
        updater.requestUpdate(this);
    }

    /**
     * Fills only the area inside the inset margin. With a margin of 2 and a 100x50 panel this is
     * fillRect(2, 2, 96, 46).
     */
    public void paint(Graphics gr) {
        int margin = getInsetWidth();

        gr.setColor(this.getBackground());
        gr.fillRect(margin, margin, getSize().width - margin * 2, getSize().height - margin * 2);

        super.paint(gr);
    }

    /**
     * Replaces AWT's default update, which clears the background and calls paint. Here nothing is
     * drawn; it only relays out the container when dirty.
     */
    public void update(Graphics g) {
        if (dirty) {
            dirty = false;
            scrollBar.invalidate();
            container.validate();
            container.repaint();
        }
    }
}
