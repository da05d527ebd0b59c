package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Output adjust of one output channel: the output and reading values are staged and go to the
 * channel's OutputAdjust_ block with each adjust step; the recorder answers with the adjust status
 * (1 = failed) and the output it now drives, which the channel's row shows.
 */
public class AdjustChannel implements EditableList, OutputAdjustListener {
    public String label;
    public OutputAdjustValue block;
    public OutputAdjustValue.Adjustment staged;
    public int status;
    public double displayOutput;
    public boolean pending;

    /** selects output channel index (from 0) counted from the given base */
    public void init(int index, int base) {
        // The label counts from 1: index 0 shows "1".
        label = String.valueOf(index + 1);
        // The suffix also counts from 1: base 8 and index 0 select "OutputAdjust_" 9.
        block = (OutputAdjustValue) MivirioUIClient.session.getBlock("OutputAdjust_", 1000,
                                                                     String.valueOf(base + index + 1));
        staged = block.new Adjustment();
        // This object is both view and key, so removeEntries(this) in kill detaches it.
        block.applyTo(this, this);
    }

    public void updateAdjustment(OutputAdjustValue.Adjustment adjustment) {
        status = (int) adjustment.adjustStatus;
        displayOutput = adjustment.displayOutput;
        // A reply ends the pending state, so the row no longer shows as edited.
        pending = false;
    }

    /** the reading the operator entered for the next step */
    public void setLowValue(double value) {
        staged.reading = value;
    }

    /** the output to drive at the next step */
    public void setHighValue(double value) {
        staged.output = value;
    }

    /** sends the staged values with the adjust step */
    public void setStep(int step) {
        staged.calCommand = step;
        // Set before sending, so a reply that arrives during the send still clears it.
        pending = true;
        // Both staged values are sent every step, including any left from an earlier step.
        block.sendAdjustment(staged);
    }

    public int getStatus() {
        return status;
    }

    /** the channel as failure messages name it */
    public Object getValue() {
        return label;
    }

    public boolean isEdited() {
        return pending;
    }

    public ViewDescriptor getViewDescriptor(int id) {
        return ViewDescriptor.obtain(ViewKind.LABEL, "", label, Double.valueOf(displayOutput), "",
                                     Priority.READ_ONLY, pending, 1);
    }

    public int itemCount() {
        return 1;
    }

    public boolean edited() {
        return pending;
    }

    public void setValue(int id, Object value) {
    }

    public void commit() {
    }

    public void discard() {
    }

    public void addListener(UpdateListener listener) {
    }

    public void removeListener(UpdateListener listener) {
    }

    public void kill() {
        // A second kill does nothing. After kill, block is null, so setStep must not be called.
        if (block != null) {
            block.removeEntries(this);
            block = null;
        }
    }
}
