/*
 * Popup editor for one alarm on one channel. It binds to the channels config section, picks the
 * channel and alarm through zero-based index parameters, and edits the five alarm items. Its title
 * is built from the channel descriptor and the alarm number. Whether it is shown depends on two
 * security-database entries.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class ChannelAlarmContext extends PopupEditContext {
  public static final String[] alarmItemNames =
    {
      "ENUM_alarmThresholdItem",
      "ENUM_alarmReferenceItem",
      "ENUM_alarmDeviationItem",
      "ENUM_alarmAmountItem",
      "ENUM_alarmChangeTimeItem" };

  /**
   * Both index and alarm are one-based and stored minus one, so channel 3, alarm 2 becomes the
   * parameters "2" and "1".
   */
  public ChannelAlarmContext(int index, int alarm) throws LocalizedException {
    super(true);
    // The same section object acts as the delegate for menu and view calls and as the editor for
    // the items.
    delegate =
      editManager =
        MivirioUIClient.sectionDatabase.getConfigDb().getSection(
          "ENUM_ChannelsSection");
    itemNames = alarmItemNames;
    itemParams = new String[2][2];
    itemParams[0][0] = "ENUM_channelIndexItem";
    itemParams[0][1] = String.valueOf(index - 1);
    itemParams[1][0] = "defaultChannelCurrentAlarmItem";
    itemParams[1][1] = String.valueOf(alarm - 1);
    // The title uses the one-based alarm number, so alarm 2 shows as "2", next to the descriptor
    // value of the selected channel.
    name =
      MessageFormatter.format(
        ResourceCache.getString("alarm_N_SPKey"),
        new Object[] {
          editManager
            .updateParameterByName(itemParams, "ENUM_channelDescriptorItem")
            .getDescriptor()
            .value,
      Integer.toString(alarm) });
  }

  /**
   * Returns true when either security entry is true; a lookup failure is logged and hides the
   * popup.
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
        "Error getting channel alarm access permission",
        sectiondatabaseexception);
    }
    return false;
  }
}
