/*
 * Menu form offering a single copy action: createItems builds one CopySectionsItem, keeps it in
 * copyAction and hands it to FormMenuItem, which turns its entries into rows. Visibility is read
 * from the security database and, in legacy mode, also requires a current instrument
 * configuration.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;

/**
 * Implements the copy menu option.
 */

public final class CopyMenuItem extends FormMenuItem {
  public CopySectionsItem copyAction;

  public CopyMenuItem(SectionDatabase securityDb) {
    super("menuCopy", //$NON-NLS-1$
        securityDb);
  }

  public void addOptionKeys(Container controller) {
  }

  public EditableList[] createItems() {
    EditableList[] items = new EditableList[] { new CopySectionsItem(true) };
    // copyAction refers to the same object the form edits, not a separate one.
    this.copyAction = (CopySectionsItem) items[0];
    return items;
  }

  public void removeOptionKeys(Container associate) {
  }

  public boolean visible() {

    try {

      if (ClientFlags.legacyMode) {
        InstrumentConfig cfgCont

        = (InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb()
            .getCurrentDescriptor();

        if (cfgCont == null) {
          return false;
        }
      }

      return ((Boolean) sectionDatabase.getDataValue(
          1, 15)).booleanValue();
    } catch (SectionDatabaseException exc) {
      // A database error is logged and hides the item instead of propagating.
      ErrorLog.logError("Error getting copy access permission", exc); //$NON-NLS-1$
      return false;
    }
  }
}
