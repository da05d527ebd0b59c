package unnamed;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ComponentEvent;

/**
 * Base of the bar graphs that are bound to a group configuration.
 */
public abstract class AbstractPointerBar extends AbstractBar {

    /**
     * Margins.
     */
    public int leftMargin, rightMargin;

    /**
     * Minimum height.
     */
    public int minHeight;

    /**
     * Minimum width.
     */
    public int minWidth;

    /**
     * Number of pending updates.
     */
    public int pendingUpdates;

    /**
     * Not assigned in this class.
     */
    public int rangeSize;

    /**
     * Colour of pointers.
     */
    public Color pointerColour;

    /**
     * Colour of zones.
     */
    public Color zoneColour;

    /**
     * Colour of spans.
     */
    public Color spanColour;

    /**
     * The parent object.
     */
    public TrendPanel owner;

    /**
     * The model update manager.
     */
    public UpdateListener2 updater;

    /**
     * Limits received from the group configuration, also used for drawing.
     */
    public SpanZoneLimits limitValues;

    /**
     * The bargraph configuration.
     */
    public GroupConfig groupConfig;

    /**
     * Up pointer descriptor.
     */
    public Polygon upperPointer;

    /**
     * Down pointer descriptor.
     */
    public Polygon lowerPointer;

    /**
     * Create the bar.
     *
     * @param parent        the parent object.
     * @param groupName     the bargraph group configuration.
     * @param store         the configuration manager
     * @param updater       the model update manager.
     */
    public AbstractPointerBar(TrendPanel parent, String groupName,
                              ClientContext store, UpdateListener2 updater) {
        super(true, false, false);
        this.owner = parent;
        this.updater = updater;

        // The limits are forwarded to a private ValueModel that the draw calls pass to
        // TrendCanvas, so drawing sees the latest values.
        limitValues = new SpanZoneLimits() {
            public ValueModel valueModel = new ValueModel();

            public void setGridDivsOrDecades(int value) {
                super.setGridDivsOrDecades(value);
                valueModel.setBlinkRate(value);
            }

            public void setGridDivsMinor(int value) {
                super.setGridDivsMinor(value);
                valueModel.setAckState(value);
            }

            public void setLimitPair(int value1, int value2) {
                super.setLimitPair(value1, value2);
                valueModel.setGridEffective(value1, value2);
            }

            // These setters skip the superclass and only update the model.
            public void setGridScaleType(int value) {
                valueModel.setDisplayOrder(value);
            }

            public void setGridSpanLow(double value) {
                valueModel.setSpanLow(value);
            }

            public void setGridSpanHigh(double value) {
                valueModel.setSpanHigh(value);
            }

            public void setGridZoneLow(double value) {
                valueModel.setZoneLow(value);
            }

            public void setGridZoneHigh(double value) {
                valueModel.setZoneHigh(value);
            }

            public void setGridSpanLowB(double value) {
                valueModel.setHysteresis(value);
            }

            public void setGridSpanHighB(double value) {
                valueModel.setDeadband(value);
            }

            public void setGridZoneLowB(double value) {
                valueModel.setZoneLowB(value);
            }

            public void setGridZoneHighB(double value) {
                valueModel.setZoneHighB(value);
            }

            public void drawTraceY(Graphics g, int ath, int aph, int bth, int bph) {
                // Reads the bar's colour fields at each draw, so colour setters take effect on the
                // next redraw.
                TrendCanvas.drawTraceY(g, level, this.valueModel, spanColour,
                                   pointerColour, zoneColour, ath, aph, bth, bph);
            }

            public void drawTraceX(Graphics g, int ath, int aph, int bth, int bph) {
                TrendCanvas.drawTraceX(g, level, this.valueModel, spanColour,
                                   pointerColour, zoneColour, ath, aph, bth, bph);
            }
        };

        // Blocks are keyed by name; applyTo pushes the configuration into the limits and ties this
        // bar to the block until detachConfig.
        groupConfig = (GroupConfig) store.getBlock("GroupConfig_", 1000, groupName);
        groupConfig.applyTo(limitValues, this);
        setForeground(ThemeColour.control);
        // Resize events are enabled so processComponentEvent receives them and calls onResized.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
    }

    /**
     * Detach from the group configuration.
     */
    public void detachConfig()
    {
        if (groupConfig != null) {
            groupConfig.removeEntries(this);
        }
    }

    /**
     * Returns the preferred size = minimum size enforced.
     *
     * @return the preferred size.
     */
    public Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();
        // Enforces the minimum even when the layout reports a smaller size.
        preferredSize.width = Math.max(preferredSize.width, minWidth);
        preferredSize.height = Math.max(preferredSize.height, minHeight);
        return preferredSize;
    }

    /**
     * Calls onResized when the component is resized.
     *
     * @param evt   the component event.
     */
    public void processComponentEvent(ComponentEvent evt) {

        if(evt.getID() == ComponentEvent.COMPONENT_RESIZED) {
            onResized();
        }
        // The superclass still handles the event so listeners are notified.
        super.processComponentEvent(evt);
    }

    /**
     * Called when the component is resized.
     */
    public abstract void onResized();

    /**
     * Requests an update when the first pending update is counted.
     */
    public void beginUpdate() {
        // Only the first pending update requests one; later ones are counted without queuing
        // again.
        if (++pendingUpdates == 1) {
            updater.requestUpdate(this);
            Platform.graphicsUtil.flush();
        }
    }
	
	/**
     * Requests an update of the bar.
     */
    public void requestRedraw() {
        updater.requestUpdate(this);
        Platform.graphicsUtil.flush();
    }

    /**
     * Sets both limits.
     *
     * @param value   the low limit, negative for none.
     * @param value2  the high limit, negative for none.
     */
    public void setLimits(int value, int value2) {
        // Negative values fall back to the configured limits.
        limitValues.setLimitPair(value, value2);
    }
}
