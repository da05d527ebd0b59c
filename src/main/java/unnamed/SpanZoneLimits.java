package unnamed;

import java.awt.Graphics;

/**
 * Span and zone limits received from a group configuration.
 */
public abstract class SpanZoneLimits extends GroupViewAdapter {

    /**
     * Level passed on when drawing.
     */
    public short level = 0;

    /**
     * Effective low and high values.
     */
    public short spanLow, spanHigh;

    /**
     * Configured low and high values.
     */
    public short zoneLow, zoneHigh;

    /**
     * Both start at -1 and are not changed in this class.
     */
    public short spanLowOverride, spanHighOverride;

    /**
     * Whether an explicit low or high value is set.
     */
    public boolean spanLowSet, spanHighSet;

    /**
     * Creates the limits with default values.
     */
    public SpanZoneLimits() {
        // Low starts at the grid total setting and high at 1, so the default span is reversed
        // until real limits arrive.
        zoneLow    = (short)LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
        zoneHigh   = 1;
        spanLowOverride  = -1;
        spanHighOverride = -1;
        spanLow    = (short)LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
        spanHigh   = 1;
        spanHighSet = spanLowSet = false;
    }

    /**
     * @param value   the level.
     */
    public void setGridType(int value) {
        // Narrowed to short; values outside that range wrap.
        if (value != level) {
            level = (short)value;
        }
    }

	/**
     * Sets the configured low value, used unless an explicit one is set.
     *
     * @param value   the low value.
     */
    public void setGridDivsOrDecades(int value) {
        zoneLow = (short)value;
        // An explicit low value from setLimitPair wins over the configured one.
        if (!spanLowSet) {
            spanLow = zoneLow;
        }
    }

	/**
     * Sets the configured high value, used unless an explicit one is set.
     *
     * @param value   the high value.
     */
    public void setGridDivsMinor(int value) {
        zoneHigh = (short)value;
        if (!spanHighSet) {
            spanHigh = zoneHigh;
        }
    }

    /**
     * Sets explicit values; a negative one falls back to the configured value.
     *
     * @param value   the low value.
     * @param value2  the high value.
     */
    public void setLimitPair(int value, int value2) {
        // Zero counts as explicit; only negative values fall back.
        spanLowSet = (value >= 0);
        spanHighSet = (value2 >= 0);
        spanLow = spanLowSet ? (short)value : zoneLow;
        spanHigh = spanHighSet ? (short)value2 : zoneHigh;
    }


    /** draws the limits across a bar of the given area, the scale running along x */
    public abstract void drawTraceX(Graphics g, int x1, int y1, int x2, int y2);

    /** draws the limits across a bar of the given area, the scale running along y */
    public abstract void drawTraceY(Graphics g, int x1, int y1, int x2, int y2);
}
