/*
 * Holds one point's live value and config and exposes them as two view rows. select maps an area
 * position to a global point number using counts from the "AreaConfig" session object.
 * setPointNumber then subscribes to that point's "PointValue_" and "PointConfig_" objects. Both
 * subscriptions feed the same anonymous listener, which stores each pushed field and calls
 * notifyListeners. getViewDescriptor renders row 0 from the value fields and row 1 from the label.
 * reset clears all of this on every point change.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class PointValueItem extends ItemBase {

    /**
     * Shared by the value and config subscriptions. notifyListeners gets 1 only when the
     * descriptor text changes, and 0 for every other field.
     */
    public AlarmChannelAdapter listener = new AlarmChannelAdapter() {
        public void setDescriptor(String text) {
            // Formats the "IdListEntryKey" resource with the 1-based index and the text, so index
            // 0 is shown as 1.
            description = MessageFormatter.format(ResourceCache.getString("IdListEntryKey"), new Object[]{new Integer(index+1), text});
            label = text;
            notifyListeners(1);
        }

        public void setNumberFormatType(int value) {
            numberFormatType = value;
            notifyListeners(0);
        }

        public void setOpenString(String text) {
            openString = text;
            notifyListeners(0);
        }

        public void setClosedString(String text) {
            closedString = text;
            notifyListeners(0);
        }

        public void setRequestedFractionalDigits(int value) {
            requestedFractionalDigits = value;
            notifyListeners(0);
        }

        public void setStatus(int value) {
            // msg keeps the enabled state from before this status update.
            boolean msg = enabled;
            // The status code is kept in fractionalDigits, which row 0 passes to formatValue, and
            // only a status of 0 enables the point.
            fractionalDigits = value;
            enabled = value == 0;
            // Re-applies the stored value, which marks it formatted when enabled and notifies
            // listeners.
            setCurrentValue(currentValue);
            // a point that has just become enabled shows no value until a fresh one arrives
            if (enabled && !msg) {
                formatted = false;
            }
        }

        public void setUnits(String text) {
            units = text;
            notifyListeners(0);
        }

        public void setCurrentValue(double value) {
            // While disabled, incoming values are dropped and formatted is left as it was, but
            // listeners are still notified.
            if (enabled) {
                currentValue = value;
                formatted = true;
            }
            notifyListeners(0);
        }
    };

    public PointValueItem() {
        super();
        areaConfig = (AreaConfig)MivirioUIClient.session.getObject("AreaConfig", 1000, "");
        areaConfig.addListener(new ConfigAdapter2() {
            public void setPointCounts(String[] strings) {
                // Skips the first entry and parses the rest as per-area point counts, e.g.
                // {"a","4","2","6"} gives {4,2,6}.
                pointCounts = new int[strings.length - 1];
                for (int i = 0; i < pointCounts.length; ++i) {
                    pointCounts[i] = Integer.parseInt(strings[i + 1]);
                }
            }
        }, this);
    }

    /**
     * Defaults used on each point change: empty strings, enabled true, formatted false so row 0
     * shows no value, status MEDIUM.
     */
    public void reset() {
        description = "";
        label = "";
        openString = "";
        closedString = "";
        numberFormatType = 0;
        requestedFractionalDigits = 0;
        fractionalDigits = 0;
        enabled = true;
        units = "";
        formatted = false;
        currentValue = 0;
        status = Priority.MEDIUM;
    }

    public int itemCount() {
        return 1;
    }

    // Turns an index within area j into a global point number, or 0 when it is out of range.
    public int toPointNumber(int i, int j) {
        // Example: with pointCounts {4,2,6}, i=0 and j=2, i becomes 1, passes since 1 <= 6, then
        // gains 4 and 2, giving 7.
        i += 1;
        // The length check runs first so pointCounts[j] is never read past the end; pointCounts
        // is set in the constructor, when the area config's listener is added.
        if (pointCounts.length < j + 1 || i > pointCounts[j]) {
            return 0;
        }
        for (int k = 0; k < j; ++k) {
            i += pointCounts[k];
        }
        return i;
    }

    public void select(int i, int j) {
        index = i;
        setPointNumber(toPointNumber(i, j));
    }

    public void setValue(int i, Object object) throws LocalizedException {
    }

    /**
     * The old point is detached before pointNumber changes, and fields are reset before the new
     * subscriptions, so data pushed for the new point never mixes with stale fields.
     */
    public void setPointNumber(int i) {
        if (i != 0) {
            if (i != pointNumber) {
                // A nonzero pointNumber means pointValue and pointConfig were both assigned
                // together.
                if (pointNumber != 0) {
                    pointValue.removeEntries(this);
                    pointConfig.removeListener(this);
                }
                pointNumber = i;
                reset();
                pointValue = (PointValue)MivirioUIClient.session.getObject("PointValue_", 1000, String.valueOf(pointNumber));
                pointValue.pushValue(listener, this, 0, 0, false);
                pointConfig = (PointConfig)MivirioUIClient.session.getObject("PointConfig_", 1000, String.valueOf(pointNumber));
                pointConfig.pushConfig(listener, this);
            }
        } else {
            if (pointNumber != 0) {
                pointValue.removeEntries(this);
                pointConfig.removeListener(this);
            }
            pointNumber = 0;
            reset();
            status = Priority.MEDIUM;
        }
    }

    public ViewDescriptor getViewDescriptor(int i) {
        // Row 0 is the value row and row 1 the label row, and any other index throws
        // IllegalArgumentException.
        switch (i) {
            case 0: {
                // The value text stays empty until a value has been accepted while enabled.
                return ViewDescriptor.obtain(ViewKind.VIEW_KIND_A, "", description, !formatted ? "" : LocaleHandler.formatValue(numberFormatType, fractionalDigits, currentValue, 10, requestedFractionalDigits, openString, closedString), units, status, false, 10, false, true);
            }
            case 1: {
                return ViewDescriptor.obtain(ViewKind.VIEW_KIND_A, "", description, label, "", status, false, 20, false, true);
            }
        }
        throw new IllegalArgumentException("Invalid Index " + i + " passed to getViewDescriptor");
    }

    /**
     * Call at most once, since areaConfig is null afterwards. Checking pointValue also covers
     * pointConfig, because both are assigned together.
     */
    public void kill() {
        areaConfig.removeListener(this);
        if (pointValue != null) {
            pointValue.removeEntries(this);
            pointConfig.removeListener(this);
        }
        pointValue = null;
        pointConfig = null;
        areaConfig = null;
        listener = null;
    }

    public String getDescription() {
        return description;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    /**
     * 0 means nothing is subscribed, and setPointNumber relies on this to decide whether to
     * detach.
     */
    public int pointNumber = 0;
    public int index;
    public String description;
    public String label;
    public String openString;
    public String closedString;
    public int numberFormatType;
    public int requestedFractionalDigits;
    public int fractionalDigits;
    /**
     * When false, setCurrentValue ignores incoming values.
     */
    public boolean enabled;
    public String units;
    /**
     * True once a value has been stored while enabled, and it decides whether row 0 shows a value.
     */
    public boolean formatted;
    public double currentValue;
    public Priority status;
    public int[] pointCounts;
    public PointValue pointValue;
    public PointConfig pointConfig;
    public AreaConfig areaConfig;
}
