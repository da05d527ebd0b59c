/*
 * Popup that edits the one source-constant item of a selected maths item in the maths config
 * section. It is titled with that item's descriptor, and two security entries decide whether it is
 * shown.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class MathsSourceContext extends PopupEditContext {
  public static final String[] sourceItemNames =
    { "ENUM_mathSourceConstant1Item" };

  /**
   * The argument is one-based and stored minus one, so maths item 1 uses index "0".
   */
  public MathsSourceContext(int i) throws LocalizedException {
    // Option keys stay enabled, so the delegate's keys are added and removed.
    super(true);
    delegate =
      editManager =
        MivirioUIClient.sectionDatabase.getConfigDb().getSection(
          "ENUM_MathsSection");
    itemNames = sourceItemNames;
    itemParams = new String[1][2];
    itemParams[0][0] = "ENUM_mathIndexItem";
    itemParams[0][1] = String.valueOf(i - 1);
    // The title is only the descriptor value, with no alarm number.
    name =
      editManager
        .updateParameterByName(itemParams, "ENUM_mathDescriptorItem")
        .getDescriptor()
        .value
        .toString();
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
          .getDataValue(1, 5))
          .booleanValue();
    } catch (SectionDatabaseException sectiondatabaseexception) {
      ErrorLog.logError("Error getting maths access permission", sectiondatabaseexception);
    }
    return false;
  }
}
