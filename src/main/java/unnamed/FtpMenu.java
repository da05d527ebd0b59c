/*
 * Builds a form menu, with a caller-supplied title, holding an FTP upload item and an FTP download
 * item, each made from the section database and client context.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

public final class FtpMenu extends FormMenuItem {
   public ClientContext context;
   public boolean hidden;

   public FtpMenu(SectionDatabase database, ClientContext context, String title, boolean hidden) {
      super(title, database);
      this.context = context;
      this.hidden = hidden;
   }

   public EditableList[] createItems() {
      return new EditableList[]{new FtpUploadItem(super.sectionDatabase, this.context), new FtpDownloadItem(super.sectionDatabase, this.context)};
   }

   public boolean visible() {
      boolean ftpEnabled = false;

      try {
         // FTP counts as enabled when this config database value is above zero. If reading it
         // fails, the error is logged and the menu hides, as it also does when the hidden flag is
         // set.
         ftpEnabled = (Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 114) > 0;
      } catch (SectionDatabaseException e) {
         ErrorLog.logError("Error getting ftp access permission", e);
      }

      return !this.hidden && ftpEnabled;
   }
}
