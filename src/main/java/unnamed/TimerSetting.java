/*
 * Keeps the state of one timer chosen by id: start and end values, two text/flag pairs, and the
 * priorities of four view rows. setIndex maps a list position to a timer id, and setTimerId
 * attaches to that timer's TimerValue block. The block then pushes changes through the listener,
 * which stores each value, recomputes the toggle priorities where needed and notifies the matching
 * row index. AreaConfig supplies the timer count that bounds the mapping, and kill detaches from
 * both blocks.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class TimerSetting extends ItemBase {

    public double startValue;
    public double endValue;
    public String textA;
    public boolean flagA;
    public String textB;
    public boolean flagB;
    public int mode;
    /**
     * Priority for the two value rows: MEDIUM after a reset, HIGH when no timer is attached.
     */
    public Priority state;
    /**
     * The two toggle priorities are static, so updateModes on any instance changes the descriptors
     * that every TimerSetting builds.
     */
    public static Priority levelA = Priority.OFF;
    public static Priority levelB = Priority.OFF;
    public int itemMax;
    public int selectedIndex;
    public AreaConfig areaConfig;
    public TimerValue timerValue;
    public ValueListener6 listener;
    /**
     * Zero means no timer is attached; setValue then does nothing.
     */
    public int timerId = 0;

    public TimerSetting() {
        // Callbacks map to row indices: the number goes to 0, the threshold to 1, text and enabled
        // to 2, and label and visible to 3. Numeric and flag changes recompute the toggle
        // priorities before notifying.
        listener = new ValueListener6() {
            @Override
            public void setNumber(double value) {
                TimerSetting.setStartValue(TimerSetting.this, value);
                TimerSetting.this.updateModes();
                TimerSetting.this.notifyListeners(0);
            }

            @Override
            public void setThreshold(double value) {
                TimerSetting.setEndValue(TimerSetting.this, value);
                TimerSetting.this.updateModes();
                TimerSetting.this.notifyListeners(1);
            }

            @Override
            public void setText(String text) {
                TimerSetting.setTextA(TimerSetting.this, text);
                TimerSetting.this.notifyListeners(2);
            }

            @Override
            public void setEnabled(boolean enabled) {
                TimerSetting.setFlagA(TimerSetting.this, enabled);
                TimerSetting.this.updateModes();
                TimerSetting.this.notifyListeners(2);
            }

            @Override
            public void setLabel(String label) {
                TimerSetting.setTextB(TimerSetting.this, label);
                TimerSetting.this.notifyListeners(3);
            }

            @Override
            public void setVisible(boolean visible) {
                TimerSetting.setFlagB(TimerSetting.this, visible);
                TimerSetting.this.updateModes();
                TimerSetting.this.notifyListeners(3);
            }
        };
        // The AreaConfig block is taken from the session, and the adapter copies its timer count
        // into itemMax through setItemMax.
        this.areaConfig = (AreaConfig) MivirioUIClient.session.getBlock("AreaConfig", 1000, "");
        this.areaConfig.applyTo(new ConfigAdapter2() {
            @Override
            public void setTimerCounts(int count) {
                TimerSetting.setItemMax(TimerSetting.this, count);
            }
        }, this);
    }

    // The priorities of the two toggle items depend on whether either value is non-zero
    public void updateModes() {
        // A positive value makes row 3 MEDIUM and row 2 OFF, while both values at exactly zero do
        // the reverse. A negative pair such as -1 and 0 matches neither branch, so the previous
        // levels stay as they were.
        if (this.startValue > 0.0 || this.endValue > 0.0) {
            TimerSetting.levelB = Priority.MEDIUM;
            TimerSetting.levelA = Priority.OFF;
        } else if (this.startValue == 0.0 && this.endValue == 0.0) {
            TimerSetting.levelB = Priority.OFF;
            TimerSetting.levelA = Priority.MEDIUM;
        }
        // Rows 2 and 3 are notified whether or not a level changed.
        this.notifyListeners(2);
        this.notifyListeners(3);
    }

    /**
     * Clears the per-timer fields; mode 2 is the format mode passed to formatValue. This neither
     * touches the static levels nor notifies listeners.
     */
    public void resetValues() {
        this.startValue = 0.0;
        this.endValue = 0.0;
        this.textA = "";
        this.flagA = false;
        this.textB = "";
        this.flagB = false;
        this.state = Priority.MEDIUM;
        this.mode = 2;
    }

    // Wraps back to 0 once past the configured timer count
    public int nextIndex(final int index) {
        // With itemMax 4, index 3 gives 4 and index 4 gives 5, which wraps to 0. While itemMax is
        // still 0, every index from 0 upward maps to 0.
        int n = index + 1;
        if (n > this.itemMax) {
            n = 0;
        }
        return n;
    }

    @Override
    public int itemCount() {
        return 1;
    }

    public void kill() {
        // Unregisters from both blocks, then drops all three references.
        this.areaConfig.removeListener(this);
        if (this.timerValue != null) {
            this.timerValue.detach(this);
        }
        this.timerValue = null;
        this.areaConfig = null;
        this.listener = null;
    }

    @Override
    public ViewDescriptor getViewDescriptor(final int index) {
        ViewDescriptor instance = null;
        Priority priority = Priority.OFF;
        switch (index) {
            case 0: {
                // Rows 0 and 1 show the start and end values formatted with the current mode and
                // use the state priority. Rows 2 and 3 are buttons whose priority comes from the
                // shared static levels.
                instance = ViewDescriptor.obtain(ViewKind.VIEW_KIND_A, "", "", LocaleHandler.formatValue(this.mode, 0, this.startValue, 10, 0, "", ""), "", this.state, false, 10, false, true);
                break;
            }
            case 1: {
                instance = ViewDescriptor.obtain(ViewKind.VIEW_KIND_A, "", "", LocaleHandler.formatValue(this.mode, 0, this.endValue, 10, 0, "", ""), "", this.state, false, 10, false, true);
                break;
            }
            case 2: {
                instance = ViewDescriptor.obtain(ViewKind.VIEW_KIND_F, "", "", Boolean.FALSE, "", TimerSetting.levelA, false, -1, false, true);
                break;
            }
            case 3: {
                instance = ViewDescriptor.obtain(ViewKind.VIEW_KIND_F, "", "", Boolean.FALSE, "", TimerSetting.levelB, false, -1, false, true);
                break;
            }
            default: {
                // Any index outside 0 to 3 is rejected.
                throw new IllegalArgumentException(new StringBuffer().append("Invalid Index ").append(index).append(" passed to getViewDescriptor").toString());
            }
        }
        return instance;
    }

    public void setTimerId(final int id) {
        // A nonzero id different from the current one detaches the old block if there is one,
        // resets the values and attaches the listener to the new block. Repeating the same id does
        // nothing, not even a reset.
        if (id != 0) {
            if (id != this.timerId) {
                if (this.timerId != 0) {
                    this.timerValue.detach(this);
                }
                this.timerId = id;
                this.resetValues();
                // The block is keyed by the id as a string; for example, id 3 asks for
                // "TimerValue_" with key "3".
                this.timerValue = (TimerValue) MivirioUIClient.session.getBlock("TimerValue_", 125, String.valueOf(this.timerId));
                this.timerValue.onAttach(this.listener, this, 0);
            }
        } else {
            if (this.timerId != 0) {
                this.timerValue.detach(this);
            }
            // Id 0 detaches, resets, and raises the value rows to HIGH.
            this.timerId = 0;
            this.resetValues();
            this.state = Priority.HIGH;
        }
    }

    public void setIndex(final int index) {
        this.selectedIndex = index;
        // The timer id is the next index, wrapped by nextIndex. With itemMax 4, index 0 selects
        // timer 1 and index 4 detaches.
        this.setTimerId(this.nextIndex(index));
    }

    @Override
    public void setValue(final int index, final Object value) throws LocalizedException {
        if (this.timerId == 0) {
            return;
        }
        if (index == 2) {
            // The cast unboxes value, so it must be a non-null Boolean; a null throws
            // NullPointerException and any other type throws ClassCastException. Row 2 sends a
            // reset and row 3 a start.
            this.timerValue.sendActionReset((boolean) value);
        } else if (index == 3) {
            this.timerValue.sendActionStart((boolean) value);
        }
    }

    /**
     * Static setters return the value assigned; the anonymous listener and adapter call them to
     * write this instance's fields.
     */
    public static double setStartValue(final TimerSetting setting, final double value) {
        return setting.startValue = value;
    }

    public static double setEndValue(final TimerSetting setting, final double value) {
        return setting.endValue = value;
    }

    public static String setTextA(final TimerSetting setting, final String textA) {
        return setting.textA = textA;
    }

    public static boolean setFlagA(final TimerSetting setting, final boolean flag) {
        return setting.flagA = flag;
    }

    public static String setTextB(final TimerSetting setting, final String textB) {
        return setting.textB = textB;
    }

    public static boolean setFlagB(final TimerSetting setting, final boolean flag) {
        return setting.flagB = flag;
    }

    public static int setItemMax(final TimerSetting setting, final int itemMax) {
        return setting.itemMax = itemMax;
    }
}
