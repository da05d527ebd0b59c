/*
 * Popup showing the value of a selected maths item together with its reset action, with option
 * keys turned off. After its views are built it activates the reset action cell. Two security
 * entries decide whether the popup is shown.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;

public class MathsValueContext extends PopupEditContext {
  public static final String[] valueItemNames =
    { "ENUM_mathValueItem", "ENUM_mathResetActionItem" };

  /**
   * The index is one-based and stored minus one as the only parameter.
   */
  public MathsValueContext(int index) throws LocalizedException {
    // Passing false keeps the delegate's option keys from being added or removed.
    super(false);
    delegate =
      editManager =
        MivirioUIClient.sectionDatabase.getConfigDb().getSection(
          "ENUM_MathsSection");
    itemNames = valueItemNames;
    itemParams = new String[1][2];
    itemParams[0][0] = "ENUM_mathIndexItem";
    itemParams[0][1] = String.valueOf(index - 1);
    name =
      editManager
        .updateParameterByName(itemParams, "ENUM_mathDescriptorItem")
        .getDescriptor()
        .value
        .toString();
  }

  public void addViews(ViewSet viewset, Container container)
    throws SectionDatabaseException {
    super.addViews(viewset, container);
    // Runs after the cells exist, because activateContext searches the cells built by addViews.
    activateContext("ENUM_mathResetActionItem");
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
          .getDataValue(1, 6))
          .booleanValue();
    } catch (SectionDatabaseException sectiondatabaseexception) {
      ErrorLog.logError("Error getting access permission", sectiondatabaseexception);
    }
    return false;
  }
}
