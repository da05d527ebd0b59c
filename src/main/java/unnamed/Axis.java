/*
 * Holds one value channel drawn on a TrendPanel and turns its current value into a pixel
 * coordinate. The constructor registers the axis with its owning panel as a channel and as
 * listener. Every setter stores the value through ValueModel, then tells the owner to refresh or
 * redraw while attached, and tells the owner's bargraph, if there is one, to update. Scaling is
 * recomputed lazily: dirty starts true and is cleared by getPixel or by the minimum and maximum
 * setters, which call recalculate before mapping. Minimum, maximum and range changes are dropped
 * while the owner's display is not active.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

public final class Axis
    extends ValueModel
{
    ////////////////////////////////////
    ////  Instance variables
    ////////////////////////////////////

    public int value;
    /**
     * Panel that receives this axis as a channel and listener; every setter reports changes to it
     * and to its bargraph.
     */
    public TrendPanel owner;
    /**
     * While true, setters make the owner refresh or redraw and alarms go to the owner's display
     * panel; it is false after construction.
     */
    public boolean attached;

    ////////////////////////////////////
    ////  Constructor
    ////////////////////////////////////

    public Axis(TrendPanel panel)
    {
        super();
        owner = panel;
        attached = false;
        // Starts dirty so the first getPixel, setMinValue or setMaxValue runs recalculate before
        // any mapping.
        dirty = true;

        setMaxDigits(LookAndFeelConfig.getInt("HFP_axistext", 0));
        lowDigits = 0;
        autoScale = true;

        // owner must be non-null, since it is dereferenced here.
        owner.addChannel(this);
        setListener(owner);
    }

    public int getPixel()
    {
        if (dirty) {
            dirty = false;
            recalculate();
        }

        // The pixel is also kept in the public value field, which is overwritten on each call.
        value = toPixel(getCurrentValue());
        return value;
    }

    public void setAttached(boolean state)
    {
        // Attaching routes alarm display to the owner's panel and detaching clears it; neither
        // refreshes the display.
        attached = state;
        if (attached) {
            setAlarmComponent(owner.getDisplayPanel());
        } else {
            setAlarmComponent((Component)null);
        }
    }

    public void setDescriptor(String text)
    {
        descriptor = text;
        if (this.attached) {
            owner.refreshDisplay();
        }
    }

    public void setUnits(String text)
    {
        units = text;
        if (this.attached) {
            owner.refreshDisplay();
        }
    }

    /**
     * Appearance setters use refreshDisplay, while scale setters below use redrawDisplay and value
     * updates use requestRedraw. The bargraph repaints at once for appearance changes and
     * through its pending-update count for the others.
     */
    public void setColour(Color color)
    {
        colour = color;
        if (this.attached) {
            owner.refreshDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.requestRedraw();
    }

    public void setColourB(Color color)
    {
        colourB = color;
        if (this.attached) {
            owner.refreshDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.requestRedraw();
    }

    public void setColourBActive(boolean state)
    {
        colourBActive = state;
        if (this.attached) {
            owner.refreshDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.requestRedraw();
    }

    public void setSpanLow(double value)
    {
        super.setSpanLow(value);
        if (this.attached) {
            owner.redrawDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setSpanHigh(double value)
    {
        super.setSpanHigh(value);
        if (this.attached) {
            owner.redrawDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setZoneLow(double value)
    {
        super.setZoneLow(value);
        if (this.attached) {
            owner.redrawDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setZoneHigh(double value)
    {
        super.setZoneHigh(value);
        if (this.attached) {
            owner.redrawDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setHysteresis(double value)
    {
        super.setHysteresis(value);
        if (this.attached) {
            owner.redrawDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setDeadband(double value)
    {
        super.setDeadband(value);
        if (this.attached) {
            owner.redrawDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setZoneLowB(double value)
    {
        super.setZoneLowB(value);
        if (this.attached) {
            owner.redrawDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setZoneHighB(double value)
    {
        super.setZoneHighB(value);
        if (this.attached) {
            owner.redrawDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setEnabledState(boolean state)
    {
        super.setEnabledState(state);
        if (this.attached) {
            owner.redrawDisplay();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setCurrentValueAndAlarm(double value, int alarm)
    {
        // status is assigned before setCurrentValue so it is already in place when that call asks
        // for a redraw.
        status = alarm;
        this.setCurrentValue(value);
    }

    public void setRange(double minimum, int minStatus,
                         double maximum, int maxStatus)
    {
        // Nothing changes while the owner's display is inactive, not even the statuses; the min
        // and max setters repeat the same check.
        if (!owner.isDisplayActive()) {
            return;
        }

        this.minStatus = minStatus;
        this.maxStatus = maxStatus;

        setMinValue(minimum);
        setMaxValue(maximum);
    }

    public void setCurrentValue(double value)
    {
        super.setCurrentValue(value);
        if (this.attached) {
            owner.requestRedraw();
        }
        if( owner.bargraph != null )
            owner.bargraph.beginUpdate();
    }

    public void setMinValue(double value)
    {
        if (!owner.isDisplayActive()) {
            return;
        }

        super.setMinValue(value);

        // Unlike the span and zone setters, a change that leaves the model dirty is recalculated
        // at once, and only the owner is asked to redraw; the bargraph is not told.
        if (dirty) {
            dirty = false;
            recalculate();
        }

        if (this.attached) {
            owner.requestRedraw();
        }
    }
    public void setMaxValue(double value)
    {
        if (!owner.isDisplayActive()) {
            return;
        }

        super.setMaxValue(value);

        if (dirty) {
            dirty = false;
            recalculate();
        }

        if (this.attached) {
            owner.requestRedraw();
        }
    }

    public void setNumberFormatType(int type)
    {
        super.setNumberFormatType(type);
        if (this.attached) {
            owner.redrawDisplay();
        }
    }

    public void setTotalAlarms(int value)
    {
        // Alarms get the owner's display panel only when attached, matching setAttached.
        super.createAlarms(value, attached ? owner.getDisplayPanel() : null);
    }

    public int toPixel(final double value)
    {
        final double slope, intercept, zoneLow, zoneHigh, logLow, logSpan;
        double answer;

        // visible selects the B set of scale values; otherwise the primary set is used.
        if (visible) {
            slope = slopeB;
            intercept = interceptB;
            zoneLow = zoneLowBScaled;
            zoneHigh = zoneHighBScaled;
            logLow = logLowB;
            logSpan = logSpanB;
        } else {
            slope = this.slope;
            intercept = this.intercept;
            zoneLow = zoneLowScaled;
            zoneHigh = zoneHighScaled;
            logLow = this.logLow;
            logSpan = this.logSpan;
        }

        // scaleType 2 maps logarithmically, e.g. logLow ln 1 = 0, logSpan ln 100, value 10, slope
        // 200 and intercept 0 give 100; a value of 0 or below has no log and goes to zoneLow.
        if (scaleType == 2) {
            if (value <= 0.0 || this.logSpan == 0.0) {
                answer = zoneLow;
            } else {
                answer = (slope * ((Math.log(value) - logLow)/logSpan)) +
                        intercept;
            }
        } else {
            // Linear otherwise, e.g. slope 2, intercept 10 and value 5 give 20.
            answer = (slope * value) + intercept;
        }

        // The result is clamped to the zone, so with zoneHigh 15 the 20 above becomes 15, and the
        // int cast truncates, turning 99.7 into 99.
        if (answer < zoneLow) {
            answer = zoneLow;
        } else if (zoneHigh < answer) {
            answer = zoneHigh;
        }

        return (int)answer;
    }
}
