package unnamed;

import mivirio.recorder.enum_.ENUM_DemandStrategy;
import mivirio.recorder.sdb.SectionDatabase;

import java.util.Calendar;
import java.util.Date;

/**
 * Demand archive to the archive media through the GroupArchive block: row 0 picks the period to
 * archive, row 1 starts the archive and row 2 shows the time of the last write. FtpUploadItem is
 * the same for the FTP server.
 */
public class DiskCopyItem extends ItemBase implements GroupArchiveListener
{
    public SectionDatabase database;
    public GroupArchive archive;
    /**
     * Chooses FTP over disk, both for the fields sent to the block and for which block reports are
     * taken.
     */
    public boolean ftp;
    public int demandLevel;
    public boolean active;
    public long lastWrite;

    public DiskCopyItem(SectionDatabase database, ClientContext context)
    {
        this.database = database;
        archive = (GroupArchive)context.getBlock("GroupArchive_", 1000, "1");
        archive.addEntry(this, this);
    }

    public int itemCount()
    {
        return 3;
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        // As for the archive status rows, the period is chosen and the start offered only when the
        // database flag allows it, and the start only while no archive is running.
        Priority startAction = Priority.OFF;
        Priority levelAccess = Priority.OFF;
        // If the database read fails, both rows stay off.
        try
        {
            if (!((Boolean)database.getDataValue(1, 12)).booleanValue())
            {
                levelAccess = Priority.MEDIUM;
                startAction = Priority.HIGH;
            }
        }
        catch (SectionDatabaseException e) { }
        if (active)
            startAction = Priority.HIGH;

        switch (index)
        {
            case 0:
            {
                ItemList list = ENUM_DemandStrategy.getList();
                // Marks the current level as the list's choice.
                list.selectByValue(demandLevel);
                return ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getStringOrKey("paramDemandArchive"), list, "", levelAccess, false, list.size(), false, false);
            }
            case 1:
                return ViewDescriptor.obtain(ViewKind.ACTION, "", ResourceCache.getStringOrKey("paramArchiveNow"), Boolean.FALSE, "", startAction, false, -1, false, true);
            case 2:
            {
                Calendar calendar = Calendar.getInstance();
                // Before the first time report arrives, lastWrite is 0 and shows time zero.
                calendar.setTime(new Date(lastWrite));
                return ViewDescriptor.obtain(ViewKind.DATE, "", ResourceCache.getStringOrKey("paramLastArchive"), calendar, "", Priority.MEDIUM, false, 22, false, true);
            }
            default:
                throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
        }
    }

    public void setValue(int index, Object value) throws LocalizedException
    {
        if (index == 0)
        {
            // The level is stored at once; the block's report through setDemandLevel or
            // setActivateLevel then overwrites it.
            demandLevel = ((ItemList)value).getSelectedValue();
            if (ftp)
                archive.sendActivateLevel(demandLevel);
            else
                archive.sendDemandLevel(demandLevel);
        }
        else if (index == 1)
        {
            // Only true is ever sent. active follows the flag that the block reports back.
            if (ftp)
                archive.sendFtpFlag(true);
            else
                archive.sendActivateFlag(true);
        }
    }

    public void kill()
    {
        archive.removeEntries(this);
    }

    // GroupArchive reports the disk fields as demand level, activate flag and media time, and the
    // FTP fields as activate level, FTP flag and time last write.
    public void setDemandLevel(int level)
    {
        if (!ftp)
            update(0, level);
    }

    public void setActivateLevel(int level)
    {
        if (ftp)
            update(0, level);
    }

    public void setActivateFlag(boolean flag)
    {
        // The flag is kept as 1 or 0 so that update can take a single long for every row.
        if (!ftp)
            update(1, flag ? 1 : 0);
    }

    public void setFtpFlag(boolean flag)
    {
        if (ftp)
            update(1, flag ? 1 : 0);
    }

    public void setMediaTime(long time)
    {
        if (!ftp)
            update(2, time);
    }

    public void setTimeLastWrite(long time)
    {
        if (ftp)
            update(2, time);
    }

    /**
     * The media count has no row here.
     */
    public void setMediaCount(int count) { }

    /**
     * Any row other than 0 and 1 is taken as the last-write time.
     */
    private void update(int row, long value)
    {
        if (row == 0)
            demandLevel = (int)value;
        else if (row == 1)
            active = value != 0;
        else
            lastWrite = value;
        // Listeners are told even when the value did not change.
        notifyListeners(row);
    }
}
