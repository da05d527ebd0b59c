/*
 * Builds a form menu offering a disk copy item and a disk erase item, both made from the menu's
 * section database and client context; it is shown unless constructed as hidden.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

public final class DiskOperationsMenu extends FormMenuItem {
   public ClientContext context;
   public boolean hidden;

   public DiskOperationsMenu(SectionDatabase database, ClientContext context, boolean hidden) {
      super("menuDiskOperations", database);
      this.context = context;
      this.hidden = hidden;
   }

   public EditableList[] createItems() {
      return new EditableList[]{new DiskCopyItem(super.sectionDatabase, this.context), new DiskEraseItem(super.sectionDatabase, this.context)};
   }

   public boolean visible() {
      return !this.hidden;
   }
}
