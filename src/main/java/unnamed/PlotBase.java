package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * One channel's trace on a trend canvas. It takes the channel's span, zone, colours and scale type
 * from its PointConfig_ block and its samples from the DataCache its PointValue_ block hands over.
 * Sample i of the cache (0 the newest) sits i pixels from the leading edge of the time axis; the
 * value is placed across the plot between the zone percentages of the span. Display modes 1 and 2
 * run the time axis down and up the plot, mode 4 from right to left.
 */
public class PlotBase extends AlarmChannelAdapter {

    /** a cache with no samples, read when the trace has no data yet */
    private static final DataCache NO_DATA = new DataCache(1);

    public DataCache data;
    public boolean dirty = true;
    public Color lineColor = Color.black;
    public Color highlightColor = Color.black;

    // span, zone percentages and scale type (2 = logarithmic), primary and B scale
    public int scaleType;
    /**
     * Only the last name in each declaration gets an initialiser, so both spans start at 0 to 100
     * and both zones at 0 to 100 percent.
     */
    public double valueMin, valueMax = 100.0;
    public double radiusMinPercent, radiusMaxPercent = 100.0;
    public double altValueMin, altValueMax = 100.0;
    public double altRadiusMinPercent, altRadiusMaxPercent = 100.0;

    // value to pixel mapping computed by recalculate
    public double valueScale, valueOffset, minPixel, maxPixel, logMin, logSpan;
    public double altValueScale, altValueOffset, altMinPixel, altMaxPixel, altLogMin, altLogSpan;
    public double innerLimit, outerLimit;

    // drawing state of the circular renderer
    public int[] pointsX = new int[0], pointsY = new int[0];
    public int[] altPointsX = new int[0], altPointsY = new int[0];
    public DataCache.SeriesPoint pointBuffer;
    public double startRadius, endRadius;
    public int lastRadius = -1, prevRadius = -1;
    public boolean lastAfterGap, prevAfterGap;

    public byte mode;
    public short displayMode;
    public Rectangle plotArea = new Rectangle();

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setDisplayMode(short mode) {
        displayMode = mode;
        dirty = true;
    }

    public void setPlotArea(Rectangle area, int axisOffset) {
        plotArea = new Rectangle(area);
        dirty = true;
    }

    /** the pixel length of the value axis */
    private int valueLength() {
        // Mode 4 runs values up the plot and time across it; every other mode does the reverse.
        return displayMode == 4 ? plotArea.height : plotArea.width;
    }

    /** the pixel length of the time axis */
    private int timeLength() {
        return displayMode == 4 ? plotArea.width : plotArea.height;
    }

    /** maps values to pixels across the value axis, from 0 to its length */
    public void recalculate() {
        // One less than the axis length, so the far end stays inside the plot. A width of 200
        // gives pixels 0 to 199.
        int length = valueLength() - 1;
        double[] primary = scaleFor(valueMin, valueMax, radiusMinPercent, radiusMaxPercent, length);
        valueScale = primary[0];
        valueOffset = primary[1];
        minPixel = primary[2];
        maxPixel = primary[3];
        logMin = primary[4];
        logSpan = primary[5];
        double[] alt = scaleFor(altValueMin, altValueMax, altRadiusMinPercent, altRadiusMaxPercent, length);
        altValueScale = alt[0];
        altValueOffset = alt[1];
        altMinPixel = alt[2];
        altMaxPixel = alt[3];
        altLogMin = alt[4];
        altLogSpan = alt[5];
        innerLimit = 0;
        outerLimit = length;
        // The mapping is rebuilt lazily: every setter marks it dirty, and pixelOf recalculates
        // before use.
        dirty = false;
    }

    private double[] scaleFor(double low, double high, double lowPercent, double highPercent, int length) {
        double logLow = 0.0, logRange = 0.0, rangeLow = low, rangeHigh = high;
        // A log scale first turns the value into its fraction, 0 to 1, of the log span. The linear
        // mapping then runs over 0 to 1.
        if (scaleType == 2) {
            // A bound of zero or below leaves logRange 0, and pixelOf then puts every value at the
            // low end of the zone.
            if (low > 0.0 && high > 0.0) {
                logLow = Math.log(low);
                logRange = Math.log(high) - logLow;
            }
            rangeLow = 0.0;
            rangeHigh = 1.0;
        }
        // For a span of 0 to 100, a zone of 20 to 80 and a length of 100, the scale is 0.6 and the
        // offset 20. Value 50 maps to pixel 50, and value 0 to 20.
        double divisor = 100.0 * (rangeHigh - rangeLow);
        return new double[] {
            length * (highPercent - lowPercent) / divisor,
            length * (lowPercent * rangeHigh - highPercent * rangeLow) / divisor,
            length * lowPercent / 100.0,
            length * highPercent / 100.0,
            logLow, logRange };
    }

