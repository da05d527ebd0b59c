/*
 * Drives a disk-archive item that reports media and transfer state and offers suspend/resume and
 * cancel actions. The constructor fetches the MediaStatus block through the client context and
 * registers an adapter. Each adapter callback stores one value in this item's fields and notifies
 * the rows that show it. getViewDescriptor builds each row from those fields. setValue asks for a
 * signature (and for cancel, a confirmation), then changes cancelState, and commit sends both of
 * its flags to MediaStatus; kill removes the adapter registration.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_UnattendedStrategy;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.util.Calendar;
import java.util.Date;

public class DiskEraseItem extends ItemBase
{
    public SectionDatabase database;
    /**
     * Mirrors the reported archive state; its suspended flag picks the resume or suspend label of
     * row 0.
     */
    public ArchiveFlags resumeState;
    /**
     * Holds the flags commit sends; the adapter keeps it in step with reported state, and setValue
     * changes it just before committing.
     */
    public ArchiveFlags cancelState;
    public boolean transferActive;
    public long mediaFullDate;
    public long mediaSize;
    public long freeSpace;
    /**
     * Shown as given by setDiskCapacityText in row 6, with the days unit.
     */
    public String diskCapacityText = "";
    /**
     * Index turned into text for row 8 through ENUM_UnattendedStrategy.keyText.
     */
    public int autoStrategy = 0;
    /**
     * Until the adapter reports media as present, rows 3 to 5 get HIGH priority instead of MEDIUM.
     */
    public boolean mediaAvailable = false;
    public MediaStatus mediaStatus;
    public ClientContext archiveManager;

    public int itemCount()
    {
        return 6;
    }

    public void commit() throws LocalizedException
    {
        // Both flags are sent on every commit, so a cancel commit also resends the current
        // suspended state.
        mediaStatus.requestArchivingSuspended(cancelState.suspended);
        mediaStatus.requestCancelArchive(cancelState.cancelled);
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        // Both actions start offered. Without the archiving permission (a false database flag)
        // suspend is only shown and cancel hidden; a config value of 0 (no STOP_ARCHIVE option)
        // hides cancel, and a read failure keeps whatever was set so far.
        Priority suspendAction = Priority.OFF;
        Priority cancelAction = Priority.OFF;

        try
        {
            if(!((Boolean)database.getDataValue(1, 12)).booleanValue())
            {
                suspendAction = Priority.MEDIUM;
                cancelAction = Priority.HIGH;
            }
            if(((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 113)).intValue() == 0)
            {
                cancelAction = Priority.HIGH;
            }
        }
        catch(SectionDatabaseException sectiondatabaseexception) { }

        // generate the appropriate ViewDescriptor based on the index
        ViewDescriptor viewDescriptor;
        switch(index)
        {
            case 0:
            {
                String label = resumeState.suspended ? ResourceCache.getString("paramResumeArchiving") : ResourceCache.getString("paramSuspendArchiving");
                viewDescriptor = ViewDescriptor.obtain(ViewKind.ACTION, "", label, Boolean.FALSE, "", suspendAction, false, -1, false, true);
                break;
            }
            case 1:
            {
                String label = ResourceCache.getString("paramCancelArchive");
                viewDescriptor = ViewDescriptor.obtain(ViewKind.ACTION, "", label, Boolean.FALSE, "", cancelAction, false, -1, false, true);
                break;
            }
            case 2:
            {
                String label = transferActive ? ResourceCache.getString("paramArchiveTransferActive") : ResourceCache.getString("paramArchiveTransferInActive");
                viewDescriptor = ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("paramArchiveTransfer"), label, "", Priority.MEDIUM, false, 20, false, true);
                break;
            }
            case 3:
            {
                // Non-lenient calendar built from the millisecond value; a mediaFullDate of 0
                // yields the epoch, which the priority test below marks HIGH.
                Calendar calendar = Calendar.getInstance();
                calendar.setLenient(false);
                calendar.setTime(new Date(mediaFullDate));
                // MEDIUM only when media is present and a positive date has been reported; any
                // other case gives HIGH.
                viewDescriptor = ViewDescriptor.obtain(ViewKind.DATE, "", ResourceCache.getString("paramMediaFull"), calendar, "", mediaAvailable && mediaFullDate > 0.0 ? Priority.MEDIUM : Priority.HIGH, false, 22, false, true);
                break;
            }
            case 4:
            {
                viewDescriptor = ViewDescriptor.obtain(ViewKind.NUMBER, "", ResourceCache.getString("paramMediaSize"), new Long(mediaSize), ResourceCache.getString("bytesKey"), mediaAvailable ? Priority.MEDIUM : Priority.HIGH, false, 15, false, true);
                break;
            }
            case 5:
            {
                viewDescriptor = ViewDescriptor.obtain(ViewKind.NUMBER, "", ResourceCache.getString("paramFreeSpace"), new Long(freeSpace), ResourceCache.getString("bytesKey"), mediaAvailable ? Priority.MEDIUM : Priority.HIGH, false, 15, false, true);
                break;
            }
            case 6:
            {
                // Row 6 gets its own copy of the text.
                viewDescriptor = ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("ENUM_archiveDiskCapacityItem"), new String(diskCapacityText), ResourceCache.getString("daysUnitsKey"), Priority.MEDIUM, false, 10, false, true);
                break;
            }
            case 7:
            {
                // Converts bytes to megabytes with 1048576 = 1024 * 1024, so 2097152 bytes shows
                // as 2.0.
                viewDescriptor = ViewDescriptor.obtain(ViewKind.NUMBER, "", ResourceCache.getString("paramMediaSize"), new Double((double)mediaSize / 1048576D), ResourceCache.getString("mbUnitsKey"), Priority.MEDIUM, false, 10, false, true);
                break;
            }
            case 8:
            {
                viewDescriptor = ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("paramAutoStrategy"), ResourceCache.getString(ENUM_UnattendedStrategy.keyText(autoStrategy)), "", Priority.MEDIUM, false, 10, false, true);
                break;
            }
            default:
            {
                throw new IllegalArgumentException((new StringBuffer()).append("Invalid Index ").append(index).append(" passed to getViewDescriptor").toString());
            }
        }
        return viewDescriptor;
    }

    public void kill()
    {
        mediaStatus.removeStatusListener(this);
    }

    public void setValue(int index, Object obj)
            throws LocalizedException
    {
        switch(index)
        {
            case 0:
                // The dialog key follows the current state: a resume signature while suspended,
                // otherwise a suspend signature; only result 4 goes ahead.
                int result = SecuritySettings.showValueDialog(cancelState.suspended ? "SignResumeDiskArchive" : "SignSuspendDiskArchive");
                if(result == 4)
                {
                    // Toggles the requested state only; the reported state comes back through the
                    // adapter's setFlagC.
                    cancelState.suspended = !cancelState.suspended;
                    commit();
                }
                break;

            case 1:
                int result2 = SecuritySettings.showValueDialog("SignCancelDiskArchive");
                if(result2 == 4)
                {
                    ErrorDialog errorDialog = ErrorDialog.createError("paramCancelArchive", "confirmCancelArchive", 3, 2);
                    // A second, explicit confirmation; result code 1 is the only one that sends
                    // the cancel.
                    if(1 == errorDialog.awaitResultCode())
                    {
                        cancelState.cancelled = true;
                        commit();
                    }
                    // Cleared whatever the outcome, so a cancel is sent once and later commits,
                    // such as a suspend toggle, send cancelled as false.
                    cancelState.cancelled = false;
                }
                break;
            default:
                break;
        }
    }

    public void onArchiveEvent(UpdateListener obj)
    {
        // Registers the listener, then refreshes row 4 for it.
        addListener(obj);
        notifyListeners(4);
    }

    public void setDiskCapacityText(String s)
    {
        diskCapacityText = s;
    }

    public long getMediaSize()
    {
        return mediaSize;
    }

    public DiskEraseItem(SectionDatabase sectiondatabase, ClientContext clientContext)
    {
        database = sectiondatabase;
        resumeState = new ArchiveFlags();
        cancelState = new ArchiveFlags();
        archiveManager = clientContext;
        mediaStatus = (MediaStatus)archiveManager.getBlock("MediaStatus", 1000, "");
        // The adapter is registered with this item as its key, which kill uses to remove it.
        mediaStatus.addStatusListener(new ConfigAdapter()
        {

            public void setMaxLong(long newFreeSpace)
            {
                // Free space is shown only in row 5.
                DiskEraseItem.setFreeSpace(DiskEraseItem.this, newFreeSpace);
                notifyListeners(5);
            }

            public void setMinLong(long newMediaSize)
            {
                // Media size feeds rows 4 and 7, and row 6 is refreshed with them.
                DiskEraseItem.setMediaSize(DiskEraseItem.this, newMediaSize);
                notifyListeners(4);
                notifyListeners(7);
                notifyListeners(6);
            }

            public void setFlagC(boolean newSuspendedState)
            {
                // Writes both flag sets, so a reported change overwrites any change to cancelState
                // not yet committed.
                DiskEraseItem.getResumeState(DiskEraseItem.this).suspended = newSuspendedState;
                DiskEraseItem.getCancelState(DiskEraseItem.this).suspended = newSuspendedState;
                notifyListeners(0);
            }

            public void setFlagA(boolean transferActive)
            {
                DiskEraseItem.setTransferActive(DiskEraseItem.this, transferActive);
                notifyListeners(2);
            }

            public void setValueC(long newMediaFullDate)
            {
                DiskEraseItem.setMediaFullDate(DiskEraseItem.this, newMediaFullDate);
                notifyListeners(3);
            }

            public void setFlagD(boolean newCancelledState)
            {
                // Like setFlagC, both flag sets take the reported cancelled state and row 1 is
                // refreshed.
                DiskEraseItem.getResumeState(DiskEraseItem.this).cancelled = newCancelledState;
                DiskEraseItem.getCancelState(DiskEraseItem.this).cancelled = newCancelledState;
                notifyListeners(1);
            }

            public void setIndex(int strategyIndex)
            {
                DiskEraseItem.setAutoStrategy(DiskEraseItem.this, strategyIndex);
                notifyListeners(8);
            }

            public void setFlagF(boolean mediaAvailable)
            {
                // Availability only changes the priority of rows 3, 4 and 5, so those are the rows
                // refreshed.
                DiskEraseItem.setMediaAvailable(DiskEraseItem.this, mediaAvailable);
                notifyListeners(3);
                notifyListeners(4);
                notifyListeners(5);
            }

        }
        , this);
    }

    /**
     * The static setters and getters below are used by the anonymous adapter; each setter returns
     * the value it stored.
     */
    public static long setFreeSpace(DiskEraseItem item, long freeSpace)
    {
        item.freeSpace = freeSpace;
        return freeSpace;
    }

    public static long setMediaSize(DiskEraseItem item, long mediaSize)
    {
        item.mediaSize = mediaSize;
        return mediaSize;
    }

    public static ArchiveFlags getResumeState(DiskEraseItem item)
    {
        return item.resumeState;
    }

    public static ArchiveFlags getCancelState(DiskEraseItem item)
    {
        return item.cancelState;
    }

    public static boolean setTransferActive(DiskEraseItem item, boolean transferActive)
    {
        item.transferActive = transferActive;
        return transferActive;
    }

    public static long setMediaFullDate(DiskEraseItem item, long mediaFullDate)
    {
        item.mediaFullDate = mediaFullDate;
        return mediaFullDate;
    }

    public static int setAutoStrategy(DiskEraseItem item, int autoStrategy)
    {
        item.autoStrategy = autoStrategy;
        return autoStrategy;
    }

    public static boolean setMediaAvailable(DiskEraseItem item, boolean mediaAvailable)
    {
        item.mediaAvailable = mediaAvailable;
        return mediaAvailable;
    }

    /**
     * Two instances exist per item, resumeState for display and cancelState for what commit sends.
     */
    public class ArchiveFlags
    {
        /**
         * Indicates whether archiving is currently suspended.
         */
        public boolean suspended;
        /**
         * Set true only for the commit of a confirmed cancel, then cleared by setValue.
         */
        public boolean cancelled;
    }
}
