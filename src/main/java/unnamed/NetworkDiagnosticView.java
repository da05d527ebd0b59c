/*
 * Exposes ping settings and connection lists as numbered rows for a diagnostics view. The
 * NDiagnosticsValue block is fetched from the context, and applyTo hands this object both roles.
 * The update callbacks then fill the row arrays and notify each row index that was filled; kill
 * removes this object from the block's entries. With 4 client rows and 2 EtherNet/IP rows there
 * are 9 items, and item 7 is the first EtherNet/IP row.
 */
package unnamed;

/**
 * Network diagnostics of the recorder. Row 0 is the host to ping, row 1 sends the ping, row 2
 * shows the ping response, then one row per client connection and one row per EtherNet/IP
 * client connection.
 */
public class NetworkDiagnosticView extends ItemBase implements DiagnosticsListener
{
    public NDiagnosticsValue diagnostics;
    public boolean updatable;
    public int clientRows;
    public int eipsRows;
    public String pingHost = "";
    public int pingResponse;
    public String[] clientConnections;
    public String[] eipsConnections;

    public NetworkDiagnosticView(ClientContext context, boolean updatable, int clientRows, int eipsRows)
    {
        this.updatable = updatable;
        this.clientRows = clientRows;
        this.eipsRows = eipsRows;
        clientConnections = new String[clientRows];
        eipsConnections = new String[eipsRows];
        diagnostics = (NDiagnosticsValue) context.getBlock("NDiagnosticsValue", 1000, "");
        diagnostics.applyTo(this, this);
    }

    public int itemCount()
    {
        return 3 + clientRows + eipsRows;
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        switch (index)
        {
            case 0:
                return ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("paramPingHost"), pingHost, "", Priority.OFF, false, 20, false, false);
            case 1:
                return ViewDescriptor.obtain(ViewKind.ACTION, "", ResourceCache.getString("paramPingRequest"), Boolean.FALSE, "", Priority.OFF, false, -1, false, false);
            case 2:
                return ViewDescriptor.obtain(ViewKind.NUMBER, "", ResourceCache.getString("paramPingResponse"), new Integer(pingResponse), "", Priority.MEDIUM, false, 10, false, updatable);
        }
        // Client rows are indexes 3 to 2+clientRows; with 4 client rows, index 6 is client row 3
        // and index 7 falls through to the EtherNet/IP rows.
        if (index < 3 + clientRows)
        {
            return connection(clientConnections, index - 3, "paramClientConnection");
        }
        if (index < itemCount())
        {
            return connection(eipsConnections, index - 3 - clientRows, "paramEipsClientConnection");
        }
        throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
    }

    /** a connection row; an unused row is hidden */
    private ViewDescriptor connection(String[] connections, int row, String key)
    {
        // A row not yet filled is still null and is shown as empty, which also gives it the hidden
        // priority.
        String text = connections[row] == null ? "" : connections[row];
        return ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString(key) + " " + (row + 1), text, "", text.length() == 0 ? Priority.HIGH : Priority.MEDIUM, false, 20, false, updatable);
    }

    public void setValue(int index, Object value) throws LocalizedException
    {
        if (index == 0)
        {
            pingHost = value.toString();
        }
        else if (index == 1)
        {
            // The ping goes to the host last stored through row 0, so the host must be set before
            // the request. Other indexes are ignored.
            diagnostics.sendPingHost(pingHost);
        }
    }

    public void kill()
    {
        diagnostics.removeEntries(this);
    }

    public void updateClientConnections(String[] connections)
    {
        copy(connections, clientConnections, 3);
    }

    public void updatePingResponse(int response)
    {
        pingResponse = response;
        notifyListeners(2);
    }

    public void updateEipsClientConnections(String[] connections)
    {
        copy(connections, eipsConnections, 3 + clientRows);
    }

    private void copy(String[] from, String[] to, int firstRow)
    {
        for (int i = 0; i < to.length; i++)
        {
            // Fewer connections than rows leaves the spare rows empty, and extra connections are
            // dropped: 2 connections into 4 rows blank rows 2 and 3. Every row is notified,
            // whether or not it changed.
            to[i] = i < from.length ? from[i] : "";
            notifyListeners(firstRow + i);
        }
    }
}
