/*
 * Presents a selected printer's status as a two-row item: row 0 is an action that sends a printer
 * test, and row 1 shows the status as localised text. Call selectPrinter before setValue. It
 * fetches the PrinterValue block from the client session and registers the listener built in the
 * constructor. Each value that listener receives is stored in status and refreshes row 1. kill
 * detaches from the block and drops the listener.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class AscPrintQueue extends ItemBase
{
    /**
     * Bit flags reported by the printer block; 0 means no fault, and statusText turns the value
     * into display text.
     */
    public int status;
    /**
     * -1 means no printer has been selected yet; otherwise it holds the id used as the block key,
     * one higher than the index passed to selectPrinter.
     */
    public int printerIndex = -1;
    public PrinterValue printerValue;
    public PrinterListener listener;

    /**
     * Lets the anonymous listener write status; returns the value it stored.
     */
    public static int setStatus(AscPrintQueue instance, int newStatus)
    {
        instance.status = newStatus;
        return newStatus;
    }

    public AscPrintQueue()
    {
        listener = new PrinterListener()
        {
            public void onValueChanged(int newValue)
            {
                AscPrintQueue.setStatus(AscPrintQueue.this, newValue);
                // Only row 1 shows status, so only that row is refreshed.
                notifyListeners(1);
            }
        };
    }

    /**
     * Bits are tested in a fixed order, so the first match wins: 6 (bits 4 and 2) gives paper out,
     * 5 gives offline, and 8, with none of the tested bits, falls through to the error text.
     */
    public String statusText(int statusCode)
    {
        String statusText1;
        if (statusCode == 0)
            statusText1 = ResourceCache.getString("ENUM_AscPrintStatusOK");
        else if ((statusCode & 1) != 0)
            statusText1 = ResourceCache.getString("ENUM_AscPrintStatusOffline");
        else if ((statusCode & 4) != 0)
            statusText1 = ResourceCache.getString("ENUM_AscPrintStatusPaperOut");
        else if ((statusCode & 2) != 0)
            statusText1 = ResourceCache.getString("ENUM_AscPrintStatusPaperLow");
        else
            statusText1 = ResourceCache.getString("ENUM_AscPrintStatusError");

        return statusText1;
    }

    public int itemCount()
    {
        return 2;
    }

    public void kill()
    {
        if (printerValue != null) {
            printerValue.removeListener(this);
        }

        printerValue = null;
        listener = null;
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        ViewDescriptor viewDescriptor;
        switch (index) {
            case 0:
                viewDescriptor = ViewDescriptor.obtain(ViewKind.ACTION, "", ResourceCache.getString("ENUM_AscPrintStatusItem"), Boolean.FALSE, "", Priority.OFF,false, 1);
                break;
            case 1:
                viewDescriptor = ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("ENUM_AscPrintStatusItem"), statusText(status), "", Priority.MEDIUM,false, 20, false, true);
                break;
            default:
                throw new IllegalArgumentException((new StringBuffer()).append("Invalid Index ").append(index).append(" passed to getViewDescriptor").toString());
        }
        return viewDescriptor;
    }

    public void selectPrinter(int i)
    {
        // Callers pass a 0-based index and the stored id is one higher, so index 0 selects printer
        // 1.
        i++;
        // Selecting the current printer again does nothing, which avoids a second listener
        // registration on the same block.
        if (i != printerIndex) {
            if (printerIndex != -1) {
                // Drops the registration on the previously selected block, keyed by this item as
                // in kill.
                printerValue.removeListener(this);
            }
            printerIndex = i;
            printerValue = (PrinterValue)MivirioUIClient.session.getBlock("PrinterValue_", 1000, String.valueOf(printerIndex));
            // Registers the listener with this item as its key, which removeListener(this) later
            // uses.
            printerValue.applyTo(listener, this, 0);
        }
    }

    public void setValue(int index, Object value)
            throws LocalizedException
    {
        // Only row 0 acts; the value must be an Integer or the cast throws, and other indices are
        // ignored.
        if (index == 0) {
            printerValue.sendPrinterTest(((Integer)value).intValue());
        }
    }
}
