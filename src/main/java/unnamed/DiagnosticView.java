/*
 * Shows the diagnostics of one channel as twenty rows. The constructor fetches the channel's
 * MCDiagnosticsValue_ block from the context and hands this view to it. Values then arrive through
 * the DataWriter setters, and each setter stores its value at a fixed row and notifies listeners.
 * kill removes the view from the block again.
 */
package unnamed;

/**
 * Read-only communications diagnostics of one master comms channel, one row per value the
 * recorder reports for it (update rates, address, status, request and error counters).
 */
public class DiagnosticView extends ItemBase implements DataWriter
{
    /**
     * The position of each key is the row index used by the matching setter below (ActualFast 0 …
     * LoopBackTest 19), and its length sets itemCount.
     */
    public static final String[] rowKeys = {
        "ActualFast", "ActualMedium", "ActualSlow", "Address", "Status", "LastStatus", "TotalReq",
        "RejectedReq", "GoodResponses", "IllegalFunc", "GatewayPath", "GatewayTarget",
        "IllegalAddress", "IllegalValue", "SlaveFailure", "Timeouts", "MasterRejects", "Retries",
        "LinkErrorCount", "LoopBackTest" };

    public McDiagnosticsValue diagnostics;
    public boolean updatable;
    /**
     * Each slot stays null until the block first reports that value.
     */
    public Object[] values = new Object[rowKeys.length];

    public DiagnosticView(ClientContext context, boolean updatable, int channel)
    {
        this.updatable = updatable;
        diagnostics = (McDiagnosticsValue) context.getBlock("MCDiagnosticsValue_", 1000, String.valueOf(channel));
        // The view is passed as both arguments, and kill later removes it with
        // removeEntries(this).
        diagnostics.writeFields(this, this);
    }

    public int itemCount()
    {
        return rowKeys.length;
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        Object value = values[index];
        // Only the Status row holds a Boolean. Every other row shows as a number, including a row
        // that is still null.
        ViewKind kind = value instanceof Boolean ? ViewKind.BOOLEAN : ViewKind.NUMBER;
        return ViewDescriptor.obtain(kind, "", ResourceCache.getStringOrKey(rowKeys[index]), value, "", Priority.MEDIUM, false, 10, false, updatable);
    }

    public void setValue(int index, Object value)
    {
        // the diagnostics are shown only
    }

    public void kill()
    {
        // Undoes the registration made in the constructor.
        diagnostics.removeEntries(this);
    }

    /**
     * The value is stored before notifying, so a listener that calls getViewDescriptor(index)
     * already sees it.
     */
    private void show(int index, Object value)
    {
        values[index] = value;
        notifyListeners(index);
    }

    /**
     * For example, setStatus(true) stores Boolean.TRUE at row 4, and that row is then shown as a
     * flag.
     */
    public void setActualFast(double value) { show(0, new Double(value)); }
    public void setActualMedium(double value) { show(1, new Double(value)); }
    public void setActualSlow(double value) { show(2, new Double(value)); }
    public void setAddress(int value) { show(3, new Integer(value)); }
    public void setStatus(boolean value) { show(4, Boolean.valueOf(value)); }
    public void setLastStatus(int value) { show(5, new Integer(value)); }
    public void setTotalReq(int value) { show(6, new Integer(value)); }
    public void setRejectedReq(int value) { show(7, new Integer(value)); }
    public void setGoodResponses(int value) { show(8, new Integer(value)); }
    public void setIllegalFunc(int value) { show(9, new Integer(value)); }
    public void setGatewayPath(int value) { show(10, new Integer(value)); }
    public void setGatewayTarget(int value) { show(11, new Integer(value)); }
    public void setIllegalAddress(int value) { show(12, new Integer(value)); }
    public void setIllegalValue(int value) { show(13, new Integer(value)); }
    public void setSlaveFailure(int value) { show(14, new Integer(value)); }
    public void setTimeouts(int value) { show(15, new Integer(value)); }
    public void setMasterRejects(int value) { show(16, new Integer(value)); }
    public void setRetries(int value) { show(17, new Integer(value)); }
    public void setLinkErrorCount(int value) { show(18, new Integer(value)); }
    public void setLoopBackTest(int value) { show(19, new Integer(value)); }
}
