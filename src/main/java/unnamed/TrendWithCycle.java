package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.custom.CSverticalbargraphstyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

 /**
 * Trend panel panel with cycle time.
 */
public class TrendWithCycle extends BaseFaceplate implements TogglePage {
    
    // the panel holding the trend and its displays
    public BasePanel panel;
        
    // the alarm indicator panel
    public AlarmIndicator2 footer;
    
    /**
     * A negative value disables cycling, which reverseCycle toggles.
     */
    public int cycleTime = LookAndFeelConfig.getInt("HTG_cycletime", 10);
    
    /**
     * Create the graph from the specified data.
     *
     * @param parent                 the parent container for the panel.
     * @param descriptor             the screen descriptor.
     * @param store                  the configuration manager.
     * @param showBargraph           add the bargraph on the east side
     * @param showPanel              add the display panel on the north side
     * @param showAlarms             add the alarm footer
     * @param showRange              add the bar of the bar graph on the east side
     * @param update                 the model update manager.
     * @param visible                the initial visibility
     */
    public TrendWithCycle(Container parent, String descriptor,
                    ClientContext store,
                    boolean showBargraph, boolean showPanel, boolean showAlarms, boolean showRange,

                    CSfaceplatestyle faceplateStyle, CSverticalbargraphstyle bargraphStyle, CSscalestyle rangeStyle, 
                    UpdateListener2 update, boolean processUpdates,
                    boolean isPressable, Color barColour, int fadeColour, boolean visible,
                    boolean aStacked)
                    {

        // The superclass must run first since it provides trendCanvas and contentPanel used below.
        super(descriptor, store, processUpdates, parent, update, visible);

        // register the number of on-screen updates
        update.numberOfUpdatableItems(5);
        
        // creates the bargraph
        int inset = LookAndFeelConfig.getInt("HTG_inset", 2);
        // The bar graph must exist before init and the layout below use it.
        super.trend = new VerticalBarGraph(store,
                                                 labelText, update,
                                                 showBargraph, showPanel, showRange, false, false, faceplateStyle,
                                                 bargraphStyle, rangeStyle,
                                                 inset, isPressable, barColour, fadeColour,
                                                 visible);

        // initializes the faceplate
        setupLabels(parent, store, update, inset, 0, visible, aStacked);
        
        // configure the trend object
        super.trendCanvas.setGridSpacing(LookAndFeelConfig.getInt("HTG_v_grid_spacing", 40));	
        super.trendCanvas.setMode(LookAndFeelConfig.getInt("HTG_trend_padding", 1));
        super.trendCanvas.setLabelStep(LookAndFeelConfig.getInt("HTG_time_marker_interval", 2));
        // Cast to short to match the setter.
        super.trendCanvas.setDisplayMode((short) 4);
        ((VerticalBarGraph)super.trend).setSource(super.trendCanvas);
        
        // constructs the panel layout
        panel = new BasePanel();
        panel.setLayout(new BorderLayout());
        panel.add(super.trendCanvas, "Center");
        if (showPanel) {
            // The display and bargraph are only added when requested, as the getters may return
            // null otherwise.
            panel.add(super.trend.getDisplayPanel(), "North");
        }
        if (showBargraph) {
            panel.add(super.trend.getBargraph(), "East");
        }
        if (showAlarms) {
            footer = new AlarmIndicator2(update);
            panel.add(footer, "South");
            // The footer becomes the canvas data source only when alarms are shown.
            super.trendCanvas.setDataSource(footer);
        }
        super.contentPanel.add(panel, "Center");
        if (showRange) {
            super.contentPanel.add(((VerticalBarGraph)super.trend).bar, "East");
        }
        attachLabels(labelText, footer);
        if (showAlarms) {
            // Long.MAX_VALUE as the time primes the footer with an empty value.
            footer.valueChanged("", Long.MAX_VALUE);
        }        
        
        // Set last so the timer starts only once the panel is built.
        super.trend.setCycleTime(cycleTime);

        if (!visible)
            setContentVisible(visible);
    }
    
    /*
     * Disposes the footer and releases the faceplate.
     */
    public void dispose() {
        
        if (footer != null) {
            footer.dispose();
        }
        super.dispose();
    }

	/**
     * Reverses the sign of the cycle time.
     */
    public void toggleCycleTime() {

        // only reversed if the setting was stored
        if (LookAndFeelConfig.setValue("HTG_cycletime",
                                       String.valueOf(-cycleTime))) {
            cycleTime = -cycleTime;
            // A negative time stops cycling; reversing again restarts it.
            super.trend.setCycleTime(cycleTime);
        }
    }
    
    /*
     * Shows or hides the content and its child objects.
     */
    public void setContentVisible(boolean flag) {

        // set the content panel visible
        super.setContentVisible(flag);

        // set the child objects visible
        if (super.trend != null) super.trend.setVisible(flag);
        super.trendCanvas.setVisible(flag);
        if (footer != null) footer.setVisible(flag);

        // force revalidation of parent layout
        if (flag) parentContainer.validate();
    }
}
