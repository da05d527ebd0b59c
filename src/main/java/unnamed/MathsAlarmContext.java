/*
 * Popup editor for one alarm on one maths item. It binds to the maths config section, selects the
 * item and alarm through zero-based parameters, and edits the five alarm items. The title joins
 * the maths descriptor and the alarm number, and two security entries decide whether the popup is
 * shown.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class MathsAlarmContext extends PopupEditContext {
  public static final String[] alarmItemNames =
    {
      "ENUM_alarmThresholdItem",
      "ENUM_alarmReferenceItem",
      "ENUM_alarmDeviationItem",
      "ENUM_alarmAmountItem",
      "ENUM_alarmChangeTimeItem" };

  /**
   * Both arguments are one-based and stored minus one, so maths item 2, alarm 1 becomes "1" and
   * "0".
   */
  public MathsAlarmContext(int index, int alarm) throws LocalizedException {
    super(true);
    // The maths section serves as both the forwarding delegate and the item editor.
    delegate =
      editManager =
        MivirioUIClient.sectionDatabase.getConfigDb().getSection(
          "ENUM_MathsSection");
    itemNames = alarmItemNames;
    itemParams = new String[2][2];
    itemParams[0][0] = "ENUM_mathIndexItem";
    itemParams[0][1] = String.valueOf(index - 1);
    itemParams[1][0] = "defaultChannelCurrentAlarmItem";
    itemParams[1][1] = String.valueOf(alarm - 1);
    // The descriptor comes from the same parameters, so the title names the selected maths item.
    name =
      MessageFormatter.format(
        ResourceCache.getString("alarm_N_SPKey"),
        new Object[] {
          editManager
            .updateParameterByName(itemParams, "ENUM_mathDescriptorItem")
            .getDescriptor()
            .value,
      Integer.toString(alarm) });
  }

  /**
   * True if either entry is true; a lookup failure is logged and hides the popup.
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
          .getDataValue(1, 3))
          .booleanValue();
    } catch (SectionDatabaseException sectiondatabaseexception) {
      ErrorLog.logError(
        "Error getting maths access permission",
        sectiondatabaseexception);
    }
    return false;
  }
}
