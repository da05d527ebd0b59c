/*
 * Menu form offering one search action: createItems builds a SearchParamItem, stores it in
 * searchAction and returns it for FormMenuItem to lay out as rows. It is visible only when
 * autoScale is off and the flag read from the security database is true; in legacy mode it also
 * needs a current instrument configuration.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;

/**
 * Search sections menu option.
 */

public final class SearchMenuItem extends FormMenuItem {
  public SearchParamItem searchAction;

  public SearchMenuItem(SectionDatabase securityDb) {
    super("menuSearch", //$NON-NLS-1$
        securityDb);
  }

  public void addOptionKeys(Container controller) {
  }

  public EditableList[] createItems() {
    EditableList[] items = new EditableList[] { new SearchParamItem(true) };
    this.searchAction = (SearchParamItem) items[0];
    return items;
  }

  public void removeOptionKeys(Container associate) {
  }

  public boolean visible() {
    try {
      if (ClientFlags.legacyMode) {
        InstrumentConfig cfgCont

        = (InstrumentConfig) MivirioUIClient.sectionDatabase
            .getConfigDb().getCurrentDescriptor();

        if (cfgCont == null) {
          return false;
        }
      }

      if (!ClientFlags.autoScale) {
        return ((Boolean) sectionDatabase.getDataValue(
            1, 15)).booleanValue();
      }

    } catch (SectionDatabaseException exc) {
      // After a logged error, execution falls through to return false.
      ErrorLog.logError("Error getting search access permission", exc);
    }

    return false;
  }
}
