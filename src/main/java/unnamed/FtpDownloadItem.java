/*
 * Shows the FTP transfer state in two rows fed by a MediaStatus block. Its listener stores flag B
 * as transferActive and notifies both rows so each is read again. Row 1 is shown at high priority
 * only during a transfer. kill removes the listener registered here under this item.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

/**
 * FTP archive state: row 0 shows whether a transfer is running, row 1 cancels the FTP archive.
 */
public class FtpDownloadItem extends ItemBase
{
    public MediaStatus mediaStatus;
    public boolean transferActive;

    public FtpDownloadItem(SectionDatabase database, ClientContext context)
    {
        mediaStatus = (MediaStatus)context.getBlock("MediaStatus", 1000, "");
        mediaStatus.addStatusListener(new ConfigAdapter()
        {
            public void setFlagB(boolean active)
            {
                transferActive = active;
                // Both rows depend on the flag: row 0's text and row 1's priority.
                notifyListeners(0);
                notifyListeners(1);
            }
        }
        , this);
    }

    public int itemCount()
    {
        return 2;
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        if (index == 0)
        {
            String label = transferActive ? ResourceCache.getString("paramArchiveTransferActive") : ResourceCache.getString("paramArchiveTransferInActive");
            return ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("paramArchiveTransfer"), label, "", Priority.MEDIUM, false, 20, false, true);
        }
        if (index == 1)
            return ViewDescriptor.obtain(ViewKind.ACTION, "", ResourceCache.getString("paramCancelArchive"), Boolean.FALSE, "", transferActive ? Priority.HIGH : Priority.OFF, false, -1, false, true);
        // Only indexes 0 and 1 exist, matching itemCount.
        throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
    }

    public void setValue(int index, Object value) throws LocalizedException
    {
        // Cancelling asks for confirmation, as the disk archive cancel does.
        if (index == 1 && ErrorDialog.createError("paramCancelArchive", "confirmCancelArchive", 3, 2).awaitResultCode() == 1)
        {
            mediaStatus.requestFtpCancelArchive(true);
        }
    }

    public void kill()
    {
        mediaStatus.removeStatusListener(this);
    }
}
