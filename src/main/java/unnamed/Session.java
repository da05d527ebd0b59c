package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Input adjust of one point: shows the point's descriptor and value as a single row, sends the
 * adjust values and commands to the point's PointAdjust_ block and reports the adjust state the
 * recorder returns. While a command is under way the state is that command; 1 means it failed.
 */
public class Session extends AlarmChannelAdapter implements EditableList, ChangeListener {
    public String suffix;
    public String label = "";
    public String units = "";
    public double value;
    public int format;
    public int decimals;
    public int status;
    public int state;
    public boolean pending;
    public PointAdjust adjust;

    /**
     * Selects the point: the index within its type, the type being 0 for input channels, 1 maths,
     * 2 totalisers and 3 counters.
     */
    public void selectPoint(int index, int type) {
        // Any earlier point is taken off its blocks first, so a session follows one point at a
        // time.
        kill();
        ClientContext store = MivirioUIClient.session;
        // points are numbered across the types in turn; the area configuration holds the counts
        String[] counts = ((AreaConfig) store.getBlock("AreaConfig", 1000, "")).pointCounts;
        // Point numbers start at 1 and run across the types in turn, and counts[t + 1] holds the
        // count of type t. For example, with counts[1] = 16, maths index 2 (type 1) is point 2 + 1
        // + 16 = 19.
        int number = index + 1;
        for (int t = 0; t < type; t++) {
            // A count that is not a number throws NumberFormatException.
            number += Integer.parseInt(counts[t + 1]);
        }
        // suffix names this point's blocks and marks the session as attached for kill.
        suffix = String.valueOf(number);
        ((PointConfig) store.getBlock("PointConfig_", 1000, suffix)).pushConfig(this, this);
        ((PointValue) store.getBlock("PointValue_", 1000, suffix)).pushValue(this, this, 0, 0, false);
        // adjust is kept because send and kill use it.
        adjust = (PointAdjust) store.getBlock("PointAdjust_", 1000, suffix);
        adjust.addEntry(this, this);
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }

    public int getState() {
        return state;
    }

    /** an adjust command was sent and the recorder has not answered it yet */
    public boolean isEdited() {
        return pending;
    }

    /** sends an adjust value with the operation it is for (3 low point, 4 high point) */
    public void applyValue(double newValue, int operation) {
        send(newValue, operation);
    }

    public void applyCommand(int command) {
        // A command is sent with the current reading as its value.
        send(value, command);
    }

    private void send(double calValue, int command) {
        PointAdjust.AdjustValue request = adjust.new AdjustValue();
        request.calValue = calValue;
        request.calCommand = command;
        // state shows the command until onChange brings the recorder's answer.
        state = command;
        // pending is set before sending, so an answer that arrives during sendAdjust is not
        // undone.
        pending = true;
        adjust.sendAdjust(request);
    }

    public void onChange(PointAdjust.AdjustValue change) {
        // The recorder's status replaces the command, and the command is no longer pending.
        state = (int) change.adjustStatus;
        pending = false;
    }

    public void setDescriptor(String text) {
        label = text;
    }

    public void setUnits(String text) {
        units = text;
    }

    public void setCurrentValue(double newValue) {
        value = newValue;
    }

    public void setNumberFormatType(int type) {
        format = type;
    }

    public void setRequestedFractionalDigits(int digits) {
        decimals = digits;
    }

    public void setStatus(int newStatus) {
        status = newStatus;
    }

    public ViewDescriptor getViewDescriptor(int id) {
        // a label row shows its value only: the point's descriptor, reading as the point formats
        // it and units; it follows the point (its configuration may come after the row is built)
        String text = label + " " + LocaleHandler.formatValue(format, status, value, 10, decimals, "", "") + " " + units;
        return ViewDescriptor.obtain(ViewKind.LABEL, "", label, text, units,
                                     Priority.READ_ONLY, pending, 30, false, true);
    }

    public int itemCount() {
        // There is always exactly one row: the point itself.
        return 1;
    }

    public boolean edited() {
        return pending;
    }

    /**
     * The row is read only, so there is nothing to set, commit or discard.
     */
    public void setValue(int id, Object newValue) {
    }

    public void commit() {
    }

    public void discard() {
    }

    /**
     * Listeners are not kept.
     */
    public void addListener(UpdateListener listener) {
    }

    public void removeListener(UpdateListener listener) {
    }

    /** takes this session off the point's blocks */
    public void kill() {
        // A null suffix means the session is not attached, so calling kill twice, or before
        // selectPoint, does nothing.
        if (suffix != null) {
            ClientContext store = MivirioUIClient.session;
            store.getBlock("PointConfig_", 1000, suffix).removeEntries(this);
            store.getBlock("PointValue_", 1000, suffix).removeEntries(this);
            adjust.removeEntries(this);
            // Cleared last, because the blocks above are found by the old suffix.
            suffix = null;
        }
    }
}
