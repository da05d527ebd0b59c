/*
 * Popup showing the value of a selected totaliser together with its preset action, with option
 * keys turned off. Once its views are built it activates the preset action cell. Two security
 * entries decide whether the popup is shown.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;

public class TotaliserValueContext extends PopupEditContext {
  public static final String[] valueItemNames =
    { "ENUM_totaliserValueItem", "ENUM_totaliserPresetActionItem" };

  /**
   * The index is one-based and stored minus one, so totaliser 1 uses "0".
   */
  public TotaliserValueContext(int index) throws LocalizedException {
    // Passing false keeps the delegate's option keys from being added or removed.
    super(false);
    delegate =
      editManager =
        MivirioUIClient.sectionDatabase.getConfigDb().getSection(
          "ENUM_TotalisersSection");
    itemNames = valueItemNames;
    itemParams = new String[1][2];
    itemParams[0][0] = "ENUM_totaliserIndexItem";
    itemParams[0][1] = String.valueOf(index - 1);
    name =
      editManager
        .updateParameterByName(itemParams, "ENUM_totaliserDescriptorItem")
        .getDescriptor()
        .value
        .toString();
  }

  public void addViews(ViewSet viewset, Container container)
    throws SectionDatabaseException {
    super.addViews(viewset, container);
    // Must follow super.addViews, because activateContext only searches cells that already exist.
    activateContext("ENUM_totaliserPresetActionItem");
  }

  /**
   * True if either entry is true; a lookup failure is logged and the popup is hidden.
   */
  public boolean visible() {
    try {
      return ((Boolean) MivirioUIClient
        .sectionDatabase
        .getSecurityDb()
        .getDataValue(1, 15))
        .booleanValue()
        || ((Boolean) MivirioUIClient
          .sectionDatabase
          .getSecurityDb()
          .getDataValue(1, 7))
          .booleanValue();
    } catch (SectionDatabaseException sectiondatabaseexception) {
      ErrorLog.logError( "Error getting totaliser access permission",
        sectiondatabaseexception);
    }
    return false;
  }
}
