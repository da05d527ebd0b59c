/*
 * Maps a position within an area to a global point number, subscribes to that point's
 * "PointConfig_" session object, and forwards the config data it pushes to the EventHost given in
 * select. Per-area point counts come from the shared "AreaConfig" object through a listener added
 * in the constructor. select stores the host, then calls setPointNumber, which swaps the
 * point-config subscription. A point number of 0 means nothing is subscribed. kill detaches from
 * both config objects.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class PointConfigItem extends ItemBase {

    /**
     * Hands config data to whichever host the latest select call stored; select assigns source
     * before it subscribes.
     */
    public AlarmChannelAdapter listener = new AlarmChannelAdapter() {
        public void setSource(PointConfigData data) {
            source.onPointConfig(data);
        }
    };

    public PointConfigItem() {
        super();
        pointNumber = 0;
        index = 0;
        areaConfig = (AreaConfig)MivirioUIClient.session.getObject("AreaConfig", 1000, "");
        areaConfig.addListener(new ConfigAdapter2() {
            public void setPointCounts(String[] strings) {
                // The first entry is skipped and each later entry is parsed as one area's point
                // count, so {"a","3","5"} gives {3,5}; a non-numeric entry makes Integer.parseInt
                // throw NumberFormatException.
                pointCounts = new int[strings.length - 1];
                for (int i = 0; i < pointCounts.length; ++i) {
                    pointCounts[i] = Integer.parseInt(strings[i + 1]);
                }
            }
        }, this);
    }

    public void reset() {
    }

    public int itemCount() {
        return 1;
    }

    // Turns an index within area j into a global point number, or 0 when it is out of range.
    public int toPointNumber(int i, int j) {
        // Example: with pointCounts {3,5}, i=1 and j=1, i becomes 2, passes since 2 <= 5, then
        // gains 3 from area 0, giving 5.
        i += 1;
        // The length check runs first so pointCounts[j] is never read past the end; pointCounts
        // is set in the constructor, when the area config's listener is added.
        if (pointCounts.length < j + 1 || i > pointCounts[j]) {
            return 0;
        }
        // Adds the counts of all earlier areas to the 1-based position.
        for (int k = 0; k < j; ++k) {
            i += pointCounts[k];
        }
        return i;
    }

    public void select(int i, int j, EventHost eventHost) {
        index = i;
        source = eventHost;
        setPointNumber(toPointNumber(i, j));
    }

    public void setValue(int i, Object object) throws LocalizedException {
    }

    /**
     * A new nonzero number detaches from the old point's config and subscribes to the new one, and
     * the same number does nothing. Zero detaches, resets and sets status HIGH.
     */
    public void setPointNumber(int i) {
        if (i != 0) {
            if (i != pointNumber) {
                // Only a previous nonzero pointNumber guarantees that pointConfig was assigned.
                if (pointNumber != 0) {
                    pointConfig.removeListener(this);
                }
                pointNumber = i;
                pointConfig = (PointConfig)MivirioUIClient.session.getObject("PointConfig_", 1000, String.valueOf(pointNumber));
                pointConfig.pushConfig(listener, this);
            }
        } else {
            if (pointNumber != 0) {
                pointConfig.removeListener(this);
            }
            pointNumber = 0;
            reset();
            status = Priority.HIGH;
        }
    }

    public ViewDescriptor getViewDescriptor(int i) {
        // The descriptor is fixed: it ignores i and all point state.
        return ViewDescriptor.obtain(ViewKind.VIEW_KIND_A, "", "", LocaleHandler.formatValue(0, 0, 0.0, 10, 0, "", ""), "", Priority.MEDIUM, false, 20, false, true);
    }

    /**
     * Call at most once, since areaConfig is null afterwards.
     */
    public void kill() {
        areaConfig.removeListener(this);
        if (pointConfig != null) {
            pointConfig.removeListener(this);
        }
        pointConfig = null;
        areaConfig = null;
        listener = null;
    }

    /**
     * 0 means no point is selected or subscribed.
     */
    public int pointNumber;
    public int index;
    public EventHost source;
    public Priority status;
    public int[] pointCounts;
    public PointConfig pointConfig;
    public AreaConfig areaConfig;
}