    /** the pixel of a sample's value on the value axis, or -1 when the sample holds no value */
    public int pixelOf(double value, byte code, boolean alt) {
        if (dirty) {
            recalculate();
        }
        // A nonzero code means the sample holds no value. -1 tells drawRange to leave a gap.
        if (code != 0) {
            return -1;
        }
        double pixel;
        if (scaleType == 2) {
            double span = alt ? altLogSpan : logSpan;
            pixel = value <= 0.0 || span == 0.0 ? (alt ? altMinPixel : minPixel)
                : (alt ? altValueScale : valueScale) * ((Math.log(value) - (alt ? altLogMin : logMin)) / span)
                  + (alt ? altValueOffset : valueOffset);
        } else {
            pixel = (alt ? altValueScale : valueScale) * value + (alt ? altValueOffset : valueOffset);
        }
        // Clamped to the zone, so a value outside the span sits on the zone edge. The cast
        // truncates.
        return (int) Math.max(alt ? altMinPixel : minPixel, Math.min(alt ? altMaxPixel : maxPixel, pixel));
    }

    /** draws the whole trace; with lock set nothing is drawn while the cache is locked */
    public void drawAll(Graphics g, long time, boolean lock) {
        drawRange(g, timeLength(), lock);
    }

    /** draws the samples scrolled in at the leading edge, joined to the one before them */
    public void scroll(Graphics g, short displayMode, short step) {
        // The new samples plus one older one, so the new segment joins the trace already drawn.
        drawRange(g, step + 1, true);
    }

    public void redraw(Graphics g) {
        drawAll(g, 0L, true);
    }

    private void drawRange(Graphics g, int count, boolean lock) {
        // With lock set, a locked cache skips the drawing instead of waiting for it.
        if (data == null || (lock && data.isLocked())) {
            return;
        }
        // Held while reading, and released in finally even if drawing throws.
        data.lock();
        try {
            // Never more samples than the cache holds or than fit along the time axis.
            count = Math.min(count, Math.min(data.getSize(), timeLength()));
            int lastPixel = -1;
            DataCache.SeriesPoint point = null;
            for (int i = 0; i < count; i++) {
                point = data.readItem(i, point);
                int pixel = pixelOf(point.value, point.code, point.altFlag);
                g.setColor(point.flag ? highlightColor : lineColor);
                if (point.minMax) {
                    // A min/max sample is also drawn as a bar between its two values at the same
                    // time offset.
                    int high = pixelOf(point.altValue, point.altCode, point.altFlag);
                    if (pixel >= 0 && high >= 0) {
                        line(g, i, pixel, i, high);
                    }
                }
                if (pixel >= 0) {
                    // Joined to the previous sample one pixel back. The first sample, or one after
                    // a gap, draws as a single point.
                    line(g, i == 0 || lastPixel < 0 ? i : i - 1, lastPixel < 0 ? pixel : lastPixel, i, pixel);
                }
                lastPixel = pixel;
            }
        } finally {
            data.unlock();
        }
    }

    /** draws between two (time offset, value pixel) points of the plot */
    private void line(Graphics g, int t1, int v1, int t2, int v2) {
        Rectangle r = plotArea;
        if (displayMode == 4) {
            // Mode 4 measures time from the right edge and values from the bottom. Mode 2 measures
            // time from the bottom. Other modes measure it from the top.
            g.drawLine(r.x + r.width - 1 - t1, r.y + r.height - 1 - v1, r.x + r.width - 1 - t2, r.y + r.height - 1 - v2);
        } else if (displayMode == 2) {
            g.drawLine(r.x + v1, r.y + r.height - 1 - t1, r.x + v2, r.y + r.height - 1 - t2);
        } else {
            g.drawLine(r.x + v1, r.y + t1, r.x + v2, r.y + t2);
        }
    }

    /** the sample at a pixel offset from the leading edge */
    public DataCache.SeriesPoint sampleAt(int offset) {
        return (data != null ? data : NO_DATA).readItem(offset, null);
    }

    public void setValueSource(DataCache cache) {
        data = cache;
    }

    public void setColour(Color colour) {
        lineColor = colour;
    }

    public void setColourB(Color colour) {
        highlightColor = colour;
    }

    /**
     * Sets the scale type; 2 selects the logarithmic mapping.
     */
    public void setDisplayOrder(int type) {
        scaleType = type;
        dirty = true;
    }

    public void setSpanLow(double value) {
        valueMin = value;
        dirty = true;
    }

    public void setSpanHigh(double value) {
        valueMax = value;
        dirty = true;
    }

    public void setZoneLow(double value) {
        radiusMinPercent = value;
        dirty = true;
    }

    public void setZoneHigh(double value) {
        radiusMaxPercent = value;
        dirty = true;
    }

    public void setHysteresis(double value) {
        // Sets the low end of the B span.
        altValueMin = value;
        dirty = true;
    }

    public void setDeadband(double value) {
        // Sets the high end of the B span.
        altValueMax = value;
        dirty = true;
    }

    public void setZoneLowB(double value) {
        altRadiusMinPercent = value;
        dirty = true;
    }

    public void setZoneHighB(double value) {
        altRadiusMaxPercent = value;
        dirty = true;
    }
}
