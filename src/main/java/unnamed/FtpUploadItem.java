package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

/**
 * Demand archive to the FTP server; see DiskCopyItem.
 */
public class FtpUploadItem extends DiskCopyItem
{
    public FtpUploadItem(SectionDatabase database, ClientContext context)
    {
        super(database, context);
        // This is the disk copy item with the ftp flag set once the base constructor has finished.
        ftp = true;
    }
}
